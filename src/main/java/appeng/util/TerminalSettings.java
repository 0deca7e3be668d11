/*
 * Saves and restores a terminal's stack type filter under the single "terminalSettings" key of an
 * NBT compound. Reading always ends in one call to the filter's readFromNBT, with an empty
 * compound when the tag is null or the key is missing or of another shape, so the filter is reset
 * rather than keeping earlier state. Writing can target a compound directly or go through an item
 * stack, which is given a tag first when func_77942_o reports none.
 */
package appeng.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.Constants;

public final class TerminalSettings {
    private static final String NBT_SETTINGS = "terminalSettings";

    /**
     * The same instance lives for the whole object and is handed out by getTypeFilter, so callers
     * change it in place and see what readFromNBT loads.
     */
    private final AEStackTypeFilter typeFilter = new AEStackTypeFilter();

    public void readFromNBT(@Nullable final NBTTagCompound tag) {
        if (tag == null) {
            this.typeFilter.readFromNBT(new NBTTagCompound());
            return;
        }

        // A compound is read as is. A list is also accepted, and only its first
        // compound entry is read. Any other shape resets to defaults.
        if (tag.func_150297_b(NBT_SETTINGS, Constants.NBT.TAG_COMPOUND)) {
            this.typeFilter.readFromNBT(tag.func_74775_l(NBT_SETTINGS));
        } else if (tag.func_150297_b(NBT_SETTINGS, Constants.NBT.TAG_LIST)
                && tag.func_150295_c(NBT_SETTINGS, Constants.NBT.TAG_COMPOUND).func_74745_c() > 0) {
            // Only entry 0 is used; any later list entries are ignored.
            this.typeFilter.readFromNBT(tag.func_150295_c(NBT_SETTINGS, Constants.NBT.TAG_COMPOUND).func_150305_b(0));
        } else {
            this.typeFilter.readFromNBT(new NBTTagCompound());
        }
    }

    public void writeToNBT(@Nonnull final ItemStack stack) {
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        this.writeToNBT(stack.func_77978_p());
        // After delegating, the stack's tag is checked with func_82582_d, and func_77982_d is
        // called with null when that check passes.
        if (stack.func_77978_p().func_82582_d()) {
            stack.func_77982_d(null);
        }
    }

    public void writeToNBT(@Nonnull final NBTTagCompound tag) {
        final NBTTagCompound settings = new NBTTagCompound();
        // The filter writes into a fresh compound, so the check below sees only filter output; the
        // key is then either removed from tag or replaced, and never merged with an older value.
        this.typeFilter.writeToNBT(settings);

        if (settings.func_82582_d()) {
            tag.func_82580_o(NBT_SETTINGS);
        } else {
            tag.func_74782_a(NBT_SETTINGS, settings);
        }
    }

    @Nonnull
    public AEStackTypeFilter getTypeFilter() {
        return this.typeFilter;
    }
}
