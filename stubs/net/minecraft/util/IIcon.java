// Stand-in for Minecraft 1.7.10's IIcon: texture coordinates of an atlas sprite; render data only, so extras default.
package net.minecraft.util;

public interface IIcon {
    float func_94209_e();

    float func_94212_f();

    float func_94206_g();

    float func_94210_h();

    default int func_94211_a() {
        return 16;
    }

    default int func_94216_b() {
        return 16;
    }

    default float func_94214_a(double u) {
        return func_94209_e() + (func_94212_f() - func_94209_e()) * (float) u / 16f;
    }

    default float func_94207_b(double v) {
        return func_94206_g() + (func_94210_h() - func_94206_g()) * (float) v / 16f;
    }

    default String func_94215_i() {
        return "";
    }
}
