package appeng.client.texture;

import net.minecraft.util.IIcon;

/**
 * Wraps an icon and can mirror it in U and/or V, for faces of rotated blocks.
 */
public class FlippableIcon implements IIcon {

    private final IIcon original;
    private boolean flipU;
    private boolean flipV;

    public FlippableIcon(final IIcon original) {
        this.original = original;
    }

    public void setFlip(final boolean u, final boolean v) {
        this.flipU = u;
        this.flipV = v;
    }

    public IIcon getOriginal() {
        return this.original;
    }

    @Override
    public float func_94209_e() {
        return this.flipU ? this.original.func_94212_f() : this.original.func_94209_e();
    }

    @Override
    public float func_94212_f() {
        return this.flipU ? this.original.func_94209_e() : this.original.func_94212_f();
    }

    @Override
    public float func_94206_g() {
        return this.flipV ? this.original.func_94210_h() : this.original.func_94206_g();
    }

    @Override
    public float func_94210_h() {
        return this.flipV ? this.original.func_94206_g() : this.original.func_94210_h();
    }

    @Override
    public String func_94215_i() {
        return this.original.func_94215_i();
    }
}
