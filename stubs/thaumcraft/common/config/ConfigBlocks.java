// Stand-in for Thaumcraft 4's ConfigBlocks: the one Thaumcraft block the mod names, registered with its item block
// as Thaumcraft does at start; plain block without behaviour.
package thaumcraft.common.config;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class ConfigBlocks {

    /** Jars; meta 3 is the void jar. */
    public static Block blockJar = new Block(Material.field_151573_f) {};

    static {
        Block.field_149771_c.func_82595_a("Thaumcraft:blockJar", blockJar);
        Item.field_150901_e.func_82595_a("Thaumcraft:blockJar", new ItemBlock(blockJar));
    }
}
