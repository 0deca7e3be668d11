/*
 * A shared container with no slots that no player can use, for crafting grids that need an event
 * handler but no GUI.
 */
package appeng.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

/**
 * A container with no slots, for crafting grids that need an event handler but no GUI.
 */
public class ContainerNull extends Container {

    /**
     * One instance serves every caller.
     */
    public static final ContainerNull INSTANCE = new ContainerNull();

    @Override
    public boolean func_75145_c(final EntityPlayer player) {
        // Always false, so no player can interact through it.
        return false;
    }
}
