/*
 * Maps each GUI to the classes that build it and builds them by reflection. GuiHandler picks a
 * constant from the GUI id, asks isHost whether a found object fits, then calls createContainer on
 * the server or createGui on the client; both go through construct, which needs a public
 * constructor taking an InventoryPlayer and something the host is an instance of. Because the
 * ordinal is part of the id, adding or reordering constants changes the ids of every GUI after the
 * change.
 */
package appeng.core.sync;

import appeng.api.storage.ITerminalHost;
import appeng.client.gui.implementations.GuiAvaritiaCraftingTerm;
import appeng.client.gui.implementations.GuiCraftingTerm;
import appeng.client.gui.implementations.GuiInterface;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.gui.implementations.GuiPatternTerm;
import appeng.client.gui.implementations.GuiVirtualCrafting;
import appeng.container.implementations.ContainerAvaritiaCraftingTerm;
import appeng.container.implementations.ContainerCraftingTerm;
import appeng.container.implementations.ContainerInterface;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.container.implementations.ContainerPatternTerm;
import appeng.container.implementations.ContainerVirtualCrafting;
import appeng.items.contents.VirtualCraftingObject;
import appeng.parts.reporting.PartAvaritiaCraftingTerminal;
import appeng.parts.reporting.PartCraftingTerminal;
import appeng.parts.reporting.PartPatternTerminal;
import appeng.tile.misc.TileInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.minecraft.entity.player.InventoryPlayer;

/**
 * The mod's GUIs: each knows its server container, its client GUI and the host type both are
 * built for, with an (InventoryPlayer, host) constructor. The ordinal is the GUI id's high part.
 */
public enum GuiBridge {

    /**
     * GUI_ME accepts any ITerminalHost, while the other entries require one concrete part, tile or
     * item object class.
     */
    GUI_ME(ContainerMEMonitorable.class, GuiMEMonitorable.class, ITerminalHost.class),
    GUI_CRAFTING_TERMINAL(ContainerCraftingTerm.class, GuiCraftingTerm.class, PartCraftingTerminal.class),
    GUI_AVARITIA_CRAFTING_TERMINAL(ContainerAvaritiaCraftingTerm.class, GuiAvaritiaCraftingTerm.class,
            PartAvaritiaCraftingTerminal.class),
    GUI_PATTERN_TERMINAL(ContainerPatternTerm.class, GuiPatternTerm.class, PartPatternTerminal.class),
    GUI_VIRTUAL_CRAFTING(ContainerVirtualCrafting.class, GuiVirtualCrafting.class, VirtualCraftingObject.class),
    GUI_INTERFACE(ContainerInterface.class, GuiInterface.class, TileInterface.class);

    private final Class<?> containerClass;
    private final Class<?> guiClass;
    private final Class<?> hostClass;

    GuiBridge(final Class<?> containerClass, final Class<?> guiClass, final Class<?> hostClass) {
        this.containerClass = containerClass;
        this.guiClass = guiClass;
        this.hostClass = hostClass;
    }

    public boolean isHost(final Object host) {
        // isInstance is false for null, so a missing host never matches.
        return this.hostClass.isInstance(host);
    }

    public Object createContainer(final InventoryPlayer ip, final Object host) {
        return this.construct(this.containerClass, ip, host);
    }

    public Object createGui(final InventoryPlayer ip, final Object host) {
        return this.construct(this.guiClass, ip, host);
    }

    private Object construct(final Class<?> type, final InventoryPlayer ip, final Object host) {
        try {
            // getConstructors lists only public constructors, in no fixed order; the first one
            // whose parameters fit is used.
            for (final Constructor<?> c : type.getConstructors()) {
                final Class<?>[] params = c.getParameterTypes();
                // The first parameter must be exactly InventoryPlayer, not a subtype, while the
                // second only has to accept the host's runtime class, e.g. a constructor taking
                // ITerminalHost also fits a more specific host that implements it.
                if (params.length == 2 && params[0] == InventoryPlayer.class && params[1].isInstance(host)) {
                    return c.newInstance(ip, host);
                }
            }
        } catch (final InvocationTargetException e) {
            // An exception thrown inside the constructor is unwrapped so the real cause is
            // reported.
            throw new IllegalStateException("Could not open " + this, e.getCause());
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException("Could not open " + this, e);
        }
        // Reached when no public constructor fits, whatever the host is.
        throw new IllegalStateException(type.getName() + " has no (InventoryPlayer, " + this.hostClass.getName() + ") constructor");
    }
}
