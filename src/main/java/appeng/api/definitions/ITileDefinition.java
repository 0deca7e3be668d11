package appeng.api.definitions;

/**
 * Definition of a block that has a tile entity.
 */
public interface ITileDefinition extends IItemDefinition {
}
