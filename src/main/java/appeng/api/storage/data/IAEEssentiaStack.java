/*
 * An essentia stack, identified by its Thaumcraft aspect.
 */
package appeng.api.storage.data;

import thaumcraft.api.aspects.Aspect;

public interface IAEEssentiaStack extends IAEStack<IAEEssentiaStack> {
    Aspect getAspect();
}
