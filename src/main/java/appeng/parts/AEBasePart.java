/*
 * Base for parts that sit on one side of a part host. Each part has its own grid proxy, which it
 * readies and invalidates as the host adds it to the world or removes it. The host first calls
 * setPartHostInfo to give the part its side and tile, and then addToWorld. Saving goes through the
 * host tile, and the NBT, drop and click hooks do nothing until a subclass overrides them.
 */
package appeng.parts;

import appeng.api.networking.IGridNode;
import appeng.api.parts.IPart;
import appeng.me.helpers.AENetworkProxy;
import appeng.me.helpers.IGridProxyable;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * A part on one side of a part host. Its grid node connects to the host's node.
 */
public abstract class AEBasePart implements IPart, IGridProxyable {
    /**
     * The proxy is built with this part as its host, so the part's node belongs to the part and
     * not to the bus tile.
     */
    private final AENetworkProxy proxy = new AENetworkProxy(this);
    private final ItemStack is;
    private TileEntity tile;
    /**
     * Stays UNKNOWN, with tile null, until setPartHostInfo is called.
     */
    private ForgeDirection side = ForgeDirection.UNKNOWN;

    protected AEBasePart(ItemStack is) {
        this.is = is.func_77946_l();
        // The stack kept for the part always has field_77994_a 1, whatever the caller's stack had.
        this.is.field_77994_a = 1;
    }

    /**
     * Must come before addToWorld, getTile users such as GUI opening, and saveChanges, which all
     * rely on the tile set here.
     */
    public void setPartHostInfo(ForgeDirection side, TileEntity tile) {
        this.side = side;
        this.tile = tile;
    }

    public AENetworkProxy getProxy() {
        return this.proxy;
    }

    @Override
    public TileEntity getTile() {
        return this.tile;
    }

    public ForgeDirection getSide() {
        return this.side;
    }

    /**
     * The item this part is placed from and drops as.
     */
    public ItemStack getItemStack() {
        // Callers get the result of func_77946_l on the stored stack, not the field itself.
        return this.is.func_77946_l();
    }

    @Override
    public IGridNode getGridNode(ForgeDirection dir) {
        // The direction is ignored: the part has one node for every side.
        return this.proxy.getNode();
    }

    public void addToWorld() {
        this.proxy.onReady();
    }

    public void removeFromWorld() {
        this.proxy.invalidate();
    }

    public void saveChanges() {
        // Before setPartHostInfo there is no tile, so a change is not marked anywhere.
        if (this.tile != null) {
            this.tile.func_70296_d();
        }
    }

    public void readFromNBT(NBTTagCompound data) {
    }

    public void writeToNBT(NBTTagCompound data) {
    }

    /**
     * Adds what the part drops besides its own item.
     */
    public void getDrops(List<ItemStack> drops) {
    }

    /**
     * Right click on the part; true when the click was used.
     */
    public boolean onActivate(EntityPlayer player) {
        return false;
    }
}
