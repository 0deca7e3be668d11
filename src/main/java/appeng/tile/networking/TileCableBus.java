/*
 * Part host with up to one part per side, stored by ForgeDirection ordinal. The bus's own proxy,
 * from AENetworkTile, joins the neighbouring network tiles, and each part's own node connects to
 * it. The bus passes its validate, removal and unload hooks on to every part after handling its
 * own proxy. Parts are saved under "part_<SIDE>" with their item stack plus their own NBT. On load
 * each part is rebuilt from that item, and the later validate puts it into the world. The bus
 * drops no item of its own, only its parts and their contents.
 */
package appeng.tile.networking;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.items.parts.ItemMultiPart;
import appeng.parts.AEBasePart;
import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;
import appeng.tile.grid.AENetworkTile;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * The part host: up to one part per side. The bus has a grid node of its own, which joins the
 * neighbouring network tiles; the parts' nodes connect to it.
 */
public class TileCableBus extends AENetworkTile implements IPartHost {
    /**
     * Indexed by ForgeDirection ordinal; UNKNOWN is never used as an index.
     */
    private final AEBasePart[] parts = new AEBasePart[6];

    @Override
    public IPart getPart(ForgeDirection side) {
        // UNKNOWN has no slot, so it always gives null instead of indexing the array.
        return side == ForgeDirection.UNKNOWN ? null : this.parts[side.ordinal()];
    }

    /**
     * Places the part made from the stack on the side; false when the side is taken or the stack
     * makes no part.
     */
    public boolean addPart(ItemStack is, ForgeDirection side) {
        // A taken side is refused before any part is created, so the stack is not used.
        if (side == ForgeDirection.UNKNOWN || this.parts[side.ordinal()] != null) {
            return false;
        }
        AEBasePart part = ItemMultiPart.INSTANCE.createPart(is);
        if (part == null) {
            return false;
        }
        // Host info is set before addToWorld, so the part's proxy and tile are known when it is
        // readied.
        part.setPartHostInfo(side, this);
        this.parts[side.ordinal()] = part;
        part.addToWorld();
        // saveChanges marks the bus, so the new part is included in the next save.
        this.saveChanges();
        return true;
    }

    @Override
    protected ItemStack getItemFromTile(Object tile) {
        // Null means the bus itself yields no item; getDrops supplies the parts.
        return null;
    }

    @Override
    public void getDrops(List<ItemStack> drops) {
        for (AEBasePart p : this.parts) {
            if (p != null) {
                // Each part's item comes first, followed by whatever the part adds, such as its
                // grid contents.
                drops.add(p.getItemStack());
                p.getDrops(drops);
            }
        }
    }

    @Override
    public void func_145829_t() {
        // The bus's proxy is readied first, then every part's, including parts just loaded from
        // NBT.
        super.func_145829_t();
        for (AEBasePart p : this.parts) {
            if (p != null) {
                p.addToWorld();
            }
        }
    }

    @Override
    public void func_145843_s() {
        // On removal and unload, the bus invalidates its own proxy and then every part's.
        super.func_145843_s();
        for (AEBasePart p : this.parts) {
            if (p != null) {
                p.removeFromWorld();
            }
        }
    }

    @Override
    public void onChunkUnload() {
        super.onChunkUnload();
        for (AEBasePart p : this.parts) {
            if (p != null) {
                p.removeFromWorld();
            }
        }
    }

    @TileEvent(TileEventType.WORLD_NBT_READ)
    public void readFromNBT_CableBus(NBTTagCompound data) {
        // Only the six VALID_DIRECTIONS are used, matching the keys the write handler makes.
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            String key = "part_" + side.name();
            if (data.func_74764_b(key)) {
                NBTTagCompound tag = data.func_74775_l(key);
                // The part type comes from the saved item, so a part whose item no longer makes a
                // part loads as null.
                AEBasePart part = ItemMultiPart.INSTANCE.createPart(ItemStack.func_77949_a(tag.func_74775_l("item")));
                if (part != null) {
                    part.setPartHostInfo(side, this);
                    // Host info is set before readFromNBT, so the part's own loading can already
                    // reach its tile.
                    part.readFromNBT(tag);
                }
                // The slot is set even when part is null, so a side whose item no longer makes a
                // part loads empty.
                this.parts[side.ordinal()] = part;
            }
        }
    }

    @TileEvent(TileEventType.WORLD_NBT_WRITE)
    public void writeToNBT_CableBus(NBTTagCompound data) {
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            AEBasePart part = this.parts[side.ordinal()];
            if (part != null) {
                NBTTagCompound tag = new NBTTagCompound();
                NBTTagCompound item = new NBTTagCompound();
                // The item is written under "item" next to the part's own keys, so a part's NBT
                // must not use "item".
                part.getItemStack().func_77955_b(item);
                tag.func_74782_a("item", item);
                part.writeToNBT(tag);
                data.func_74782_a("part_" + side.name(), tag);
            }
        }
    }
}
