// Stand-in for Thaumcraft 4's ResearchCategories: the ordered registry of research tabs; plain. It starts empty:
// Thaumcraft's own tabs and research are registered by whoever plays Thaumcraft's part (its post-init).
package thaumcraft.api.research;

import java.util.LinkedHashMap;

import net.minecraft.util.ResourceLocation;

public class ResearchCategories {

    /** Insertion order is the tab order. */
    public static LinkedHashMap<String, ResearchCategoryList> researchCategories = new LinkedHashMap<>();

    public static ResearchCategoryList getResearchList(String key) {
        return researchCategories.get(key);
    }

    public static ResearchItem getResearch(String key) {
        for (ResearchCategoryList list : researchCategories.values()) {
            ResearchItem item = list.research.get(key);
            if (item != null) return item;
        }
        return null;
    }

    public static void registerCategory(String key, ResourceLocation icon, ResourceLocation background) {
        if (!researchCategories.containsKey(key)) {
            researchCategories.put(key, new ResearchCategoryList(icon, background));
        }
    }
}
