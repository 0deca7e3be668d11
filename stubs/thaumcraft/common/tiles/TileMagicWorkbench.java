// Stand-in for Thaumcraft 4's TileMagicWorkbench: the arcane workbench's slots (grid 0-8, output 9, wand 10); plain
// because no container is attached, so setting a slot never triggers crafting.
package thaumcraft.common.tiles;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class TileMagicWorkbench extends TileEntity implements IInventory {

    private final ItemStack[] stackList = new ItemStack[11];

    public void setInventorySlotContentsSoftly(int slot, ItemStack stack) {
        stackList[slot] = stack;
    }

    @Override
    public int func_70302_i_() {
        return stackList.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return stackList[slot];
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        // Same as the soft setter here, while Thaumcraft's also tells an attached container that
        // the crafting grid changed.
        stackList[slot] = stack;
    }
}
