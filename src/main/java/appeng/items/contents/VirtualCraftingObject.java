/*
 * GUI-side holder for a virtual crafting item. It loads the item's stored original stack into a
 * one-slot AE config inventory. Whenever that inventory changes or is saved, it writes the slot
 * back into the item's NBT through ItemVirtualCrafting. The item's inventory slot index is kept
 * and exposed through IInventorySlotAware.
 */
package appeng.items.contents;

import appeng.api.implementations.guiobjects.IGuiItemObject;
import appeng.api.storage.data.IAEItemStack;
import appeng.container.interfaces.IInventorySlotAware;
import appeng.items.misc.ItemVirtualCrafting;
import appeng.tile.inventory.AppEngInternalAEInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.item.AEItemStack;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public final class VirtualCraftingObject implements IGuiItemObject, IInventorySlotAware, IAEAppEngInventory
{

	private final ItemStack itemStack;
	private final int inventorySlot;
	/**
	 * A single slot, with this object passed as the owner whose change and save callbacks write
	 * the slot back.
	 */
	private final AppEngInternalAEInventory config = new AppEngInternalAEInventory( this, 1 );

	public VirtualCraftingObject( final ItemStack itemStack, int inventorySlot )
	{
		this.itemStack = itemStack;
		this.inventorySlot = inventorySlot;

		final ItemStack stack = ItemVirtualCrafting.getOriginalStack( itemStack );
		// An unconfigured item leaves the slot empty.
		if( stack != null )
		{
			this.config.setAEStackInSlot( 0, AEItemStack.create( stack ) );
		}
	}

	public AppEngInternalAEInventory getConfig()
	{
		return this.config;
	}

	@Override
	public ItemStack getItemStack()
	{
		return this.itemStack;
	}

	@Override
	public int getInventorySlot()
	{
		return this.inventorySlot;
	}

	@Override
	public void saveChanges()
	{
		this.writeConfig();
	}

	@Override
	public void onChangeInventory( final IInventory inv, final int slot, final InvOperation mc, final ItemStack removedStack, final ItemStack newStack )
	{
		this.writeConfig();
	}

	/**
	 * Both save and change paths end here, so the item's NBT always follows slot 0.
	 */
	private void writeConfig()
	{
		final IAEItemStack stack = this.config.getAEStackInSlot( 0 );
		// An empty slot removes the stored original from the item instead of leaving the previous
		// one in place.
		ItemVirtualCrafting.setOriginalStack( this.itemStack, stack == null ? null : stack.getItemStack() );
	}

}
