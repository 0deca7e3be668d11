// Stand-in for LWJGL's GL11: the constants used, and calls that draw nothing (no GL context here).
package org.lwjgl.opengl;

public final class GL11 {

    public static final int GL_LIGHTING_BIT = 0x0040;
    public static final int GL_DEPTH_BUFFER_BIT = 0x0100;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_ALPHA_TEST = 0x0BC0;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_ENABLE_BIT = 0x2000;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;

    private GL11() {}

    public static void glColor4f(float r, float g, float b, float a) {}

    public static void glEnable(int cap) {}

    public static void glDisable(int cap) {}

    public static void glBlendFunc(int sfactor, int dfactor) {}

    /**
     * No attribute stack is kept, so unmatched pushes and pops pass silently here, where OpenGL
     * raises a stack error.
     */
    public static void glPushAttrib(int mask) {}

    public static void glPopAttrib() {}

    public static void glPushMatrix() {}

    public static void glPopMatrix() {}

    public static void glTranslatef(float x, float y, float z) {}

    public static void glTranslated(double x, double y, double z) {}

    public static void glScalef(float x, float y, float z) {}
}
