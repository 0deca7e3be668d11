// Stand-in for Thaumcraft 4's UtilsFX: client drawing helpers; plain because nothing is rendered here.
package thaumcraft.client.lib;

import thaumcraft.api.aspects.Aspect;

public class UtilsFX {

    /**
     * Draws nothing here, unlike Thaumcraft, which renders the aspect's icon and amount.
     */
    public static void drawTag(int x, int y, Aspect aspect, float amount, int bonus, double z, int blend, float alpha,
                               boolean bw) {
    }
}
