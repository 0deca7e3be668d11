/*
 * A Forge item renderer that draws display stacks as the AE stack they stand for. One shared
 * instance is registered per item. handleRenderType limits it to inventory rendering of stacks
 * that pass the display check, and renderItem resolves the AE stack through the registry and draws
 * it at the origin.
 */
package appeng.client.render.items;

import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEStack;
import appeng.items.misc.ItemAEStackDisplay;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.opengl.GL11;

/**
 * Renders display stacks of AE stacks in inventories (see {@link AEStackInteractionRegistry}).
 */
public final class ItemAEStackDisplayRenderer implements IItemRenderer {

    private static final ItemAEStackDisplayRenderer INSTANCE = new ItemAEStackDisplayRenderer();

    private ItemAEStackDisplayRenderer() {
    }

    public static void register(Item item) {
        MinecraftForgeClient.registerItemRenderer(item, INSTANCE);
    }

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        return type == ItemRenderType.INVENTORY && ItemAEStackDisplay.isDisplayStack(item);
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        // No render helpers are requested, so the drawing in renderItem is used as given.
        return false;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
        IAEStack<?> aes = AEStackInteractionRegistry.getStackFromDisplayStack(item);
        if (aes != null) {
            // Saves colour, enable and lighting state so that whatever drawInGui changes is
            // restored, even if it throws. A stack the registry cannot resolve draws nothing.
            GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
            try {
                aes.drawInGui(Minecraft.func_71410_x(), 0, 0);
            } finally {
                GL11.glPopAttrib();
            }
        }
    }
}
