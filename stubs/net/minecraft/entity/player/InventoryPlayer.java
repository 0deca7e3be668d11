// Stand-in for Minecraft 1.7.10's InventoryPlayer: 36 main slots, 4 armour slots (36-39), selected slot and cursor stack.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack itemStack;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    public ItemStack func_70445_o() {
        return itemStack;
    }

    public void func_70437_b(ItemStack stack) {
        itemStack = stack;
    }

    /** addItemStackToInventory: merges into matching stacks, then empty slots; true only when all of it was stored. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) {
            return false;
        }
        for (int pass = 0; pass < 2 && stack.field_77994_a > 0; pass++) {
            for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
                ItemStack s = field_70462_a[i];
                if (pass == 0 && s != null && stack.func_77985_e() && s.func_77969_a(stack) && ItemStack.func_77970_a(s, stack)) {
                    int move = Math.min(stack.field_77994_a, Math.min(s.func_77976_d(), func_70297_j_()) - s.field_77994_a);
                    if (move > 0) {
                        s.field_77994_a += move;
                        stack.field_77994_a -= move;
                    }
                } else if (pass == 1 && s == null) {
                    int move = Math.min(stack.field_77994_a, Math.min(stack.func_77976_d(), func_70297_j_()));
                    field_70462_a[i] = stack.func_77979_a(move);
                }
            }
        }
        // There is no creative-mode case: for a creative player whose inventory is full, Minecraft
        // clears the leftover stack and returns true.
        return stack.field_77994_a == 0;
    }

    public int func_70302_i_() {
        return field_70462_a.length + field_70460_b.length;
    }

    public ItemStack func_70301_a(int slot) {
        return slot < field_70462_a.length ? field_70462_a[slot] : field_70460_b[slot - field_70462_a.length];
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < field_70462_a.length) {
            field_70462_a[slot] = stack;
        } else {
            field_70460_b[slot - field_70462_a.length] = stack;
        }
    }
}
