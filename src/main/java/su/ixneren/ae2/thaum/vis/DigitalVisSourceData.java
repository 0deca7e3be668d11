/*
 * Stores where a digital vis source sits (dimension, world name, coordinates, side and uid), saves
 * and loads it as NBT, and finds the live source object again on demand. findSource first checks a
 * weakly held cached source with isValid. If that check fails, resolve searches the remembered
 * dimension and then every other loaded server world through getSourceInWorld. hasData gates all
 * lookups, and clear and readFromNbt reset it. writeToNbt and readFromNbt use the same keys, so a
 * written tag reads back to the same location.
 */
package su.ixneren.ae2.thaum.vis;

import appeng.api.networking.IGrid;
import appeng.api.parts.IPartHost;
import appeng.api.util.DimensionalCoord;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.ForgeDirection;

public final class DigitalVisSourceData {
    public static final String MEMORY_CARD_NAME = "gui.appliedenergistics2.VisRelaySource";

    private boolean hasData;
    private int dimension;
    private String worldName;
    private int x;
    private int y;
    private int z;
    private ForgeDirection side = ForgeDirection.UNKNOWN;
    private long uid;
    /**
     * A weak reference, so holding this data does not keep a removed source alive. It starts
     * empty, so get() returns null until a source has been found.
     */
    private WeakReference<IDigitalVisSource> cachedSource = new WeakReference<>(null);

    public DigitalVisSourceData() {
    }

    /**
     * If the source, its location, its world or its side is null, the object stays empty with
     * hasData false, so a partial location is never recorded.
     */
    public DigitalVisSourceData(final IDigitalVisSource source) {
        if (source == null) {
            return;
        }

        final DimensionalCoord location = source.getLocation();

        if (location == null || location.getWorld() == null || source.getSide() == null) {
            return;
        }

        this.dimension = location.getWorld().field_73011_w.field_76574_g;
        this.worldName = location.getWorld().func_72912_H().func_76065_j();
        this.x = location.x;
        this.y = location.y;
        this.z = location.z;
        this.side = source.getSide();
        // The uid is kept so that later lookups reject a different source placed at the same
        // position.
        this.uid = source.getUid();
        this.hasData = true;
    }

    public boolean hasData() {
        return this.hasData;
    }

    /**
     * Resets to the same state as the no-argument constructor and drops the cached source, so the
     * next findSource call must resolve the source again.
     */
    public void clear() {
        this.hasData = false;
        this.dimension = 0;
        this.worldName = null;
        this.x = 0;
        this.y = 0;
        this.z = 0;
        this.side = ForgeDirection.UNKNOWN;
        this.uid = 0;
        this.cachedSource.clear();
    }

    /**
     * Returns a source only if it carries the stored uid and belongs to destinationGrid; otherwise
     * it returns null. A cached instance is reused while it still passes isValid, and otherwise a
     * new one is resolved and cached.
     */
    @Nullable
    public IDigitalVisSource findSource(final IGrid destinationGrid) {
        if (!this.hasData || destinationGrid == null) {
            return null;
        }

        IDigitalVisSource source = this.cachedSource.get();

        if (!this.isValid(source, destinationGrid)) {
            this.cachedSource.clear();

            source = this.resolve(destinationGrid);

            if (source == null) {
                return null;
            }

            this.cachedSource = new WeakReference<>(source);
        }

        // Copies the dimension and world name from the source that was found. A source found in
        // another world is then searched there first next time and is saved with its current
        // world.
        final World world = source.getLocation().getWorld();
        this.dimension = world.field_73011_w.field_76574_g;
        this.worldName = world.func_72912_H().func_76065_j();
        return source;
    }

    /**
     * Valid only when the uid matches, the source is on the given grid, and a fresh lookup at the
     * stored position returns this same instance. The identity check rejects a source that has
     * been removed or replaced.
     */
    private boolean isValid(
            final IDigitalVisSource source,
            final IGrid destinationGrid
    ) {
        if (source == null || source.getUid() != this.uid || !destinationGrid.equals(source.getGrid())) {
            return false;
        }

        final DimensionalCoord location = source.getLocation();
        return location != null
                && getSourceInWorld(location.getWorld()) == source;
    }

    // Tries the remembered dimension first, then every other loaded world.
    @Nullable
    private IDigitalVisSource resolve(final IGrid destinationGrid) {
        // If this dimension is not loaded, world is null and getSourceInWorld returns null, so the
        // search falls through to the loop.
        final World world = DimensionManager.getWorld(this.dimension);
        IDigitalVisSource source = this.getSourceInWorld(world);

        if (this.isValid(source, destinationGrid)) {
            return source;
        }

        for (final WorldServer otherWorld : DimensionManager.getWorlds()) {
            if (otherWorld == world) {
                continue;
            }

            source = this.getSourceInWorld(otherWorld);
            if (this.isValid(source, destinationGrid)) {
                return source;
            }
        }

        return null;
    }

