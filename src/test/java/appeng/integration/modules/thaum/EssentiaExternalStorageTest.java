/*
 * Checks which external storage handler the registry returns for a tile, a side and a stack type.
 * A bare tile implementing IEssentiaTransport gets the essentia handler only for the essentia
 * type. The mod's own essentia provider, although it is also an IEssentiaTransport, gets none, and
 * neither does a plain tile.
 */
package appeng.integration.modules.thaum;

import static org.junit.jupiter.api.Assertions.*;

import appeng.core.api.Api;
import appeng.util.item.AEEssentiaStackType;
import appeng.util.item.AEFluidStackType;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;
import org.junit.jupiter.api.Test;
import su.ixneren.ae2.thaum.ThaumContent;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.IEssentiaTransport;

/** Job 18: the external storage registry finds the essentia handler for tiles that move essentia. */
class EssentiaExternalStorageTest {

    /** Another mod's essentia tube. */
    static final class Tube extends TileEntity implements IEssentiaTransport {
        /**
         * Every method is a stub that returns a fixed value; the lookup only needs the tile to
         * implement IEssentiaTransport.
         */
        public boolean isConnectable(ForgeDirection f) { return true; }
        public boolean canInputFrom(ForgeDirection f) { return true; }
        public boolean canOutputTo(ForgeDirection f) { return true; }
        public void setSuction(Aspect a, int n) {}
        public Aspect getSuctionType(ForgeDirection f) { return null; }
        public int getSuctionAmount(ForgeDirection f) { return 0; }
        public int takeEssentia(Aspect a, int n, ForgeDirection f) { return 0; }
        public int addEssentia(Aspect a, int n, ForgeDirection f) { return 0; }
        public Aspect getEssentiaType(ForgeDirection f) { return null; }
        public int getEssentiaAmount(ForgeDirection f) { return 0; }
        public int getMinimumSuction() { return 0; }
        public boolean renderExtendedTube() { return false; }
    }

    @Test
    void handlerLookupByTileAndType() {
        Launch.start();
        var registry = Api.INSTANCE.registries().externalStorage();
        var world = Launch.getWorld();
        world.func_147455_a(900, 10, 900, new Tube());
        // The tile is read back from the world, so the lookup sees the same tile the world holds
        // at that position.
        TileEntity tube = world.func_147438_o(900, 10, 900);
        assertInstanceOf(EssentiaExternalStorageHandler.class, registry.getHandler(tube, ForgeDirection.UP, AEEssentiaStackType.ESSENTIA_STACK_TYPE, null));
        // The same tile gets no handler when the fluid type is asked for.
        assertNull(registry.getHandler(tube, ForgeDirection.UP, AEFluidStackType.FLUID_STACK_TYPE, null));

        ItemStack is = ThaumContent.getEssentiaProvider();
        // The provider is placed by using its item against the block at (902, 10, 900) with side
        // 1; the tile is then read at that same position.
        is.func_77973_b().func_77648_a(is, Launch.getPlayer(), world, 902, 10, 900, 1, 0, 0, 0);
        TileEntity provider = world.func_147438_o(902, 10, 900);
        assertInstanceOf(IEssentiaTransport.class, provider);
        assertNull(registry.getHandler(provider, ForgeDirection.UP, AEEssentiaStackType.ESSENTIA_STACK_TYPE, null));
        assertNull(registry.getHandler(new TileEntity(), ForgeDirection.UP, AEEssentiaStackType.ESSENTIA_STACK_TYPE, null));
    }
}
