package appeng.api.networking;

/**
 * Data a grid keeps across splits and joins. Nothing in the mod stores any yet.
 */
public interface IGridStorage {
}
