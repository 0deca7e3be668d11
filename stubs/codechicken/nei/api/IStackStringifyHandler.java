// Stand-in for NotEnoughItems' IStackStringifyHandler: converts stacks to NBT and back; interface only.
package codechicken.nei.api;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidStack;

public interface IStackStringifyHandler {

    NBTTagCompound convertItemStackToNBT(ItemStack stack, boolean saveStackSize);

    ItemStack convertNBTToItemStack(NBTTagCompound nbtTag);

    FluidStack getFluid(ItemStack stack);
}
