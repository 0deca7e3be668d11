/*
 * Client-side model of what a terminal shows. Stacks are posted in, narrowed by the search string
 * and the view-cell filters, and read back by index as IAEItemStack, IAEStack or ItemStack. The
 * row size and the power state are kept alongside, and clear empties it.
 */
package appeng.api.storage.data;

import net.minecraft.item.ItemStack;

/**
 * The client-side list of stacks a terminal shows.
 */
public interface IDisplayRepo {
    IAEItemStack getReferenceItem(int idx);

    IAEStack<?> getReferenceStack(int idx);

    ItemStack getItem(int idx);

    void postUpdate(IAEItemStack is);

    void postUpdate(IAEStack<?> is);

    void setViewCell(ItemStack[] filters);

    void updateView();

    int size();

    void clear();

    void setPowered(boolean hasPower);

    int getRowSize();

    void setRowSize(int rowSize);

    String getSearchString();

    void setSearchString(String searchString);

    boolean hasPower();
}
