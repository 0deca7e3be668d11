/*
 * Each constant looks up its text under the GUI prefix plus its exact name, so even the case of a
 * name like inventory is part of the key.
 */
package appeng.core.localization;

import net.minecraft.util.StatCollector;

public enum GuiText {
    AvaritiaCraftingTerminal,
    BytesUsed,
    Essentia,
    Filter,
    Fluids,
    Included,
    Items,
    Mana,
    Of,
    Partitioned,
    Precise,
    Types,
    inventory;

    public String getLocal() {
        return StatCollector.func_74838_a("gui.appliedenergistics2." + this.name());
    }
}
