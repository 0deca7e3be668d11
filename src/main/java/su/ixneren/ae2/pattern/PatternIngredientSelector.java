/*
 * Chooses concrete items for recipe ingredient slots by matching each slot's candidate stacks
 * against what the player and the ME network hold. A selector takes two snapshots when it is
 * built: the player's inventory and, for a GuiMEMonitorable screen, the terminal's item list with
 * craftable flags. select picks one stack per slot, trying player stock first, then network stock,
 * then the first candidate. createPresenceOverlay and createCraftingRequests walk a list of slots
 * against a merged pool built fresh for each call. As slots are satisfied, the matching amounts
 * are used up, so two slots cannot both claim the same items.
 */
package su.ixneren.ae2.pattern;

import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.me.ItemRepo;
import appeng.util.Platform;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.NEIClientUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.GuiOverlayButton;
import codechicken.nei.util.NBTHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

@SideOnly(Side.CLIENT)
public final class PatternIngredientSelector {

    /**
     * Both pools are filled once at construction and never refreshed, so a selector reflects stock
     * only as it was when forGui ran.
     */
    private final List<AvailableStack> playerStacks;
    private final List<AvailableStack> networkStacks;

    private PatternIngredientSelector(GuiContainer gui) {
        this.playerStacks = collectPlayerStacks();
        this.networkStacks = collectNetworkStacks(gui);
    }

    public static PatternIngredientSelector forGui(GuiContainer gui) {
        return new PatternIngredientSelector(gui);
    }

    @Nullable
    public ItemStack select(PositionedStack positionedStack) {
        // Ignored inputs are removed before choosing; if nothing is left, the slot yields null.
        var candidates = getInputCandidates(positionedStack);
        if (candidates.isEmpty()) return null;

        // The player pool wins whenever any candidate matches, even if it holds fewer items than
        // required; the result takes the representative's item and tag but the candidate's
        // required amount.
        var playerSelection = findBest(candidates, playerStacks, false);
        if (playerSelection != null) {
            return withRequiredAmount(playerSelection.representative, playerSelection.candidate);
        }

        // The network pick prefers candidates the network can craft.
        var networkSelection = findBest(candidates, networkStacks, true);
        if (networkSelection != null) {
            return withRequiredAmount(networkSelection.representative, networkSelection.candidate);
        }

        // With no match anywhere, the first remaining candidate is used, with a wildcard damage
        // value set to 0.
        return normalizeFallback(candidates.get(0));
    }

    public List<GuiOverlayButton.ItemOverlayState> createPresenceOverlay(List<PositionedStack> ingredients) {
        // The merged pool is rebuilt for each call, so the consume calls below never change the
        // snapshots; equal items from the player and the network combine into one entry.
        var available = copyPool(playerStacks);
        mergeInto(available, networkStacks);

        var result = new ArrayList<GuiOverlayButton.ItemOverlayState>(ingredients.size());
        for (var ingredient : ingredients) {
            var candidates = getInputCandidates(ingredient);
            if (candidates.isEmpty()) {
                // A slot with no usable candidate still gets an entry, one that draws nothing, so
                // result stays index-aligned with ingredients.
                result.add(new HiddenItemOverlayState(ingredient));
                continue;
            }

            var selection = findBest(candidates, available, false);
            // Example: a slot needing 4 with 6 matching in the pool is present and leaves 2 for
            // later slots; with only 3, it is shown as craftable if any matching entry is
            // craftable, else as missing.
            var required = selection == null ? 1L : requiredAmount(selection.candidate);
            var present = selection != null && selection.amount >= required;
            result.add(present
                ? new GuiOverlayButton.ItemOverlayState(ingredient, true)
                : hasCraftableCandidate(candidates, available)
                ? new CraftableItemOverlayState(ingredient)
                : new GuiOverlayButton.ItemOverlayState(ingredient, false));
            if (present) consume(available, selection.candidate, required);
        }
        return result;
    }

