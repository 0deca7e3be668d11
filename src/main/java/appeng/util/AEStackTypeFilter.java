/*
 * Keeps the set of hidden stack-type ids. getFilters and setFilters turn that set into per-type
 * flags for the packet and back. The NBT methods persist only the hidden entries.
 */
package appeng.util;

import appeng.api.storage.data.AEStackTypeRegistry;
import appeng.api.storage.data.IAEStackType;

import it.unimi.dsi.fastutil.objects.Reference2BooleanMap;
import it.unimi.dsi.fastutil.objects.Reference2BooleanOpenHashMap;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Which stack types a terminal shows. Every type is shown by default; only hidden types are
 * stored, as "<type id>" = false, so the defaults write nothing.
 */
public final class AEStackTypeFilter {

    /**
     * Keyed by IAEStackType.getId(), so a type is hidden exactly when its id is in this set.
     */
    private final Set<String> hidden = new HashSet<>();

    private boolean isEnabled(final IAEStackType<?> type) {
        return !this.hidden.contains(type.getId());
    }

    private void setEnabled(final IAEStackType<?> type, final boolean enabled) {
        if (enabled) {
            this.hidden.remove(type.getId());
        } else {
            this.hidden.add(type.getId());
        }
    }

    /**
     * Every registered type with its shown flag, as the type filter packet carries it.
     */
    public Reference2BooleanMap<IAEStackType<?>> getFilters() {
        final Reference2BooleanMap<IAEStackType<?>> filters = new Reference2BooleanOpenHashMap<>();
        for (final IAEStackType<?> type : AEStackTypeRegistry.getAllTypes()) {
            filters.put(type, this.isEnabled(type));
        }
        return filters;
    }

    public void setFilters(final Reference2BooleanMap<IAEStackType<?>> filters) {
        // Only types present in the map change; types missing from it keep their current state.
        for (final Reference2BooleanMap.Entry<IAEStackType<?>> entry : filters.reference2BooleanEntrySet()) {
            this.setEnabled(entry.getKey(), entry.getBooleanValue());
        }
    }

    public void readFromNBT(final NBTTagCompound tag) {
        // Cleared first, so the result depends only on the tag; ids of types that are not
        // registered are not loaded.
        this.hidden.clear();
        for (final IAEStackType<?> type : AEStackTypeRegistry.getAllTypes()) {
            // A missing key or a true value leaves the type shown. Example: with the item and
            // fluid types registered and the tag holding fluid = false, only fluid ends up hidden.
            if (tag.func_74764_b(type.getId()) && !tag.func_74767_n(type.getId())) {
                this.hidden.add(type.getId());
            }
        }
    }

    public void writeToNBT(final NBTTagCompound tag) {
        // Writes one false entry per hidden id and nothing for shown types, which readFromNBT then
        // reads back as shown.
        for (final String id : this.hidden) {
            tag.func_74757_a(id, false);
        }
    }
}
