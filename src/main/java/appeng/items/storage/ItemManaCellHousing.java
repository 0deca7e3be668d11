/*
 * A plain item enabled under the storage cells feature, with no behaviour of its own.
 */
package appeng.items.storage;

import appeng.core.features.AEFeature;
import appeng.items.AEBaseItem;

import java.util.EnumSet;

public final class ItemManaCellHousing extends AEBaseItem {
    public ItemManaCellHousing() {
        this.setFeature(EnumSet.of(AEFeature.StorageCells));
    }
}
