/*
 * Builds a Thaumcraft research tab whose entries are unlocked by Applied Energistics parts, items
 * and ThaumContent blocks, and reports whether a player has finished some of them. register() adds
 * the category, then places pseudo entries that stand for research in other Thaumcraft categories,
 * then registers each real entry with its aspect cost, grid column and row, complexity, icon,
 * pages and parent keys. Helper methods turn research keys into translation-keyed text pages and
 * find matching infusion, arcane or crucible recipes to show as pages. A static flag makes
 * register() run once, and moveCategoryToEnd may be called afterwards to reorder the tabs.
 */
package su.ixneren.ae2.thaum;

import appeng.api.AEApi;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionRecipe;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchCategoryList;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;
import thaumcraft.common.config.Config;
import thaumcraft.common.lib.research.ResearchManager;

public final class ThaumResearchRegistry {

    /**
     * Research keys of this tab; each also builds page translation keys, and three are checked by
     * the has* methods, so renaming one changes the unlock key and the page lookup together.
     */
    public static final String CATEGORY = "thaumicenergistics";
    public static final String ROOT = "TERESEARCH";
    public static final String CORES = "TECORES";
    public static final String STORAGE = "TESTORAGE";
    public static final String TRANSPORT = "TEIO";
    public static final String ARCANE_TERMINAL = "TEARCANETERM";
    public static final String ESSENTIA_TERMINAL = "TEESSTERM";
    public static final String ESSENTIA_PROVIDER = "TEESSPROV";
    public static final String INFUSION_PROVIDER = "TEINFPROV";
    public static final String CERTUS_DUPE = "TECERTUSDUPE";
    public static final String VIS_RELAY = "TEVISINT";
    public static final String ARCANE_ASSEMBLER = "TEARCANEASSEMBLER";

    public static final String KNOWLEDGE_INSCRIBER = "TEKNOWLEDGEINSCRIBER";

    /**
     * Prepended to a real research key to form the pseudo entry's key in this tab, e.g.
     * "TUBEFILTER" becomes "Pseudo.TUBEFILTER".
     */
    private static final String PSEUDO_PREFIX = "Pseudo.";
    /**
     * Resolves to appliedenergistics2:textures/research/thaumicenergistics.tab.png; BACKGROUND
     * below follows the same pattern with ".background.png".
     */
    private static final ResourceLocation TAB_ICON = new ResourceLocation(
            "appliedenergistics2",
            "textures/research/" + CATEGORY + ".tab.png"
    );
    private static final ResourceLocation BACKGROUND = new ResourceLocation(
            "appliedenergistics2",
            "textures/research/" + CATEGORY + ".background.png"
    );

    /**
     * Set on the first register() call so later calls return at once, rather than adding the
     * category and entries again.
     */
    private static boolean registered;

    private ThaumResearchRegistry() {}

