package appeng.api.storage.data;

/**
 * The NBT that tells two stacks of one item apart.
 */
public interface IAETagCompound {
}
