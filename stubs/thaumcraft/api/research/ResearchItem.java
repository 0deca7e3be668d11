// Stand-in for Thaumcraft 4's ResearchItem: one research entry with its links, flags and pages; plain data.
package thaumcraft.api.research;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import thaumcraft.api.aspects.AspectList;

public class ResearchItem {

    public final String key;
    public final String category;
    public final AspectList tags;
    public final int displayColumn;
    public final int displayRow;
    public final int complexity;
    public final ItemStack icon_item;
    public final ResourceLocation icon_resource;

    public String[] parents;
    public String[] parentsHidden;
    public String[] siblings;
    public ItemStack[] itemTriggers;
    private ResearchPage[] pages;

    public boolean isRound, isAutoUnlock, isStub, isHidden, isConcealed, isSecondary, isSpecial;

    private ResearchItem(String key, String category, AspectList tags, int col, int row, int complexity,
                         ItemStack iconItem, ResourceLocation iconResource) {
        this.key = key;
        this.category = category;
        this.tags = tags;
        this.displayColumn = col;
        this.displayRow = row;
        this.complexity = complexity;
        this.icon_item = iconItem;
        this.icon_resource = iconResource;
    }

    public ResearchItem(String key, String category, AspectList tags, int col, int row, int complexity, ItemStack icon) {
        this(key, category, tags, col, row, complexity, icon, null);
    }

    public ResearchItem(String key, String category, AspectList tags, int col, int row, int complexity,
                        ResourceLocation icon) {
        this(key, category, tags, col, row, complexity, null, icon);
    }

    /** Files this entry into its category by key; the category must be registered. */
    public ResearchItem registerResearchItem() {
        // An unregistered category throws a NullPointerException here and a repeated key replaces
        // the earlier entry; Thaumcraft's addResearch skips both, and also skips an entry placed
        // on another's column and row.
        ResearchCategories.getResearchList(category).research.put(key, this);
        return this;
    }

    public ResearchItem setPages(ResearchPage... pages) {
        this.pages = pages;
        return this;
    }

    public ResearchPage[] getPages() {
        return pages;
    }

    public ResearchItem setParents(String... parents) {
        this.parents = parents;
        return this;
    }

    public ResearchItem setParentsHidden(String... parents) {
        this.parentsHidden = parents;
        return this;
    }

    public ResearchItem setSiblings(String... siblings) {
        this.siblings = siblings;
        return this;
    }

    public ResearchItem setItemTriggers(ItemStack... triggers) {
        this.itemTriggers = triggers;
        return this;
    }

    public ResearchItem setRound() {
        isRound = true;
        return this;
    }

    public ResearchItem setAutoUnlock() {
        isAutoUnlock = true;
        return this;
    }

    public ResearchItem setStub() {
        isStub = true;
        return this;
    }

    public ResearchItem setHidden() {
        isHidden = true;
        return this;
    }

    public ResearchItem setConcealed() {
        isConcealed = true;
        return this;
    }

    public ResearchItem setSecondary() {
        isSecondary = true;
        return this;
    }

    public ResearchItem setSpecial() {
        isSpecial = true;
        return this;
    }

    @SideOnly(Side.CLIENT)
    public String getName() {
        return StatCollector.func_74838_a("tc.research_name." + key);
    }

    @SideOnly(Side.CLIENT)
    public String getText() {
        return StatCollector.func_74838_a("tc.research_text." + key);
    }
}
