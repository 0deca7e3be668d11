/*
 * Checks how the mod's research category is built with and without Thaumcraft's own research, and
 * that essentia configuration depends on research. main registers four Thaumcraft tabs and their
 * research before the game starts, then reads the category through entries(). The first test hands
 * this class and a temporary directory to IntegrationModeTest.fork for that run. The second test
 * sees only what a plain start registers.
 */
package su.ixneren.ae2.thaum;

import static org.junit.jupiter.api.Assertions.*;
import static su.ixneren.ae2.thaum.ThaumResearchRegistry.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import appeng.integration.IntegrationModeTest;
import appeng.util.item.AEEssentiaStack;
import appeng.util.item.AEFluidStack;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;
import thaumcraft.common.lib.research.ResearchManager;

/** Job 17: the research category from the start, and research checks gating essentia. */
class ThaumResearchTest {

    /**
     * Every reader of the category goes through here, so the start that registers the mod's
     * entries always comes before the lookup.
     */
    private static Map<String, ResearchItem> entries() {
        Launch.start();
        return ResearchCategories.getResearchList(CATEGORY).research;
    }

    @Test
    void withThaumcraftResearchPseudoEntriesLinkAndCategoryIsLast(@TempDir Path dir) throws Exception {
        IntegrationModeTest.fork(dir, ThaumResearchTest.class);
    }

    /** A fresh start after Thaumcraft registered its tabs and research, as it does in its own post-init. */
    public static void main(String[] args) {
        // Each row is a tab key followed by research keys in it. JARLABEL gets no pseudo entry
        // (checked below), so not every registered research is mirrored.
        String[][] tabs = {{"BASICS", "ASPECTS"}, {"THAUMATURGY", "VISPOWER", "SCEPTRE"},
                {"ALCHEMY", "DISTILESSENTIA", "TUBEFILTER", "ALCHEMICALDUPLICATION", "JARLABEL"},
                {"ARTIFICE", "INFUSION", "MIRROR", "WARDEDARCANA"}};
        for (String[] tab : tabs) {
            ResourceLocation icon = new ResourceLocation("thaumcraft", "textures/misc/r_" + tab[0].toLowerCase() + ".png");
            ResearchCategories.registerCategory(tab[0], icon, icon);
            for (int i = 1; i < tab.length; i++) {
                // Column i keeps the research within a tab apart. The single page matters because
                // the pseudo entry must share this page array.
                new ResearchItem(tab[i], tab[0], new AspectList(), i, 0, 1, new ItemStack(Blocks.field_150348_b))
                        .setPages(new ResearchPage("tc.research_page." + tab[i] + ".1")).registerResearchItem();
            }
        }
        // INFUSION gets a sibling before start, so the last check can show that the pseudo key is
        // appended after it rather than replacing it.
        ResearchItem infusion = ResearchCategories.getResearch("INFUSION").setSiblings("INFUSIONENCHANTMENT");

        Map<String, ResearchItem> entries = entries();
        // The mod's category comes last because it is registered during start, after the four tabs
        // above.
        assertEquals(List.of("BASICS", "THAUMATURGY", "ALCHEMY", "ARTIFICE", CATEGORY),
                List.copyOf(ResearchCategories.researchCategories.keySet()));
        // The mod's own parent stays first, followed by one pseudo parent per linked Thaumcraft
        // research, in order.
        assertArrayEquals(new String[] {ROOT, "Pseudo.DISTILESSENTIA", "Pseudo.WARDEDARCANA"}, entries.get(STORAGE).parents);
        assertArrayEquals(new String[] {TRANSPORT, "Pseudo.MIRROR", "Pseudo.INFUSION"}, entries.get(INFUSION_PROVIDER).parents);
        assertArrayEquals(new String[] {VIS_RELAY, "Pseudo.SCEPTRE"}, entries.get(ARCANE_ASSEMBLER).parents);
        assertFalse(entries.containsKey("Pseudo.JARLABEL"));

        ResearchItem pseudo = entries.get("Pseudo.INFUSION");
        assertTrue(pseudo.isStub && pseudo.isHidden);
        assertSame(infusion.getPages(), pseudo.getPages());
        assertArrayEquals(new String[] {"Pseudo.DISTILESSENTIA"}, ResearchCategories.getResearch("DISTILESSENTIA").siblings);
        // Creating the same pseudo entry a second time leaves a single sibling:
        // INFUSIONENCHANTMENT, then one Pseudo.INFUSION.
        PseudoResearchItem.create("Pseudo.INFUSION", CATEGORY, "INFUSION", "ARTIFICE", 0, 0);
        assertArrayEquals(new String[] {"INFUSIONENCHANTMENT", "Pseudo.INFUSION"}, infusion.siblings);
    }

    @Test
    void withoutThaumcraftResearchEntriesRegisterWithThoseParentsDropped() {
        // With no Thaumcraft tabs registered, the parents that would be pseudo entries are
        // dropped. CERTUS_DUPE had only such parents and ends with none.
        Map<String, ResearchItem> entries = entries();
        assertArrayEquals(new String[] {ROOT}, entries.get(STORAGE).parents);
        assertArrayEquals(new String[] {TRANSPORT}, entries.get(INFUSION_PROVIDER).parents);
        assertArrayEquals(new String[0], entries.get(CERTUS_DUPE).parents);
        assertTrue(entries.keySet().stream().noneMatch(k -> k.startsWith("Pseudo.")));
        assertTrue(ThaumContent.getVisRelayInterface().func_77969_a(entries.get(VIS_RELAY).icon_item));
    }

    @Test
    void essentiaIsConfigurableOnlyWithTransportResearch() {
        Launch.start();
        EntityPlayerMP player = new EntityPlayerMP(Launch.getWorld(), UUID.randomUUID(), "i9Researcher");
        var essentia = AEEssentiaStack.create(Aspect.AIR, 5);
        // Essentia needs TRANSPORT, and a null player is refused as well. A fluid stack or a null
        // stack is allowed with no research.
        assertFalse(ThaumResearchClient.canConfigure(player, essentia));
        assertFalse(ThaumResearchClient.canConfigure(null, essentia));
        assertTrue(ThaumResearchClient.canConfigure(player, AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1))));
        assertTrue(ThaumResearchClient.canConfigure(player, null));

        // Research is completed by player name, so this must match the name given to the player
        // above.
        ResearchManager.completeResearch("i9Researcher", TRANSPORT);
        assertTrue(ThaumResearchClient.canConfigure(player, essentia));
    }
}
