/*
 * Crafting medium sub-interface that adds no methods; its type parameter D is bounded by
 * ICraftingPatternDetails.
 */
package su.ixneren.ae2.crafting;

import appeng.api.networking.crafting.ICraftingMedium;
import appeng.api.networking.crafting.ICraftingPatternDetails;

public interface IInstantCraftingMedium<D extends ICraftingPatternDetails> extends ICraftingMedium {
}
