// Stand-in for FML's FMLPreInitializationEvent: the side (single player runs the physical client).
package cpw.mods.fml.common.event;

import cpw.mods.fml.relauncher.Side;

public class FMLPreInitializationEvent {

    /**
     * Always CLIENT here; FML's event gives the physical side the game was started on.
     */
    public Side getSide() {
        return Side.CLIENT;
    }
}