    public static void register() {
        if (registered)
            return;
        registered = true;

        // The category is added before any entry so every ResearchItem below can name CATEGORY.
        ResearchCategories.registerCategory(CATEGORY, TAB_ICON, BACKGROUND);

        // Each value is either the "Pseudo."-prefixed key or null when PseudoResearchItem.create
        // returned null; parents() later drops the nulls so a missing pseudo entry removes only
        // that parent link.
        final String distillEssentia = registerPseudo("DISTILESSENTIA", "ALCHEMY", -2, 0);
        final String tubeFilter = registerPseudo("TUBEFILTER", "ALCHEMY", -3, 0);
        final String infusionResearch = registerPseudo("INFUSION", "ARTIFICE", -6, 0);
        final String alchemicalDuplication = registerPseudo("ALCHEMICALDUPLICATION", "ALCHEMY", -5, -6);
        // Only one of MIRROR or JARLABEL becomes a parent, chosen by Config.allowMirrors. The
        // INFUSION_PROVIDER entry below repeats the same test for its hidden parents.
        final String mirrorOrJar = Config.allowMirrors ? registerPseudo("MIRROR", "ARTIFICE", -4, 0)
                : registerPseudo("JARLABEL", "ALCHEMY", -4, 0);
        final String visPower = registerPseudo("VISPOWER", "THAUMATURGY", 4, 0);
        final String sceptre = registerPseudo("SCEPTRE", "THAUMATURGY", 5, 0);
        // When Config.wardedStone is off this stays null, and STORAGE below ends up with just two
        // parents: ROOT and the distill pseudo key.
        final String wardedArcana = Config.wardedStone ? registerPseudo("WARDEDARCANA", "ARTIFICE", 1, 2) : null;

        // Missing items fall back to the stack from findItemOrBedrock, so these are never null
        // when used as icons or recipe targets below.
        final ItemStack arcaneAssemblerTier1 = findItemOrBedrock("thaumArcaneAssemblerTier1");
        final ItemStack arcaneAssemblerTier2 = findItemOrBedrock("thaumArcaneAssemblerTier2");
        final ItemStack arcaneAssemblerTier3 = findItemOrBedrock("thaumArcaneAssemblerTier3");
        final ItemStack arcaneEncoder = findItemOrBedrock("thaumArcaneEncoder");
        final ItemStack arcaneCore = findItemOrBedrock("thaumArcaneCore");

        // The root entry has an empty aspect list, complexity 0 and sits at column 0, row 0; it is
        // auto-unlocked, so every entry parented on ROOT becomes reachable with no prior research.
        ResearchItem thaumicEnergistics = new ResearchItem(ROOT, CATEGORY, new AspectList(), 0, 0, 0, TAB_ICON)
                .setPages(textPages(ROOT, 1))
                .setRound()
                .setAutoUnlock();
        thaumicEnergistics.registerResearchItem();

        ResearchItem coreTier = registerItem(
                CORES,
                new AspectList().add(Aspect.SLIME, 3)
                        .add(Aspect.MAGIC, 5)
                        .add(Aspect.MECHANISM, 5)
                        .add(Aspect.EXCHANGE, 5),
                0,
                -2,
                2,
                ThaumContent.getCoalescenceCore(),
                textPages(CORES, 2),
                parents(ROOT, distillEssentia)
        );
        // The visible parent is the pseudo key "Pseudo.DISTILESSENTIA", while the hidden parent
        // names the real key "DISTILESSENTIA"; the same pairing of pseudo visible parent and real
        // hidden key repeats for the entries below.
        coreTier.setParentsHidden(new String[] { "DISTILESSENTIA" });

        ResearchItem essentiaTerminal = registerItem(
                ESSENTIA_TERMINAL,
                new AspectList().add(Aspect.EXCHANGE, 5)
                        .add(Aspect.SENSES, 5)
                        .add(Aspect.ENERGY, 3)
                        .add(Aspect.WATER, 3),
                -1,
                -4,
                1,
                AEApi.instance().definitions().parts().terminal().maybeStack(1).orNull(),
                textPages(ESSENTIA_TERMINAL, 1),
                CORES
        );
        // CORES is passed straight as the varargs parent here, without parents(), since it is a
        // constant and cannot be null.
        essentiaTerminal.setConcealed().setSecondary();

        ResearchItem storageTier = registerItem(
                STORAGE,
                new AspectList().add(Aspect.VOID, 5).add(Aspect.ENERGY, 5).add(Aspect.CRYSTAL, 3).add(Aspect.METAL, 3),
                0,
                2,
                2,
                AEApi.instance().definitions().items().essentiaStorageCell().maybeStack(1).orNull(),
                textPages(STORAGE, 2),
                parents(ROOT, distillEssentia, wardedArcana)
        );
        storageTier.setParentsHidden(new String[] { "DISTILESSENTIA" });

        ResearchItem transportTier = registerItem(
                TRANSPORT,
                new AspectList().add(Aspect.MECHANISM, 5)
                        .add(Aspect.METAL, 3)
                        .add(Aspect.CRYSTAL, 3)
                        .add(Aspect.AIR, 3),
                -2,
                -2,
                2,
                AEApi.instance().definitions().parts().exportBus().maybeStack(1).orNull(),
                textPages(TRANSPORT, 2),
                parents(CORES, tubeFilter)
        );
        transportTier.setParentsHidden(new String[] { "TUBEFILTER" }).setConcealed();

        // The returned item is not kept because this entry needs no flags beyond what registerItem
        // sets.
        registerItem(
                ARCANE_TERMINAL,
                new AspectList().add(Aspect.CRAFT, 5)
                        .add(Aspect.ENERGY, 3)
                        .add(Aspect.MECHANISM, 3)
                        .add(Aspect.VOID, 3),
                2,
                -1,
                1,
                AEApi.instance().definitions().parts().craftingTerminal().maybeStack(1).orNull(),
                textPages(ARCANE_TERMINAL, 1),
                ROOT
        );

        ResearchItem essentiaProvider = registerItem(
                ESSENTIA_PROVIDER,
                new AspectList().add(Aspect.MECHANISM, 3)
                        .add(Aspect.MAGIC, 5)
                        .add(Aspect.ORDER, 3)
                        .add(Aspect.SENSES, 7),
                -2,
                -4,
                3,
                ThaumContent.getEssentiaProvider(),
                textPages(ESSENTIA_PROVIDER, 1),
                parents(TRANSPORT)
        );
        // The hidden parents are set separately from the visible ones: only TRANSPORT is a visible
        // parent, yet INFUSION and TUBEFILTER are listed as hidden.
        essentiaProvider.setParentsHidden(new String[] { "INFUSION", "TUBEFILTER" }).setConcealed();

        ResearchItem infusionProvider = registerItem(
                INFUSION_PROVIDER,
                new AspectList().add(Aspect.MECHANISM, 3)
                        .add(Aspect.MAGIC, 3)
                        .add(Aspect.EXCHANGE, 7)
                        .add(Aspect.MOTION, 7)
                        .add(Aspect.SENSES, 5),
                -5,
                -2,
                3,
                ThaumContent.getInfusionProvider(),
                textPages(INFUSION_PROVIDER, 1),
                parents(TRANSPORT, mirrorOrJar, infusionResearch)
        );
        // This must pick the same key as the Config.allowMirrors choice for mirrorOrJar, or the hidden
        // parent will not match the visible pseudo parent.
        infusionProvider.setParentsHidden(new String[] { Config.allowMirrors ? "MIRROR" : "JARLABEL", "INFUSION" })
                .setConcealed()
                .setSpecial();

        // The terminal, cell and bus icons above may be null through orNull(), but certus is
        // dereferenced on the next line, so the certus definition must yield a stack here.
        ItemStack certus = AEApi.instance().definitions().materials().certusQuartzCrystal().maybeStack(1).orNull();
        ItemStack doubleCertus = certus.func_77946_l();
        doubleCertus.field_77994_a = 2;

        // Both crucible recipes are registered under CERTUS_DUPE and must exist before the entry
        // is built, because quartzDuplicationPages turns the returned recipe objects into pages.
        CrucibleRecipe crucibleCertusCertus = ThaumcraftApi.addCrucibleRecipe(
                CERTUS_DUPE,
                doubleCertus,
                "crystalCertusQuartz",
                new AspectList().add(Aspect.CRYSTAL, 4).add(Aspect.WATER, 2)
        );
        CrucibleRecipe crucibleNetherQuartz = ThaumcraftApi.addCrucibleRecipe(
                CERTUS_DUPE,
                new ItemStack(Items.field_151128_bU, 2),
                "gemQuartz",
                new AspectList().add(Aspect.CRYSTAL, 4).add(Aspect.WATER, 2).add(Aspect.ENERGY, 2)
        );

        // The visible parent comes from parents(), so if the ALCHEMICALDUPLICATION pseudo entry
        // was not created this entry has no visible parent, while the hidden real key is still
        // set.
        registerItem(
                CERTUS_DUPE,
                new AspectList().add(Aspect.CRYSTAL, 5),
                -5,
                -5,
                1,
                certus,
                quartzDuplicationPages(crucibleCertusCertus, crucibleNetherQuartz),
                parents(alchemicalDuplication)
        ).setParentsHidden(new String[] { "ALCHEMICALDUPLICATION" })
                .setSecondary()
                .setConcealed()
                .setItemTriggers(new ItemStack[] { certus });

        ResearchItem visRelay = registerItem(
                VIS_RELAY,
                new AspectList().add(Aspect.AURA, 5)
                        .add(Aspect.ENERGY, 4)
                        .add(Aspect.VOID, 3)
                        .add(Aspect.MECHANISM, 2),
                4,
                -1,
                2,
                ThaumContent.getVisRelayInterface(),
                textPages(VIS_RELAY, 3),
                parents(ARCANE_TERMINAL, visPower)
        );
        visRelay.setParentsHidden(new String[] { "VISPOWER" });

        // The assembler pages depend on recipe lookups, so their count varies: one text page, then
        // one page for each tier whose infusion recipe is found, then two more text pages.
        ResearchItem arcaneAssembler = registerItem(
                ARCANE_ASSEMBLER,
                new AspectList().add(Aspect.CRAFT, 5)
                        .add(Aspect.MECHANISM, 3)
                        .add(Aspect.MIND, 3)
                        .add(Aspect.EXCHANGE, 3)
                        .add(Aspect.AURA, 3)
                        .add(Aspect.GREED, 3),
                6,
                -1,
                3,
                arcaneAssemblerTier1,
                arcaneAssemblerPages(arcaneAssemblerTier1, arcaneAssemblerTier2, arcaneAssemblerTier3),
                parents(VIS_RELAY, sceptre)
        );
        arcaneAssembler.setParentsHidden(new String[] { "TEARCANETERM" }).setConcealed();

        // Parented directly on ARCANE_ASSEMBLER, which is registered just before.
        registerItem(
                KNOWLEDGE_INSCRIBER,
                new AspectList().add(Aspect.MIND, 5)
                        .add(Aspect.MECHANISM, 3)
                        .add(Aspect.CRAFT, 3)
                        .add(Aspect.EXCHANGE, 1),
                6,
                0,
                1,
                arcaneEncoder,
                knowledgeInscriberPages(arcaneCore, arcaneEncoder),
                ARCANE_ASSEMBLER
        ).setSecondary().setConcealed();
    }

