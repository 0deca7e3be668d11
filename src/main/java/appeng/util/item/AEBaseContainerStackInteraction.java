/*
 * Stores the two capability flags given at construction and reports them. Every other container
 * method keeps the no-op default of AEBaseStackInteraction until a subclass overrides it.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;

/**
 * Interaction for a stack type held in container items, which the subclass fills and drains.
 */
public abstract class AEBaseContainerStackInteraction<T extends IAEStack<T>> extends AEBaseStackInteraction<T> {

    /**
     * Both flags are final, fixed by the constructor.
     */
    private final boolean supportsFill;
    private final boolean supportsDrain;

    protected AEBaseContainerStackInteraction(final IAEStackType<T> stackType, final boolean supportsFill,
            final boolean supportsDrain) {
        super(stackType);
        this.supportsFill = supportsFill;
        this.supportsDrain = supportsDrain;
    }

    @Override
    public boolean supportsFill() {
        return this.supportsFill;
    }

    @Override
    public boolean supportsDrain() {
        return this.supportsDrain;
    }
}
