/*
 * Base GUI for the mod. It forwards the vanilla draw hooks to drawBG and drawFG and draws AE
 * stacks in SlotME slots. Tooltips come from widgets, or from the hovered slot. Clicks on fake
 * slots and NEI drags change the slot on the client first; a PLACE_SINGLE packet then lets the
 * server follow. A middle click starts typing an amount: amountSlot and amountText hold that state
 * between the click, the key handler and the render pass.
 */
package appeng.client.gui;

import appeng.api.storage.data.IAEStack;
import appeng.client.gui.widgets.ITooltip;
import appeng.client.me.SlotME;
import appeng.client.render.AEStackSlotRenderer;
import appeng.client.texture.ExtraBlockTextures;
import appeng.container.AEBaseContainer;
import appeng.container.slot.AppEngSlot;
import appeng.container.slot.SlotFake;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketInventoryAction;
import appeng.helpers.InventoryAction;

import codechicken.nei.api.INEIGuiHandler;
import codechicken.nei.guihook.GuiContainerManager;

import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.ixneren.ae2.misc.AE2StackInteractionUtils;
import su.ixneren.ae2.thaum.ThaumResearchClient;

/**
 * Base of the mod's GUIs: drawFG/drawBG layers, tooltips of ITooltip widgets and AE slots, and
 * fake slots set by clicking (the server's slot follows through PLACE_SINGLE).
 */
public abstract class AEBaseGui extends GuiContainer implements INEIGuiHandler {

    /**
     * The amount-editable fake slot whose amount is being typed after a middle click, and the text.
     */
    private SlotFake amountSlot;
    /**
     * The digits typed so far; only read while amountSlot is not null.
     */
    private String amountText;

    protected AEBaseGui(final Container container) {
        super(container);
    }

    @SuppressWarnings("unchecked")
    public List<Slot> getInventorySlots() {
        // The container's own slot list, cast without a check, so changes to it change the
        // container's slots.
        return this.field_147002_h.field_75151_b;
    }

    /**
     * Foreground, in GUI-local coordinates.
     */
    public abstract void drawFG(int offsetX, int offsetY, int mouseX, int mouseY);

    /**
     * Background; offsetX/offsetY are the GUI's left and top.
     */
    public abstract void drawBG(int offsetX, int offsetY, int mouseX, int mouseY);

    protected void bindTexture(final String path) {
        // The path is resolved through ExtraBlockTextures.GuiTexture and bound for the next draw
        // calls.
        this.field_146297_k.func_110434_K().func_110577_a(ExtraBlockTextures.GuiTexture(path));
    }