    public List<ItemStack> createCraftingRequests(List<PositionedStack> ingredients) {
        var available = copyPool(playerStacks);
        mergeInto(available, networkStacks);

        var result = new ArrayList<ItemStack>();
        for (var ingredient : ingredients) {
            var candidates = getInputCandidates(ingredient);
            if (candidates.isEmpty()) continue;

            var availableSelection = findBest(candidates, available, false);
            // With no match at all, the amount required is taken from the first candidate.
            var required = availableSelection == null
                ? requiredAmount(candidates.get(0))
                : (long) requiredAmount(availableSelection.candidate);

            // Enough stock: reserve it and request nothing.
            if (availableSelection != null && availableSelection.amount >= required) {
                consume(available, availableSelection.candidate, required);
                continue;
            }

            // Example: 5 required and the best craftable candidate has 2 stored, so missing is 3;
            // both stored items are reserved and a request for 3 of the craftable representative
            // is added.
            var craftableSelection = findBest(candidates, available, true);
            if (craftableSelection != null && craftableSelection.craftable) {
                var missing = Math.max(0L, required - craftableSelection.amount);
                consume(available, craftableSelection.candidate, required);
                if (missing > 0) {
                    addCraftingRequest(result, craftableSelection.representative, missing);
                }
                continue;
            }

            // Short and not craftable: any partial stock is still reserved so later slots cannot
            // count it, and no request is made.
            if (availableSelection != null) {
                consume(available, availableSelection.candidate, required);
            }
        }
        return result;
    }

    @Nullable
    public static ItemStack firstCandidate(PositionedStack positionedStack) {
        // Unlike select, ignored inputs are not filtered out here.
        var candidates = getCandidates(positionedStack);
        return candidates.isEmpty() ? null : normalizeFallback(candidates.get(0));
    }

    private static List<AvailableStack> collectPlayerStacks() {
        var result = new ArrayList<AvailableStack>();
        var player = Minecraft.func_71410_x().field_71439_g;
        // With no client player, the player pool is empty.
        if (player == null) return result;

        for (var stack : player.field_71071_by.field_70462_a) {
            if (stack != null && stack.field_77994_a > 0) {
                addAvailable(result, stack, stack.field_77994_a, false);
            }
        }
        return result;
    }

    private static List<AvailableStack> collectNetworkStacks(GuiContainer gui) {
        var result = new ArrayList<AvailableStack>();
        if (!(gui instanceof GuiMEMonitorable monitorableGui)) return result;

        for (IAEStack<?> stackEntry : ((ItemRepo) monitorableGui.repo).list) {
            if (!(stackEntry instanceof IAEItemStack aeStack)) continue;
            // Entries with no stored amount are kept only when craftable, and are recorded with
            // amount 0 so they can still lead to crafting requests.
            if (aeStack.getStackSize() <= 0 && !aeStack.isCraftable()) continue;

            var stack = aeStack.getItemStack();
            if (stack != null) {
                addAvailable(result, stack, Math.max(0, aeStack.getStackSize()), aeStack.isCraftable());
            }
        }
        return result;
    }

    private static void addAvailable(List<AvailableStack> pool, ItemStack stack, long amount, boolean craftable) {
        for (var available : pool) {
            // Equal entries under Platform.isSameItemPrecise merge: amounts add with saturation at
            // Long.MAX_VALUE, and craftable becomes true if either side is.
            if (Platform.isSameItemPrecise(available.stack, stack)) {
                available.amount = saturatedAdd(available.amount, amount);
                available.craftable |= craftable;
                return;
            }
        }
        pool.add(new AvailableStack(stack.func_77946_l(), amount, craftable));
    }

    private static void mergeInto(List<AvailableStack> destination, List<AvailableStack> source) {
        for (var available : source) {
            addAvailable(destination, available.stack, available.amount, available.craftable);
        }
    }

    private static List<AvailableStack> copyPool(List<AvailableStack> source) {
        var copy = new ArrayList<AvailableStack>(source.size());
        for (var available : source) {
            // Entries are rebuilt rather than shared, so consume on the copy leaves the source
            // amounts untouched.
            copy.add(new AvailableStack(available.stack.func_77946_l(), available.amount, available.craftable));
        }
        return copy;
    }

