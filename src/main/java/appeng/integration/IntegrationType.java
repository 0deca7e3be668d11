/*
 * Names each optional integration, with the side it runs on and a display name used in log
 * messages.
 */
package appeng.integration;

/**
 * Each constant's module is appeng.integration.modules.&lt;name&gt;. The order is the order of the
 * integrations file.
 */
public enum IntegrationType
{
	Thaum( IntegrationSide.BOTH, "Thaumcraft" ),

	Botania( IntegrationSide.BOTH, "Botania" ),

	Avaritia( IntegrationSide.BOTH, "Avaritia" ),

	/**
	 * Client only, so preInit skips it whenever it is given a side other than CLIENT.
	 */
	NEI( IntegrationSide.CLIENT, "Not Enough Items" );

	public final IntegrationSide side;
	public final String dspName;

	IntegrationType( final IntegrationSide side, final String name )
	{
		this.side = side;
		this.dspName = name;
	}

}
