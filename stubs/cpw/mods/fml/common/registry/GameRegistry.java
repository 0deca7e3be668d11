// Stand-in for FML's GameRegistry: items and blocks go into the vanilla registries as
// "<active mod id>:<name>" (a block with its item block under the same name), tile entity classes
// into the tile entity id map, and lookups read those registries back.
package cpw.mods.fml.common.registry;

import java.lang.reflect.Constructor;

import cpw.mods.fml.common.Loader;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public final class GameRegistry {

    private GameRegistry() {}

    public static Item registerItem(Item item, String name) {
        Item.field_150901_e.func_82595_a(name(name), item);
        return item;
    }

    /** Registers the block and an instance of itemclass built with its (Block) constructor. */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemclass, String name) {
        try {
            // A null itemclass fails here, where FML accepts null and registers the block with no
            // item.
            final Constructor<? extends ItemBlock> ctor = itemclass.getDeclaredConstructor(Block.class);
            ctor.setAccessible(true);
            final ItemBlock item = ctor.newInstance(block);
            Block.field_149771_c.func_82595_a(name(name), block);
            Item.field_150901_e.func_82595_a(name(name), item);
            return block;
        } catch (final ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create item block " + itemclass.getName() + " for " + name, e);
        }
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        TileEntity.func_145826_a(tileEntityClass, id);
    }

    public static Item findItem(String modId, String name) {
        return (Item) Item.field_150901_e.func_82594_a(modId + ":" + name);
    }

    public static Block findBlock(String modId, String name) {
        return (Block) Block.field_149771_c.func_82594_a(modId + ":" + name);
    }

    /** A stack of the named item (or block), or null when neither is registered. */
    public static ItemStack findItemStack(String modId, String name, int stackSize) {
        final Item item = findItem(modId, name);
        if (item != null) {
            return new ItemStack(item, stackSize, 0);
        }
        final Block block = findBlock(modId, name);
        return block == null ? null : new ItemStack(block, stackSize, 0);
    }

    private static String name(String name) {
        return Loader.activeModId() + ":" + name;
    }
}
