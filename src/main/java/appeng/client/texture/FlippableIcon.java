/*
 * An icon wrapper that reports the wrapped icon's texture bounds unchanged, so drawing with it
 * looks the same as drawing with the original.
 */
package appeng.client.texture;

import net.minecraft.util.IIcon;

/**
 * Wraps an icon for faces of rotated blocks; nothing flips it, so it answers the original's
 * coordinates.
 */
public class FlippableIcon implements IIcon {

    /**
     * Every coordinate query goes here.
     */
    private final IIcon original;

    public FlippableIcon(final IIcon original) {
        this.original = original;
    }

    @Override
    public float func_94209_e() {
        // The minimum and maximum U and V below are all read from the wrapped icon on each call.
        return this.original.func_94209_e();
    }

    @Override
    public float func_94212_f() {
        return this.original.func_94212_f();
    }

    @Override
    public float func_94206_g() {
        return this.original.func_94206_g();
    }

    @Override
    public float func_94210_h() {
        return this.original.func_94210_h();
    }
}
