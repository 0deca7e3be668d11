/*
 * Integration module whose constructor checks that both Botania mana interfaces, block and item,
 * are loadable; its init and postInit hooks are empty.
 */
package appeng.integration.modules;

import appeng.integration.IIntegrationModule;
import appeng.integration.IntegrationHelper;

import vazkii.botania.api.mana.IManaBlock;
import vazkii.botania.api.mana.IManaItem;

public final class Botania implements IIntegrationModule
{

	public static Botania instance;

	public Botania()
	{
		IntegrationHelper.testClassExistence( this, IManaBlock.class );
		IntegrationHelper.testClassExistence( this, IManaItem.class );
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
