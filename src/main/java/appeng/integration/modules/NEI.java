/*
 * Hooks NEI into AE2. The constructor checks that NEI is present and looks up its overlay
 * registration method. init then registers the stringifier, the pattern terminal's recipe
 * transfer, the event listeners and the drag-and-drop handler.
 */
package appeng.integration.modules;

import appeng.client.gui.AEBaseGui;
import appeng.integration.IIntegrationModule;
import appeng.integration.IntegrationHelper;
import appeng.integration.modules.NEIHelpers.AEStackDisplayStringifyHandler;
import appeng.integration.modules.NEIHelpers.NEICraftingHandler;

import codechicken.nei.api.API;
import codechicken.nei.api.IOverlayHandler;

import java.lang.reflect.Method;

import net.minecraftforge.common.MinecraftForge;

import su.ixneren.ae2.misc.AE2StackInteractionUtils;
import su.ixneren.ae2.pattern.PatternTermNEI;

public final class NEI implements IIntegrationModule
{

	/**
	 * IntegrationRegistry sets this through reflection once the constructor succeeds.
	 */
	public static NEI instance;

	private final Method registerOverlayHandler;

	public NEI() throws NoSuchMethodException
	{
		IntegrationHelper.testClassExistence( this, API.class );
		// A NoSuchMethodException here aborts construction, which the registry reports as the
		// integration not being available.
		this.registerOverlayHandler = API.class.getMethod( "registerGuiOverlayHandler", Class.class, IOverlayHandler.class, String.class );
	}

	/**
	 * Registers the display-stack stringifier, the pattern terminal's recipe transfer (NEI's own
	 * overlay registration is handed over), the GUI listeners and the drop handler.
	 */
	@Override
	public void init()
	{
		API.registerStackStringifyHandler( new AEStackDisplayStringifyHandler() );
		// The Method is handed on rather than called here, so PatternTermNEI performs the overlay
		// registration itself.
		PatternTermNEI.init( new NEICraftingHandler(), this.registerOverlayHandler );
		MinecraftForge.EVENT_BUS.register( new PatternTermNEI() );
		MinecraftForge.EVENT_BUS.register( AE2StackInteractionUtils.StackInteractionController.INSTANCE );
		// A stack dragged from NEI's panel and dropped on an AE GUI goes to that GUI.
		API.registerNEIGuiHandler( ( gui, mouseX, mouseY, stack, button ) -> gui instanceof AEBaseGui aeGui
				&& aeGui.handleDragNDrop( gui, mouseX, mouseY, stack, button ) );
	}

	@Override
	public void postInit()
	{
		// noop
	}

}
