/*
 * Holds the AE2 definitions of Thaumcraft-related blocks and items, which are set through static
 * setters, and hands out one-item stacks of them. Each provider getter returns null if its setter
 * was never called, was called with null, or its definition yields no stack. The two cores come
 * directly from AE2 material types and need no setup.
 */
package su.ixneren.ae2.thaum;

import appeng.api.definitions.IItemDefinition;
import appeng.api.definitions.ITileDefinition;
import appeng.items.materials.MaterialType;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;

public final class ThaumContent {

    private static ITileDefinition essentiaProvider;
    private static ITileDefinition infusionProvider;
    private static IItemDefinition visRelayInterface;

    private ThaumContent() {}

    /**
     * There is no guard, so a later call replaces the earlier definition.
     */
    public static void setEssentiaProvider(ITileDefinition tile) {
        essentiaProvider = tile;
    }

    public static void setInfusionProvider(ITileDefinition tile) {
        infusionProvider = tile;
    }

    public static void setVisRelayInterface(IItemDefinition item) {
        visRelayInterface = item;
    }

    @Nullable
    public static ItemStack getEssentiaProvider() {
        return essentiaProvider == null ? null : essentiaProvider.maybeStack(1).orNull();
    }

    @Nullable
    public static ItemStack getInfusionProvider() {
        return infusionProvider == null ? null : infusionProvider.maybeStack(1).orNull();
    }

    @Nullable
    public static ItemStack getVisRelayInterface() {
        return visRelayInterface == null ? null : visRelayInterface.maybeStack(1).orNull();
    }

    /**
     * Returns a new one-item stack on each call, unlike the setter-backed getters above.
     */
    public static ItemStack getDiffusionCore() {
        return MaterialType.DiffusionCore.stack(1);
    }

    public static ItemStack getCoalescenceCore() {
        return MaterialType.CoalescenceCore.stack(1);
    }
}
