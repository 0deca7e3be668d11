/*
 * Checks how integations.txt switches integrations. Because the modes are read once per start,
 * `fork` runs this class's `main` in a new JVM whose working directory is a temporary folder
 * already holding the file. `main` then boots, asserts that Thaum content is absent and the other
 * integrations remain, and checks the file rewritten on that start. An assertion that fails in
 * `main` makes the child exit with a nonzero code, which fails the JUnit test with the child's
 * output.
 */
package appeng.integration;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import appeng.api.storage.data.AEStackTypeRegistry;
import appeng.integration.modules.Thaum;
import appeng.tile.storage.QuantumStorageTest;
import appeng.tile.storage.TileQuantumStorage;
import appeng.util.item.AEEssentiaStackType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import thaumcraft.api.research.ResearchCategories;

/** Job 22: integations.txt switches integrations. The modes are read once per start, so each start runs in its own JVM. */
public class IntegrationModeTest {

    /** Runs the class's main in a fresh JVM working in dir; fails with its output unless it succeeds. */
    public static void fork(Path dir, Class<?> main) throws Exception {
        // The LinkedHashSet keeps the class-path order and drops entries that appear both in
        // java.class.path and in the context loader's URLs.
        Set<String> cp = new LinkedHashSet<>(List.of(System.getProperty("java.class.path").split(File.pathSeparator)));
        if (Thread.currentThread().getContextClassLoader() instanceof URLClassLoader loader) {
            for (URL url : loader.getURLs()) {
                cp.add(Path.of(url.toURI()).toString());
            }
        }
        // The child uses the same Java installation (java.home) and runs with `dir` as its working
        // directory, so relative config paths resolve inside the temporary folder. Its stderr is
        // merged into stdout.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                String.join(File.pathSeparator, cp), main.getName()).directory(dir.toFile()).redirectErrorStream(true).start();
        // The output is read fully before waiting; otherwise a child that fills its output pipe
        // would block and the wait would never end.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The exit code must be 0, and the captured output serves as the failure message.
        assertEquals(0, p.waitFor(), out);
    }

    @Test
    void thaumOffLeavesItsItemsUpgradeAndResearchOut(@TempDir Path dir) throws Exception {
        // The relative path matches the one the child reads, because the child's working directory
        // is `dir`.
        Path file = dir.resolve("config/AppliedEnergistics2/integations.txt");
        Files.createDirectories(file.getParent());
        // Each line tests one rule: a comment line, a lowercase "off", a plain "ON", the key
        // "avaritia" in the wrong case, and the unknown value "maybe".
        Files.writeString(file, "# mine\nThaum=off\nBotania=ON\navaritia=OFF\nNEI=maybe\n");
        fork(dir, IntegrationModeTest.class);
    }

    /** The start with the file above. */
    public static void main(String[] args) throws Exception {
        Launch.start();
        // "off" is matched regardless of case, so Thaum is disabled and its module instance is
        // never created.
        assertNull(Thaum.instance);
        assertFalse(IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum));
        // A key is matched exactly and an unknown value is AUTO: both stay enabled as detected.
        assertTrue(IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Avaritia));
        assertTrue(IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.NEI));
        for (String name : new String[] {"ItemEssentiaStorageCell", "ItemEssentiaStorageComponent", "ItemEssentiaCellHousing",
                "BlockEssentiaProvider", "BlockInfusionProvider"}) {
            assertNull(Item.field_150901_e.func_82594_a("appliedenergistics2:" + name), name);
        }
        assertNotNull(Item.field_150901_e.func_82594_a("appliedenergistics2:ItemManaStorageCell"));
        // The essentia stack type is left out of the stack-type registry as well.
        assertFalse(AEStackTypeRegistry.getAllTypes().contains(AEEssentiaStackType.ESSENTIA_STACK_TYPE));

        Item upgrade = (Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemQuantumStorageUpgrade");
        List<ItemStack> upgrades = new ArrayList<>();
        upgrade.func_150895_a(upgrade, null, upgrades);
        // With Thaum off, the upgrade lists only the damage values 0, 1 and 4.
        assertEquals(List.of(0, 1, 4), upgrades.stream().map(ItemStack::func_77960_j).toList());
        assertTrue(ResearchCategories.researchCategories.isEmpty());
        // The essence upgrade used on a quantum storage installs nothing and stays in the hand.
        TileQuantumStorage tile = QuantumStorageTest.place(0, 10, 0);
        // Damage 3 is put into the player's selected hotbar slot.
        Launch.getPlayer().field_71071_by.func_70299_a(Launch.getPlayer().field_71071_by.field_70461_c, new ItemStack(upgrade, 1, 3));
        tile.func_145831_w().func_147439_a(0, 10, 0).func_149727_a(tile.func_145831_w(), 0, 10, 0, Launch.getPlayer(), 1, 0, 0, 0);
        assertNotNull(Launch.getPlayer().func_70694_bm());

        // A type missing from the file (avaritia is not Avaritia) makes the file be written out whole.
        String written = Files.readString(Path.of("config/AppliedEnergistics2/integations.txt"));
        // The rewritten file has Thaum's "off" turned into "OFF", "maybe" into "AUTO", and the
        // missing key written as "Avaritia=AUTO". The leading "\n" makes each match start at the
        // beginning of a line.
        for (String line : new String[] {"Thaum=OFF", "Botania=ON", "Avaritia=AUTO", "NEI=AUTO"}) {
            assertTrue(written.contains("\n" + line), line);
        }
    }
}
