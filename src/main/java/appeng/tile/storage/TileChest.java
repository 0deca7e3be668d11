/*
 * Exposes the single cell in slot 0 to the grid as a cell container. getCellArray asks the cell
 * registry for the cell's handler per stack type and keeps each answer in handlers. That cache is
 * emptied on NBT load and on every inventory change except markDirty. After that, updateIdleUsage
 * recomputes the power draw, and a MENetworkCellArrayUpdate makes the grid query getCellArray
 * again. Priority and terminal settings are only held and persisted here; every save goes through
 * saveChanges.
 */
package appeng.tile.storage;

import appeng.api.AEApi;
import appeng.api.implementations.tiles.IChestOrDrive;
import appeng.api.networking.events.MENetworkCellArrayUpdate;
import appeng.api.storage.ICellContainer;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.data.AEStackTypeRegistry;
import appeng.api.storage.data.IAEStackType;
import appeng.me.storage.CellInventoryHandler;
import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;
import appeng.tile.grid.AENetworkTile;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.TerminalSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The ME chest: one cell slot. The cell's inventories join the chest's grid as a cell provider.
 */
public class TileChest extends AENetworkTile implements IChestOrDrive, ICellContainer, ITerminalHost, IAEAppEngInventory {
    /**
     * Sized 1, so getCell always reads index 0; changes to the slot arrive in onChangeInventory.
     */
    private final AppEngInternalInventory inv = new AppEngInternalInventory(this, 1);
    /**
     * The cell's handler per stack type, kept so the network sees the same handler until the cell
     * changes.
     */
    private final Map<IAEStackType<?>, List<IMEInventoryHandler>> handlers = new HashMap<>();
    private final TerminalSettings terminalSettings = new TerminalSettings();
    /**
     * Persisted under "priority" and returned by getPriority; in this class only an NBT load sets
     * it.
     */
    private int priority;

    public IInventory getInternalInventory() {
        return this.inv;
    }

    public ItemStack getCell() {
        return this.inv.func_70301_a(0);
    }

    @TileEvent(TileEventType.WORLD_NBT_READ)
    public void readFromNBT_TileChest(NBTTagCompound data) {
        this.inv.readFromNBT(data, "inv");
        this.priority = data.func_74762_e("priority");
        this.terminalSettings.readFromNBT(data);
        // Handlers built for the cell held before the load would be stale, so the cache is emptied
        // before updateIdleUsage rebuilds it from the loaded slot.
        this.handlers.clear();
        this.updateIdleUsage();
    }

    @TileEvent(TileEventType.WORLD_NBT_WRITE)
    public void writeToNBT_TileChest(NBTTagCompound data) {
        this.inv.writeToNBT(data, "inv");
        data.func_74768_a("priority", this.priority);
        this.terminalSettings.writeToNBT(data);
    }

    @Override
    public IMEMonitor<?> getMEMonitor(IAEStackType<?> type) {
        return this.getProxy().getMEMonitor(type);
    }

    @Override
    public TerminalSettings getTerminalSettings() {
        return this.terminalSettings;
    }

    @Override
    public void saveTerminalSettings() {
        this.saveChanges();
    }

    @Override
    public List<IMEInventoryHandler> getCellArray(IAEStackType<?> type) {
        // The lambda runs once per type until the cache is cleared, and an empty list is cached
        // too. Example: a cell holding only items yields one handler for the item type and
        // List.of() for the fluid type. Later fluid queries return that same empty list without
        // asking the registry.
        return this.handlers.computeIfAbsent(type, t -> {
            ItemStack cell = this.getCell();
            IMEInventoryHandler<?> h = cell == null ? null : AEApi.instance().registries().cell().getCellInventory(cell, this, t);
            return h == null ? List.of() : List.of(h);
        });
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public void blinkCell(int slot) {
    }

    @Override
    public void saveChanges(IMEInventory inventory) {
        this.saveChanges();
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removedStack, ItemStack newStack) {
        // markDirty alone leaves the same cell in place, so the cached handlers stay; any other
        // operation may have swapped or removed the cell.
        if (mc != InvOperation.markDirty) {
            // Order matters: clearing first lets updateIdleUsage and the grid's next getCellArray
            // calls see the new cell instead of the cached handlers.
            this.handlers.clear();
            this.updateIdleUsage();
            this.getProxy().postEvent(new MENetworkCellArrayUpdate());
        }
    }

    /** The chest draws what its cell's handler says the cell drains while idle. */
    private void updateIdleUsage() {
        ItemStack cell = this.getCell();
        ICellHandler cellHandler = cell == null ? null : AEApi.instance().registries().cell().getHandler(cell);
        IMEInventoryHandler inv = cellHandler == null ? null : this.cellInventory();
        // The draw is 0 when the slot is empty, when the registry has no handler for the item, or
        // when no stack type yields an inventory.
        this.getProxy().setIdlePowerUsage(inv == null ? 0 : cellHandler.cellIdleDrain(cell, inv));
    }

    /** The cell's handler for the first stack type the cell holds, or null. */
    private IMEInventoryHandler cellInventory() {
        // Types are tried in registry order and the loop stops at the first non-empty list; each
        // getCellArray call fills the cache for the type it visits.
        for (IAEStackType<?> type : AEStackTypeRegistry.getAllTypes()) {
            List<IMEInventoryHandler> list = this.getCellArray(type);
            if (!list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public void getDrops(List<ItemStack> drops) {
        if (this.getCell() != null) {
            drops.add(this.getCell());
        }
    }

    /**
     * Opens the GUI of the cell's handler for the first stack type the cell holds.
     */
    public boolean openCellGui(EntityPlayer player) {
        ItemStack cell = this.getCell();
        ICellHandler cellHandler = cell == null ? null : AEApi.instance().registries().cell().getHandler(cell);
        // Returns false and opens nothing when there is no cell, no handler for it, or no stack
        // type that yields an inventory.
        if (cellHandler == null) {
            return false;
        }
        IMEInventoryHandler h = this.cellInventory();
        if (h == null) {
            return false;
        }
        // Only a CellInventoryHandler can report a storage channel; any other handler is passed
        // with a null channel.
        cellHandler.openChestGui(player, this, cellHandler, h, cell, h instanceof CellInventoryHandler<?> c ? c.getStorageChannel() : null);
        return true;
    }
}
