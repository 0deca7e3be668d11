/*
 * Groups the block, item, material and part definitions that are reached through the API.
 */
package appeng.api.definitions;

public interface IDefinitions {
    IBlocks blocks();

    IItems items();

    IMaterials materials();

    IParts parts();
}
