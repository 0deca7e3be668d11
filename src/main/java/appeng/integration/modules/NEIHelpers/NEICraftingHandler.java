/*
 * Fills the pattern terminal's grid from an NEI recipe. Ingredients are first laid into a
 * nine-cell array, with the selector choosing each stack. PatternRecipeTransfer then turns that
 * array into the final ingredients. If the terminal's mode differs from the recipe's kind, a mode
 * switch is sent to the server. Each fake matrix slot is then set through the same drop path that
 * NEI drags use.
 */
package appeng.integration.modules.NEIHelpers;

import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotFakeCraftingMatrix;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketInventoryAction;
import appeng.helpers.IContainerCraftingPacket;
import appeng.helpers.InventoryAction;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.GuiOverlayButton;
import codechicken.nei.recipe.IRecipeHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.ixneren.ae2.misc.AE2StackInteractionUtils;
import su.ixneren.ae2.pattern.CraftingRequestQueue;
import su.ixneren.ae2.pattern.PatternIngredientSelector;
import su.ixneren.ae2.pattern.PatternRecipeTransfer;
import su.ixneren.ae2.pattern.PatternTermNEI;

/**
 * Moves an NEI recipe into the pattern terminal's 3x3 grid: each ingredient becomes the stack the
 * selector picks (player inventory first, then the network), and the grid's fake slots are set as
 * by an NEI drop. With shift, the missing craftable ingredients are also requested from the network.
 */
public final class NEICraftingHandler implements IOverlayHandler
{

	private static final int GRID_SIZE = 9;

	@Override
	public void overlayRecipe( final GuiContainer gui, final IRecipeHandler recipe, final int recipeIndex, final boolean shift )
	{
		// Only AE containers have the fake matrix slots this fills; any other GUI is left
		// untouched.
		if( !( gui.field_147002_h instanceof AEBaseContainer container ) )
		{
			return;
		}

		final List<PositionedStack> ingredients = recipe.getIngredientStacks( recipeIndex );
		final PatternIngredientSelector selector = PatternIngredientSelector.forGui( gui );
		final boolean crafting = PatternTermNEI.isCraftingOverlay( recipe.getOverlayIdentifier() );

		final ItemStack[] grid = new ItemStack[GRID_SIZE];
		int next = 0;
		for( final PositionedStack ingredient : ingredients )
		{
			// Crafting recipes keep their grid position (NEI draws the 3x3 grid at 25,6 in 18 px
			// steps); other recipes fill the grid in order.
			final int slot = crafting ? ( ingredient.relx - 25 ) / 18 + ( ingredient.rely - 6 ) / 18 * 3 : next++;
			// Cells outside 0 to 8 are dropped, and a later ingredient never replaces an earlier
			// one in the same cell. A processing recipe with more than nine ingredients loses
			// everything past the ninth.
			if( slot >= 0 && slot < GRID_SIZE && grid[slot] == null )
			{
				grid[slot] = selector.select( ingredient );
			}
		}

		final PatternRecipeTransfer.ResolvedRecipe resolved = crafting
				? PatternRecipeTransfer.resolve( grid, Minecraft.func_71410_x().field_71441_e )
				: PatternRecipeTransfer.resolveProcessing( grid );
		// A recipe that does not resolve changes nothing, not even the mode.
		if( resolved == null )
		{
			return;
		}

		// The grid takes the recipe's kind: single items in crafting mode, amounts in processing mode.
		if( container instanceof IContainerCraftingPacket encoder && encoder.isCraftingMode() != crafting )
		{
			// The slot argument is unused here; the id carries the mode, 1 for crafting and 0 for
			// processing. This packet goes out before any slot is filled.
			NetworkHandler.instance.sendToServer( new PacketInventoryAction( InventoryAction.CRAFTING_MODE, 0, crafting ? 1 : 0 ) );
		}

		final List<Slot> matrix = new ArrayList<>();
		// Slots are collected in container slot order, and only the first nine are filled.
		for( final Object slot : container.field_75151_b )
		{
			if( slot instanceof SlotFakeCraftingMatrix )
			{
				matrix.add( (Slot) slot );
			}
		}
		for( int i = 0; i < matrix.size() && i < GRID_SIZE; i++ )
		{
			// Every slot gets button 0 and a filter that accepts any stack.
			AE2StackInteractionUtils.handleNEIDragNDrop( matrix.get( i ), container, resolved.getIngredient( i ), 0, stack -> true );
		}

		if( shift )
		{
			// The requests are built from the raw NEI ingredients, not from the resolved grid.
			CraftingRequestQueue.start( gui, selector.createCraftingRequests( ingredients ) );
		}
	}

	@Override
	public List<GuiOverlayButton.ItemOverlayState> presenceOverlay( final GuiContainer gui, final IRecipeHandler recipe, final int recipeIndex )
	{
		// Builds a fresh selector for the GUI on every call, just as overlayRecipe does.
		return PatternIngredientSelector.forGui( gui ).createPresenceOverlay( recipe.getIngredientStacks( recipeIndex ) );
	}

}
