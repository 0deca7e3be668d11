/*
 * A source of cell inventory handlers per stack type, each carrying a priority.
 */
package appeng.api.storage;

import appeng.api.storage.data.IAEStackType;

import java.util.List;

public interface ICellProvider {
    /**
     * The handlers of the given stack type; empty when there are none.
     */
    List<IMEInventoryHandler> getCellArray(IAEStackType<?> type);

    int getPriority();
}
