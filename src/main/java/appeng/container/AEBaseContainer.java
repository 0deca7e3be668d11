/*
 * The shared container base. It adds the 36 player slots, with one slot optionally locked, and
 * blocks vanilla clicks on fake, locked or disabled slots. The client passes a target stack to the
 * server; a later PLACE_SINGLE action puts it into a fake slot. On the server,
 * detectAndSendChanges compares every AE stack slot with the last copy sent and sends a
 * PacketFakeSlotUpdate for each change.
 */
package appeng.container;

import appeng.api.storage.data.IAEStack;
import appeng.container.slot.AppEngSlot;
import appeng.container.slot.IAEStackSlot;
import appeng.container.slot.SlotFake;
import appeng.core.AELog;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketFakeSlotUpdate;
import appeng.core.sync.packets.PacketTargetStack;
import appeng.helpers.InventoryAction;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Base container: player inventory slots, fake slots kept in step with the client through
 * PacketFakeSlotUpdate, and the target stack that inventory actions work on. The server and the
 * client each build their own container; the client one is told apart by the side it was built
 * on.
 */
public abstract class AEBaseContainer extends Container {

    private final InventoryPlayer playerInv;
    /**
     * Keyed by slot number; holds a copy of what was last sent for each AE stack slot, or null.
     */
    private final Map<Integer, IAEStack<?>> sentFakeStacks = new HashMap<>();
    /**
     * Fixed at construction from the effective side, so a container must be built on the side
     * where it is used.
     */
    private final boolean clientSide;
    private boolean validContainer = true;
    /**
     * -1 means no slot is locked.
     */
    private int lockedSlot = -1;
    /**
     * A private copy; only setTargetStack replaces it.
     */
    private IAEStack<?> targetStack;

    protected AEBaseContainer(final InventoryPlayer playerInv, final Object host) {
        this.playerInv = playerInv;
        this.clientSide = FMLCommonHandler.instance().getEffectiveSide().isClient();
    }

    public InventoryPlayer getPlayerInv() {
        return this.playerInv;
    }

    public IInventory getInventoryPlayer() {
        return this.playerInv;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    public boolean isValidContainer() {
        return this.validContainer;
    }

    public void setValidContainer(final boolean validContainer) {
        this.validContainer = validContainer;
    }

    @Override
    public boolean func_75145_c(final EntityPlayer player) {
        // Once the container is marked invalid, vanilla stops letting the player interact with it.
        return this.validContainer;
    }

    /**
     * The player slot holding the GUI's item; call before bindPlayerInventory.
     */
    protected void lockPlayerInventorySlot(final int invSlot) {
        // addPlayerSlot reads this when each slot is created, so setting it later does not lock an
        // existing slot.
        this.lockedSlot = invSlot;
    }

    protected void bindPlayerInventory(final InventoryPlayer ip, final int offsetX, final int offsetY) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indexes 9-35 in three rows: row 1, col 2 is index 2 + 9 + 9 = 20,
                // at x offsetX + 44, y offsetY + 18.
                this.addPlayerSlot(ip, col + row * 9 + 9, offsetX + 8 + col * 18, offsetY + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indexes 0-8 sit 58 pixels below the top row, leaving a gap under the main
            // rows.
            this.addPlayerSlot(ip, col, offsetX + 8 + col * 18, offsetY + 58);
        }
    }

    private void addPlayerSlot(final InventoryPlayer ip, final int idx, final int x, final int y) {
        final AppEngSlot slot = new AppEngSlot(ip, idx, x, y).setPlayerSide();
        slot.setLocked(idx == this.lockedSlot);
        this.func_75146_a(slot);
    }

    @Override
    public ItemStack func_75144_a(final int slotId, final int button, final int mode, final EntityPlayer player) {
        // Fake slots are set through inventory actions only; the locked slot can't be swapped
        // with a hotbar key.
        if (slotId >= 0 && slotId < this.field_75151_b.size()) {
            final Slot slot = this.func_75139_a(slotId);
            // Returning null here skips vanilla handling entirely.
            if (slot instanceof SlotFake || slot instanceof AppEngSlot s && (s.isLocked() || !s.isEnabled())) {
                return null;
            }
        }
        // Mode 2 is a number-key swap, where the button is the hotbar index; this stops the locked
        // slot being swapped from either side.
        if (mode == 2 && button == this.lockedSlot) {
            return null;
        }
        return super.func_75144_a(slotId, button, mode, player);
    }

    public boolean acceptsFakeSlotStack(final SlotFake slot, final IAEStack<?> stack) {
        return slot.acceptsAEStack(stack);
    }

    public IAEStack<?> normalizeFakeSlotStack(final SlotFake slot, final IAEStack<?> stack) {
        return slot.normalize(stack);
    }

    public IAEStack<?> getTargetStack() {
        return this.targetStack;
    }

    /**
     * Sets the stack the next inventory action works on; the client container passes it on to
     * the server's.
     */
    public void setTargetStack(final IAEStack<?> stack) {
        // The local copy is stored, but the stack as given is what the packet carries.
        this.targetStack = stack == null ? null : stack.copy();
        if (this.clientSide) {
            NetworkHandler.instance.sendToServer(new PacketTargetStack(stack));
        }
    }

    /**
     * Server side: runs an action the client asked for (PacketInventoryAction).
     */
    public void doAction(final EntityPlayerMP player, final InventoryAction action, final int slot, final long id) {
        // Only PLACE_SINGLE on an enabled fake slot is handled here; every other action and slot
        // number is ignored.
        if (action == InventoryAction.PLACE_SINGLE && slot >= 0 && slot < this.field_75151_b.size()
                && this.func_75139_a(slot) instanceof SlotFake fake && fake.isEnabled()) {
            // The target stack is normalized for the slot first, and the slot's acceptance is
            // checked on the normalized form.
            final IAEStack<?> stack = this.normalizeFakeSlotStack(fake, this.targetStack);
            if (this.acceptsFakeSlotStack(fake, stack)) {
                fake.putAEStack(stack);
            }
            // Sends the slot's new contents to the client right away rather than on the next tick.
            this.func_75142_b();
        }
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // Only the server container with a real player sends fake slot updates.
        if (this.clientSide || !(this.playerInv.field_70458_d instanceof EntityPlayerMP player)) {
            return;
        }
        for (final Object o : this.field_75151_b) {
            if (o instanceof IAEStackSlot aeSlot && o instanceof Slot slot) {
                final IAEStack<?> stack = aeSlot.getAEStack();
                final IAEStack<?> sent = this.sentFakeStacks.get(slot.field_75222_d);
                // The size is compared on its own too, so a change of amount alone is still sent.
                // When equals holds and stack is non-null, sent is non-null too, so reading its
                // size is fine.
                if (!Objects.equals(stack, sent) || stack != null && stack.getStackSize() != sent.getStackSize()) {
                    // A copy, so later in-place changes to the slot's stack still show up as
                    // differences.
                    this.sentFakeStacks.put(slot.field_75222_d, stack == null ? null : stack.copy());
                    try {
                        NetworkHandler.instance.sendTo(
                                new PacketFakeSlotUpdate(this.field_75152_c, slot.field_75222_d, stack), player);
                    } catch (final IOException e) {
                        // The record was updated before sending, so a failed send is not tried
                        // again until the stack changes once more.
                        AELog.warn(e, "Could not send fake slot " + slot.field_75222_d);
                    }
                }
            }
        }
    }
}
