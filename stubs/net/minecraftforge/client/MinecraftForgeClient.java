// Stand-in for Forge's MinecraftForgeClient: the item renderer registry (nothing draws here, so nothing is kept).
package net.minecraftforge.client;

import net.minecraft.item.Item;

public final class MinecraftForgeClient {

    private MinecraftForgeClient() {}

    /**
     * Keeps nothing, unlike Forge, which stores the renderer for getItemRenderer.
     */
    public static void registerItemRenderer(Item item, IItemRenderer renderer) {}
}
