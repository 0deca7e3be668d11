package appeng.api.networking.crafting;

/**
 * Something that can carry out crafting patterns.
 */
public interface ICraftingMedium {
}
