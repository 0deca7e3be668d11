// Stand-in for Minecraft 1.7.10's Minecraft (client): singleton with the local player, world, open screen, font and
// texture manager; no window, game loop or rendering.
package net.minecraft.client;

import java.io.File;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();

    public EntityPlayer field_71439_g;
    public World field_71441_e;
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    public TextureManager field_71446_o = new TextureManager();
    public File field_71412_D = new File(".");
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    private NetHandlerPlayClient netHandler = new NetHandlerPlayClient();

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    public TextureManager func_110434_K() {
        return field_71446_o;
    }

    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    /** displayGuiScreen: closes the current screen, posts GuiOpenEvent, then opens and initialises the (possibly replaced) screen. */
    public void func_147108_a(GuiScreen gui) {
        // A cancelled GuiOpenEvent is still applied and null stays null here; Minecraft returns on
        // cancel, and for null opens the main menu when there is no world or the game-over screen
        // when the player is dead.
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        GuiOpenEvent event = new GuiOpenEvent(gui);
        MinecraftForge.EVENT_BUS.post(event);
        gui = event.gui;
        field_71462_r = gui;
        if (gui != null) {
            gui.func_146280_a(this, field_71443_c / 2, field_71440_d / 2);
        }
    }
}
