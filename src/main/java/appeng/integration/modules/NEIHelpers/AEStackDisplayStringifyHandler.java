/*
 * Lets NEI turn non-item AE stacks held in display item stacks into NBT and back, and report a
 * fluid for them. convertItemStackToNBT serializes the stack under AEStack with a marker flag and
 * a Count, and convertNBTToItemStack reads it back and rebuilds the display stack through
 * AEStackInteractionRegistry. Item stacks, unrecognised input and serialization failures all yield
 * null.
 */
package appeng.integration.modules.NEIHelpers;

import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IAEStack;
import appeng.fluids.ManaFluid;
import appeng.util.item.AEStackSerialization;

import codechicken.nei.api.IStackStringifyHandler;

import java.io.IOException;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.FluidStack;

public final class AEStackDisplayStringifyHandler implements IStackStringifyHandler
{

	private static final String DISPLAY_TAG = "AEStackDisplay";
	private static final String LEGACY_ESSENTIA_TAG = "AEEssentia";
	private static final String STACK_TAG = "AEStack";
	private static final String COUNT_TAG = "Count";

	@Override
	public NBTTagCompound convertItemStackToNBT( final ItemStack itemStack, final boolean wholeStack )
	{
		final IAEStack<?> stack = AEStackInteractionRegistry.getStackFromDisplayStack( itemStack );
		// Only non-item AE stacks are written here; item stacks and anything that is not a display
		// stack return null.
		if( stack == null || stack.isItem() )
		{
			return null;
		}

		try
		{
			// The work is done on a copy, so resetting and resizing it leaves the displayed stack
			// unchanged.
			final IAEStack<?> stackToWrite = stack.copy();
			if( !wholeStack )
			{
				stackToWrite.reset();
				stackToWrite.setStackSize( 1 );
			}

			final NBTTagCompound compound = new NBTTagCompound();
			compound.func_74757_a( DISPLAY_TAG, true );
			compound.func_74782_a( STACK_TAG, AEStackSerialization.writeToNBT( stackToWrite ) );
			// Count must fit an NBT int, so it is clamped to 1..Integer.MAX_VALUE; for example,
			// 5000000000 is written as 2147483647 and 0 as 1.
			compound.func_74768_a( COUNT_TAG, wholeStack ? clampAmount( stack.getStackSize() ) : 1 );
			return compound;
		}
		catch( final IOException e )
		{
			return null;
		}
	}

	@Override
	public ItemStack convertNBTToItemStack( final NBTTagCompound nbtTagCompound )
	{
		// older entries may carry the essentia marker instead of the display marker
		if( nbtTagCompound == null || !( nbtTagCompound.func_74767_n( DISPLAY_TAG ) || nbtTagCompound.func_74767_n( LEGACY_ESSENTIA_TAG ) ) || !nbtTagCompound.func_150297_b( STACK_TAG, Constants.NBT.TAG_COMPOUND ) )
		{
			return null;
		}

		try
		{
			final IAEStack<?> stack = AEStackSerialization.readFromNBT( nbtTagCompound.func_74775_l( STACK_TAG ) );
			if( stack == null || stack.isItem() )
			{
				return null;
			}

			final int storedAmount = nbtTagCompound.func_74762_e( COUNT_TAG );
			// Count overrides the deserialized size only when it is positive and differs from the
			// clamped size. A stack of 3000000000 written with Count 2147483647 therefore keeps
			// its full serialized amount.
			if( storedAmount > 0 && storedAmount != clampAmount( stack.getStackSize() ) )
			{
				stack.setStackSize( storedAmount );
			}

			return AEStackInteractionRegistry.createDisplayStack( stack );
		}
		catch( final IOException e )
		{
			return null;
		}
	}

	@Override
	public FluidStack getFluid( final ItemStack itemStack )
	{
		final IAEStack<?> stack = AEStackInteractionRegistry.getStackFromDisplayStack( itemStack );
		if( stack instanceof IAEFluidStack fluidStack )
		{
			return fluidStack.getFluidStack();
		}
		// Mana is reported as the shared me_mana fluid, with its amount clamped to int range.
		if( stack instanceof IAEManaStack )
		{
			return new FluidStack( ManaFluid.get(), clampAmount( stack.getStackSize() ) );
		}
		return null;
	}

	/**
	 * Keeps the result at 1 or more and within int range, so sizes of zero or below become 1.
	 */
	private static int clampAmount( final long amount )
	{
		return (int) Math.max( 1, Math.min( Integer.MAX_VALUE, amount ) );
	}

}
