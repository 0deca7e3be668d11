/*
 * Per-tier mana storage settings kept as two parallel arrays indexed by tier, where a capacity of
 * -1 marks the creative tier. Each getter bound-checks its own array and returns 0 or false for a
 * tier outside it.
 */
package su.ixneren.ae2.configs;

import su.ixneren.lib.api.config.annotations.MetaConfig;
import su.ixneren.lib.api.config.annotations.MetaConfigField;

@MetaConfig(name = "mana", dir = "MetaAE2")
public class MetaConfigMana {
    @MetaConfigField(comment = "Вместимость МЭ-маны (-1 - creative)")
    public static long[] memories = {10_000_000, 50_000_000, 250_000_000, 500_000_000, -1};

    @MetaConfigField(comment = "Пассивное потребление ae/t")
    public static double[] idleDrain = {0.1, 0.2, 0.4, 0.8, 2.5};

    public static double getIdleDrain(int tier) {
        if (tier < 0 || tier >= idleDrain.length) {
            return 0;
        }

        return idleDrain[tier];
    }

    public static long getMemory(int tier) {
        if (tier < 0 || tier >= memories.length) {
            return 0;
        }

        return memories[tier];
    }

    public static String getName(int tier) {
        // Example: tier 0 gives Tier1, the default tier 4 gives Creative, and an out-of-range tier
        // 7 gives Tier8 because isCreative is false there.
        return isCreative(tier) ? "Creative" : "Tier" + (tier + 1);
    }

    public static boolean isCreative(int tier) {
        if (tier < 0 || tier >= memories.length) {
            return false;
        }

        return memories[tier] == -1;
    }
}
