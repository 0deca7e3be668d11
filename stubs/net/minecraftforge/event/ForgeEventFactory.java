// Stand-in for Forge's ForgeEventFactory: the item-use start hook. No mod here listens to the use
// event Forge posts, so the duration passes unchanged.
package net.minecraftforge.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public final class ForgeEventFactory {

    private ForgeEventFactory() {}

    public static int onItemUseStart(EntityPlayer player, ItemStack item, int duration) {
        // Never -1 here; Forge returns -1 when the start event is canceled.
        return duration;
    }
}
