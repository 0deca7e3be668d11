// Stand-in for Minecraft 1.7.10's ContainerPlayer: the player's own inventory container (main, hotbar, armour; no 2x2 grid).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

public class ContainerPlayer extends Container {
    public ContainerPlayer(InventoryPlayer inv, EntityPlayer player) {
        // Vanilla's crafting slots come first, so its armour starts at index 5, not 0.
        for (int i = 0; i < 4; i++) {
            func_75146_a(new Slot(inv, 39 - i, 8, 8 + i * 18));
        }
        for (int i = 9; i < 36; i++) {
            func_75146_a(new Slot(inv, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            func_75146_a(new Slot(inv, i, 8 + i * 18, 142));
        }
    }

    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
