/*
 * Makes a part into a digital vis source. When its grid proxy is active, it drains the requested
 * aspect from the vis network at its host tile's position. It reports its grid, location and a uid
 * through IDigitalVisSource. The uid is saved in the part's NBT under "visUid" and restored from
 * it.
 */
package appeng.parts.misc;

import appeng.api.networking.IGrid;
import appeng.api.util.DimensionalCoord;
import appeng.parts.AEBasePart;

import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import su.ixneren.ae2.thaum.vis.IDigitalVisSource;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.visnet.VisNetHandler;

/**
 * The vis relay interface: a vis source on its network, drawing vis from the vis network around
 * its host. Its uid is kept in the part's NBT.
 */
public class PartVisRelayInterface extends AEBasePart implements IDigitalVisSource {
    /**
     * Random for a freshly made part. readFromNBT replaces it with the saved value.
     */
    private long uid = new Random().nextLong();

    public PartVisRelayInterface(ItemStack is) {
        super(is);
    }

    @Override
    public int consumeVis(Aspect aspect, int amount) {
        TileEntity te = this.getTile();
        // An inactive part returns 0 without touching the vis network. When active, it drains at
        // the host tile's coordinates, so host info must already be set.
        return this.isActive() ? VisNetHandler.drainVis(te.func_145831_w(), te.field_145851_c, te.field_145848_d, te.field_145849_e, aspect, amount) : 0;
    }

    @Override
    public boolean isActive() {
        return this.getProxy().isActive();
    }

    @Override
    public IGrid getGrid() {
        return this.getProxy().getGrid();
    }

    @Override
    public DimensionalCoord getLocation() {
        TileEntity te = this.getTile();
        // Built fresh from the host tile on each call, so it follows the tile the part was last
        // attached to.
        return new DimensionalCoord(te.func_145831_w(), te.field_145851_c, te.field_145848_d, te.field_145849_e);
    }

    @Override
    public long getUid() {
        return this.uid;
    }

    @Override
    public void readFromNBT(NBTTagCompound data) {
        // Reads the same "visUid" key that writeToNBT writes.
        this.uid = data.func_74763_f("visUid");
    }

    @Override
    public void writeToNBT(NBTTagCompound data) {
        data.func_74772_a("visUid", this.uid);
    }
}
