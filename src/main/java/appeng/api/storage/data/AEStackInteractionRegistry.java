/*
 * Keeps one interaction per stack type in a static list and answers item questions by asking the
 * interactions in list order; the first one that gives a non-null stack wins. Every registration
 * re-sorts the list so that the item interaction is asked last. Display stacks are made by the
 * interaction that belongs to the stack's own type.
 */
package appeng.api.storage.data;

import appeng.util.item.AEItemStackType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;

/**
 * The interactions of the stack types. Lookups that try every interaction ask the item
 * interaction last, because it turns any item into an item stack.
 */
public final class AEStackInteractionRegistry {
    /**
     * Shared static list, re-sorted after every register call so that the item interaction always
     * sits at the end.
     */
    private static final List<IAEStackInteraction<?>> INTERACTIONS = new ArrayList<>();

    private AEStackInteractionRegistry() {}

    public static void register(IAEStackInteraction<?> interaction) {
        // Adding before sorting keeps registration order among the other interactions. For
        // example, registering fluid, then item, then mana gives the order fluid, mana, item,
        // because false sorts before true.
        INTERACTIONS.add(interaction);
        // Stable sort: the item interaction moves behind the others, which keep their order.
        INTERACTIONS.sort(Comparator.comparing(i -> i.getStackType() == AEItemStackType.ITEM_STACK_TYPE));
    }

    @Nullable
    public static IAEStackInteraction<?> get(IAEStackType<?> type) {
        // Linear search by identity of the type; if two interactions share one type, the one
        // earlier in list order is returned.
        for (IAEStackInteraction<?> interaction : INTERACTIONS) {
            if (interaction.getStackType() == type) {
                return interaction;
            }
        }
        return null;
    }

    @Nullable
    public static IAEStack<?> getStackFromItem(@Nullable ItemStack is) {
        return first(is, false, IAEStackInteraction::getStackFromItem);
    }

    @Nullable
    public static IAEStack<?> getStackFromDisplayStack(@Nullable ItemStack is) {
        return first(is, false, IAEStackInteraction::getStackFromDisplayStack);
    }

    @Nullable
    public static IAEStack<?> getContainedStack(@Nullable ItemStack is) {
        return first(is, false, IAEStackInteraction::getContainedStack);
    }

    /**
     * Like getContainedStack, but only from interactions that can drain containers.
     */
    @Nullable
    public static IAEStack<?> getDrainableStack(@Nullable ItemStack is) {
        return first(is, true, IAEStackInteraction::getContainedStack);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static ItemStack createDisplayStack(IAEStack<?> stack) {
        // The raw IAEStackInteraction type lets the wildcard stack be passed in, and get picked
        // the interaction by the stack's own type. The result is null when that type has no
        // interaction.
        IAEStackInteraction interaction = get(stack.getStackType());
        return interaction == null ? null : interaction.createDisplayStack(stack);
    }

    @Nullable
    private static IAEStack<?> first(@Nullable ItemStack is, boolean drainOnly, BiFunction<IAEStackInteraction<?>, ItemStack, IAEStack> lookup) {
        if (is == null) {
            return null;
        }
        for (IAEStackInteraction<?> interaction : INTERACTIONS) {
            // With drainOnly false every interaction is asked; with drainOnly true only those
            // whose supportsDrain is true are asked.
            if (!drainOnly || interaction.supportsDrain()) {
                IAEStack<?> stack = lookup.apply(interaction, is);
                // The first non-null answer ends the search. Because the item interaction is last,
                // the other types get to claim a container before it could be taken as a plain
                // item.
                if (stack != null) {
                    return stack;
                }
            }
        }
        return null;
    }
}
