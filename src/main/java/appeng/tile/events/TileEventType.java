package appeng.tile.events;

/**
 * Handler signatures: WORLD_NBT_READ / WORLD_NBT_WRITE take an NBTTagCompound, NETWORK_WRITE takes
 * a ByteBuf, NETWORK_READ takes a ByteBuf and returns true when the tile must re-render, TICK takes
 * nothing.
 */
public enum TileEventType {
    TICK, WORLD_NBT_READ, WORLD_NBT_WRITE, NETWORK_READ, NETWORK_WRITE
}
