/*
 * Each constant finds its tooltip text by appending its exact name to the tooltip prefix, so
 * renaming a constant changes the translation key it looks up.
 */
package appeng.core.localization;

import net.minecraft.util.StatCollector;

public enum ButtonToolTips {
    AllowEssentiaVoid,
    AllowEssentiaVoidNo,
    AllowEssentiaVoidYes,
    ConfiguredAmount,
    Disabled,
    Enable,
    LeftClick,
    MiddleClick,
    ModifyAmountAction,
    RightClick,
    Set,
    StackInteraction,
    StoredAmount;

    public String getLocal() {
        return StatCollector.func_74838_a("gui.tooltips.appliedenergistics2." + this.name());
    }
}