    /**
     * For each candidate, sums every matching pool entry (wildcard damage and partial tags let
     * several entries match) and notes the largest entry plus the largest craftable one. The first
     * candidate with a match is taken, and a later one replaces it only with a larger total. With
     * preferCraftable, a craftable candidate beats a non-craftable one, and a non-craftable one
     * can no longer replace a craftable best. Ties keep the earlier candidate, and null means
     * nothing matched.
     */
    @Nullable
    private static Selection findBest(List<ItemStack> candidates, List<AvailableStack> available,
            boolean preferCraftable) {
        Selection best = null;
        for (var candidate : candidates) {
            var amount = 0L;
            AvailableStack representative = null;
            AvailableStack craftableRepresentative = null;
            for (var stored : available) {
                if (!matches(candidate, stored.stack)) continue;

                amount = saturatedAdd(amount, stored.amount);
                if (representative == null || stored.amount > representative.amount) {
                    representative = stored;
                }
                if (stored.craftable && (craftableRepresentative == null
                    || stored.amount > craftableRepresentative.amount)) {
                    craftableRepresentative = stored;
                }
            }

            var craftable = craftableRepresentative != null;
            if (representative != null && (best == null
                || (preferCraftable && craftable && !best.craftable)
                || ((craftable == best.craftable || !preferCraftable) && amount > best.amount))) {
                // With preferCraftable, the largest craftable entry is used even when a larger
                // non-craftable one exists, so a request names an item the network can make.
                var selectedRepresentative = preferCraftable && craftable ? craftableRepresentative : representative;
                best = new Selection(candidate, selectedRepresentative.stack, amount, craftable);
            }
        }
        return best;
    }

    /**
     * Drains the largest matching entry first and repeats until the amount is met or no matching
     * entry has stock; any shortfall is dropped. Example: taking 7 from entries of 5 and 4 leaves
     * 0 and 2.
     */
    private static void consume(List<AvailableStack> available, ItemStack candidate, long amount) {
        while (amount > 0) {
            AvailableStack largest = null;
            for (var stored : available) {
                if (stored.amount > 0 && matches(candidate, stored.stack)
                    && (largest == null || stored.amount > largest.amount)) {
                    largest = stored;
                }
            }
            if (largest == null) return;

            var consumed = Math.min(amount, largest.amount);
            largest.amount -= consumed;
            amount -= consumed;
        }
    }

    /**
     * Checks one way only: the candidate's func_77960_j may be OreDictionary.WILDCARD_VALUE to
     * match any stored value. Its tag is compared through NBTHelper.matchTag only when
     * func_77942_o holds and the tag is not empty, so an untagged candidate matches stacks with
     * any tag.
     */
    private static boolean matches(ItemStack candidate, ItemStack available) {
        return candidate != null && available != null
            && candidate.func_77973_b() == available.func_77973_b()
            && (candidate.func_77960_j() == OreDictionary.WILDCARD_VALUE
            || candidate.func_77960_j() == available.func_77960_j())
            && (!candidate.func_77942_o()
            || candidate.func_77978_p().func_82582_d()
            || NBTHelper.matchTag(candidate.func_77978_p(), available.func_77978_p()));
    }

    private static boolean hasCraftableCandidate(List<ItemStack> candidates, List<AvailableStack> available) {
        for (var candidate : candidates) {
            for (var stored : available) {
                if (stored.craftable && matches(candidate, stored.stack)) return true;
            }
        }
        return false;
    }

    /**
     * Uses the slot's non-null items alternatives when there are any, else its single item; a null
     * slot gives an empty list.
     */
    private static List<ItemStack> getCandidates(PositionedStack positionedStack) {
        var candidates = new ArrayList<ItemStack>();
        if (positionedStack == null) return candidates;

        if (positionedStack.items != null) {
            for (var candidate : positionedStack.items) {
                if (candidate != null) candidates.add(candidate);
            }
        }
        if (candidates.isEmpty() && positionedStack.item != null) {
            candidates.add(positionedStack.item);
        }
        return candidates;
    }

