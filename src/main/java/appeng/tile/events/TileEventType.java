/*
 * Event types that AEBaseTile's @TileEvent handlers can be registered for.
 */
package appeng.tile.events;

/**
 * Handler signatures: WORLD_NBT_READ / WORLD_NBT_WRITE take an NBTTagCompound. NETWORK_READ (a
 * ByteBuf, returning true when the tile must re-render) is never fired: tiles are not synced.
 */
public enum TileEventType {
    /**
     * AEBaseTile fires only WORLD_NBT_READ and WORLD_NBT_WRITE.
     */
    WORLD_NBT_READ, WORLD_NBT_WRITE, NETWORK_READ
}
