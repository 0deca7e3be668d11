/*
 * Told when an inventory has changed so that its holder can persist it.
 */
package appeng.api.storage;

public interface ISaveProvider {
    void saveChanges(IMEInventory inventory);
}
