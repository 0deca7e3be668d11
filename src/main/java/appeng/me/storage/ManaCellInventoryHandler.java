/*
 * Exposes a mana cell to the network through the generic cell handler and also as mana storage,
 * forwarding getManaStored, insertMana and extractMana to the wrapped ManaCellInventory. Reading
 * and extracting need read access, inserting needs write access, and each returns 0 when that
 * access is missing or the wrapped inventory is not a mana cell.
 */
package appeng.me.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.config.FuzzyMode;
import appeng.api.storage.ICellCacheRegistry;
import appeng.api.storage.ICellInventory;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IManaStorage;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEManaStack;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.item.AEManaStackType;

public final class ManaCellInventoryHandler extends CellInventoryHandler<IAEManaStack> implements IManaStorage {

    public ManaCellInventoryHandler(IMEInventory<IAEManaStack> cellInventory) {
        super(cellInventory, AEManaStackType.MANA_STACK_TYPE);
    }

    /**
     * No partition list is built for mana cells; config, precision flag and fuzzy mode are
     * ignored.
     */
    @Override
    protected void setPriorityList(boolean isPrecisionPriority, IAEStackInventory cellConfig, FuzzyMode fuzzyMode) {
    }

    @Override
    public StorageChannel getStorageChannel() {
        return null;
    }

    @Override
    public ICellCacheRegistry.TYPE getCellType() {
        return ICellCacheRegistry.TYPE.MANA;
    }

    @Override
    public long getManaStored() {
        ManaCellInventory inventory = this.getManaInventory();
        if (this.getAccess().hasPermission(AccessRestriction.READ) && inventory != null) {
            return inventory.getManaStored();
        }
        return 0;
    }

    @Override
    public long insertMana(long amount, boolean simulate) {
        ManaCellInventory inventory = this.getManaInventory();
        if (this.getAccess().hasPermission(AccessRestriction.WRITE) && inventory != null) {
            return inventory.insertMana(amount, simulate);
        }
        return 0;
    }

    @Override
    public long extractMana(long amount, boolean simulate) {
        ManaCellInventory inventory = this.getManaInventory();
        // Extraction is gated by read access, not write access, matching getManaStored.
        if (this.getAccess().hasPermission(AccessRestriction.READ) && inventory != null) {
            return inventory.extractMana(amount, simulate);
        }
        return 0;
    }

    /**
     * Returns null when the handler wraps some other cell inventory, which each caller turns into
     * 0.
     */
    private ManaCellInventory getManaInventory() {
        final ICellInventory<?> cellInv = this.getCellInv();
        return cellInv instanceof ManaCellInventory ? (ManaCellInventory) cellInv : null;
    }
}
