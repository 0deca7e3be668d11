package appeng.container.slot;

import appeng.api.storage.data.IAEStack;

/**
 * Indicates that this slot can display an {@link IAEStack} from this mod.
 */
public interface IAEStackSlot {

    public IAEStack<?> getAEStack();

    public void putAEStack(IAEStack<?> is);

    /**
     * The amount is shown by default; implementations return false to hide it.
     */
    default boolean shouldRenderAmount() {
        return true;
    }
}
