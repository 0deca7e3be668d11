// Stand-in for Forge's ForgeEventFactory: posts the item-use start event; -1 when it was canceled.
package net.minecraftforge.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerUseItemEvent;

public final class ForgeEventFactory {

    private ForgeEventFactory() {}

    public static int onItemUseStart(EntityPlayer player, ItemStack item, int duration) {
        final PlayerUseItemEvent.Start event = new PlayerUseItemEvent.Start(player, item, duration);
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.duration;
    }
}
