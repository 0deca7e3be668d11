/*
 * Checks the fluid type toggle of the chest terminal against both client and server state.
 * fluidButton finds the button in the screen's button list by its label, and click presses the
 * mouse at a point through the screen's protected handler, both by reflection. The test builds on
 * ChestTerminalTest.network at x = 910, so it starts with one water and one mana entry.
 */
package appeng.client.gui.implementations;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import appeng.api.storage.data.IAEStackType;
import appeng.client.gui.widgets.TypeToggleButton;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.core.localization.ButtonToolTips;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketMonitorableTypeFilter;
import appeng.tile.storage.TileChest;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEManaStackType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import it.unimi.dsi.fastutil.objects.Reference2BooleanOpenHashMap;
import org.junit.jupiter.api.Test;

/** Job 8: a type button hides fluids; the server container stores it with the chest; reopening keeps it. */
class TypeFilterTest {

    static GuiMEMonitorable gui() {
        return (GuiMEMonitorable) Minecraft.func_71410_x().field_71462_r;
    }

    static TypeToggleButton fluidButton(GuiMEMonitorable gui) throws Exception {
        // The button list is not public on GuiScreen, so it is read by reflection. The method
        // returns null when no label matches the fluid type's display name.
        var f = GuiScreen.class.getDeclaredField("field_146292_n");
        f.setAccessible(true);
        for (Object o : (List<?>) f.get(gui)) {
            if (o instanceof TypeToggleButton b && b.field_146126_j.equals(AEFluidStackType.FLUID_STACK_TYPE.getDisplayName())) {
                return b;
            }
        }
        return null;
    }

    static void click(GuiMEMonitorable gui, int x, int y) throws Exception {
        var m = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        m.setAccessible(true);
        // Button 0 at the given screen coordinates.
        m.invoke(gui, x, y, 0);
    }

    @Test
    void fluidButtonHidesFluidsAndReopeningKeepsThemHidden() throws Exception {
        TileChest tile = ChestTerminalTest.network(910);
        var button = fluidButton(gui());
        assertTrue(button.getMessage().contains(ButtonToolTips.Enable.getLocal()));
        // One pixel inside the button's corner; the click turns fluids off, leaving only mana in
        // the repo.
        click(gui(), button.xPos() + 1, button.yPos() + 1);

        assertEquals(1, gui().repo.size());
        assertEquals(AEManaStackType.MANA_STACK_TYPE, gui().repo.getReferenceStack(0).getStackType());
        assertTrue(gui().getTooltip(button.xPos() + 1, button.yPos() + 1).contains(ButtonToolTips.Disabled.getLocal()));
        // The chest's settings now map fluids to false, and the tile's saved NBT stores false
        // under the type id inside terminalSettings.
        assertFalse(tile.getTerminalSettings().getTypeFilter().getFilters().getBoolean(AEFluidStackType.FLUID_STACK_TYPE));
        NBTTagCompound saved = new NBTTagCompound();
        tile.func_145841_b(saved);
        assertFalse(saved.func_74775_l("terminalSettings").func_74767_n(AEFluidStackType.FLUID_STACK_TYPE.getId()));

        // Closing and activating the chest again builds a new screen and button, which must start
        // from the saved filter.
        Launch.getPlayer().func_71053_j();
        Launch.getWorld().func_147439_a(910, 70, 900).func_149727_a(Launch.getWorld(), 910, 70, 900, Launch.getPlayer(), 1, 0, 0, 0);
        assertInstanceOf(ContainerMEMonitorable.class, Launch.getPlayer().field_71070_bA);
        assertNotSame(button, fluidButton(gui()));
        assertFalse(gui().getTypeFilter().getBoolean(AEFluidStackType.FLUID_STACK_TYPE));
        assertEquals(1, gui().repo.size());
        assertTrue(fluidButton(gui()).getMessage().contains(ButtonToolTips.Disabled.getLocal()));

        // The old button's position hits the new button, and toggling shows fluids again, giving
        // two entries.
        click(gui(), button.xPos() + 1, button.yPos() + 1);
        assertEquals(2, gui().repo.size());
        var off = new Reference2BooleanOpenHashMap<IAEStackType<?>>(Map.of(AEFluidStackType.FLUID_STACK_TYPE, false));
        // A packet that turns fluids off but carries 999 as its second argument leaves the chest's
        // setting true, so it is not applied.
        NetworkHandler.instance.sendToServer(new PacketMonitorableTypeFilter(off, 999));
        assertTrue(tile.getTerminalSettings().getTypeFilter().getFilters().getBoolean(AEFluidStackType.FLUID_STACK_TYPE));
    }
}
