/*
 * Item that wraps a single copy of another item, stored in its NBT under OriginalItem with size 1,
 * and names itself after that item plus a fixed suffix. create wraps a stack or copies one that is
 * already virtual, and getOriginalStack and setOriginalStack read and write the wrapped item.
 * Right-clicking opens the virtual crafting GUI, whose VirtualCraftingObject edits the wrapped
 * item through these same static helpers. Every static check compares against the instance
 * recorded by the constructor, so before construction no stack counts as virtual and create
 * returns null.
 */
package appeng.items.misc;

import appeng.api.implementations.guiobjects.IGuiItem;
import appeng.api.implementations.guiobjects.IGuiItemObject;
import appeng.client.render.items.ItemVirtualCraftingRenderer;
import appeng.core.features.AEFeature;
import appeng.core.sync.GuiBridge;
import appeng.items.AEBaseItem;
import appeng.items.contents.VirtualCraftingObject;
import appeng.util.Platform;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

public final class ItemVirtualCrafting extends AEBaseItem implements IGuiItem
{

	private static final String ORIGINAL_ITEM_TAG = "OriginalItem";

	private static ItemVirtualCrafting instance;

	public ItemVirtualCrafting()
	{
		instance = this;
		this.setFeature( EnumSet.of( AEFeature.Core ) );
		this.func_77625_d( 1 );
		ItemVirtualCraftingRenderer.register( this );
	}

	@Nullable
	public static ItemStack create( final ItemStack stack )
	{
		// Null stacks and stacks without an item cannot be wrapped.
		if( instance == null || stack == null || stack.func_77973_b() == null )
		{
			return null;
		}
		// A stack that is already virtual is copied rather than wrapped a second time.
		if( isVirtualStack( stack ) )
		{
			return stack.func_77946_l();
		}

		// The wrapper keeps the source count, with a floor of 1: 16 stays 16 and 0 becomes 1. The
		// stored original is always size 1.
		final ItemStack result = new ItemStack( instance, Math.max( 1, stack.field_77994_a ) );
		setOriginalStack( result, stack );
		return result;
	}

	@Nullable
	public static ItemStack getOriginalStack( final ItemStack stack )
	{
		if( !isConfigured( stack ) )
		{
			return null;
		}

		// The null check covers a tag that does not load as a stack. The size is forced to 1 on
		// read too, so callers always get a single item.
		final ItemStack result = ItemStack.func_77949_a( stack.func_77978_p().func_74775_l( ORIGINAL_ITEM_TAG ) );
		if( result != null )
		{
			result.field_77994_a = 1;
		}
		return result;
	}

	public static void setOriginalStack( final ItemStack virtualStack, @Nullable final ItemStack originalStack )
	{
		// Stacks that are not virtual are left unchanged.
		if( !isVirtualStack( virtualStack ) )
		{
			return;
		}

		final NBTTagCompound compound = Platform.openNbtData( virtualStack );
		// A null or item-less original removes the tag, which makes the stack unconfigured again.
		if( originalStack == null || originalStack.func_77973_b() == null )
		{
			compound.func_82580_o( ORIGINAL_ITEM_TAG );
			return;
		}

		// A size-1 copy is written, so the caller's stack is not modified.
		final ItemStack stackToStore = originalStack.func_77946_l();
		stackToStore.field_77994_a = 1;
		final NBTTagCompound originalCompound = new NBTTagCompound();
		stackToStore.func_77955_b( originalCompound );
		compound.func_74782_a( ORIGINAL_ITEM_TAG, originalCompound );
	}

	public static boolean isVirtualStack( final ItemStack stack )
	{
		return stack != null && isVirtualItem( stack.func_77973_b() );
	}

	public static boolean isVirtualItem( final Item item )
	{
		return instance != null && item == instance;
	}

	public static boolean isConfigured( final ItemStack stack )
	{
		return isVirtualStack( stack ) && stack.func_77942_o() && stack.func_77978_p().func_150297_b( ORIGINAL_ITEM_TAG, Constants.NBT.TAG_COMPOUND );
	}

	@Override
	public String func_77653_i( final ItemStack stack )
	{
		final ItemStack original = getOriginalStack( stack );
		// An unconfigured stack shows only the fixed suffix text.
		return original == null ? "заказ" : original.func_82833_r() + " заказ";
	}

	@Override
	public ItemStack func_77659_a( final ItemStack stack, final World world, final EntityPlayer player )
	{
		// Swings the arm, then opens the GUI with the selected hotbar index; getGuiObject passes
		// its x argument on as the inventory slot.
		player.func_71038_i();
		Platform.openGUI( player, player.field_71071_by.field_70461_c, GuiBridge.GUI_VIRTUAL_CRAFTING );
		return stack;
	}

	@Override
	public IGuiItemObject getGuiObject( final ItemStack itemstack, final World world, final int x, final int y, final int z )
	{
		// A new holder is built for each call, reading the wrapped item fresh from the stack's
		// NBT.
		return new VirtualCraftingObject( itemstack, x );
	}

	@Override
	protected void addCheckedInformation( final ItemStack stack, final EntityPlayer player, final List<String> lines, final boolean displayMoreInfo )
	{
		final ItemStack original = getOriginalStack( stack );
		// Unconfigured stacks add no extra tooltip lines.
		if( original == null )
		{
			return;
		}

		// the first tooltip line is the item name, which is already shown
		final List<String> tooltip = original.func_82840_a( player, displayMoreInfo );
		// The check keeps remove(0) from failing on an empty tooltip list.
		if( !tooltip.isEmpty() )
		{
			tooltip.remove( 0 );
		}
		lines.addAll( tooltip );
	}

}
