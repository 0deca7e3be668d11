// Stand-in for Thaumcraft 4's Aspect: a global registry of aspects keyed by tag; plain (no colours, icons or components).
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;

public class Aspect {

    public static final LinkedHashMap<String, Aspect> aspects = new LinkedHashMap<>();

    // primal aspects
    public static final Aspect AIR = new Aspect("aer");
    public static final Aspect EARTH = new Aspect("terra");
    public static final Aspect FIRE = new Aspect("ignis");
    public static final Aspect WATER = new Aspect("aqua");
    public static final Aspect ORDER = new Aspect("ordo");
    public static final Aspect ENTROPY = new Aspect("perditio");

    // the compound aspects the mod names
    public static final Aspect VOID = new Aspect("vacuos");
    public static final Aspect MOTION = new Aspect("motus");
    public static final Aspect CRYSTAL = new Aspect("vitreus");
    public static final Aspect ENERGY = new Aspect("potentia");
    public static final Aspect EXCHANGE = new Aspect("permutatio");
    public static final Aspect METAL = new Aspect("metallum");
    public static final Aspect MAGIC = new Aspect("praecantatio");
    public static final Aspect AURA = new Aspect("auram");
    public static final Aspect SLIME = new Aspect("limus");
    public static final Aspect SENSES = new Aspect("sensus");
    public static final Aspect MIND = new Aspect("cognitio");
    public static final Aspect GREED = new Aspect("lucrum");
    public static final Aspect CRAFT = new Aspect("fabrico");
    public static final Aspect MECHANISM = new Aspect("machina");

    private final String tag;

    public Aspect(String tag) {
        if (aspects.containsKey(tag)) throw new IllegalArgumentException(tag + " already registered!");
        this.tag = tag;
        aspects.put(tag, this);
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return Character.toUpperCase(tag.charAt(0)) + tag.substring(1);
    }

    public static Aspect getAspect(String tag) {
        return aspects.get(tag);
    }

    /**
     * An array here; Thaumcraft's returns an ArrayList.
     */
    public static Aspect[] getPrimalAspects() {
        return new Aspect[] { AIR, EARTH, FIRE, WATER, ORDER, ENTROPY };
    }
}
