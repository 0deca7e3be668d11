/*
 * Fetches two icons from the given texture map, one named for still mana and one for flowing mana,
 * and passes both to the ManaFluid instance through setIcons; the class is never instantiated.
 */
package appeng.client.texture;

import appeng.fluids.ManaFluid;

import net.minecraft.client.renderer.texture.TextureMap;

public final class ManaFluidTextures {

    private ManaFluidTextures() {}

    public static void register(TextureMap textureMap) {
        ManaFluid.get()
                .setIcons(
                        textureMap.func_94245_a("appliedenergistics2:FluidMEManaStill"),
                        textureMap.func_94245_a("appliedenergistics2:FluidMEManaFlow"));
    }
}
