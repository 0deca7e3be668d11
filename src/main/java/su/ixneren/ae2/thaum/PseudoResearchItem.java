/*
 * A hidden stub research entry with its own key, category and grid position that shows the name,
 * pages and text of an existing research. create looks up the real research, copies its icon, and
 * adds the new key to the real research's siblings. It returns null when the real category or key
 * is not found. create only builds the item; it does not add it to any category.
 */
package su.ixneren.ae2.thaum;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchCategoryList;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;

public final class PseudoResearchItem extends ResearchItem {

    private final ResearchItem realResearch;

    private PseudoResearchItem(
            String key, String category, int col, int row, ItemStack icon,
            ResearchItem realResearch) {
        // Uses an empty aspect list and complexity 1, and is marked stub and hidden right away.
        super(key, category, new AspectList(), col, row, 1, icon);
        this.realResearch = realResearch;
        setStub().setHidden();
    }

    private PseudoResearchItem(
            String key, String category, int col, int row, ResourceLocation icon,
            ResearchItem realResearch) {
        super(key, category, new AspectList(), col, row, 1, icon);
        this.realResearch = realResearch;
        setStub().setHidden();
    }

    @Nullable
    public static PseudoResearchItem create(
            String key, String category,
            String realKey, String realCategory, int col, int row) {

        ResearchCategoryList researchCategoryList = ResearchCategories.getResearchList(realCategory);
        if (researchCategoryList == null) return null;

        ResearchItem realResearch = researchCategoryList.research.get(realKey);
        if (realResearch == null) return null;

        PseudoResearchItem pseudo;
        // The item icon is used when present; otherwise the resource icon is used, and it may also
        // be null.
        if (realResearch.icon_item != null) {
            pseudo = new PseudoResearchItem(key, category, col, row, realResearch.icon_item, realResearch);
        } else {
            pseudo = new PseudoResearchItem(key, category, col, row, realResearch.icon_resource, realResearch);
        }
        pseudo.linkToRealResearch();
        return pseudo;
    }

    /**
     * Creates the sibling array if there is none. Returns early if the key is already listed, so
     * repeated create calls with one key add no duplicate. Otherwise it copies into an array one
     * longer, so {"A","B"} becomes {"A","B",key}.
     */
    private void linkToRealResearch() {
        if (realResearch.siblings == null) {
            realResearch.setSiblings(new String[]{key});
            return;
        }
        for (String sibling : realResearch.siblings) {
            if (key.equals(sibling)) return;
        }

        String[] newSiblings = new String[realResearch.siblings.length + 1];
        System.arraycopy(realResearch.siblings, 0, newSiblings, 0, realResearch.siblings.length);
        newSiblings[newSiblings.length - 1] = key;
        realResearch.setSiblings(newSiblings);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public String getName() {
        // Delegated, so the stub always shows whatever the real research currently returns.
        return realResearch.getName();
    }

    @Override
    public ResearchPage[] getPages() {
        return realResearch.getPages();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public String getText() {
        return realResearch.getText();
    }
}
