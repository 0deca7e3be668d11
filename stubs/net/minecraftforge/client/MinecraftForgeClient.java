// Stand-in for Forge's MinecraftForgeClient: the item renderer registry.
package net.minecraftforge.client;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class MinecraftForgeClient {

    private static final Map<Item, IItemRenderer> RENDERERS = new IdentityHashMap<>();

    private MinecraftForgeClient() {}

    public static void registerItemRenderer(Item item, IItemRenderer renderer) {
        RENDERERS.put(item, renderer);
    }

    public static IItemRenderer getItemRenderer(ItemStack item, IItemRenderer.ItemRenderType type) {
        final IItemRenderer renderer = RENDERERS.get(item.func_77973_b());
        return renderer != null && renderer.handleRenderType(item, type) ? renderer : null;
    }
}
