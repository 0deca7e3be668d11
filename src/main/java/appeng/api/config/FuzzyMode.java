/*
 * Fuzzy matching modes for comparing stacks, plus a reader for the mode a cell keeps in its
 * stack's NBT.
 */
package appeng.api.config;

import net.minecraft.item.ItemStack;

public enum FuzzyMode {
    IGNORE_ALL;

    /**
     * Reads the "FuzzyMode" key that cells write; a missing or unknown value gives IGNORE_ALL.
     */
    public static FuzzyMode fromItemStack(ItemStack is) {
        if (is != null && is.func_77942_o()) {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and the
            // catch turns that into the IGNORE_ALL fallback below.
            try {
                return valueOf(is.func_77978_p().func_74779_i("FuzzyMode"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return IGNORE_ALL;
    }
}
