// Stand-in for Forge's FluidRegistry: fluids by name; water and lava are built in.
package net.minecraftforge.fluids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FluidRegistry {

    private static final Map<String, Fluid> FLUIDS = new LinkedHashMap<>();

    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    private FluidRegistry() {}

    /** Keeps the first fluid registered under a name. */
    public static void registerFluid(Fluid fluid) {
        // Returns nothing here; Forge returns false when the name is already taken and true after
        // registering.
        FLUIDS.putIfAbsent(fluid.getName(), fluid);
    }

    public static Fluid getFluid(String name) {
        return FLUIDS.get(name);
    }

    public static boolean isFluidRegistered(Fluid fluid) {
        return fluid != null && FLUIDS.get(fluid.getName()) == fluid;
    }

    public static Map<String, Fluid> getRegisteredFluids() {
        return Collections.unmodifiableMap(FLUIDS);
    }
}
