// Stand-in for Minecraft 1.7.10's EnumChatFormatting: the formatting codes the code uses; toString gives "§" + code.
package net.minecraft.util;

public enum EnumChatFormatting {
    GRAY('7'), RESET('r');

    private final String code;

    EnumChatFormatting(char code) {
        this.code = "\u00a7" + code;
    }

    /** getTextWithoutFormattingCodes */
    public static String func_110646_a(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    @Override
    public String toString() {
        return code;
    }
}
