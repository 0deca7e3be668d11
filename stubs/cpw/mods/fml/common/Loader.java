// Stand-in for FML's Loader: the mod being loaded, whose id names what GameRegistry registers.
package cpw.mods.fml.common;

public final class Loader {

    private static String activeModId = "minecraft";

    private Loader() {}

    /** Launcher hook: makes a mod the active one. */
    public static void setActiveMod(String modid) {
        activeModId = modid;
    }

    public static String activeModId() {
        return activeModId;
    }
}
