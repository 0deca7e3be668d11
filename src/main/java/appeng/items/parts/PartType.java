/*
 * Lists the parts of ItemMultiPart, each with the factory that builds the part from its item
 * stack.
 */
package appeng.items.parts;

import appeng.parts.AEBasePart;
import appeng.parts.misc.PartVisRelayInterface;
import appeng.parts.reporting.PartAvaritiaCraftingTerminal;
import appeng.parts.reporting.PartCraftingTerminal;
import appeng.parts.reporting.PartPatternTerminal;
import appeng.parts.reporting.PartTerminal;

import java.util.function.Function;

import net.minecraft.item.ItemStack;

/**
 * The parts of ItemMultiPart; the ordinal is the item damage. A type without a factory is an item
 * only and cannot be placed.
 */
public enum PartType {
    Terminal(PartTerminal::new),
    CraftingTerminal(PartCraftingTerminal::new),
    AvaritiaCraftingTerminal(PartAvaritiaCraftingTerminal::new),
    PatternTerminal(PartPatternTerminal::new),
    ExportBus(null),
    VisRelayInterface(PartVisRelayInterface::new);

    /**
     * Null for item-only types; createPart then returns null.
     */
    private final Function<ItemStack, AEBasePart> factory;

    PartType(Function<ItemStack, AEBasePart> factory) {
        this.factory = factory;
    }

    /**
     * The damage is the ordinal, so reordering constants changes which part existing stacks make.
     */
    public ItemStack stack(int size) {
        return new ItemStack(ItemMultiPart.INSTANCE, size, this.ordinal());
    }

    public AEBasePart createPart(ItemStack is) {
        return this.factory == null ? null : this.factory.apply(is);
    }
}
