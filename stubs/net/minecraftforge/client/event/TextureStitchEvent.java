// Stand-in for Forge's TextureStitchEvent: posted when an atlas is stitched, so mods register extra icons by name.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.client.renderer.texture.TextureMap;

public class TextureStitchEvent extends Event {

    public final TextureMap map;

    public TextureStitchEvent(TextureMap map) {
        this.map = map;
    }

    /**
     * Forge also has a Post subclass; only Pre exists here.
     */
    public static class Pre extends TextureStitchEvent {

        public Pre(TextureMap map) {
            super(map);
        }
    }
}
