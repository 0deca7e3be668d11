/*
 * Declares the NEI config in the MetaAE2 directory with three fields: a map from GUI class name to
 * a handling mode of crafting, process or all; a list of recipe inputs to skip; and a set of
 * overlay ids. The static block fills in their defaults.
 */
package su.ixneren.ae2.configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import su.ixneren.lib.api.config.annotations.MetaConfig;
import su.ixneren.lib.api.config.annotations.MetaConfigField;

@MetaConfig(name = "nei", dir = "MetaAE2")
public class MetaConfigNEI {
    @MetaConfigField(comment = "class -> crafting/process/all")
    public static Map<String, String> recipeHandlers = new HashMap<>();

    @MetaConfigField(comment = "NEI recipe inputs to skip. Use modid:item for any meta or modid:item:meta for one meta")
    public static List<String> ignoredInputs;

    @MetaConfigField
    public static Set<String> overlayIdsVirtualOutputs;

    static {
        recipeHandlers.put("appeng.client.gui.implementations.GuiPatternTerm", "all");
        recipeHandlers.put("appeng.client.gui.implementations.GuiPatternTermEx", "process");
        recipeHandlers.put("com.glodblock.github.client.gui.GuiFluidPatternTerminal", "all");
        recipeHandlers.put("com.glodblock.github.client.gui.GuiFluidPatternWireless", "all");
        recipeHandlers.put("com.glodblock.github.client.gui.GuiFluidPatternTerminalEx", "process");
        recipeHandlers.put("com.glodblock.github.client.gui.GuiFluidPatternExWireless", "process");

        // Assigned here rather than at the declaration. The default entry names an item without a
        // meta, so by the field comment's format it covers every meta.
        ignoredInputs = new ArrayList<>();
        ignoredInputs.add("thaumcraftneiplugin:Aspect");

        overlayIdsVirtualOutputs = new HashSet<>();
        overlayIdsVirtualOutputs.add("metamultiblocks");
    }
}
