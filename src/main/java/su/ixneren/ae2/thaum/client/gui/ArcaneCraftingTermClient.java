/*
 * Draws the vis costs of an arcane recipe as Thaumcraft aspect tags in a two-column grid of
 * 18-pixel cells, skipping tags the aspect registry does not know and pulsing any cost the wand
 * cannot cover.
 */
package su.ixneren.ae2.thaum.client.gui;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import org.lwjgl.opengl.GL11;

import su.ixneren.ae2.thaum.crafting.ArcaneCraftingCost;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.client.lib.UtilsFX;

@SideOnly(Side.CLIENT)
public final class ArcaneCraftingTermClient {
    private ArcaneCraftingTermClient() {
    }

    public static void drawCosts(List<ArcaneCraftingCost> costs, int left, int top, float zLevel) {
        int slot = 0;
        for (ArcaneCraftingCost cost : costs) {
            Aspect aspect = Aspect.getAspect(cost.getAspectTag());
            if (aspect == null) {
                continue;
            }
            // Costs the wand can pay are opaque; the others swing between 0.25 and 0.75 alpha with
            // a sine of the clock.
            float alpha = cost.hasEnoughVis()
                    ? 1.0f
                    : 0.5f + (float) Math.sin(System.currentTimeMillis() / 250.0) * 0.25f;
            // slot counts only drawn tags, so an unknown tag leaves no gap; slot 3 lands at (left
            // + 18, top + 18).
            int x = left + (slot % 2) * 18;
            int y = top + (slot / 2) * 18;
            UtilsFX.drawTag(x, y, aspect, cost.getVisCost(), 0, zLevel, GL11.GL_ONE_MINUS_SRC_ALPHA, alpha, false);
            slot++;
        }

        // Restores opaque white so later GUI drawing does not inherit the last tag's alpha.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