    /**
     * Removing and re-putting the entry moves it to the end of iteration order when the category
     * map keeps insertion order; if CATEGORY was never registered, remove returns null and nothing
     * is added.
     */
    public static void moveCategoryToEnd() {
        ResearchCategoryList category = ResearchCategories.researchCategories.remove(CATEGORY);
        if (category != null) {
            ResearchCategories.researchCategories.put(CATEGORY, category);
        }
    }

    private static String registerPseudo(String realKey, String realCategory, int column, int row) {
        String key = PSEUDO_PREFIX + realKey;
        PseudoResearchItem pseudo = PseudoResearchItem.create(key, CATEGORY, realKey, realCategory, column, row);
        if (pseudo == null) {
            return null;
        }
        pseudo.registerResearchItem();
        return key;
    }

    /**
     * Keeps the non-null candidates in order, e.g. parents("TECORES", null, "Pseudo.TUBEFILTER")
     * returns {"TECORES", "Pseudo.TUBEFILTER"}; an all-null or empty call returns an empty array.
     */
    private static String[] parents(String... candidates) {
        List<String> parents = new ArrayList<>(candidates.length);
        for (String candidate : candidates) {
            if (candidate != null) {
                parents.add(candidate);
            }
        }
        return parents.toArray(new String[parents.size()]);
    }

