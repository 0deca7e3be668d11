package appeng.api.parts;

/**
 * A part placed on one side of a part host.
 */
public interface IPart {
}
