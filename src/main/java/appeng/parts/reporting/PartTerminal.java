/*
 * Terminal part that requires a channel and draws 0.5 idle power. A click opens the GUI named by
 * getGuiBridge for the host tile and side. It serves network monitors through its proxy and keeps
 * terminal settings. Subclasses that pass a slot count get a "crafting" inventory, which is saved
 * under "craftingGrid" and dropped when the part is removed. Inventory changes trigger no reaction
 * here; the inventory still calls saveChanges on each change.
 */
package appeng.parts.reporting;

import appeng.api.networking.GridFlags;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.data.IAEStackType;
import appeng.core.sync.GuiBridge;
import appeng.parts.AEBasePart;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.Platform;
import appeng.util.TerminalSettings;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The ME terminal part; crafting terminals add a persistent "crafting" grid.
 */
public class PartTerminal extends AEBasePart implements ITerminalHost, IAEAppEngInventory {
    private final TerminalSettings terminalSettings = new TerminalSettings();
    /**
     * Null on a plain terminal; every use below checks for null first.
     */
    private final AppEngInternalInventory crafting;

    public PartTerminal(ItemStack is) {
        this(is, 0);
    }

    protected PartTerminal(ItemStack is, int craftingSlots) {
        super(is);
        // Zero slots, as in the public constructor, leaves the terminal without a grid.
        this.crafting = craftingSlots > 0 ? new AppEngInternalInventory(this, craftingSlots) : null;
        // Flags and idle usage are set in the constructor, before addToWorld readies the proxy.
        this.getProxy().setFlags(GridFlags.REQUIRE_CHANNEL);
        this.getProxy().setIdlePowerUsage(0.5);
    }

    protected GuiBridge getGuiBridge() {
        return GuiBridge.GUI_ME;
    }

    public IInventory getInventoryByName(String name) {
        // Plain terminals answer null even for "crafting"; subclasses add their own names and
        // delegate the rest here.
        return "crafting".equals(name) ? this.crafting : null;
    }

    @Override
    public IMEMonitor<?> getMEMonitor(IAEStackType<?> type) {
        // Answered by the part's proxy, so what the terminal shows depends on the proxy's grid.
        return this.getProxy().getMEMonitor(type);
    }

    @Override
    public TerminalSettings getTerminalSettings() {
        return this.terminalSettings;
    }

    @Override
    public void saveTerminalSettings() {
        // Settings are written with the part's NBT, so marking the host tile is enough to persist
        // them.
        this.saveChanges();
    }

    @Override
    public boolean onActivate(EntityPlayer player) {
        // Needs the host tile and side from setPartHostInfo. Returning true tells the host the
        // click was used.
        Platform.openGUI(player, this.getTile(), this.getSide(), this.getGuiBridge());
        return true;
    }

    @Override
    public void readFromNBT(NBTTagCompound data) {
        this.terminalSettings.readFromNBT(data);
        if (this.crafting != null) {
            // The key "craftingGrid" differs from the lookup name "crafting"; changing it would
            // lose the contents of saved grids.
            this.crafting.readFromNBT(data, "craftingGrid");
        }
    }

    @Override
    public void writeToNBT(NBTTagCompound data) {
        this.terminalSettings.writeToNBT(data);
        if (this.crafting != null) {
            this.crafting.writeToNBT(data, "craftingGrid");
        }
    }

    @Override
    public void getDrops(List<ItemStack> drops) {
        // The null check sits in the loop condition, so a terminal without a grid adds nothing.
        for (int i = 0; this.crafting != null && i < this.crafting.func_70302_i_(); i++) {
            if (this.crafting.func_70301_a(i) != null) {
                drops.add(this.crafting.func_70301_a(i));
            }
        }
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removedStack, ItemStack newStack) {
    }
}
