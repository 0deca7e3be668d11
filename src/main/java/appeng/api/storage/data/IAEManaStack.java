/*
 * Stack type for mana, adding nothing beyond IAEStack.
 */
package appeng.api.storage.data;

public interface IAEManaStack extends IAEStack<IAEManaStack> {
}