    @Override
    protected void func_146976_a(final float partialTicks, final int mouseX, final int mouseY) {
        // Background hook; the GUI's left and top are passed as the offsets.
        this.drawBG(this.field_147003_i, this.field_147009_r, mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(final int mouseX, final int mouseY) {
        // Disabled slots are skipped. A SlotME draws its AE stack with an overlay that shows the
        // amount when the slot always shows it or the size is above 1, so a size-1 stack without
        // that setting shows no number. Other slots go to renderNonItemStack.
        for (final Slot slot : this.getInventorySlots()) {
            if (!slot.func_111238_b()) {
                continue;
            }
            if (slot instanceof SlotME me) {
                final IAEStack<?> stack = me.getAEStack();
                if (stack != null) {
                    stack.drawInGui(this.field_146297_k, slot.field_75223_e, slot.field_75221_f);
                    stack.drawOverlayInGui(this.field_146297_k, slot.field_75223_e, slot.field_75221_f,
                            me.isShowAmountAlways() || stack.getStackSize() > 1, stack.isCraftable(), false, false);
                }
            } else {
                AEStackSlotRenderer.renderNonItemStack(this.field_146297_k, slot);
            }
        }
        // drawFG runs after the slots, so it paints over them.
        this.drawFG(this.field_147003_i, this.field_147009_r, mouseX, mouseY);
    }

    @Override
    public void func_73863_a(final int mouseX, final int mouseY, final float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (this.amountSlot != null) {
            // The typed amount is drawn 18 px below the fake slot, with a trailing underscore as a
            // cursor.
            this.field_146289_q.func_78276_b(this.amountText + "_", this.field_147003_i + this.amountSlot.field_75223_e,
                    this.field_147009_r + this.amountSlot.field_75221_f + 18, 0xFFFFFF);
        }
        final String tooltip = this.getTooltip(mouseX, mouseY);
        if (tooltip != null) {
            int y = mouseY;
            // Multi-line tooltips are split at newlines and drawn 10 px apart, 12 px to the right
            // of the cursor.
            for (final String line : tooltip.split("\n")) {
                this.field_146289_q.func_78276_b(line, mouseX + 12, y, 0xFFFFFF);
                y += 10;
            }
        }
    }

    /**
     * The tooltip at that screen position: a widget's, else the hovered AE slot's; null for none.
     */
    public String getTooltip(final int mouseX, final int mouseY) {
        for (final Object o : this.field_146292_n) {
            // Hit test is half-open: a widget at x 10 with width 16 covers x 10 to 25. Hidden
            // widgets and empty messages are skipped, and the first match wins.
            if (o instanceof ITooltip tip && tip.isVisible() && !tip.getMessage().isEmpty()
                    && mouseX >= tip.xPos() && mouseY >= tip.yPos()
                    && mouseX < tip.xPos() + tip.getWidth() && mouseY < tip.yPos() + tip.getHeight()) {
                return tip.getMessage();
            }
        }
        final Slot slot = this.getSlotAt(mouseX, mouseY);
        if (slot != null && this.field_147002_h instanceof AEBaseContainer container) {
            // Without a widget tooltip, the slot's tooltip is built from that slot, the cursor
            // stack and the container.
            return AE2StackInteractionUtils.getFakeSlotTooltip(slot, this.getPlayer().field_71071_by.func_70445_o(), container);
        }
        return null;
    }

    protected Slot getSlotAt(final int mouseX, final int mouseY) {
        for (final Slot slot : this.getInventorySlots()) {
            // Each enabled slot has a 16 by 16 box at its position; the first hit is returned.
            if (slot.func_111238_b() && this.func_146978_c(slot.field_75223_e, slot.field_75221_f, 16, 16, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * A stack dragged from NEI onto a fake slot configures it.
     */
    @Override
    public boolean handleDragNDrop(final GuiContainer gui, final int mouseX, final int mouseY, final ItemStack draggedStack,
            final int button) {
        final Slot slot = this.getSlotAt(mouseX, mouseY);
        // Only handled over a slot of an AEBaseContainer; the predicate lets the utility check the
        // player's research for the dragged stack.
        return slot != null && this.field_147002_h instanceof AEBaseContainer container
                && AE2StackInteractionUtils.handleNEIDragNDrop(slot, container, draggedStack, button,
                        stack -> ThaumResearchClient.canConfigure(this.getPlayer(), stack));
    }

    protected EntityPlayer getPlayer() {
        return this.field_146297_k.field_71439_g;
    }

    /**
     * NEI's slot click handlers come first, as NEI hooks every container GUI; fake slots are
     * configured here; disabled slots take no clicks.
     */
    @Override
    protected void func_146984_a(final Slot slot, final int slotId, final int button, final int mode) {
        // When NEI handles the click, nothing else runs.
        if (slot != null && GuiContainerManager.handleSlotClick(this, slotId, button, slot, mode)) {
            return;
        }
        if (slot instanceof SlotFake fake) {
            // A middle click only starts amount entry; it never changes the slot's stack.
            if (button == 2) {
                // Middle click: the amount of a configured, amount-editable slot is typed in.
                if (fake.isEnabled() && fake.isAmountEditable() && fake.getAEStack() != null) {
                    this.amountSlot = fake;
                    this.amountText = "";
                }
            } else if (fake.isEnabled() && this.field_147002_h instanceof AEBaseContainer container) {
                this.clickFakeSlot(fake, button, container);
            }
            // Fake slots never reach vanilla click handling.
            return;
        }
        // A disabled AppEngSlot takes no clicks at all.
        if (slot instanceof AppEngSlot s && !s.isEnabled()) {
            return;
        }
        super.func_146984_a(slot, slotId, button, mode);
    }

    /**
     * While an amount is typed: Enter sets it (a whole number above 0, else nothing changes),
     * Escape cancels, Backspace deletes; any other key types its character.
     */
    @Override
    protected void func_73869_a(final char c, final int key) {
        final SlotFake slot = this.amountSlot;
        if (slot == null) {
            super.func_73869_a(c, key);
        } else if (key == 1 || key == 28) {
            this.amountSlot = null;
            final long amount = key == 28 && this.amountText.matches("\\d{1,18}") ? Long.parseLong(this.amountText) : 0;
            if (amount > 0 && slot.getAEStack() != null && this.field_147002_h instanceof AEBaseContainer container) {
                // The typed size goes through setFakeSlot, so the same normalizing and acceptance
                // checks apply as for a click.
                this.setFakeSlot(slot, slot.getAEStack().copy().setStackSize(amount), container);
            }
        } else if (key == 14) {
            // Backspace on empty text leaves it empty.
            this.amountText = this.amountText.isEmpty() ? "" : this.amountText.substring(0, this.amountText.length() - 1);
        } else if (c >= ' ') {
            this.amountText += c;
        }
    }

    private void clickFakeSlot(final SlotFake fake, final int button, final AEBaseContainer container) {
        // The new stack is worked out from the slot, the cursor stack and the mouse button by the
        // utility.
        this.setFakeSlot(fake, AE2StackInteractionUtils.getFakeStackAfterClick(fake,
                this.getPlayer().field_71071_by.func_70445_o(), button, container), container);
    }

    // The slot is set on both sides: here, then on the server through the target stack and PLACE_SINGLE.
    private void setFakeSlot(final SlotFake fake, final IAEStack<?> requested, final AEBaseContainer container) {
        final EntityPlayer player = this.getPlayer();
        // The requested stack is normalized first. Only if the container accepts it and the
        // research check passes does the slot change locally and a PLACE_SINGLE go out with the
        // slot number and amount 0; otherwise nothing changes and nothing is sent.
        final IAEStack<?> stack = container.normalizeFakeSlotStack(fake, requested);
        if (container.acceptsFakeSlotStack(fake, stack) && ThaumResearchClient.canConfigure(player, stack)) {
            fake.putAEStack(stack);
            container.setTargetStack(stack);
            NetworkHandler.instance.sendToServer(
                    new PacketInventoryAction(InventoryAction.PLACE_SINGLE, fake.field_75222_d, 0L));
        }
    }
}
