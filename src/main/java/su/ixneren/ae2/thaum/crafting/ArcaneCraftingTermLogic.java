/*
 * Matches the terminal's crafting grid against Thaumcraft's arcane recipes, works out each
 * aspect's vis cost for the wand in equipment slot 0 or else the first wand in the grid, with
 * extra discount from stored armor, and yields the result only when that wand can pay. findResult
 * must run first: it fills recipe, requiredAspects and the cost list that hasRecipe, getCosts and
 * consumeVis read. Matching runs on a fresh TileMagicWorkbench filled from the grid, and within
 * findResult vis is deducted only from copies of grid wands.
 */
package su.ixneren.ae2.thaum.crafting;

import appeng.container.implementations.ContainerCraftingTerm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.common.items.wands.ItemWandCasting;
import thaumcraft.common.tiles.TileMagicWorkbench;

public final class ArcaneCraftingTermLogic {
    private final ContainerCraftingTerm container;
    private final IInventory craftingGrid;
    private final IInventory equipment;
    private final IInventory output;
    /**
     * Rebuilt on each findResult with one entry per required aspect, in the order the AspectList
     * returns them.
     */
    private final List<ArcaneCraftingCost> costs = new ArrayList<ArcaneCraftingCost>();

    private IArcaneRecipe recipe;
    /**
     * consumeRequiredVis dereferences this, so consumeVis may run only after findResult found a
     * recipe with aspects.
     */
    private AspectList requiredAspects;

    public ArcaneCraftingTermLogic(ContainerCraftingTerm container, IInventory craftingGrid, IInventory equipment,
                                   IInventory output) {
        this.container = container;
        this.craftingGrid = craftingGrid;
        this.equipment = equipment;
        this.output = output;
    }

    public ItemStack findResult() {
        // Clearing first means every early return leaves no recipe, aspects or costs from an
        // earlier grid.
        clear();

        recipe = findRecipe(craftingGrid, container.getPlayerInv().field_70458_d);
        if (recipe == null) {
            return null;
        }

        TileMagicWorkbench workbench = createWorkbench(craftingGrid);
        // The workbench-aware aspect list is tried first; the no-argument one is the fallback.
        requiredAspects = recipe.getAspects(workbench);
        if (requiredAspects == null) {
            requiredAspects = recipe.getAspects();
        }
        if (requiredAspects == null) {
            return null;
        }

        ItemStack wandStack = equipment.func_70301_a(0);
        boolean wandInGrid = false;
        // Staffs do not count as wands, so a staff in slot 0 sends the search to the grid.
        if (!isWand(wandStack)) {
            wandStack = findWandInGrid();
            wandInGrid = wandStack != null;
        }

        boolean hasAllVis = true;
        // With no wand, every cost is still listed at its base amount and marked as not covered.
        ItemWandCasting wand = wandStack != null && wandStack.func_77973_b() instanceof ItemWandCasting
                ? (ItemWandCasting) wandStack.func_77973_b()
                : null;
        AspectList storedVis = wand == null ? null : wand.getAllVis(wandStack);
        Aspect[] aspects = requiredAspects.getAspects();
        if (aspects != null) {
            for (Aspect aspect : aspects) {
                // Amounts are kept in hundredths: 5 vis becomes 500, and dividing by 100 shows
                // 5.0.
                int required = requiredAspects.getAmount(aspect) * 100;
                boolean enough = false;
                if (wand != null && storedVis != null) {
                    // With a wand, the base amount is replaced by the discounted one: 5 at
                    // modifier 0.9 gives (int) 450.0 = 450, shown as 4.5.
                    required = calculateRequiredVis(wand, wandStack, container.getPlayerInv().field_70458_d, aspect);
                    enough = storedVis.getAmount(aspect) >= required;
                }
                // One short aspect blocks the result; an empty aspect list leaves hasAllVis true.
                hasAllVis &= enough;
                costs.add(new ArcaneCraftingCost(aspect.getTag(), required / 100.0f, enough));
            }
        }

        if (!hasAllVis) {
            return null;
        }

        // A wand in the equipment slot leaves the grid unchanged, so the real workbench gives the
        // result.
        if (!wandInGrid) {
            return recipe.getCraftingResult(workbench);
        }

        // Evaluate the result against a copy of the grid whose wands already have the vis cost deducted
        TileMagicWorkbench ghostWorkbench = createWorkbench(craftingGrid);
        for (int slot = 0; slot < ghostWorkbench.func_70302_i_(); slot++) {
            ItemStack itemStack = ghostWorkbench.func_70301_a(slot);
            if (isWand(itemStack)) {
                // The copy keeps the real grid wand's vis intact until consumeVis runs.
                itemStack = itemStack.func_77946_l();
                consumeRequiredVis(itemStack, container.getPlayerInv().field_70458_d);
                ghostWorkbench.func_70299_a(slot, itemStack);
            }
        }

        return recipe.getCraftingResult(ghostWorkbench);
    }

