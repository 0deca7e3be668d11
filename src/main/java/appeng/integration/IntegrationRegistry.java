/*
 * Finds and runs the optional mod integrations. preInit builds each allowed module by reflection,
 * records which ones loaded and keeps those whose mode enables them. init and postInit then call
 * only the kept modules, so preInit must run first.
 */
package appeng.integration;

import appeng.core.AELog;

import cpw.mods.fml.relauncher.Side;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import su.ixneren.ae2.misc.AE2IntegrationUtils;

public final class IntegrationRegistry
{

	public static final IntegrationRegistry INSTANCE = new IntegrationRegistry();

	private final Set<IntegrationType> detected = EnumSet.noneOf( IntegrationType.class );
	private final Map<IntegrationType, IIntegrationModule> modules = new EnumMap<>( IntegrationType.class );

	private IntegrationRegistry()
	{
	}

	/**
	 * Constructs the module of every integration that is not OFF and fits the side. A module whose
	 * mod is missing fails to construct and counts as not detected. Each module's static instance
	 * field is set to its object.
	 */
	public void preInit( final Side side )
	{
		for( final IntegrationType type : IntegrationType.values() )
		{
			// BOTH fits any side. A CLIENT type such as NEI fits only when preInit is given
			// Side.CLIENT.
			final boolean sideFits = type.side == IntegrationSide.BOTH || side == Side.CLIENT;
			if( !sideFits || !AE2IntegrationUtils.getMode( type ).process( true ) )
			{
				continue;
			}

			try
			{
				// The class name comes from the constant's name, so NEI loads
				// appeng.integration.modules.NEI. Renaming a constant breaks this lookup.
				final Class<?> moduleClass = Class.forName( "appeng.integration.modules." + type.name() );
				final IIntegrationModule module = (IIntegrationModule) moduleClass.getConstructor().newInstance();
				// Each module class needs a public static field named instance. If the field is
				// missing, the throw lands in the catch and the type is not marked detected.
				moduleClass.getField( "instance" ).set( null, module );
				// Added before the isEnabled check, because isEnabled decides from this set.
				this.detected.add( type );
				if( this.isEnabled( type ) )
				{
					this.modules.put( type, module );
				}
			}
			catch( final Throwable t )
			{
				// Catching Throwable also covers NoClassDefFoundError from a missing mod and any
				// reflective error.
				AELog.info( "Integration {} is not available: {}", type.dspName, t.toString() );
			}
		}
	}

	public boolean isEnabled( final IntegrationType type )
	{
		return AE2IntegrationUtils.getMode( type ).process( this.detected.contains( type ) );
	}

	public void init()
	{
		// The EnumMap iterates in IntegrationType declaration order, so modules always run in that
		// order.
		for( final IIntegrationModule module : this.modules.values() )
		{
			module.init();
		}
	}

	/**
	 * Every module's postInit, then every module's finishInit.
	 */
	public void postInit()
	{
		for( final IIntegrationModule module : this.modules.values() )
		{
			module.postInit();
		}
		for( final IIntegrationModule module : this.modules.values() )
		{
			module.finishInit();
		}
	}

}
