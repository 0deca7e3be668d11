/*
 * Binds TileInfusionProvider as the tile entity of this block and ties the block to the Core
 * feature. Apart from that setup, the class defines nothing of its own.
 */
package appeng.block.thaum;

import appeng.block.AEBaseTileBlock;
import appeng.core.features.AEFeature;
import appeng.tile.thaum.TileInfusionProvider;

import java.util.EnumSet;

import net.minecraft.block.material.Material;

public final class BlockInfusionProvider extends AEBaseTileBlock
{

    public BlockInfusionProvider()
    {
        super( Material.field_151573_f );
        this.setTileEntity( TileInfusionProvider.class );
        this.setFeature( EnumSet.of( AEFeature.Core ) );
    }

}
