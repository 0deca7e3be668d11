/*
 * Tile contract exposing a base multiplier and an upgrade count, both defaulting to 1.
 */
package su.ixneren.ae2.interfaces;

public interface ITileCustomMetaAssembler {
    default long getBaseMultiplier() {
        return 1;
    }

    default int getUpgrades() {
        return 1;
    }
}
