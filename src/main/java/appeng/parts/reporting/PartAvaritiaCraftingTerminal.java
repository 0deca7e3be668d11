/*
 * Terminal part with an 81-slot crafting grid that opens the extreme crafting GUI.
 */
package appeng.parts.reporting;

import appeng.core.sync.GuiBridge;

import net.minecraft.item.ItemStack;

/**
 * The extreme crafting terminal: a terminal with a 9x9 crafting grid for Avaritia recipes.
 */
public class PartAvaritiaCraftingTerminal extends PartTerminal {
    public PartAvaritiaCraftingTerminal(ItemStack is) {
        // 81 slots make the 9x9 grid; PartTerminal creates and saves it as "craftingGrid".
        super(is, 81);
    }

    @Override
    protected GuiBridge getGuiBridge() {
        return GuiBridge.GUI_AVARITIA_CRAFTING_TERMINAL;
    }
}
