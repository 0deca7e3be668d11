/*
 * The client-side list of network stacks, fed by postUpdate, and the view the terminal grid reads
 * by index. postUpdate only changes the list. updateView rebuilds the view from it: it filters by
 * type and search text, then sorts by display name. The grid sees changes only after updateView.
 * Pins come from separate sources and are looked up in the list when asked for.
 */
package appeng.client.me;

import appeng.api.AEApi;
import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IDisplayRepo;
import appeng.api.storage.data.IItemList;
import appeng.util.item.AEItemStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

import su.ixneren.ae2.client.ClientCraftingJobs;
import su.ixneren.ae2.client.PlayerTerminalPins;

/**
 * The client's copy of the network's stacks (every type) and the filtered, sorted view the
 * terminal grid shows.
 */
public class ItemRepo implements IDisplayRepo {

    /**
     * Every known stack, of any type; postUpdate keeps at most one entry per stack.
     */
    public final IItemList<IAEStack<?>> list = AEApi.instance().storage().createAEStackList();
    /**
     * Rebuilt only by updateView and emptied by clear; indexes in getReferenceStack and getItem
     * refer to it.
     */
    private final List<IAEStack<?>> view = new ArrayList<>();
    private Predicate<IAEStack<?>> typeFilter;
    private String searchString = "";
    /**
     * Stored for callers; updateView ignores it.
     */
    private int rowSize = 9;
    private boolean hasPower = true;

    /**
     * Null shows every type.
     */
    public void setTypeFilter(final Predicate<IAEStack<?>> typeFilter) {
        this.typeFilter = typeFilter;
    }

    /**
     * A pin as the terminal shows it: the network's entry for the pinned item, or the item with
     * size 0; null for an empty pin. Crafting pins come from the running crafting jobs.
     */
    IAEItemStack getPin(final int index, final boolean crafting) {
        // Crafting pins come from the running crafting jobs, and player pins from the local
        // player's pins.
        final ItemStack[] pins = crafting ? ClientCraftingJobs.getPins()
                : PlayerTerminalPins.get(Minecraft.func_71410_x().field_71439_g).getPins();
        // An out-of-range index or an empty pin slot gives null rather than an exception.
        if (index < 0 || index >= pins.length || pins[index] == null) {
            return null;
        }
        final IAEItemStack pin = AEItemStack.create(pins[index]);
        // A pinned item the network holds is returned as the list's own entry, with its counts.
        // Otherwise a copy with size 0 is returned, so the pin still shows.
        return this.list.findPrecise(pin) instanceof IAEItemStack stored ? stored : pin.setStackSize(0);
    }

    @Override
    public IAEItemStack getReferenceItem(final int idx) {
        // A fluid or other non-item stack at this index gives null.
        return this.getReferenceStack(idx) instanceof IAEItemStack item ? item : null;
    }

    @Override
    public IAEStack<?> getReferenceStack(final int idx) {
        return idx >= 0 && idx < this.view.size() ? this.view.get(idx) : null;
    }

    @Override
    public ItemStack getItem(final int idx) {
        final IAEStack<?> stack = this.getReferenceStack(idx);
        if (stack == null) {
            return null;
        }
        // Non-item stacks are turned into an ItemStack by the interaction registry so the grid can
        // draw them.
        return stack instanceof IAEItemStack item ? item.getItemStack() : AEStackInteractionRegistry.createDisplayStack(stack);
    }

    @Override
    public void postUpdate(final IAEItemStack is) {
        // Widens the item stack to reach the generic overload, so both paths update the same list.
        this.postUpdate((IAEStack<?>) is);
    }

    /**
     * Takes the stack's current totals (size, craftable, requestable) for its entry.
     */
    @Override
    public void postUpdate(final IAEStack<?> is) {
        final IAEStack<?> existing = this.list.findPrecise(is);
        // A new stack is added as given. A known one has its three totals overwritten in place, so
        // no duplicate entry appears.
        if (existing == null) {
            this.list.add(is);
        } else {
            existing.setStackSize(is.getStackSize());
            existing.setCraftable(is.isCraftable());
            existing.setCountRequestable(is.getCountRequestable());
        }
    }

    @Override
    public void setViewCell(final ItemStack[] filters) {
        // This terminal has no view cells.
    }

    @Override
    public void updateView() {
        this.view.clear();
        // Both sides are lowercased with Locale.ROOT, so matching is case-insensitive and does not
        // depend on the system language. An empty search matches every stack.
        final String search = this.searchString.toLowerCase(Locale.ROOT);
        for (final IAEStack<?> stack : this.list) {
            if ((this.typeFilter == null || this.typeFilter.test(stack))
                    && stack.getDisplayName().toLowerCase(Locale.ROOT).contains(search)) {
                this.view.add(stack);
            }
        }
        // String.compareTo is case-sensitive, so uppercase names come first: "Zinc" sorts before
        // "apple".
        this.view.sort((a, b) -> a.getDisplayName().compareTo(b.getDisplayName()));
    }

    @Override
    public int size() {
        return this.view.size();
    }

    @Override
    public void clear() {
        // Leaves the view empty until updateView runs again.
        this.list.resetStatus();
        this.view.clear();
    }

    @Override
    public void setPowered(final boolean hasPower) {
        this.hasPower = hasPower;
    }

    @Override
    public int getRowSize() {
        return this.rowSize;
    }

    @Override
    public void setRowSize(final int rowSize) {
        this.rowSize = rowSize;
    }

    @Override
    public String getSearchString() {
        return this.searchString;
    }

    @Override
    public void setSearchString(final String searchString) {
        // Null becomes an empty string, which updateView treats as matching everything.
        this.searchString = searchString == null ? "" : searchString;
    }

    @Override
    public boolean hasPower() {
        return this.hasPower;
    }
}
