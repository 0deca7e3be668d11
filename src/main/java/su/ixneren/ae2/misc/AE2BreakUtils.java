/*
 * Static pass-through that returns AEBaseTileBlock.needClearInvOnBreak() unchanged.
 */
package su.ixneren.ae2.misc;

import appeng.block.AEBaseTileBlock;

public class AE2BreakUtils {

    public static boolean needClearInvOnBreakAEBaseTileBlock() {
        return AEBaseTileBlock.needClearInvOnBreak();
    }
    
}
