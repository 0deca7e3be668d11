/*
 * A single damage-valued item for every PartType, which resolves type, name and part from the
 * damage value. Placing goes through the use callback. On a cable bus, the part is added to the
 * clicked side. On any other block, a new bus is first placed in the neighbouring empty space,
 * with the part facing back toward the clicked block. One item is consumed only when the bus
 * accepts the part.
 */
package appeng.items.parts;

import appeng.block.networking.BlockCableBus;
import appeng.items.AEBaseItem;
import appeng.parts.AEBasePart;
import appeng.tile.networking.TileCableBus;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * One item for all parts, told apart by damage (PartType ordinal). Using it on a cable bus puts
 * the part on the clicked side; on another block it places a cable bus in front of that block with
 * the part facing it.
 */
public final class ItemMultiPart extends AEBaseItem {
    public static final ItemMultiPart INSTANCE = new ItemMultiPart();

    private ItemMultiPart() {
        this.func_77627_a(true);
    }

    public PartType getType(ItemStack is) {
        PartType[] types = PartType.values();
        int damage = is.func_77960_j();
        return damage >= 0 && damage < types.length ? types[damage] : null;
    }

    public AEBasePart createPart(ItemStack is) {
        PartType type = this.getType(is);
        // Returns null both for an unknown damage and for a type that has no factory.
        return type == null ? null : type.createPart(is);
    }

    @Override
    public String func_77667_c(ItemStack is) {
        PartType type = this.getType(is);
        return super.func_77658_a() + '.' + (type == null ? "Invalid" : type.name());
    }

    @Override
    protected void getCheckedSubItems(Item item, CreativeTabs tab, List<ItemStack> itemStacks) {
        for (PartType type : PartType.values()) {
            itemStacks.add(type.stack(1));
        }
    }

    @Override
    public boolean func_77648_a(ItemStack is, EntityPlayer player, World w, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        ForgeDirection dir = ForgeDirection.getOrientation(side);
        // Returns false when w.field_72995_K is set or the face is UNKNOWN, so nothing is placed
        // in either case.
        if (w.field_72995_K || dir == ForgeDirection.UNKNOWN) {
            return false;
        }
        ForgeDirection partSide = dir;
        if (!(w.func_147438_o(x, y, z) instanceof TileCableBus)) {
            // For example, clicking the top face of a block at (0, 64, 0) gives dir UP, so the bus
            // goes to (0, 65, 0) and the part sits on its DOWN side, against the clicked block.
            x += dir.offsetX;
            y += dir.offsetY;
            z += dir.offsetZ;
            partSide = dir.getOpposite();
            // The neighbouring position must pass func_147437_c; otherwise nothing is placed.
            if (!w.func_147437_c(x, y, z)) {
                return false;
            }
            w.func_147449_b(x, y, z, BlockCableBus.INSTANCE);
        }
        // The tile is looked up again so that a freshly placed bus is found too. If it is not a
        // TileCableBus, the use fails.
        if (w.func_147438_o(x, y, z) instanceof TileCableBus bus && bus.addPart(is, partSide)) {
            // Each placed part consumes one item from the used stack.
            is.field_77994_a--;
            return true;
        }
        return false;
    }
}
