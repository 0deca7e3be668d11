package appeng.block;

import appeng.client.texture.FlippableIcon;

/**
 * The icons a block draws with, one per side in ForgeDirection order (-Y, +Y, -Z, +Z, -X, +X).
 */
public final class BlockRenderInfo {
    private FlippableIcon[] icons;

    public void updateIcons(FlippableIcon down, FlippableIcon up, FlippableIcon north, FlippableIcon south, FlippableIcon west, FlippableIcon east) {
        this.icons = new FlippableIcon[] {down, up, north, south, west, east};
    }

    public FlippableIcon getIcon(int side) {
        return this.icons == null ? null : this.icons[side];
    }
}
