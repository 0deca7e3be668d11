/*
 * Registers the pattern terminal's NEI crafting handler for GUI classes listed in config, once per
 * NEI overlay id, by calling a reflected static method. init stores the handler and method and
 * registers "crafting" at once. Each later opening of a GUI whose class is in the config map
 * registers the overlay id of every NEI crafting handler, and the id set stops any id from being
 * registered twice. The class-to-type map is built from config on first use and then cached.
 * Helpers also classify crafting overlay ids and match stacks against the configured ignored
 * inputs.
 */
package su.ixneren.ae2.pattern;

import appeng.core.AELog;
import appeng.integration.modules.NEIHelpers.NEICraftingHandler;

import codechicken.nei.recipe.GuiCraftingRecipe;
import codechicken.nei.recipe.ICraftingHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiOpenEvent;

import su.ixneren.ae2.configs.MetaConfigNEI;

public class PatternTermNEI {

    /**
     * Ids already handled; Set.add returns false for a repeat, so later GUI openings skip those
     * ids.
     */
    private static final Set<String> patternTerminalOverlayIds = new HashSet<>();
    /**
     * Built on the first gui2type() call and never rebuilt, so config changes after that are not
     * seen.
     */
    private static Map<Class<?>, String> gui2type;
    private static NEICraftingHandler patternTermHandler;
    private static Method methodRegistrar;

    /**
     * If registerRecipeHandlerMethod is null, registerPatternTerminalOverlay returns early and
     * records no id.
     */
    public static void init(NEICraftingHandler craftingHandler, Method registerRecipeHandlerMethod) {
        patternTermHandler = craftingHandler;
        methodRegistrar = registerRecipeHandlerMethod;
        registerPatternTerminalOverlay("crafting");
    }

    public static Map<Class<?>, String> gui2type() {
        if (gui2type == null) gui2type = buildGui2type();
        return gui2type;
    }

    /**
     * Class names that cannot be loaded are dropped, so config may list GUIs whose classes are
     * absent at runtime.
     */
    private static Map<Class<?>, String> buildGui2type() {
        var map = new HashMap<Class<?>, String>();
        for (var e : MetaConfigNEI.recipeHandlers.entrySet()) {
            try {
                map.put(Class.forName(e.getKey()), e.getValue());
            } catch (ClassNotFoundException | NoClassDefFoundError ignored) {}
        }
        return map;
    }

    public static boolean isCraftingOverlay(String overlayID) {
        return "crafting".equals(overlayID) || "crafting2x2".equals(overlayID);
    }

    public static boolean isIgnoredInput(ItemStack stack) {
        // Any missing piece counts as "not ignored", not as an error.
        if (stack == null || stack.func_77973_b() == null || MetaConfigNEI.ignoredInputs == null) return false;

        String itemId = Item.field_150901_e.func_148750_c(stack.func_77973_b());
        if (itemId == null) return false;

        int damage = stack.func_77960_j();
        for (String configured : MetaConfigNEI.ignoredInputs) {
            if (matchesIgnoredInput(configured, itemId, damage)) return true;
        }
        return false;
    }

    /**
     * "modid:name" matches any damage and "modid:name:meta" matches one damage. For example,
     * "minecraft:wool:3" gives a first colon at 9 and a last at 14, id "minecraft:wool" and meta
     * 3. Entries without a colon, starting with one, or ending right after the first one are
     * rejected.
     */
    private static boolean matchesIgnoredInput(String configured, String itemId, int damage) {
        if (configured == null) return false;

        String trimmed = configured.trim();
        int colon = trimmed.indexOf(':');
        if (colon <= 0 || colon == trimmed.length() - 1) return false;

        int metaSeparator = trimmed.lastIndexOf(':');
        if (metaSeparator == colon) return trimmed.equals(itemId);

        String configuredId = trimmed.substring(0, metaSeparator);
        if (!configuredId.equals(itemId)) return false;

        try {
            // A non-numeric or empty meta part, as in "a:b:", throws here and counts as no match.
            return Integer.parseInt(trimmed.substring(metaSeparator + 1)) == damage;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    private static void registerPatternTerminalOverlay(String overlayID) {
        if (methodRegistrar == null) return;

        // The id is recorded before the invoke calls, so an id whose registration threw is not
        // retried.
        if (patternTerminalOverlayIds.add(overlayID)) {
            try {
                boolean craftingOverlay = isCraftingOverlay(overlayID);
                for (var entry : gui2type().entrySet()) {
                    // "all" GUIs take every overlay, "crafting" GUIs only crafting overlays, and
                    // "process" GUIs only the rest. A GUI with any other type value is never
                    // registered.
                    if ("all".equals(entry.getValue())
                            || (craftingOverlay ? "crafting" : "process").equals(entry.getValue())) {
                        methodRegistrar.invoke(null, entry.getKey(), patternTermHandler, overlayID);
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                AELog.error(
                        e,
                        "Failed to register Pattern Terminal recipe transfer for overlay '" + overlayID + "'");
            }
        }
    }

    @SubscribeEvent
    public void onOpenGui(GuiOpenEvent ev) {
        // Runs for every GUI change, including a null GUI, before the filter below.
        CraftingRequestQueue.onGuiOpened(ev.gui);
        if (ev.gui == null || !gui2type().containsKey(ev.gui.getClass())) return;

        // The regular and serial handler lists may share ids, and the set makes the second
        // sighting a no-op.
        for (ICraftingHandler handler : GuiCraftingRecipe.craftinghandlers) {
            registerPatternTerminalOverlay(handler.getOverlayIdentifier());
        }
        for (ICraftingHandler handler : GuiCraftingRecipe.serialCraftingHandlers) {
            registerPatternTerminalOverlay(handler.getOverlayIdentifier());
        }
    }
}
