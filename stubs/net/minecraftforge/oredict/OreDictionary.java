// Stand-in for Forge's OreDictionary: only the "any damage" wildcard.
package net.minecraftforge.oredict;

public final class OreDictionary {

    public static final int WILDCARD_VALUE = Short.MAX_VALUE;

    private OreDictionary() {}
}
