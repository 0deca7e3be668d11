/*
 * Item definitions for the storage components, cell housings and cells of the fluid, essentia and
 * mana kinds; each gives an absent stack when disabled.
 */
package appeng.api.definitions;

public interface IItems {
    IItemDefinition fluidStorageComponent();

    IItemDefinition fluidCellHousing();

    IItemDefinition essentiaStorageComponent();

    IItemDefinition essentiaCellHousing();

    IItemDefinition essentiaStorageCell();

    IItemDefinition manaStorageComponent();

    IItemDefinition manaCellHousing();
}
