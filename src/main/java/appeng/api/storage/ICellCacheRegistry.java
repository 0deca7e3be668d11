/*
 * Lets a cell inventory handler name which of the four kinds of cell it serves.
 */
package appeng.api.storage;

/**
 * A cell inventory handler that reports which kind of cell it serves.
 */
public interface ICellCacheRegistry {
    enum TYPE {
        ITEM, FLUID, ESSENTIA, MANA
    }

    TYPE getCellType();
}
