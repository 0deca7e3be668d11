/*
 * Integration module that requires Thaumcraft's main class and Aspect to be loadable. It then
 * wires essentia in over three phases: init adds the essentia external storage handler, postInit
 * registers research, and finishInit moves the research category to the end.
 */
package appeng.integration.modules;

import appeng.api.AEApi;
import appeng.integration.IIntegrationModule;
import appeng.integration.IntegrationHelper;
import appeng.integration.modules.thaum.EssentiaExternalStorageHandler;

import su.ixneren.ae2.thaum.ThaumResearchRegistry;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.Thaumcraft;

public final class Thaum implements IIntegrationModule
{

	public static Thaum instance;

	public Thaum()
	{
		IntegrationHelper.testClassExistence( this, Thaumcraft.class );
		IntegrationHelper.testClassExistence( this, Aspect.class );
	}

	@Override
	public void init()
	{
		AEApi.instance().registries().externalStorage().addExternalStorageInterface( new EssentiaExternalStorageHandler() );
	}

	@Override
	public void postInit()
	{
		ThaumResearchRegistry.register();
	}

	@Override
	public void finishInit()
	{
		ThaumResearchRegistry.moveCategoryToEnd();
	}

}
