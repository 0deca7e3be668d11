// Stand-in for Forge's IItemRenderer: a custom item renderer (never drawn here).
package net.minecraftforge.client;

import net.minecraft.item.ItemStack;

public interface IItemRenderer {

    enum ItemRenderType {
        /**
         * Only INVENTORY exists here; Forge also defines ENTITY, EQUIPPED, EQUIPPED_FIRST_PERSON
         * and FIRST_PERSON_MAP.
         */
        INVENTORY
    }

    enum ItemRendererHelper {
    }

    boolean handleRenderType(ItemStack item, ItemRenderType type);

    boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper);

    void renderItem(ItemRenderType type, ItemStack item, Object... data);
}
