/*
 * A block with a quantum storage tile entity that shows an active or an inactive texture set
 * depending on the tile's state. Right-clicking with a quantum storage upgrade item hands that
 * upgrade to the tile. Breaking is split across two calls: removedByPlayer leaves the block in
 * place while the player harvests it, and func_149636_a runs the harvest and then removes the
 * block itself, so the tile entity still exists during the harvest. getDrops always returns an
 * empty list.
 */
package appeng.block.storage;

import appeng.block.AEBaseItemBlock;
import appeng.block.AEBaseTileBlock;
import appeng.client.texture.FlippableIcon;
import appeng.core.features.AEFeature;
import appeng.items.storage.ItemQuantumStorageUpgrade;
import appeng.tile.storage.TileQuantumStorage;

import java.util.ArrayList;
import java.util.EnumSet;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public final class BlockQuantumStorage extends AEBaseTileBlock
{

    /**
     * Both arrays have six entries indexed by ForgeDirection ordinal: 0 bottom, 1 top, and 2 to 5
     * the sides. func_149651_a fills them.
     */
    private IIcon activeIcons[];
    private IIcon inactiveIcons[];

    public BlockQuantumStorage()
    {
        super( Material.field_151573_f );
        this.setTileEntity( TileQuantumStorage.class );
        this.setFeature( EnumSet.of( AEFeature.StorageCells ) );
    }

    @Override
    public Class<? extends AEBaseItemBlock> getItemBlockClass()
    {
        return ItemBlockQuantumStorage.class;
    }

    @Override
    public void func_149651_a( final IIconRegister iconRegister )
    {
        this.activeIcons = this.registerIcons( iconRegister, false );
        this.inactiveIcons = this.registerIcons( iconRegister, true );

        // The default block icon is a side icon, because indices 2 to 5 all hold the side texture.
        this.field_149761_L = this.activeIcons[2];

        // The renderer only ever gets the active set. Indices 2 to 5 share one texture, so the
        // order of the X entries does not change what is drawn.
        this.getRendererInstance().updateIcons( //
            new FlippableIcon( this.activeIcons[0] ), // -Y
            new FlippableIcon( this.activeIcons[1] ), // +Y
            new FlippableIcon( this.activeIcons[2] ), // -Z
            new FlippableIcon( this.activeIcons[3] ), // +Z
            new FlippableIcon( this.activeIcons[5] ), // -X
            new FlippableIcon( this.activeIcons[4] ) ); // +X
    }

    @Override
    public IIcon func_149673_e( final IBlockAccess world, final int x, final int y, final int z, final int side )
    {
        final TileQuantumStorage tile = this.getTileEntity( world, x, y, z );
        // If no tile entity is found, the inactive set is used.
        final IIcon[] icons = tile != null && tile.isActive() ? this.activeIcons : this.inactiveIcons;
        return icons[side];
    }

    @Override
    public IIcon func_149691_a( final int side, final int meta )
    {
        // With no world position there is no tile to check, so inventory and item rendering always
        // show the active icons.
        return this.activeIcons[side];
    }

    /**
     * Builds one six-entry set. The inactive set adds the "Inactive" suffix to every texture name,
     * for example the bottom texture becomes BlockQuantumStorageBottomInactive, and all four sides
     * load the one Side texture.
     */
    private IIcon[] registerIcons( final IIconRegister iconRegister, final boolean inactive )
    {
        final IIcon[] icons = new IIcon[6];

        String suffix = inactive ? "Inactive" : "";

        icons[ForgeDirection.DOWN.ordinal()] = iconRegister
                .func_94245_a( "appliedenergistics2:BlockQuantumStorageBottom" + suffix );
        icons[ForgeDirection.UP.ordinal()] = iconRegister
                .func_94245_a( "appliedenergistics2:BlockQuantumStorageTop" + suffix );

        for( int i = 2; i < icons.length; i++ )
        {
            icons[i] = iconRegister.func_94245_a( "appliedenergistics2:BlockQuantumStorageSide" + suffix );
        }

        return icons;
    }

    @Override
    public boolean onActivated( final World w, final int x, final int y, final int z, final EntityPlayer p, final int side,
            final float hitX, final float hitY, final float hitZ )
    {
        // The base class handles the click first. If it consumes the click, the upgrade logic
        // below is skipped.
        if( super.onActivated( w, x, y, z, p, side, hitX, hitY, hitZ ) )
        {
            return true;
        }

        final TileQuantumStorage tqs = this.getTileEntity( w, x, y, z );
        if( tqs == null )
        {
            return false;
        }

        final ItemStack is = p.func_70694_bm();

        // Consume the click when holding a quantum storage upgrade; one the tile installs is used up
        if( is != null && is.func_77973_b() instanceof ItemQuantumStorageUpgrade )
        {
            final ItemQuantumStorageUpgrade.Type type = ItemQuantumStorageUpgrade.Type.fromMetadata( is.func_77960_j() );
            // Short-circuiting means the stack shrinks only when the metadata maps to a type and
            // the tile accepts it. A stack of 1 drops to 0, and the held hotbar slot is then set
            // to null.
            if( type != null && tqs.installUpgrade( type ) && --is.field_77994_a <= 0 )
            {
                p.field_71071_by.func_70299_a( p.field_71071_by.field_70461_c, null );
            }
            return true;
        }

        // Let sneaking clicks pass through
        if( p.func_70093_af() )
        {
            return false;
        }

        // Any other click without sneaking is consumed even though nothing happens.
        return true;
    }

    @Override
    public ArrayList<ItemStack> getDrops( final World w, final int x, final int y, final int z, final int metadata, int fortune )
    {
        return new ArrayList<ItemStack>( 1 );
    }

    @Override
    public boolean removedByPlayer( World world, EntityPlayer player, int x, int y, int z, boolean willHarvest )
    {
        // While the player is harvesting, the block is left in place so the tile is still there
        // when func_149636_a runs. That method removes the block afterwards.
        if( willHarvest )
        {
            return true;
        }
        return super.removedByPlayer( world, player, x, y, z, false );
    }

    @Override
    public void func_149636_a( final World world, final EntityPlayer p, final int x, final int y, final int z,
            final int meta )
    {
        try
        {
            super.func_149636_a( world, p, x, y, z, meta );
        }
        finally
        {
            // The finally block removes the block even if the harvest throws. The identity check
            // skips removal when the position already holds a different block.
            if( world.func_147439_a( x, y, z ) == this )
            {
                world.func_147468_f( x, y, z );
            }
        }
    }

}
