/*
 * A container tied to an item held in one player inventory slot, which that slot is locked to. It
 * offers a single type-only fake slot on the host's config, and that slot takes only item stacks
 * or null. On each sync it checks that the held slot still has the host's stack; the same item as
 * a different object is put back, while anything else invalidates the container.
 */
package appeng.container.implementations;

import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotFake;
import appeng.container.slot.SlotFakeTypeOnly;
import appeng.items.contents.VirtualCraftingObject;
import appeng.util.Platform;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public final class ContainerVirtualCrafting extends AEBaseContainer {

    private final VirtualCraftingObject host;

    public ContainerVirtualCrafting(InventoryPlayer inventoryPlayer, VirtualCraftingObject host) {
        super(inventoryPlayer, host);
        this.host = host;

        lockPlayerInventorySlot(host.getInventorySlot());

        this.func_75146_a(new SlotFakeTypeOnly(host.getConfig(), 0, 80, 37));

        bindPlayerInventory(inventoryPlayer, 0, 84);
    }

    @Override
    public boolean acceptsFakeSlotStack(SlotFake slot, IAEStack<?> stack) {
        // Fluid and other non-item AE stacks are rejected; null is allowed so the slot can be
        // cleared.
        return stack == null || stack instanceof IAEItemStack;
    }

    @Override
    public void func_75142_b() {
        final ItemStack currentItem = this.getPlayerInv().func_70301_a(this.host.getInventorySlot());

        // Compared by reference, so this block runs even for an equal item held as a different
        // object.
        if (currentItem != this.host.getItemStack()) {
            if (currentItem != null && Platform.isSameItem(host.getItemStack(), currentItem)) {
                // The same item as a new object: the host's own stack is put back into the slot.
                this.getPlayerInv().func_70299_a(this.host.getInventorySlot(), this.host.getItemStack());
            } else {
                // The slot is empty or holds another item, so the container stops being valid.
                this.setValidContainer(false);
            }
        }

        super.func_75142_b();
    }
}
