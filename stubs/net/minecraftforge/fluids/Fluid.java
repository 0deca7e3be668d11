// Stand-in for Forge's Fluid: a named fluid with an unlocalized name, the still icon (stored, never drawn) and
// a colour.
package net.minecraftforge.fluids;

import java.util.Locale;

import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class Fluid {

    protected final String fluidName;
    protected final String unlocalizedName;
    protected IIcon stillIcon;

    public Fluid(String fluidName) {
        this.fluidName = fluidName.toLowerCase(Locale.ENGLISH);
        this.unlocalizedName = fluidName;
    }

    public final String getName() {
        return this.fluidName;
    }

    public String getUnlocalizedName() {
        return "fluid." + this.unlocalizedName;
    }

    public String getLocalizedName(FluidStack stack) {
        return StatCollector.func_74838_a(this.getUnlocalizedName());
    }

    public final Fluid setIcons(IIcon still, IIcon flowing) {
        // The flowing icon is dropped here; Forge keeps it for getFlowingIcon.
        this.stillIcon = still;
        return this;
    }

    public IIcon getIcon() {
        return this.stillIcon;
    }

    public int getColor() {
        return 0xFFFFFF;
    }
}
