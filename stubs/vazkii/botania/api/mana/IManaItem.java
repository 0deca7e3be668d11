// Stand-in for Botania's IManaItem: an item that holds mana; interface only.
package vazkii.botania.api.mana;

import net.minecraft.item.ItemStack;

public interface IManaItem {

    /**
     * The only method here, while Botania's interface also declares getMaxMana, addMana and
     * transfer checks.
     */
    int getMana(ItemStack stack);
}
