/*
 * Checks DigitalVisSourceData, a pointer saved to NBT that names a placed vis relay interface and
 * later finds it on a grid. place puts an interface at a given x and returns its part. Each test
 * reads the pointer back from its saved tag, so lookups always go through the stored form. The
 * pointer must resolve only on the interface's own grid and stop resolving once the part is
 * broken. Malformed tags must give no data.
 */
package su.ixneren.ae2.thaum.vis;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.networking.IGrid;
import appeng.api.parts.IPartHost;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import org.junit.jupiter.api.Test;
import su.ixneren.ae2.thaum.ThaumContent;

/** Job 23: a pointer to a placed vis relay interface finds it again on its grid only. */
class VisSourcePointerTest {

    private static IDigitalVisSource place(int x) {
        Launch.start();
        World w = Launch.getWorld();
        ItemStack is = ThaumContent.getVisRelayInterface();
        // Used on the top face at y 70, the item makes a host at y 71 with the part on its down
        // side.
        assertTrue(is.func_77973_b().func_77648_a(is, Launch.getPlayer(), w, x, 70, 930, 1, 0, 0, 0));
        return (IDigitalVisSource) ((IPartHost) w.func_147438_o(x, 71, 930)).getPart(ForgeDirection.DOWN);
    }

    private static DigitalVisSourceData read(NBTTagCompound tag) {
        DigitalVisSourceData pointer = new DigitalVisSourceData();
        pointer.readFromNbt(tag);
        return pointer;
    }

    @Test
    void pointerFindsInterfaceOnItsGridUntilRemoved() {
        IDigitalVisSource source = place(930);
        IGrid grid = source.getGrid();
        // An interface two blocks away has a grid of its own.
        IGrid otherGrid = place(932).getGrid();
        assertNotNull(otherGrid);
        DigitalVisSourceData pointer = read(new DigitalVisSourceData(source).writeToNbt());

        assertSame(source, pointer.findSource(grid));
        assertNull(pointer.findSource(otherGrid));
        // A miss on the other grid does not spoil a later lookup on the right one.
        assertSame(source, pointer.findSource(grid));

        // Broken by the player: the part alone drops, and is gone from its grid.
        World w = Launch.getWorld();
        // The entity count taken before breaking locates the drop at that index.
        int before = w.field_72996_f.size();
        var bus = w.func_147439_a(930, 71, 930);
        // Removing and then harvesting is the order in which the game breaks a block for a player.
        // Exactly one item, the interface, must drop.
        bus.removedByPlayer(w, Launch.getPlayer(), 930, 71, 930, true);
        bus.func_149636_a(w, Launch.getPlayer(), 930, 71, 930, 0);
        assertEquals(before + 1, w.field_72996_f.size());
        assertTrue(ItemStack.func_77989_b(ThaumContent.getVisRelayInterface(), ((EntityItem) w.field_72996_f.get(before)).func_92059_d()));
        assertNull(pointer.findSource(grid));
        // Another interface in the same spot is not the one pointed at.
        IDigitalVisSource replacement = place(930);
        // The new interface stands in the same spot but is a different source, so the pointer
        // finds nothing.
        assertNull(pointer.findSource(replacement.getGrid()));
    }

    @Test
    void malformedOrForeignPointersFindNothing() {
        IDigitalVisSource source = place(934);
        NBTTagCompound good = new DigitalVisSourceData(source).writeToNbt();
        assertTrue(read(good).hasData());

        // Each copy breaks one field: a side past ForgeDirection's seven values, the uid saved as
        // an int, or an empty world name. These, like a null tag, give no data.
        NBTTagCompound badSide = (NBTTagCompound) good.func_74737_b();
        badSide.func_74768_a("Side", 7);
        NBTTagCompound intUid = (NBTTagCompound) good.func_74737_b();
        intUid.func_74768_a("Uid", (int) source.getUid());
        NBTTagCompound emptyWorld = (NBTTagCompound) good.func_74737_b();
        emptyWorld.func_74778_a("WorldName", "");
        for (NBTTagCompound tag : new NBTTagCompound[] {badSide, intUid, emptyWorld, null}) {
            assertFalse(read(tag).hasData());
            assertNull(read(tag).findSource(source.getGrid()));
        }

        NBTTagCompound otherWorld = (NBTTagCompound) good.func_74737_b();
        // These two tags keep their data yet find nothing: one names a world other than this one,
        // and the other names the UNKNOWN side, meaning the host rather than a part.
        otherWorld.func_74778_a("WorldName", "elsewhere");
        assertNull(read(otherWorld).findSource(source.getGrid()));
        NBTTagCompound hostItself = (NBTTagCompound) good.func_74737_b();
        hostItself.func_74768_a("Side", ForgeDirection.UNKNOWN.ordinal());
        assertNull(read(hostItself).findSource(source.getGrid()));
    }
}
