/*
 * A one-item slot for the wand of the arcane crafting terminal, active only in arcane mode. It
 * accepts a casting wand that is not a staff and whose stored aspects can be read without an
 * exception, and it reports each change in its contents to the container through
 * onArcaneEquipmentChanged.
 */
package su.ixneren.ae2.thaum.crafting;

import appeng.container.implementations.ContainerCraftingTerm;
import appeng.container.slot.AppEngSlot;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import thaumcraft.common.items.wands.ItemWandCasting;

public final class ArcaneWandSlot extends AppEngSlot {
    private final ContainerCraftingTerm container;

    public ArcaneWandSlot(ContainerCraftingTerm container, IInventory inv, int slot, int x, int y) {
        super(inv, slot, x, y);
        this.container = container;
    }

    @Override
    public boolean isEnabled() {
        return container.isArcaneMode();
    }

    @Override
    public int func_75219_a() {
        return 1;
    }

    @Override
    public boolean func_75214_a(ItemStack itemStack) {
        if (!isEnabled() || itemStack == null) {
            return false;
        }

        Item item = itemStack.func_77973_b();
        if (item instanceof ItemWandCasting) {
            ItemWandCasting wand = (ItemWandCasting) item;
            if (!wand.isStaff(itemStack)) {
                try {
                    // Called only as a probe: its result is ignored, and a stack on which it
                    // throws is refused.
                    wand.getAspectsWithRoom(itemStack);
                    return true;
                } catch (RuntimeException ignored) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void func_75218_e() {
        // The container is told after the base change handling has run, so it sees the new wand.
        super.func_75218_e();
        container.onArcaneEquipmentChanged();
    }
}
