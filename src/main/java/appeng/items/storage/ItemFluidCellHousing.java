/*
 * Defines an item gated by the storage-cells feature, with no behavior beyond its base class.
 */
package appeng.items.storage;

import appeng.core.features.AEFeature;
import appeng.items.AEBaseItem;

import java.util.EnumSet;

public final class ItemFluidCellHousing extends AEBaseItem {

    public ItemFluidCellHousing() {
        this.setFeature( EnumSet.of( AEFeature.StorageCells ) );
    }

}
