// Stand-in for Thaumcraft 4's Config: the two config flags the mod reads, at Thaumcraft's defaults; plain.
package thaumcraft.common.config;

public class Config {

    public static boolean allowMirrors = true;
    public static boolean wardedStone = true;
}
