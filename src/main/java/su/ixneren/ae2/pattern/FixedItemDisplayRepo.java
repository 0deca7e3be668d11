/*
 * Presents one fixed item as a one-slot display repository. Index 0 looks up that item's current
 * entry in the delegate's list, and any other index yields null. When the delegate holds no item
 * entry for it, a zero-size, non-craftable version is returned, so index 0 always has a stack.
 * Filtering, search, row layout and update calls are accepted and ignored; only the power state is
 * read from the delegate.
 */
package su.ixneren.ae2.pattern;

import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IDisplayRepo;
import appeng.client.me.ItemRepo;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;

@SideOnly(Side.CLIENT)
public final class FixedItemDisplayRepo implements IDisplayRepo {

    private final ItemRepo delegate;
    private final IAEItemStack stack;
    private final IAEItemStack emptyStack;

    public FixedItemDisplayRepo(ItemRepo delegate, IAEItemStack stack) {
        this.delegate = delegate;
        this.stack = stack;
        // Built once, so a missing entry reports size 0 and not craftable instead of the size of
        // the stack passed in.
        this.emptyStack = this.stack.copy().setStackSize(0).setCraftable(false);
    }

    @Override
    public IAEItemStack getReferenceItem(int idx) {
        var stack = getReferenceStack(idx);
        return stack instanceof IAEItemStack iaeItemStack ? iaeItemStack : null;
    }

    @Override
    public IAEStack<?> getReferenceStack(int idx) {
        // Only index 0 exists, matching size() and getRowSize() of 1.
        if (idx != 0) return null;

        var stack = delegate.list.findPrecise(this.stack);
        // A non-item entry, or no entry at all, falls back to emptyStack.
        return stack instanceof IAEItemStack ? stack : emptyStack;
    }

    @Override
    public ItemStack getItem(int idx) {
        var stack = getReferenceStack(idx);
        return stack instanceof IAEItemStack iaeItemStack ? iaeItemStack.getItemStack() : null;
    }

    @Override
    public void postUpdate(IAEItemStack stack) {
    }

    @Override
    public void postUpdate(IAEStack<?> stack) {
    }

    @Override
    public void setViewCell(ItemStack[] filters) {
    }

    @Override
    public void updateView() {
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public void clear() {
    }

    @Override
    public void setPowered(boolean powered) {
    }

    @Override
    public int getRowSize() {
        return 1;
    }

    @Override
    public void setRowSize(int rowSize) {
    }

    @Override
    public String getSearchString() {
        return "";
    }

    @Override
    public void setSearchString(String searchString) {
    }

    @Override
    public boolean hasPower() {
        return delegate.hasPower();
    }
}
