// Stand-in for Thaumcraft 4's ResearchCategories: the ordered registry of research tabs; plain. It starts with
// Thaumcraft's own tabs and the entries of them the mod links to, as Thaumcraft registers them before other mods'
// post-init.
package thaumcraft.api.research;

import java.util.LinkedHashMap;

import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.AspectList;

public class ResearchCategories {

    /** Insertion order is the tab order. */
    public static LinkedHashMap<String, ResearchCategoryList> researchCategories = new LinkedHashMap<>();

    static {
        String[][] thaumcraftResearch = {
                { "ALCHEMY", "DISTILESSENTIA", "TUBEFILTER", "ALCHEMICALDUPLICATION", "JARLABEL" },
                { "ARTIFICE", "INFUSION", "MIRROR", "WARDEDARCANA" },
                { "THAUMATURGY", "VISPOWER", "SCEPTRE" } };
        for (String[] tab : thaumcraftResearch) {
            ResourceLocation icon = new ResourceLocation("thaumcraft", "textures/misc/r_" + tab[0].toLowerCase() + ".png");
            registerCategory(tab[0], icon, icon);
            for (int i = 1; i < tab.length; i++) {
                new ResearchItem(tab[i], tab[0], new AspectList(), i, 0, 1, icon)
                        .setPages(new ResearchPage("tc.research_page." + tab[i] + ".1"))
                        .registerResearchItem();
            }
        }
    }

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
