/*
 * A cell holder that supplies cell arrays, saves changes and can blink the cell in a given slot.
 */
package appeng.api.storage;

public interface ICellContainer extends ICellProvider, ISaveProvider {
    void blinkCell(int slot);
}
