// Stand-in for Thaumcraft 4's AspectList: an ordered aspect -> amount map; plain data class.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;

public class AspectList {

    public final LinkedHashMap<Aspect, Integer> aspects = new LinkedHashMap<>();

    public Aspect[] getAspects() {
        return aspects.keySet().toArray(new Aspect[0]);
    }

    public int getAmount(Aspect key) {
        return aspects.getOrDefault(key, 0);
    }

    /** Adds to the amount already present. */
    public AspectList add(Aspect aspect, int amount) {
        aspects.merge(aspect, amount, Integer::sum);
        return this;
    }
}
