/*
 * Keeps one shared Forge fluid named me_mana, registering it the first time it is needed if the
 * registry has none, and matches other fluids by that name.
 */
package appeng.fluids;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

public final class ManaFluid
{

	public static final String NAME = "me_mana";

	private static Fluid instance;

	private ManaFluid()
	{
	}

	public static void register()
	{
		instance = FluidRegistry.getFluid( NAME );
		if( instance == null )
		{
			final Fluid fluid = new Fluid( NAME );
			FluidRegistry.registerFluid( fluid );
			// The registry's own entry is stored rather than the local object, so instance is
			// whatever Forge holds under NAME.
			instance = FluidRegistry.getFluid( NAME );
		}
	}

	public static Fluid get()
	{
		if( instance == null )
		{
			register();
		}
		return instance;
	}

	public static boolean isMana( final Fluid fluid )
	{
		return fluid != null && NAME.equals( fluid.getName() );
	}

}