    /**
     * Pages and parents are set before registerResearchItem, and the item is returned so callers
     * can chain flags such as setConcealed or setParentsHidden after registration.
     */
    private static ResearchItem registerItem(
            String key,
            AspectList aspects,
            int column,
            int row,
            int complexity,
            ItemStack icon,
            ResearchPage[] pages,
            String... parents) {
        ResearchItem research = new ResearchItem(key, CATEGORY, aspects, column, row, complexity, icon).setPages(pages)
                .setParents(parents);
        research.registerResearchItem();
        return research;
    }

    /**
     * Builds count text pages numbered from 1, e.g. textPages("TECORES", 2) gives keys
     * thaumicenergistics.research_page.TECORES.1 and .2; a count of 0 gives an empty array.
     */
    private static ResearchPage[] textPages(String research, int count) {
        ResearchPage[] pages = new ResearchPage[count];
        for (int index = 0; index < count; index++) {
            pages[index] = new ResearchPage("thaumicenergistics.research_page." + research + '.' + (index + 1));
        }
        return pages;
    }

    /**
     * Yields text page 1 followed by one page per recipe in argument order, so the two crucible
     * recipes give three pages.
     */
    private static ResearchPage[] quartzDuplicationPages(CrucibleRecipe... recipes) {
        List<ResearchPage> pages = new ArrayList<>();
        pages.add(textPage(CERTUS_DUPE, 1));
        for (CrucibleRecipe recipe : recipes) {
            pages.add(new ResearchPage(recipe));
        }
        return pages.toArray(new ResearchPage[pages.size()]);
    }

