package appeng.api.networking.crafting;

/**
 * A decoded crafting pattern.
 */
public interface ICraftingPatternDetails {
}
