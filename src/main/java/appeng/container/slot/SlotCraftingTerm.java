/*
 * Result slot of the crafting terminal. func_82869_a allows taking only while the container's own
 * recipe lookup, run over a copy of the grid, finds a recipe, or the container reports an arcane
 * result. When the result is taken, func_82870_a pays the arcane cost or checks the recipe again,
 * then removes one item from each used grid slot. It refills every slot this empties with one of
 * the same item through Platform.poweredExtraction on the host's item monitor. Finally it hands
 * the grid to the container's func_75130_a.
 */
package appeng.container.slot;

import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.data.IAEItemStack;
import appeng.container.implementations.ContainerCraftingTerm;
import appeng.helpers.IContainerCraftingPacket;
import appeng.util.Platform;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEItemStackType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

/**
 * The crafting terminal's result slot. Taking the result uses one item of every grid slot;
 * a slot left empty is refilled with the same item from network storage.
 */
public class SlotCraftingTerm extends AppEngSlot {

    private final EntityPlayer player;
    private final BaseActionSource source;
    private final IEnergySource power;
    private final ITerminalHost host;
    private final IInventory craftMatrix;
    private final IContainerCraftingPacket container;

    public SlotCraftingTerm(final EntityPlayer player, final BaseActionSource source, final IEnergySource power,
            final ITerminalHost host, final IInventory craftMatrix, final IInventory secondMatrix,
            final IInventory output, final int x, final int y, final IContainerCraftingPacket container) {
        super(output, 0, x, y);
        this.player = player;
        this.source = source;
        this.power = power;
        this.host = host;
        this.craftMatrix = craftMatrix;
        this.container = container;
    }

    @Override
    public boolean func_75214_a(final ItemStack stack) {
        // Always refuses a stack offered to this slot; the result only comes out.
        return false;
    }

    @Override
    public boolean func_82869_a(final EntityPlayer player) {
        // Only what the container's own recipe lookup makes, or its arcane result, can be taken (and paid for).
        return (this.findRecipe() != null || this.isArcaneResult()) && super.func_82869_a(player);
    }

    private boolean isArcaneResult() {
        return this.container instanceof ContainerCraftingTerm term && term.hasArcaneResult();
    }

    /**
     * The recipe the grid makes now, through the container's own matching and grid width.
     */
    private IRecipe findRecipe() {
        final int width = this.container.getCraftingGridWidth();
        final InventoryCrafting grid = this.container.createCraftingInventory();
        // Copies the first width * width slots, for example 9 for width 3, and never more than the
        // matrix holds.
        for (int i = 0; i < width * width && i < this.craftMatrix.func_70302_i_(); i++) {
            grid.func_70299_a(i, this.craftMatrix.func_70301_a(i));
        }
        return this.container.findMatchingRecipe(grid, this.player.field_70170_p);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_82870_a(final EntityPlayer player, final ItemStack taken) {
        // An arcane result is paid for and skips the recipe check; with neither an arcane result
        // nor a recipe, the grid is left untouched.
        if (this.isArcaneResult()) {
            ((ContainerCraftingTerm) this.container).payArcaneResult();
        } else if (this.findRecipe() == null) {
            return;
        }
        final IMEMonitor<IAEItemStack> items = (IMEMonitor<IAEItemStack>) this.host.getMEMonitor(AEItemStackType.ITEM_STACK_TYPE);
        final int width = this.container.getCraftingGridWidth();
        for (int i = 0; i < width * width && i < this.craftMatrix.func_70302_i_(); i++) {
            final ItemStack used = this.craftMatrix.func_70301_a(i);
            if (used == null) {
                continue;
            }
            // used is read before one item is removed, so the refill request below still names the
            // same item even after the slot empties.
            this.craftMatrix.func_70298_a(i, 1);
            if (this.craftMatrix.func_70301_a(i) == null && items != null) {
                final IAEItemStack request = AEItemStack.create(used);
                // The request size is forced to 1, so the size left in used does not matter.
                request.setStackSize(1);
                // A null refill leaves the slot empty; only slots emptied by this craft ask
                // storage at all.
                final IAEItemStack refill = Platform.poweredExtraction(this.power, items, request, this.source);
                if (refill != null) {
                    this.craftMatrix.func_70299_a(i, refill.getItemStack());
                }
            }
        }
        // The grid is only announced when the crafting container is also a Container.
        if (this.container instanceof Container c) {
            c.func_75130_a(this.craftMatrix);
        }
    }
}
