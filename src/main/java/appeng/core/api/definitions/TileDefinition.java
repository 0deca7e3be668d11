/*
 * Adds no state to ItemDefinition: the block's item form is stored with damage 0, and a null item
 * makes the definition absent like ABSENT.
 */
package appeng.core.api.definitions;

import appeng.api.definitions.ITileDefinition;

import javax.annotation.Nullable;

import net.minecraft.item.Item;

/**
 * A block with a tile entity, given by the item it is placed from.
 */
public final class TileDefinition extends ItemDefinition implements ITileDefinition {
    public static final TileDefinition ABSENT = new TileDefinition(null);

    public TileDefinition(@Nullable Item blockItem) {
        super(blockItem);
    }
}
