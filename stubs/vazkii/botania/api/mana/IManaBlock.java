// Stand-in for Botania's IManaBlock: marks a tile entity that holds mana; interface only.
package vazkii.botania.api.mana;

/**
 * Declares no methods, unlike Botania's, which has getCurrentMana.
 */
public interface IManaBlock {
}
