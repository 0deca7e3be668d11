/*
 * Static list of stack types, found by string id for NBT and by list index for packets. A second
 * type with an id already present is refused.
 */
package appeng.api.storage.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The stack types by id. A type's network id is its registration index, so client and server
 * agree as long as both register in the same order.
 */
public final class AEStackTypeRegistry {
    private static final List<IAEStackType<?>> TYPES = new ArrayList<>();

    private AEStackTypeRegistry() {}

    public static void register(IAEStackType<?> type) {
        // Ids must be unique: a type whose id is already present throws before it is added, so the
        // indexes of earlier types never shift.
        if (getType(type.getId()) != null) {
            throw new IllegalArgumentException("Stack type already registered: " + type.getId());
        }
        TYPES.add(type);
    }

    public static Collection<IAEStackType<?>> getAllTypes() {
        // A read-only view over the live list, so later registrations show through it.
        return Collections.unmodifiableList(TYPES);
    }

    @Nullable
    public static IAEStackType<?> getType(String id) {
        for (IAEStackType<?> type : TYPES) {
            if (type.getId().equals(id)) {
                return type;
            }
        }
        return null;
    }

    public static byte getNetworkId(IAEStackType<?> type) {
        // The list index becomes the network id; for example, the third type registered is sent as
        // 2.
        int id = TYPES.indexOf(type);
        if (id < 0) {
            throw new IllegalArgumentException("Stack type not registered: " + type.getId());
        }
        return (byte) id;
    }

    @Nullable
    public static IAEStackType<?> getTypeFromNetworkId(byte id) {
        // The bounds check turns a negative or out-of-range id into null instead of an exception.
        return id >= 0 && id < TYPES.size() ? TYPES.get(id) : null;
    }
}
