/*
 * Tells the server which stack went onto which fake slot, so that slot holds the same stack on
 * both sides. A presence flag comes before the stack. When the stack is present, its size follows
 * as a separate int that overwrites the decoded count. On the server the slot number is
 * bounds-checked, and the stack is resolved, normalized and vetted by the container before it is
 * stored.
 */
package appeng.core.sync.packets;

import appeng.api.storage.data.IAEStack;
import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotFake;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.network.INetworkInfo;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Client to server: a stack dropped on a fake slot (null clears it). The server configures its
 * slot the way the client did.
 */
public class PacketNEIDragClick extends AppEngPacket {

    private final ItemStack stack;
    private final int slotNumber;

    public PacketNEIDragClick(final ByteBuf stream) {
        this.stack = stream.readBoolean() ? ByteBufUtils.readItemStack(stream) : null;
        if (this.stack != null) {
            this.stack.field_77994_a = stream.readInt(); // the item stack's own count is one byte
        }
        this.slotNumber = stream.readInt();
    }

    public PacketNEIDragClick(final ItemStack stack, final int slotNumber) {
        this.stack = stack;
        this.slotNumber = slotNumber;

        final ByteBuf data = Unpooled.buffer();
        data.writeInt(this.getPacketID());
        data.writeBoolean(stack != null);
        if (stack != null) {
            ByteBufUtils.writeItemStack(data, stack);
            // Written right after the item so the reader can set the count before it reads the
            // slot number.
            data.writeInt(stack.field_77994_a);
        }
        data.writeInt(slotNumber);
        this.configureWrite(data);
    }

    @Override
    public void serverPacketData(final INetworkInfo manager, final AppEngPacket packet, final EntityPlayer player) {
        // Guards a slot number that comes from the client. For example, -1, or 9 in a container
        // with 9 slots, returns before func_75139_a is called.
        if (!(player.field_71070_bA instanceof AEBaseContainer container)
                || this.slotNumber < 0
                || this.slotNumber >= container.field_75151_b.size()) {
            return;
        }
        // Ordinary slots and disabled fake slots are left alone. A null stack still goes through
        // resolve, normalize and accept like any other.
        if (container.func_75139_a(this.slotNumber) instanceof SlotFake fake && fake.isEnabled()) {
            final IAEStack<?> requested = container.normalizeFakeSlotStack(fake, fake.resolveAEStack(this.stack));
            if (container.acceptsFakeSlotStack(fake, requested)) {
                fake.putAEStack(requested);
            }
        }
    }
}
