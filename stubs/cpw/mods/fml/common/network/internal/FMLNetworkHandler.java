// Stand-in for FML's FMLNetworkHandler.openGui, single player in one JVM: the mod's IGuiHandler gives
// the server container (which becomes the player's open container under a new window id), then the
// client GUI, which is displayed (posting GuiOpenEvent).
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;

public final class FMLNetworkHandler {

    private FMLNetworkHandler() {}

    public static void openGui(EntityPlayer player, Object mod, int id, World world, int x, int y, int z) {
        final IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) {
            return;
        }
        final FMLCommonHandler fml = FMLCommonHandler.instance();
        final Side previous = fml.setEffectiveSide(Side.SERVER);
        try {
            final Container container = (Container) handler.getServerGuiElement(id, player, world, x, y, z);
            if (container == null) {
                return;
            }
            if (player.field_71070_bA != player.field_71069_bz) {
                player.field_71070_bA.func_75134_a(player);
            }
            // A player that is not an EntityPlayerMP still gets a server container here, with
            // window id 1, where FML only shows the client GUI for such a player.
            final int windowId = player instanceof EntityPlayerMP mp ? mp.func_71117_bO() : 1;
            container.field_75152_c = windowId;
            player.field_71070_bA = container;

            fml.setEffectiveSide(Side.CLIENT);
            final Object gui = handler.getClientGuiElement(id, player, world, x, y, z);
            if (gui instanceof GuiContainer guiContainer) {
                guiContainer.field_147002_h.field_75152_c = windowId;
            }
            Minecraft.func_71410_x().func_147108_a((GuiScreen) gui);
            // As FML does once the client has the window: the server container sends its contents.
            fml.setEffectiveSide(Side.SERVER);
            container.func_75142_b();
        } finally {
            fml.setEffectiveSide(previous);
        }
    }
}
