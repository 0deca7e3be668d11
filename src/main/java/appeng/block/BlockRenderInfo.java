/*
 * Receives icons for the six faces, in down, up, north, south, west, east order, and keeps none of
 * them.
 */
package appeng.block;

import appeng.client.texture.FlippableIcon;

/**
 * The icons a block draws with. Nothing is drawn, so they are not kept.
 */
public final class BlockRenderInfo {
    public void updateIcons(FlippableIcon down, FlippableIcon up, FlippableIcon north, FlippableIcon south, FlippableIcon west, FlippableIcon east) {
    }
}
