// Stand-in for Minecraft 1.7.10's Container: slot list, window id and the basic click handling (pick up, place, swap,
// split, merge, drop outside); no network sync (one JVM shares the inventories).
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
    public List field_75151_b = new ArrayList();
    public int field_75152_c;

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        return slot;
    }

    public Slot func_75139_a(int index) {
        return (Slot) field_75151_b.get(index);
    }

    /** detectAndSendChanges: there is no remote side to send changes to. */
    public void func_75142_b() {
    }

    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** transferStackInSlot (shift-click): what was moved, or null when nothing was; the containers answer it. */
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // This base class always returns null; Minecraft's base version returns the stack in the
        // slot.
        return null;
    }

    /** slotClick: mode 0 = click (button 0 whole stack, 1 one item / half), mode 1 = shift-click; slot -999 = outside. */
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        ItemStack cursor = inv.func_70445_o();
        if (slotId == -999) {
            if (cursor != null && mode == 0) {
                player.func_71019_a(button == 0 ? cursor : cursor.func_77979_a(1), true);
                if (button == 0 || cursor.field_77994_a == 0) {
                    inv.func_70437_b(null);
                }
            }
            return null;
        }
        if (slotId < 0 || slotId >= field_75151_b.size()) {
            return null;
        }
        Slot slot = func_75139_a(slotId);
        // Buttons other than 0 and 1 are not rejected here, and in mode 0 they act like button 1;
        // Minecraft's slotClick ignores them in modes 0 and 1.
        if (mode == 1) {
            ItemStack moved = slot.func_82869_a(player) ? func_82846_b(player, slotId) : null;
            if (moved != null && slot.func_75211_c() != null && slot.func_75211_c().func_77973_b() == moved.func_77973_b()) {
                func_75144_a(slotId, button, 1, player);
            }
            return moved == null ? null : moved.func_77946_l();
        }
        // Modes 2 to 6 do nothing here; Minecraft uses them for hotbar swaps, creative clone,
        // dropping, drag-splitting and double-click collecting.
        if (mode != 0) {
            return null;
        }
        ItemStack inSlot = slot.func_75211_c();
        ItemStack result = inSlot == null ? null : inSlot.func_77946_l();
        if (inSlot == null) {
            if (cursor != null && slot.func_75214_a(cursor)) {
                int n = Math.min(button == 0 ? cursor.field_77994_a : 1, slot.func_75219_a());
                slot.func_75215_d(cursor.func_77979_a(n));
            }
        } else if (slot.func_82869_a(player)) {
            boolean same = cursor != null && inSlot.func_77969_a(cursor) && ItemStack.func_77970_a(inSlot, cursor);
            if (cursor == null) {
                inv.func_70437_b(slot.func_75209_a(button == 0 ? inSlot.field_77994_a : (inSlot.field_77994_a + 1) / 2));
                if (inSlot.field_77994_a == 0) {
                    slot.func_75215_d(null);
                }
                slot.func_82870_a(player, inv.func_70445_o());
            } else if (slot.func_75214_a(cursor)) {
                if (same) {
                    int room = Math.min(slot.func_75219_a(), cursor.func_77976_d()) - inSlot.field_77994_a;
                    int n = Math.min(button == 0 ? cursor.field_77994_a : 1, room);
                    if (n > 0) {
                        cursor.func_77979_a(n);
                        inSlot.field_77994_a += n;
                    }
                } else if (cursor.field_77994_a <= slot.func_75219_a()) {
                    slot.func_75215_d(cursor);
                    inv.func_70437_b(inSlot);
                }
            } else if (same && cursor.func_77976_d() > 1 && inSlot.field_77994_a + cursor.field_77994_a <= cursor.func_77976_d()) {
                cursor.field_77994_a += inSlot.field_77994_a;
                ItemStack taken = slot.func_75209_a(inSlot.field_77994_a);
                if (inSlot.field_77994_a == 0) {
                    slot.func_75215_d(null);
                }
                slot.func_82870_a(player, taken);
            }
        }
        if (inv.func_70445_o() != null && inv.func_70445_o().field_77994_a <= 0) {
            inv.func_70437_b(null);
        }
        slot.func_75218_e();
        return result;
    }

    /** onContainerClosed: the stack on the cursor is dropped. */
    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        if (inv.func_70445_o() != null) {
            player.func_71019_a(inv.func_70445_o(), false);
            inv.func_70437_b(null);
        }
    }
}
