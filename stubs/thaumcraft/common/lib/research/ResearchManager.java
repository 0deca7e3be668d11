// Stand-in for Thaumcraft 4's ResearchManager: completed research per player name, kept in memory; plain.
package thaumcraft.common.lib.research;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;

public class ResearchManager {

    private static final Map<String, Set<String>> completed = new HashMap<>();

    /** Auto-unlocked research counts as complete for everyone. */
    public static boolean isResearchComplete(String playerName, String key) {
        ResearchItem research = ResearchCategories.getResearch(key);
        if (research != null && research.isAutoUnlock) return true;
        return completed.getOrDefault(playerName, Set.of()).contains(key);
    }

    public static void completeResearch(String playerName, String key) {
        // Kept only in this map, never saved or synced, unlike Thaumcraft, which stores research
        // with the player's data.
        completed.computeIfAbsent(playerName, n -> new HashSet<>()).add(key);
    }
}
