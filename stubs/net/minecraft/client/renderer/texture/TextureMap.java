// Stand-in for Minecraft 1.7.10's TextureMap: the block/item atlases; registering an icon gives a named full-size sprite
// (no textures are loaded).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

public class TextureMap implements IIconRegister {
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation field_110576_c = new ResourceLocation("textures/atlas/items.png");
    private final Map<String, IIcon> mapRegisteredSprites = new HashMap<>();
    private final int textureType;

    public TextureMap(int textureType, String basePath) {
        this.textureType = textureType;
    }

    public int func_130086_a() {
        return textureType;
    }

    public IIcon func_94245_a(String name) {
        // A null name gets a sprite here, because HashMap takes null keys; Minecraft's
        // registerIcon throws IllegalArgumentException instead.
        return mapRegisteredSprites.computeIfAbsent(name, Sprite::new);
    }

    private record Sprite(String name) implements IIcon {
        public float func_94209_e() {
            return 0f;
        }

        public float func_94212_f() {
            return 1f;
        }

        public float func_94206_g() {
            return 0f;
        }

        public float func_94210_h() {
            return 1f;
        }
    }
}