    private static List<ItemStack> getInputCandidates(PositionedStack positionedStack) {
        var candidates = getCandidates(positionedStack);
        // Inputs flagged by PatternTermNEI.isIgnoredInput are dropped, so a slot holding only
        // those counts as having no candidates.
        candidates.removeIf(PatternTermNEI::isIgnoredInput);
        return candidates;
    }

    private static ItemStack withRequiredAmount(ItemStack representative, ItemStack candidate) {
        var selected = representative.func_77946_l();
        // The representative supplies the item and tag; the amount comes from the recipe's
        // candidate.
        selected.field_77994_a = requiredAmount(candidate);
        return selected;
    }

    private static ItemStack normalizeFallback(ItemStack candidate) {
        var fallback = candidate.func_77946_l();
        // A wildcard damage value is replaced by 0 so the fallback names a single variant.
        if (fallback.func_77960_j() == OreDictionary.WILDCARD_VALUE) {
            fallback.func_77964_b(0);
        }
        fallback.field_77994_a = requiredAmount(candidate);
        return fallback;
    }

    private static int requiredAmount(ItemStack candidate) {
        // A null candidate, or an amount below 1, counts as 1.
        return Math.max(1, candidate == null ? 1 : candidate.field_77994_a);
    }

    private static long saturatedAdd(long left, long right) {
        // Caps at Long.MAX_VALUE instead of wrapping; a negative right value is simply added.
        if (right > 0 && left > Long.MAX_VALUE - right) return Long.MAX_VALUE;
        return left + right;
    }

    /**
     * Requests for the same precise item are merged, with counts clamped to Integer.MAX_VALUE.
     */
    private static void addCraftingRequest(List<ItemStack> requests, ItemStack stack, long amount) {
        for (var request : requests) {
            if (Platform.isSameItemPrecise(request, stack)) {
                request.field_77994_a = (int) Math.min(Integer.MAX_VALUE, request.field_77994_a + amount);
                return;
            }
        }

        var request = stack.func_77946_l();
        request.field_77994_a = (int) Math.min(Integer.MAX_VALUE, amount);
        requests.add(request);
    }

    /**
     * Mutable pool entry whose amount consume lowers; network entries known only as craftable
     * start at 0.
     */
    private static final class AvailableStack {

        private final ItemStack stack;
        private long amount;
        private boolean craftable;

        private AvailableStack(ItemStack stack, long amount, boolean craftable) {
            this.stack = stack;
            this.amount = amount;
            this.craftable = craftable;
        }
    }

    /**
     * The outcome of findBest: candidate is the recipe stack that sets the required amount,
     * representative is the pool stack to hand out, and amount is the total across every entry
     * matching the candidate.
     */
    private static final class Selection {

        private final ItemStack candidate;
        private final ItemStack representative;
        private final long amount;
        private final boolean craftable;

        private Selection(ItemStack candidate, ItemStack representative, long amount, boolean craftable) {
            this.candidate = candidate;
            this.representative = representative;
            this.amount = amount;
            this.craftable = craftable;
        }
    }

    private static final class HiddenItemOverlayState extends GuiOverlayButton.ItemOverlayState {

        private HiddenItemOverlayState(PositionedStack slot) {
            super(slot, true);
        }

        @Override
        public void draw(GuiOverlayButton.ItemOverlayFormat format) {
            // Ingredients without usable candidates get no overlay.
        }
    }

    private static final class CraftableItemOverlayState extends GuiOverlayButton.ItemOverlayState {

        private static final int CRAFTABLE_OVERLAY_COLOR = 0x800055FF;

        private CraftableItemOverlayState(PositionedStack slot) {
            super(slot, false);
        }

        /**
         * Fills the slot's 16 by 16 area at its relative position with CRAFTABLE_OVERLAY_COLOR
         * inside NEI's 2D render context.
         */
        @Override
        public void draw(GuiOverlayButton.ItemOverlayFormat format) {
            var slot = getSlot();
            NEIClientUtils.gl2DRenderContext(() -> GuiDraw.drawRect(
                slot.relx,
                slot.rely,
                16,
                16,
                CRAFTABLE_OVERLAY_COLOR));
        }
    }
}
