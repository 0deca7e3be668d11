/*
 * Crafting terminal with a 9-slot crafting grid inherited from PartTerminal. It adds a 5-slot
 * "equipment" inventory and an arcane-mode flag. Both are saved next to the grid, and the
 * equipment contents drop along with the grid contents.
 */
package appeng.parts.reporting;

import appeng.core.sync.GuiBridge;
import appeng.tile.inventory.AppEngInternalInventory;

import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The crafting terminal: a terminal with a 3x3 crafting grid, and for its arcane mode an
 * "equipment" inventory (slot 0 the wand, 1-4 armor).
 */
public class PartCraftingTerminal extends PartTerminal {
    /**
     * Five slots, reached by the GUI through getInventoryByName("equipment"); this part is told of
     * every change.
     */
    private final AppEngInternalInventory equipment = new AppEngInternalInventory(this, 5);
    private boolean arcaneMode;

    public PartCraftingTerminal(ItemStack is) {
        super(is, 9);
    }

    @Override
    protected GuiBridge getGuiBridge() {
        return GuiBridge.GUI_CRAFTING_TERMINAL;
    }

    @Override
    public IInventory getInventoryByName(String name) {
        // Any other name falls through to PartTerminal, which answers "crafting" and returns null
        // otherwise.
        return "equipment".equals(name) ? this.equipment : super.getInventoryByName(name);
    }

    public boolean isArcaneMode() {
        return this.arcaneMode;
    }

    public void setArcaneMode(boolean arcaneMode) {
        this.arcaneMode = arcaneMode;
        // saveChanges marks the host tile, so the new mode reaches the world save.
        this.saveChanges();
    }

    @Override
    public void readFromNBT(NBTTagCompound data) {
        // super restores the terminal settings and crafting grid first; the equipment and the flag
        // follow under their own keys.
        super.readFromNBT(data);
        this.equipment.readFromNBT(data, "equipment");
        // A missing key reads as false, so terminals saved without it start outside arcane mode.
        this.arcaneMode = data.func_74767_n("arcaneMode");
    }

    @Override
    public void writeToNBT(NBTTagCompound data) {
        super.writeToNBT(data);
        this.equipment.writeToNBT(data, "equipment");
        data.func_74757_a("arcaneMode", this.arcaneMode);
    }

    @Override
    public void getDrops(List<ItemStack> drops) {
        // super adds the crafting grid contents first; only non-empty equipment slots follow.
        super.getDrops(drops);
        for (int i = 0; i < this.equipment.func_70302_i_(); i++) {
            if (this.equipment.func_70301_a(i) != null) {
                drops.add(this.equipment.func_70301_a(i));
            }
        }
    }
}
