// Stand-in for Thaumcraft 4's IVisDiscountGear: armour that lowers vis costs; interface only.
package thaumcraft.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.Aspect;

public interface IVisDiscountGear {

    /** @return the discount in whole percent */
    int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect);
}
