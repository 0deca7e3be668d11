// Stand-in for Forge's Constants: the vanilla NBT tag type ids.
package net.minecraftforge.common.util;

public final class Constants {

    private Constants() {}

    public static final class NBT {
        public static final int TAG_INT = 3;
        public static final int TAG_LONG = 4;
        public static final int TAG_STRING = 8;
        public static final int TAG_LIST = 9;
        public static final int TAG_COMPOUND = 10;

        private NBT() {}
    }
}
