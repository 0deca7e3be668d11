/*
 * A merged stack list fixed to items, which reports the shared item stack type.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStackType;

public final class ItemList extends AEStackList<IAEItemStack> {

    @Override
    public IAEStackType<IAEItemStack> getStackType() {
        return AEItemStackType.ITEM_STACK_TYPE;
    }
}
