// Stand-in for FML's Loader: which mods are present, and the mod being loaded (whose id names what
// GameRegistry registers). The other mods' stand-ins count as loaded.
package cpw.mods.fml.common;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Loader {

    private static final Set<String> LOADED = new HashSet<>(List.of("Thaumcraft", "Botania", "Avaritia", "NotEnoughItems"));
    private static String activeModId = "minecraft";

    private Loader() {}

    public static boolean isModLoaded(String modid) {
        return LOADED.contains(modid);
    }

    /** Launcher hook: marks a mod as loaded and makes it the active one. */
    public static void setActiveMod(String modid) {
        LOADED.add(modid);
        activeModId = modid;
    }

    public static String activeModId() {
        return activeModId;
    }
}
