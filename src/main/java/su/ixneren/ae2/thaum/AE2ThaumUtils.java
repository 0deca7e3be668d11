/*
 * Caches Thaumcraft's registered aspects as an array on first call, so aspects registered later
 * are missing.
 */
package su.ixneren.ae2.thaum;

import thaumcraft.api.aspects.Aspect;

public class AE2ThaumUtils {

    private static Aspect[] aspects;

    public static Aspect[] aspects() {
        if (aspects == null) aspects = Aspect.aspects.values().toArray(new Aspect[0]);
        return aspects;
    }
}
