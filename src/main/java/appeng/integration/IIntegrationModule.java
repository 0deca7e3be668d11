/*
 * Lifecycle hooks for one integration, called in the order init, postInit, finishInit.
 */
package appeng.integration;

public interface IIntegrationModule
{

	void init();

	void postInit();

	/**
	 * Runs after every module's postInit.
	 */
	default void finishInit()
	{
	}

}
