/*
 * Turns a GUI id and coordinates into the object FML opens, the same way on both sides: it decodes
 * the GuiBridge and side from the id, finds a host with findHost and, if one is found, builds a
 * container on the server or a GUI on the client. A null result means nothing opens.
 */
package appeng.core.sync;

import appeng.api.implementations.guiobjects.IGuiItem;
import appeng.api.parts.IPartHost;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Builds the server container and the client GUI of a GUI id: GuiBridge ordinal << 4 | side.
 * With a side, the host is the part on that side of a part host, else the tile at x, y, z; with
 * side UNKNOWN it is the GUI object of the item in the player's inventory slot x.
 */
public class GuiHandler implements IGuiHandler {

    @Override
    public Object getServerGuiElement(final int id, final EntityPlayer player, final World world, final int x,
            final int y, final int z) {
        // id >> 4 picks the constant by ordinal and id & 15 the side, e.g. id 0x25 gives ordinal
        // 2, GUI_AVARITIA_CRAFTING_TERMINAL, and side 5, EAST; an ordinal past the last constant
        // throws.
        final GuiBridge bridge = GuiBridge.values()[id >> 4];
        final Object host = findHost(bridge, ForgeDirection.getOrientation(id & 15), player, world, x, y, z);
        return host == null ? null : bridge.createContainer(player.field_71071_by, host);
    }

    @Override
    public Object getClientGuiElement(final int id, final EntityPlayer player, final World world, final int x,
            final int y, final int z) {
        final GuiBridge bridge = GuiBridge.values()[id >> 4];
        final Object host = findHost(bridge, ForgeDirection.getOrientation(id & 15), player, world, x, y, z);
        return host == null ? null : bridge.createGui(player.field_71071_by, host);
    }

    private static Object findHost(final GuiBridge bridge, final ForgeDirection side, final EntityPlayer player,
            final World world, final int x, final int y, final int z) {
        final Object host;
        if (side == ForgeDirection.UNKNOWN) {
            // With side UNKNOWN, x is an inventory slot; a slot outside the inventory gives no
            // stack instead of an exception.
            final ItemStack stack = x >= 0 && x < player.field_71071_by.func_70302_i_() ? player.field_71071_by.func_70301_a(x) : null;
            // The item's GUI object gets the world and the raw x, y, z as passed in.
            host = stack != null && stack.func_77973_b() instanceof IGuiItem item ? item.getGuiObject(stack, world, x, y, z) : null;
        } else {
            final TileEntity tile = world.func_147438_o(x, y, z);
            final Object part = tile instanceof IPartHost partHost ? partHost.getPart(side) : null;
            // A part on that side is used when it fits this GUI; otherwise the tile itself is
            // tried, so a tile host such as the interface opens from any side.
            host = bridge.isHost(part) ? part : tile;
        }
        // This last check rejects hosts of the wrong type, including an item's GUI object that
        // does not fit this bridge.
        return bridge.isHost(host) ? host : null;
    }
}
