/*
 * A server-to-client packet reporting a crafting job as started, cancelled or finished. The
 * sending constructor writes the packet id, job id, status, one output item and a long amount; the
 * reading constructor reads the same fields back in that order. On the client it updates
 * ClientCraftingJobs and then tells an open GuiMEMonitorable that the job list changed.
 */
package appeng.core.sync.packets;

import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.network.INetworkInfo;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

import su.ixneren.ae2.client.ClientCraftingJobs;

public final class PacketCraftingJobStatus extends AppEngPacket {

    /**
     * Goes over the wire as its ordinal in one byte, so reordering the constants changes the
     * meaning of bytes already sent.
     */
    public enum Status {
        STARTED,
        CANCELLED,
        FINISHED
    }

    private final String jobId;
    private final Status status;
    private final ItemStack output;
    private final long amount;

    public PacketCraftingJobStatus(final ByteBuf stream) {
        this.jobId = ByteBufUtils.readUTF8String(stream);
        // A byte past the last ordinal throws ArrayIndexOutOfBoundsException here.
        this.status = Status.values()[stream.readUnsignedByte()];
        this.output = ByteBufUtils.readItemStack(stream);
        this.amount = stream.readLong();
    }

    public PacketCraftingJobStatus(String jobId, Status status, ItemStack output, long amount) {
        this.jobId = jobId;
        this.status = status;
        this.output = output.func_77946_l();
        // The item goes on a copy with field_77994_a set to 1, while the quantity travels
        // separately in amount.
        this.output.field_77994_a = 1;
        this.amount = amount;

        final ByteBuf data = Unpooled.buffer();

        data.writeInt(getPacketID());
        ByteBufUtils.writeUTF8String(data, this.jobId);
        data.writeByte(this.status.ordinal());
        ByteBufUtils.writeItemStack(data, this.output);
        data.writeLong(this.amount);

        this.configureWrite(data);
    }

    @Override
    public void clientPacketData(
            final INetworkInfo network,
            final AppEngPacket packet,
            final net.minecraft.entity.player.EntityPlayer player) {
        ClientCraftingJobs.update(this.jobId, this.output, this.amount, this.status);

        var screen = Minecraft.func_71410_x().field_71462_r;
        // Other screens ignore the change; the job store is still updated above.
        if (screen instanceof GuiMEMonitorable terminal) {
            terminal.onCraftingJobsChanged();
        }
    }
}