    /**
     * Charges the costs of the found recipe: to the wand in the equipment slot, or else to every
     * wand in the grid, as the ghost grid in findResult does.
     */
    public void consumeVis() {
        EntityPlayer player = container.getPlayerInv().field_70458_d;
        if (isWand(equipment.func_70301_a(0))) {
            consumeRequiredVis(equipment.func_70301_a(0), player);
            return;
        }
        // Only the first nine grid slots are checked, the same slots createWorkbench copies.
        for (int slot = 0; slot < Math.min(9, craftingGrid.func_70302_i_()); slot++) {
            if (isWand(craftingGrid.func_70301_a(slot))) {
                consumeRequiredVis(craftingGrid.func_70301_a(slot), player);
            }
        }
    }

    public void clear() {
        recipe = null;
        requiredAspects = null;
        costs.clear();
    }

    public boolean hasRecipe() {
        return recipe != null;
    }

    public List<ArcaneCraftingCost> getCosts() {
        return Collections.unmodifiableList(costs);
    }

    private IArcaneRecipe findRecipe(IInventory inventory, EntityPlayer player) {
        return findRecipe(createWorkbench(inventory), player);
    }

    private IArcaneRecipe findRecipe(TileMagicWorkbench workbench, EntityPlayer player) {
        workbench.func_145834_a(player.field_70170_p);

        // The first matching arcane recipe in registry order wins; other recipe types are skipped.
        for (Object candidate : ThaumcraftApi.getCraftingRecipes()) {
            if (candidate instanceof IArcaneRecipe) {
                IArcaneRecipe arcaneRecipe = (IArcaneRecipe) candidate;
                if (arcaneRecipe.matches(workbench, player.field_70170_p, player)) {
                    return arcaneRecipe;
                }
            }
        }

        return null;
    }

    private TileMagicWorkbench createWorkbench(IInventory inventory) {
        TileMagicWorkbench workbench = new TileMagicWorkbench();
        workbench.func_145834_a(container.getPlayerInv().field_70458_d.field_70170_p);
        for (int slot = 0; slot < Math.min(9, inventory.func_70302_i_()); slot++) {
            workbench.setInventorySlotContentsSoftly(slot, inventory.func_70301_a(slot));
        }
        return workbench;
    }

    private ItemStack findWandInGrid() {
        // Scans every grid slot in order and returns the first non-staff wand.
        for (int slot = 0; slot < craftingGrid.func_70302_i_(); slot++) {
            ItemStack itemStack = craftingGrid.func_70301_a(slot);
            if (isWand(itemStack)) {
                return itemStack;
            }
        }
        return null;
    }

    private int calculateRequiredVis(ItemWandCasting wand, ItemStack wandStack, EntityPlayer player, Aspect aspect) {
        // The product is truncated toward zero: 3 × 100 × 0.85 = 255.
        return (int) (requiredAspects.getAmount(aspect) * 100 * getConsumptionModifier(wand, wandStack, player, aspect));
    }

    private float getConsumptionModifier(ItemWandCasting wand, ItemStack wandStack, EntityPlayer player, Aspect aspect) {
        // Starts from the wand's own modifier, subtracts the extra armor discount as a percentage,
        // and never goes below 0.1.
        float modifier = wand.getConsumptionModifier(wandStack, player, aspect, true);
        int additionalDiscount = 0;
        // Stored armor only adds the part of its discount that exceeds the armor actually worn in that slot
        for (int armorSlot = 0; armorSlot < 4; armorSlot++) {
            // Equipment slots 1 to 4 pair with worn armor indices 3 to 0: worn 5 and stored 8 add
            // 3, while worn 5 and stored 2 add 0.
            int wornDiscount = getVisDiscount(player.field_71071_by.field_70460_b[3 - armorSlot], player, aspect);
            int storedDiscount = getVisDiscount(equipment.func_70301_a(armorSlot + 1), player, aspect);
            additionalDiscount += Math.max(wornDiscount, storedDiscount) - wornDiscount;
        }
        // A 1.0 modifier with 15 points of extra discount gives 0.85.
        modifier -= (additionalDiscount / 100.0f);
        return Math.max(modifier, 0.1f);
    }

    private int getVisDiscount(ItemStack itemStack, EntityPlayer player, Aspect aspect) {
        if (itemStack != null) {
            Item item = itemStack.func_77973_b();
            if (item instanceof IVisDiscountGear) {
                IVisDiscountGear discountGear = (IVisDiscountGear) item;
                try {
                    return discountGear.getVisDiscount(itemStack, player, aspect);
                } catch (RuntimeException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private void consumeRequiredVis(ItemStack wandStack, EntityPlayer player) {
        // Callers pass only stacks that isWand accepted, so the cast holds.
        ItemWandCasting wand = (ItemWandCasting) wandStack.func_77973_b();
        Aspect[] aspects = requiredAspects.getAspects();
        if (aspects == null) {
            return;
        }
        for (Aspect aspect : aspects) {
            // The remainder is clamped at zero, so no aspect is stored as negative.
            int remaining = wand.getVis(wandStack, aspect) - calculateRequiredVis(wand, wandStack, player, aspect);
            wand.storeVis(wandStack, aspect, Math.max(remaining, 0));
        }
    }

    private boolean isWand(ItemStack itemStack) {
        if (itemStack != null) {
            Item item = itemStack.func_77973_b();
            if (item instanceof ItemWandCasting) {
                ItemWandCasting wand = (ItemWandCasting) item;
                return !wand.isStaff(itemStack);
            }
        }
        return false;
    }
}
