/*
 * Definitions of blocks that carry tile entities: the chest and quantum storage.
 */
package appeng.api.definitions;

public interface IBlocks {
    ITileDefinition chest();

    ITileDefinition quantumStorage();
}
