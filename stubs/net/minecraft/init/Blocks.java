// Stand-in for Minecraft 1.7.10's Blocks: the vanilla block constants, read from the block registry.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block field_150350_a = get("air");
    public static final Block field_150348_b = get("stone");
    public static final Block field_150357_h = get("bedrock");

    private static Block get(String name) {
        return (Block) Block.field_149771_c.func_82594_a(name);
    }
}
