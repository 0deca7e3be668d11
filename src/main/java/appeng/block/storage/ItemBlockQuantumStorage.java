/*
 * Item form of the quantum storage block. The stack size is capped at one, and both overridden
 * item flags return false.
 */
package appeng.block.storage;

import appeng.block.AEBaseItemBlock;

import net.minecraft.block.Block;

public final class ItemBlockQuantumStorage extends AEBaseItemBlock
{

    public ItemBlockQuantumStorage( Block block )
    {
        super( block );
        this.func_77625_d( 1 );
    }

    public boolean func_77651_p()
    {
        return false;
    }

    @Override
    public boolean func_77645_m()
    {
        return false;
    }

}