    /**
     * Text pages 2 and 3 are added after the recipe pages, so their numbering stays fixed even
     * when some tier recipes are not found.
     */
    private static ResearchPage[] arcaneAssemblerPages(ItemStack... tiers) {
        List<ResearchPage> pages = new ArrayList<>();
        pages.add(textPage(ARCANE_ASSEMBLER, 1));
        for (ItemStack tier : tiers) {
            addInfusionRecipePage(pages, tier);
        }
        pages.add(textPage(ARCANE_ASSEMBLER, 2));
        pages.add(textPage(ARCANE_ASSEMBLER, 3));
        return pages.toArray(new ResearchPage[pages.size()]);
    }

    /**
     * Gives text page 1, the arcane recipe for core, then for encoder, then text page 2; a recipe
     * that is not found just leaves out its page.
     */
    private static ResearchPage[] knowledgeInscriberPages(ItemStack core, ItemStack encoder) {
        List<ResearchPage> pages = new ArrayList<>();
        pages.add(textPage(KNOWLEDGE_INSCRIBER, 1));
        addArcaneRecipePage(pages, core);
        addArcaneRecipePage(pages, encoder);
        pages.add(textPage(KNOWLEDGE_INSCRIBER, 2));
        return pages.toArray(new ResearchPage[pages.size()]);
    }

    /**
     * Uses the same key format as textPages but for one given page number.
     */
    private static ResearchPage textPage(String research, int index) {
        return new ResearchPage("thaumicenergistics.research_page." + research + '.' + index);
    }

    /**
     * Scans the registered crafting list in order and adds a page for the first infusion recipe
     * whose ItemStack output matches target, then stops; with no match the list is left unchanged.
     */
    private static void addInfusionRecipePage(List<ResearchPage> pages, ItemStack target) {
        for (Object candidate : ThaumcraftApi.getCraftingRecipes()) {
            if (candidate instanceof InfusionRecipe recipe) {
                Object recipeOutput = recipe.getRecipeOutput();
                if (recipeOutput instanceof ItemStack output && isRecipeFor(output, target)) {
                    pages.add(new ResearchPage(recipe));
                    return;
                }
            }
        }
    }

    /**
     * Same first-match scan as addInfusionRecipePage, but for arcane recipes; a null target
     * matches nothing because isRecipeFor rejects it.
     */
    private static void addArcaneRecipePage(List<ResearchPage> pages, ItemStack target) {
        for (Object candidate : ThaumcraftApi.getCraftingRecipes()) {
            if (candidate instanceof IArcaneRecipe recipe && isRecipeFor(recipe.getRecipeOutput(), target)) {
                pages.add(new ResearchPage(recipe));
                return;
            }
        }
    }

    /**
     * Returns false if either stack is null, so the stack comparison call is only made on two
     * non-null stacks.
     */
    private static boolean isRecipeFor(ItemStack output, ItemStack target) {
        return output != null && target != null && output.func_77969_a(target);
    }

    /**
     * Looks the item up under the "metaadvanced" mod id with a stack size of 1; when the registry
     * returns null, a new stack of the Blocks field is returned, so callers always get a non-null
     * stack.
     */
    private static ItemStack findItemOrBedrock(String itemName) {
        ItemStack stack = GameRegistry.findItemStack("metaadvanced", itemName, 1);
        return stack == null ? new ItemStack(Blocks.field_150357_h) : stack;
    }

    /**
     * Each has* check returns false for a null player and otherwise asks ResearchManager about one
     * research key using the identifier returned by the player call.
     */
    public static boolean hasTransportResearch(EntityPlayer player) {
        return player != null && ResearchManager.isResearchComplete(player.func_70005_c_(), TRANSPORT);
    }

    public static boolean hasArcaneTerminalResearch(EntityPlayer player) {
        return player != null && ResearchManager.isResearchComplete(player.func_70005_c_(), ARCANE_TERMINAL);
    }

    public static boolean hasEssentiaTerminalResearch(EntityPlayer player) {
        return player != null && ResearchManager.isResearchComplete(player.func_70005_c_(), ESSENTIA_TERMINAL);
    }
}
