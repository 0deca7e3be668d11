// Stand-in for Minecraft 1.7.10's EntityPlayer (with FML's openGui): inventory, containers and profile; concrete so tests
// can make players, no movement or game logic.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz;
    public Container field_71070_bA;
    private final GameProfile field_146106_i;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.field_146106_i = profile;
        this.field_96093_i = profile.getId();
        this.field_71069_bz = new ContainerPlayer(field_71071_by, this);
        this.field_71070_bA = field_71069_bz;
    }

    public String func_70005_c_() {
        return field_146106_i.getName();
    }

    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    /** dropPlayerItemWithRandomChoice: the stack becomes an EntityItem in the world. */
    public EntityItem func_71019_a(ItemStack stack, boolean randomly) {
        if (stack == null || stack.field_77994_a <= 0) {
            return null;
        }
        // No pickup delay or throw motion is set and randomly is ignored; Minecraft throws the
        // item in a random direction when randomly is true.
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.3, field_70161_v, stack);
        if (field_70170_p != null) {
            field_70170_p.func_72838_d(item);
        }
        return item;
    }

    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, modGuiId, world, x, y, z);
    }

    /** closeScreen: closes the open container (back to the inventory one) and, for the local player, the screen. */
    public void func_71053_j() {
        if (field_71070_bA != field_71069_bz) {
            field_71070_bA.func_75134_a(this);
            field_71070_bA = field_71069_bz;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == this && mc.field_71462_r != null) {
            mc.func_147108_a(null);
        }
    }
}
