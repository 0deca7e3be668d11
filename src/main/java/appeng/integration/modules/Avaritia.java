/*
 * Integration module that only checks, on construction, that Avaritia's extreme crafting class is
 * loadable; both lifecycle hooks do nothing.
 */
package appeng.integration.modules;

import appeng.integration.IIntegrationModule;
import appeng.integration.IntegrationHelper;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

public final class Avaritia implements IIntegrationModule
{

	public static Avaritia instance;

	public Avaritia()
	{
		IntegrationHelper.testClassExistence( this, ExtremeCraftingManager.class );
	}

	@Override
	public void init()
	{
		// noop
	}

	@Override
	public void postInit()
	{
		// noop
	}

}
