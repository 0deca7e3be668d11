// Stand-in for Minecraft 1.7.10's FontRenderer: nothing is drawn; widths are 6 px per visible character.
package net.minecraft.client.gui;

import net.minecraft.util.EnumChatFormatting;

public class FontRenderer {
    public int func_78256_a(String text) {
        return text == null ? 0 : EnumChatFormatting.func_110646_a(text).length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return x + func_78256_a(text);
    }
}
