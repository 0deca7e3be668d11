/*
 * Pattern terminal with a 9-slot grid and a single "pattern" slot, plus a crafting/processing mode
 * flag that defaults to crafting. The grid and slot are saved like the other terminals'
 * inventories. Only the pattern slot is dropped when the part is removed.
 */
package appeng.parts.reporting;

import appeng.core.sync.GuiBridge;
import appeng.tile.inventory.AppEngInternalInventory;

import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The pattern terminal: a fake 3x3 "crafting" grid in crafting or processing mode, and a "pattern"
 * slot for blank patterns.
 */
public class PartPatternTerminal extends PartTerminal {
    private final AppEngInternalInventory pattern = new AppEngInternalInventory(this, 1);
    /**
     * True means crafting mode; false means processing mode.
     */
    private boolean craftingMode = true;

    public PartPatternTerminal(ItemStack is) {
        super(is, 9);
    }

    @Override
    protected GuiBridge getGuiBridge() {
        return GuiBridge.GUI_PATTERN_TERMINAL;
    }

    @Override
    public IInventory getInventoryByName(String name) {
        // "pattern" is answered here; "crafting" and unknown names go to PartTerminal.
        return "pattern".equals(name) ? this.pattern : super.getInventoryByName(name);
    }

    public boolean isCraftingMode() {
        return this.craftingMode;
    }

    public void setCraftingMode(boolean craftingMode) {
        this.craftingMode = craftingMode;
        // saveChanges marks the host tile, so the mode change is saved.
        this.saveChanges();
    }

    @Override
    public void readFromNBT(NBTTagCompound data) {
        super.readFromNBT(data);
        this.pattern.readFromNBT(data, "pattern");
        // A missing key gives true, matching the field default. A tag without "craftingMode" loads
        // in crafting mode, and one holding false loads in processing mode.
        this.craftingMode = !data.func_74764_b("craftingMode") || data.func_74767_n("craftingMode");
    }

    @Override
    public void writeToNBT(NBTTagCompound data) {
        super.writeToNBT(data);
        this.pattern.writeToNBT(data, "pattern");
        data.func_74757_a("craftingMode", this.craftingMode);
    }

    // The grid is fake: only the blank patterns drop.
    @Override
    public void getDrops(List<ItemStack> drops) {
        // Slot 0 is the only pattern slot; an empty slot adds nothing.
        if (this.pattern.func_70301_a(0) != null) {
            drops.add(this.pattern.func_70301_a(0));
        }
    }
}
