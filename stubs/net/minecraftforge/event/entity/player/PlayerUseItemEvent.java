// Stand-in for Forge's PlayerUseItemEvent: Start is posted when a player starts using an item.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class PlayerUseItemEvent extends Event {

    public final EntityPlayer entityPlayer;
    public final ItemStack item;
    public int duration;

    public PlayerUseItemEvent(EntityPlayer player, ItemStack item, int duration) {
        this.entityPlayer = player;
        this.item = item;
        this.duration = duration;
    }

    public static class Start extends PlayerUseItemEvent {
        public Start(EntityPlayer player, ItemStack item, int duration) {
            super(player, item, duration);
        }
    }
}
