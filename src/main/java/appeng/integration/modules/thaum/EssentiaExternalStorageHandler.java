/*
 * External storage handler that answers only for the essentia stack type. Both StorageChannel
 * overloads refuse or return null. The IAEStackType canHandle accepts any essentia transport tile
 * except TileThaumProvider.
 */
package appeng.integration.modules.thaum;

import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IExternalStorageHandler;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStackType;
import appeng.tile.thaum.TileThaumProvider;
import appeng.util.item.AEEssentiaStackType;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

import thaumcraft.api.aspects.IEssentiaTransport;

public final class EssentiaExternalStorageHandler implements IExternalStorageHandler
{

	@Override
	public boolean canHandle( final TileEntity te, final ForgeDirection d, final StorageChannel channel, final BaseActionSource mySrc )
	{
		// The channel-based path never matches; essentia is recognised only through the
		// IAEStackType overload below.
		return false;
	}

	@Override
	public boolean canHandle( final TileEntity te, final ForgeDirection d, final IAEStackType<?> channel, final BaseActionSource mySrc )
	{
		return channel == AEEssentiaStackType.ESSENTIA_STACK_TYPE && te instanceof IEssentiaTransport && !( te instanceof TileThaumProvider );
	}

	@Override
	public IMEInventory<?> getInventory( final TileEntity te, final ForgeDirection d, final StorageChannel channel, final BaseActionSource mySrc )
	{
		return null;
	}

}
