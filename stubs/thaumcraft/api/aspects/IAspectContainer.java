// Stand-in for Thaumcraft 4's IAspectContainer: a tile holding aspects; interface only.
package thaumcraft.api.aspects;

public interface IAspectContainer {

    AspectList getAspects();

    void setAspects(AspectList aspects);

    boolean doesContainerAccept(Aspect tag);

    /** @return the amount that did not fit */
    int addToContainer(Aspect tag, int amount);

    boolean takeFromContainer(Aspect tag, int amount);

    @Deprecated
    boolean takeFromContainer(AspectList ot);

    boolean doesContainerContainAmount(Aspect tag, int amount);

    @Deprecated
    boolean doesContainerContain(AspectList ot);

    int containerContains(Aspect tag);
}
