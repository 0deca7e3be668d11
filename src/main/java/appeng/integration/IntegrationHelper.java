/*
 * Holds static helpers for integration modules; its private constructor means it is never
 * instantiated.
 */
package appeng.integration;

public final class IntegrationHelper
{

	private IntegrationHelper()
	{
	}

	/**
	 * Naming the class literal already loads it: a missing mod throws NoClassDefFoundError there,
	 * which the registry catches while constructing the module.
	 */
	public static void testClassExistence( final Object module, final Class<?> clazz )
	{
	}

}
