package appeng.block;

import appeng.core.features.AEFeature;

import java.util.EnumSet;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public abstract class AEBaseBlock extends Block {
    private final BlockRenderInfo renderInfo = new BlockRenderInfo();

    protected AEBaseBlock(Material mat) {
        super(mat);
        // The name is the prefix plus the runtime simple class name, so a subclass BlockChest gets
        // appliedenergistics2.BlockChest.
        this.func_149663_c("appliedenergistics2." + this.getClass().getSimpleName());
    }

    /**
     * The features this block belongs to. Every block is registered, so they are not kept.
     */
    protected void setFeature(EnumSet<AEFeature> features) {
    }

    /**
     * The item block class registered with this block.
     */
    public Class<? extends AEBaseItemBlock> getItemBlockClass() {
        return AEBaseItemBlock.class;
    }

    public BlockRenderInfo getRendererInstance() {
        return this.renderInfo;
    }

    @Override
    public boolean func_149727_a(World w, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        // The vanilla right-click hook only forwards here, so subclasses override the readable
        // onActivated and its result is passed straight back.
        return this.onActivated(w, x, y, z, player, side, hitX, hitY, hitZ);
    }

    /**
     * Right click on the block; true when the click was used.
     */
    public boolean onActivated(World w, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }
}
