/*
 * Marks mana and essentia fluids as needing dedicated cells and as hidden from fluid terminals;
 * both checks use the same rule.
 */
package appeng.util.fluid;

import net.minecraftforge.fluids.Fluid;

public final class FluidStorageRestrictions {

    /**
     * Matched by class name, so this code needs no compile-time link to that class.
     */
    private static final String GASEOUS_ESSENTIA_CLASS = "thaumicenergistics.common.fluids.GaseousEssentia";

    private FluidStorageRestrictions() {}

    public static boolean isRestrictedToDedicatedCells(final Fluid fluid) {
        return isMana(fluid) || isEssentia(fluid);
    }

    public static boolean isHiddenFromFluidTerminals(final Fluid fluid) {
        // Delegates directly, so hidden fluids are exactly the restricted ones.
        return isRestrictedToDedicatedCells(fluid);
    }

    public static boolean isMana(final Fluid fluid) {
        return fluid != null && "me_mana".equals(fluid.getName());
    }

    public static boolean isEssentia(final Fluid fluid) {
        if (fluid == null) {
            return false;
        }

        // Walk the class hierarchy and compare by name against the essentia fluid type
        Class<?> type = fluid.getClass();
        // Checks every superclass up to Object, so subclasses of the essentia type also match.
        while (type != null) {
            if (GASEOUS_ESSENTIA_CLASS.equals(type.getName())) {
                return true;
            }

            type = type.getSuperclass();
        }

        return false;
    }
}
