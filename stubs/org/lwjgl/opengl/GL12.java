// Stand-in for LWJGL's GL12: the one constant used.
package org.lwjgl.opengl;

public final class GL12 {

    public static final int GL_RESCALE_NORMAL = 0x803A;

    private GL12() {}
}
