/*
 * Immutable display entry for one aspect's vis cost and whether the wand holds enough.
 */
package su.ixneren.ae2.thaum.crafting;

public final class ArcaneCraftingCost {
    private final String aspectTag;
    private final float visCost;
    private final boolean enoughVis;

    public ArcaneCraftingCost(String aspectTag, float visCost, boolean enoughVis) {
        this.aspectTag = aspectTag;
        // Rounds to one decimal: 12.345 becomes round(123.45) = 123, then 12.3.
        this.visCost = Math.round(visCost * 10.0f) / 10.0f;
        this.enoughVis = enoughVis;
    }

    public String getAspectTag() {
        return aspectTag;
    }

    public float getVisCost() {
        return visCost;
    }

    public boolean hasEnoughVis() {
        return enoughVis;
    }
}
