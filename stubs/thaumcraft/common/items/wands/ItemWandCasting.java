// Stand-in for Thaumcraft 4's ItemWandCasting: vis in centivis under each primal's tag in the stack's NBT; plain
// (capacity, cap modifier and staff flag are fixed per item instead of coming from rods and caps).
package thaumcraft.common.items.wands;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class ItemWandCasting extends Item {

    private final int maxVis;
    private final float capModifier;
    private final boolean staff;

    public ItemWandCasting(int maxVis, float capModifier, boolean staff) {
        this.maxVis = maxVis;
        this.capModifier = capModifier;
        this.staff = staff;
        func_77625_d(1);
    }

    public boolean isStaff(ItemStack stack) {
        return staff;
    }

    public int getMaxVis(ItemStack stack) {
        return maxVis;
    }

    public int getVis(ItemStack stack, Aspect aspect) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag == null ? 0 : tag.func_74762_e(aspect.getTag());
    }

    public void storeVis(ItemStack stack, Aspect aspect, int amount) {
        if (stack.func_77978_p() == null) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74768_a(aspect.getTag(), amount);
    }

    public AspectList getAllVis(ItemStack stack) {
        AspectList out = new AspectList();
        for (Aspect aspect : Aspect.getPrimalAspects()) {
            out.add(aspect, getVis(stack, aspect));
        }
        return out;
    }

    /** The primals that are not full; each listed with its free room. */
    public AspectList getAspectsWithRoom(ItemStack stack) {
        AspectList out = new AspectList();
        for (Aspect aspect : Aspect.getPrimalAspects()) {
            int room = getMaxVis(stack) - getVis(stack, aspect);
            if (room > 0) out.add(aspect, room);
        }
        return out;
    }

    /** The cap's modifier lowered by the whole-percent discounts of the armour worn. */
    public float getConsumptionModifier(ItemStack stack, EntityPlayer player, Aspect aspect, boolean crafting) {
        float modifier = capModifier;
        if (player != null) {
            // Only worn armour counts toward the discount here, while Thaumcraft also adds the
            // discounts of equipped baubles.
            for (ItemStack armor : player.field_71071_by.field_70460_b) {
                if (armor != null && armor.func_77973_b() instanceof IVisDiscountGear gear) {
                    modifier -= gear.getVisDiscount(armor, player, aspect) / 100f;
                }
            }
        }
        return modifier;
    }
}
