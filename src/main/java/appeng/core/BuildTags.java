/*
 * Holds the build version string as a constant; the class is never instantiated.
 */
package appeng.core;

public class BuildTags {

    public static final String VERSION = "rv3-beta-343-GTNH-2026-q4.362+d089c5c8cd";

    private BuildTags() {}
}
