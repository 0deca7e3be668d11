/*
 * A block that holds parts on its sides, looked up by direction.
 */
package appeng.api.parts;

import net.minecraftforge.common.util.ForgeDirection;

public interface IPartHost {
    /**
     * The part on the given side, or null.
     */
    IPart getPart(ForgeDirection side);
}
