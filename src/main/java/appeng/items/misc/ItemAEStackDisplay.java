/*
 * Item that stands in for any AE stack except essentia. The stack is serialized under AEStack in
 * the item's NBT, and the item count carries the stack size clamped to int range.
 * createSerializedDisplayStack builds these items and getSerializedStack reads them back, letting
 * a changed item count override the stored size. The display name comes from the wrapped stack.
 * The constructor records the instance the static builder needs, so before construction no display
 * stack can be built.
 */
package appeng.items.misc;

import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IAEStack;
import appeng.client.render.items.ItemAEStackDisplayRenderer;
import appeng.core.features.AEFeature;
import appeng.items.AEBaseItem;
import appeng.util.item.AEStackSerialization;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.Constants;

public final class ItemAEStackDisplay extends AEBaseItem
{

	public static final String STACK_TAG = "AEStack";

	private static ItemAEStackDisplay instance;

	public ItemAEStackDisplay()
	{
		instance = this;
		this.setFeature( EnumSet.of( AEFeature.Core ) );
		// Max stack size is 1; the count set when building a display stack carries the amount
		// instead.
		this.func_77625_d( 1 );
		ItemAEStackDisplayRenderer.register( this );
	}

	@Nullable
	public static ItemStack createSerializedDisplayStack( final IAEStack<?> stack )
	{
		if( instance == null || stack == null || stack instanceof IAEEssentiaStack )
		{
			return null;
		}

		try
		{
			// The count is clamped: size 0 gives 1 and 10000000000 gives 2147483647. The exact
			// size stays in the NBT.
			final ItemStack displayStack = new ItemStack( instance, clampAmount( stack.getStackSize() ) );
			final NBTTagCompound compound = new NBTTagCompound();
			compound.func_74782_a( STACK_TAG, AEStackSerialization.writeToNBT( stack ) );
			displayStack.func_77982_d( compound );
			return displayStack;
		}
		catch( final IOException e )
		{
			return null;
		}
	}

	@Nullable
	public static IAEStack<?> getSerializedStack( final ItemStack displayStack )
	{
		if( !isDisplayStack( displayStack ) )
		{
			return null;
		}

		try
		{
			final IAEStack<?> stack = AEStackSerialization.readFromNBT( displayStack.func_77978_p().func_74775_l( STACK_TAG ) );
			// Essentia is refused on read as well as on write.
			if( stack == null || stack instanceof IAEEssentiaStack )
			{
				return null;
			}

			// a changed item count takes precedence over the serialized amount
			final int serializedAmount = clampAmount( stack.getStackSize() );
			// If the count equals the clamped serialized size, the full size is kept, so
			// 5000000000 stored with count 2147483647 reads back as 5000000000. Counts of zero or
			// less are ignored.
			if( displayStack.field_77994_a > 0 && displayStack.field_77994_a != serializedAmount )
			{
				stack.setStackSize( displayStack.field_77994_a );
			}
			return stack;
		}
		catch( final IOException e )
		{
			return null;
		}
	}

	public static boolean isDisplayStack( final ItemStack stack )
	{
		// Needs a compound under STACK_TAG.
		return isDisplayItem( stack ) && stack.func_77942_o() && stack.func_77978_p().func_150297_b( STACK_TAG, Constants.NBT.TAG_COMPOUND );
	}

	public static boolean isDisplayItem( final ItemStack stack )
	{
		return stack != null && stack.func_77973_b() instanceof ItemAEStackDisplay;
	}

	public static int clampAmount( final long amount )
	{
		return (int) Math.max( 1, Math.min( Integer.MAX_VALUE, amount ) );
	}

	@Override
	public String func_77653_i( final ItemStack stack )
	{
		final IAEStack<?> aeStack = getSerializedStack( stack );
		// Falls back to the item's normal name when no stack can be read.
		return aeStack == null ? super.func_77653_i( stack ) : aeStack.getDisplayName();
	}

	@Override
	protected void getCheckedSubItems( final Item sameItem, final CreativeTabs creativeTab, final List<ItemStack> itemStacks )
	{
	}

}
