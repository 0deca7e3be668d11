/*
 * A one-item slot of the arcane terminal's equipment inventory that takes only armor valid for its
 * armorType. It is active only while the container is in arcane mode and reports every change in
 * its contents to the container.
 */
package su.ixneren.ae2.thaum.crafting;

import appeng.container.implementations.ContainerCraftingTerm;
import appeng.container.slot.AppEngSlot;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public final class ArcaneArmorSlot extends AppEngSlot {
    private final ContainerCraftingTerm container;
    private final int armorType;

    public ArcaneArmorSlot(ContainerCraftingTerm container, IInventory inv, int slot, int x, int y, int armorType) {
        super(inv, slot, x, y);
        this.container = container;
        this.armorType = armorType;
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
        // Everything is refused while arcane mode is off, so nothing can be placed in a slot that
        // is not shown.
        return isEnabled() && itemStack != null && itemStack.func_77973_b().isValidArmor(itemStack, armorType, null);
    }

    @Override
    public void func_75218_e() {
        super.func_75218_e();
        // The container is told after the base change handling has run, so it sees the new
        // contents.
        container.onArcaneEquipmentChanged();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_75212_b() {
        // Shows the vanilla empty-armor icon for this slot's armor type.
        return ItemArmor.func_94602_b(armorType);
    }
}
