/*
 * Extra named textures registered on the block atlas, plus a helper for GUI texture locations. An
 * icon is available only after registerIcons has run for a stitch.
 */
package appeng.client.texture;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

/**
 * Block textures registered by name on the block atlas, besides the blocks' own.
 */
public enum ExtraBlockTextures {

    BlockMEChestItems_Light("BlockMEChestItems_Light"),
    BlockMEChestItems_Medium("BlockMEChestItems_Medium"),
    BlockMEChestItems_Dark("BlockMEChestItems_Dark");

    private final String name;
    /**
     * Null until registerIcons runs; each stitch replaces it.
     */
    private IIcon icon;

    ExtraBlockTextures(final String name) {
        this.name = name;
    }

    public static ResourceLocation GuiTexture(final String path) {
        // "guis/states.png" becomes the resource appliedenergistics2:textures/guis/states.png.
        return new ResourceLocation("appliedenergistics2", "textures/" + path);
    }

    /**
     * Registers every texture; called when the block atlas is stitched.
     */
    public static void registerIcons(final TextureMap register) {
        for (final ExtraBlockTextures texture : values()) {
            // Registered under the mod's domain, using each constant's name.
            texture.icon = register.func_94245_a("appliedenergistics2:" + texture.name);
        }
    }

    public IIcon getIcon() {
        return this.icon;
    }
}