    /**
     * Checks only the position, side and uid, not the grid; the grid is checked by isValid.
     */
    @Nullable
    private IDigitalVisSource getSourceInWorld(final World world) {
        if (world == null || world.field_72995_K) {
            return null;
        }

        // Rejects a world object that is not the one currently registered for its dimension id.
        if (DimensionManager.getWorld(world.field_73011_w.field_76574_g) != world) {
            return null;
        }

        // A null stored name matches any world, for example after reading a tag that had no
        // WorldName.
        if (this.worldName != null && !this.worldName.equals(world.func_72912_H().func_76065_j())) {
            return null;
        }

        if (!world.func_72899_e(this.x, this.y, this.z)) {
            return null;
        }

        final TileEntity tile = world.func_147438_o(this.x, this.y, this.z);
        if (tile == null || tile.func_145837_r()) {
            return null;
        }

        Object candidate;

        // UNKNOWN side means the tile itself is the source, otherwise a part on that side.
        if (this.side == ForgeDirection.UNKNOWN) {
            candidate = tile;
        } else if (tile instanceof final IPartHost partHost) {
            candidate = partHost.getPart(this.side);
        } else {
            candidate = null;
        }

        // The uid check stops a different source at the same spot from being returned.
        if (!(candidate instanceof final IDigitalVisSource source) || source.getUid() != this.uid) {
            return null;
        }

        return source;
    }

    /**
     * A null parent reads as null, which leaves the data cleared.
     */
    public void readFromNbt(final NBTTagCompound parent, String name) {
        this.readFromNbt(parent == null ? null : parent.func_74775_l(name));
    }

    public void readFromNbt(final NBTTagCompound tag) {
        // Clearing first means that any missing or malformed field leaves the data empty rather
        // than half filled.
        this.clear();
        if (tag == null) {
            return;
        }

        if (!tag.func_74767_n("HasData")) {
            return;
        }
        if (!tag.func_150297_b("Dimension", Constants.NBT.TAG_INT)
                || !tag.func_150297_b("X", Constants.NBT.TAG_INT)
                || !tag.func_150297_b("Y", Constants.NBT.TAG_INT)
                || !tag.func_150297_b("Z", Constants.NBT.TAG_INT)
                || !tag.func_150297_b("Side", Constants.NBT.TAG_INT)
                || !tag.func_150297_b("Uid", Constants.NBT.TAG_LONG)) {
            return;
        }

        final int sideIndex = tag.func_74762_e("Side");
        // Side must be a ForgeDirection ordinal from 0 to values().length - 1; writeToNbt stores
        // the ordinal, so UNKNOWN survives a save and load.
        if (sideIndex < 0 || sideIndex >= ForgeDirection.values().length) {
            return;
        }

        // A WorldName key that is present but not a string, or that is empty, rejects the whole
        // tag. An absent key is allowed and gives a null name.
        if (tag.func_74764_b("WorldName") && (!tag.func_150297_b("WorldName", Constants.NBT.TAG_STRING)
                || tag.func_74779_i("WorldName").isEmpty())) {
            return;
        }

        this.dimension = tag.func_74762_e("Dimension");
        this.worldName = tag.func_150297_b("WorldName", Constants.NBT.TAG_STRING) ? tag.func_74779_i("WorldName") : null;
        this.x = tag.func_74762_e("X");
        this.y = tag.func_74762_e("Y");
        this.z = tag.func_74762_e("Z");
        this.side = ForgeDirection.getOrientation(sideIndex);
        this.uid = tag.func_74763_f("Uid");
        this.hasData = true;
    }

    /**
     * Empty data writes only HasData as false, which readFromNbt turns back into a cleared object.
     */
    public NBTTagCompound writeToNbt() {
        final NBTTagCompound tag =  new NBTTagCompound();
        tag.func_74757_a("HasData", this.hasData);
        if (!this.hasData) {
            return tag;
        }

        tag.func_74768_a("Dimension", this.dimension);
        if (this.worldName != null) {
            tag.func_74778_a("WorldName", this.worldName);
        }
        tag.func_74768_a("X", this.x);
        tag.func_74768_a("Y", this.y);
        tag.func_74768_a("Z", this.z);
        tag.func_74768_a("Side", this.side.ordinal());
        tag.func_74772_a("Uid", this.uid);
        return tag;
    }
}
