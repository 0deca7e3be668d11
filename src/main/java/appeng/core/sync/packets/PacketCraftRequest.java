/*
 * Builds the client-to-server crafting request, which is write-only: after the packet id it writes
 * the item, then the amount as an int, then the flag for skipping confirmation.
 */
package appeng.core.sync.packets;

import appeng.core.sync.AppEngPacket;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.item.ItemStack;

/**
 * Client to server: a request to craft the stack's item, its size being the amount. The flag asks
 * to start without the confirmation step. Autocrafting (job planning, crafting CPUs) is not part of
 * this code, so the server has nothing to start: the request ends on arrival.
 */
public class PacketCraftRequest extends AppEngPacket {

    /**
     * Nothing is read back from the stream, so a received packet carries neither the item, the
     * amount nor the flag.
     */
    public PacketCraftRequest(final ByteBuf stream) {
    }

    public PacketCraftRequest(final ItemStack request, final boolean startWithoutConfirm) {
        // The field order is the wire format: packet id, item, amount, flag. Anything reading this
        // packet must follow the same order.
        final ByteBuf data = Unpooled.buffer();
        data.writeInt(this.getPacketID());
        ByteBufUtils.writeItemStack(data, request);
        // The amount travels on its own: a stack's size may not fit the item encoding.
        data.writeInt(request.field_77994_a);
        data.writeBoolean(startWithoutConfirm);
        this.configureWrite(data);
    }
}
