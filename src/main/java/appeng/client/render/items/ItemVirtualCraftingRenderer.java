/*
 * A Forge item renderer for configured virtual crafting stacks in inventories: it draws the
 * wrapped original stack, then lays the crafting item's own icon as a small quad over the
 * bottom-right corner. One shared instance keeps a re-entrance flag, set around the original's
 * render, so handleRenderType declines the nested render of the original. GL state changes are
 * kept inside an attribute push and pop.
 */
package appeng.client.render.items;

import appeng.items.misc.ItemVirtualCrafting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.opengl.GL11;

/**
 * Renders the original item stack with the crafting item's icon overlaid in the bottom-right corner.
 */
public final class ItemVirtualCraftingRenderer implements IItemRenderer {

    private static final ItemVirtualCraftingRenderer INSTANCE = new ItemVirtualCraftingRenderer();
    private static final int ICON_SIZE = 16;
    private static final int OVERLAY_SIZE = 8;
    /**
     * The overlay square spans pixels 7 to 15, 8 wide, in the bottom-right of the 16-pixel icon.
     */
    private static final int OVERLAY_END = 15;
    private static final int OVERLAY_START = 7;

    private ItemVirtualCraftingRenderer() {
    }

    public static void register(Item item) {
        MinecraftForgeClient.registerItemRenderer(item, INSTANCE);
    }

    /**
     * True only while renderItem draws the original stack; shared by every item this instance is
     * registered for.
     */
    private boolean recursive;

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        // Declining while the flag is set keeps the nested render of the original from re-entering
        // renderItem.
        return !recursive && type == ItemRenderType.INVENTORY
                && ItemVirtualCrafting.isConfigured(item);
    }
    
    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        return false;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
        ItemStack original = ItemVirtualCrafting.getOriginalStack(item);
        if (original == null) {
            // Nothing is drawn when no original stack can be read from the item.
            return;
        }

        // Re-entrance is possible, since rendering the original stack goes back through the item renderers
        recursive = true;
        try {
            Minecraft mc = Minecraft.func_71410_x();
            GL11.glPushAttrib(GL11.GL_LIGHTING_BIT | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_ENABLE_BIT
                    | GL11.GL_COLOR_BUFFER_BIT);
            try {
                // Depth test is on for the original's render; renderOverlay then turns it off so
                // the quad draws on top.
                GL11.glEnable(GL11.GL_DEPTH_TEST);
                RenderHelper.func_74520_c();
                RenderItem.getInstance().func_82406_b(mc.field_71466_p, mc.func_110434_K(), original,
                        0, 0);
                renderOverlay(mc, item.func_77954_c());
            } finally {
                GL11.glPopAttrib();
            }
        } finally {
            // Cleared in finally so that an exception while rendering cannot leave this renderer
            // declining every later call.
            recursive = false;
        }
    }

    private void renderOverlay(Minecraft mc, IIcon icon) {
        // The quad's UVs are read from the icon, so the matching texture must be bound first.
        mc.func_110434_K().func_110577_a(TextureMap.field_110576_c);

        // render the crafting item
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        final Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // Corners run bottom-left, bottom-right, top-right, top-left, with y=15 the bottom edge
        // since GUI y grows downward. Each corner takes the matching icon UV bound.
        tessellator.func_78374_a(OVERLAY_START, OVERLAY_END, 0, icon.func_94209_e(), icon.func_94210_h());
        tessellator.func_78374_a(OVERLAY_END, OVERLAY_END, 0, icon.func_94212_f(), icon.func_94210_h());
        tessellator.func_78374_a(OVERLAY_END, OVERLAY_START, 0, icon.func_94212_f(), icon.func_94206_g());
        tessellator.func_78374_a(OVERLAY_START, OVERLAY_START, 0, icon.func_94209_e(), icon.func_94206_g());
        tessellator.func_78381_a();
    }

}
