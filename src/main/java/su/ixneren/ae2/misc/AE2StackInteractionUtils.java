/*
 * Client-side helpers connect AE2 fake slots and ME terminal slots to items that hold non-item
 * stacks. They work out which stack a held item contains, what a fake slot should hold after a
 * click or an NEI drag, and which hover tooltip to show. A nested NEI slot-click handler turns
 * clicks in ME terminals into fill and drain inventory actions sent to the server. That handler
 * registers itself on a GUI open event once NEI's own controller is among the click handlers.
 * Packets whose action needs a stack carry only a slot index, so the stack is first stored as the
 * container's target stack.
 */
package su.ixneren.ae2.misc;

import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackInteraction;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.StackInteractionResult;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.me.SlotME;
import appeng.container.AEBaseContainer;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.container.slot.AppEngSlot;
import appeng.container.slot.IAEStackSlot;
import appeng.container.slot.SlotFake;
import appeng.container.slot.SlotFakeCraftingMatrix;
import appeng.container.slot.SlotFakeInaccessible;
import appeng.core.localization.ButtonToolTips;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketInventoryAction;
import appeng.core.sync.packets.PacketNEIDragClick;
import appeng.helpers.IContainerCraftingPacket;
import appeng.helpers.InventoryAction;
import appeng.util.Platform;
import appeng.util.fluid.FluidAmountFormatter;
import appeng.util.item.AEItemStack;

import codechicken.nei.NEIClientUtils;
import codechicken.nei.NEIController;
import codechicken.nei.guihook.GuiContainerManager;
import codechicken.nei.guihook.IContainerSlotClickHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import it.unimi.dsi.fastutil.objects.Reference2BooleanMap;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiOpenEvent;

public final class AE2StackInteractionUtils {

    private AE2StackInteractionUtils() {}

    /**
     * Returns the drainable stack only when its amount is positive, so an empty container yields
     * null and callers can treat null as "nothing to drain".
     */
    @Nullable
    public static IAEStack<?> getFilled(@Nullable ItemStack container) {
        IAEStack<?> contained = AEStackInteractionRegistry.getDrainableStack(container);
        return contained != null && contained.getStackSize() > 0L ? contained : null;
    }

    /**
     * Uses the container's own fake-slot acceptance rule as the filter for the private lookup
     * below.
     */
    @Nullable
    public static IAEStack<?> findContainedStack(SlotFake slot, @Nullable ItemStack containerItem,
            AEBaseContainer container) {
        return findContainedStack(containerItem, stack -> container.acceptsFakeSlotStack(slot, stack));
    }

    /**
     * Tries two lookups in order: the registry's contained stack, then a conversion of the item
     * itself. Each candidate is normalized to a size of at least 1, and the first one the
     * predicate accepts wins; null means neither fits.
     */
    @Nullable
    private static IAEStack<?> findContainedStack(@Nullable ItemStack container, Predicate<IAEStack<?>> accepts) {
        if (container == null) {
            return null;
        }

        IAEStack<?> contained = AEStackInteractionRegistry.getContainedStack(container);
        if (contained != null) {
            IAEStack<?> configured = normalizeConfiguredStack(contained);
            if (accepts.test(configured)) return configured;
        }

        IAEStack<?> converted = AEStackInteractionRegistry.getStackFromItem(container);
        // Conversions that come out as plain items are skipped, so an ordinary item is never
        // reported as a contained stack and callers fall back to item handling.
        if (converted != null && !converted.isItem()) {
            IAEStack<?> configured = normalizeConfiguredStack(converted);
            if (accepts.test(configured)) return configured;
        }

        return null;
    }

    /**
     * A stack of size 0 or less becomes a copy of size 1, so a fake slot still gets a usable
     * configuration. A positive stack is returned as it is, without a copy.
     */
    private static IAEStack<?> normalizeConfiguredStack(IAEStack<?> stack) {
        return stack.getStackSize() > 0L ? stack : stack.copy().setStackSize(1L);
    }

    /**
     * Left click resolves the carried item directly. Right click with an empty cursor lowers the
     * slot by one: 5 becomes 4, and 1 or less clears the slot. Right click with an item prefers
     * its contained stack and otherwise falls back to the item itself.
     */
    @Nullable
    public static IAEStack<?> getFakeStackAfterClick(SlotFake slot, @Nullable ItemStack carried,
            int mouseButton, AEBaseContainer container) {
        if (mouseButton == 0) return slot.resolveAEStack(carried);

        if (carried == null) {
            IAEStack<?> current = slot.getAEStack();
            if (current == null || current.getStackSize() <= 1L) return null;

            IAEStack<?> decremented = current.copy();
            decremented.decStackSize(1L);
            return decremented;
        }

        IAEStack<?> contained = findContainedStack(slot, carried, container);
        if (contained != null) return contained;

        // The item is set to size 1; if the slot shows amounts and already holds the same stack,
        // one is added instead, so 3 becomes 4.
        IAEStack<?> item = AEItemStack.create(carried.func_77946_l()).setStackSize(1L);
        IAEStack<?> current = slot.getAEStack();
        if (slot.shouldRenderAmount() && current != null && current.equals(item)) {
            IAEStack<?> incremented = current.copy();
            incremented.incStackSize(1L);
            return incremented;
        }

        return item;
    }

    /**
     * Returns false only when the target is not an enabled fake slot, letting other handlers take
     * the drop. Every other case returns true, so a rejected stack is swallowed without changing
     * the slot.
     */
    public static boolean handleNEIDragNDrop(Slot targetSlot, AEBaseContainer container,
            @Nullable ItemStack draggedStack, int mouseButton,
            Predicate<IAEStack<?>> canConfigure) {
        if (!(targetSlot instanceof SlotFake)) return false;

        SlotFake fake = (SlotFake) targetSlot;
        if (!fake.isEnabled()) return false;

        if (mouseButton == 1 && draggedStack != null) {
            IAEStack<?> contained = findContainedStack(fake, draggedStack, container);
            if (contained != null) {
                // The container normalizes the stack for this slot, and the result is checked
                // against both the slot rule and the caller's filter.
                IAEStack<?> requested = container.normalizeFakeSlotStack(fake, contained);
                if (isValidFakeStack(container, fake, requested, canConfigure)) {
                    fake.putAEStack(requested);
                    // PLACE_SINGLE carries only the slot index and 0, so the stack itself is
                    // stored as the container's target stack before sending.
                    container.setTargetStack(requested);
                    NetworkHandler.instance.sendToServer(
                            new PacketInventoryAction(InventoryAction.PLACE_SINGLE, fake.field_75222_d, 0L));
                }
                return true;
            }
        }

        ItemStack stack = prepareDraggedStack(targetSlot, container, draggedStack, mouseButton);
        // Ordinary drags go through prepareDraggedStack, then are applied locally and sent as the
        // prepared item stack.
        IAEStack<?> requested = container.normalizeFakeSlotStack(fake, fake.resolveAEStack(stack));
        if (!isValidFakeStack(container, fake, requested, canConfigure)) return true;

        fake.putAEStack(requested);
        NetworkHandler.instance.sendToServer(new PacketNEIDragClick(stack, fake.field_75222_d));
        return true;
    }

    /**
     * Returns null for non-AE slots and for disabled or inaccessible fake slots. With an empty
     * cursor it describes the slot's own stack. With a carried container over a fake slot it shows
     * two lines: left click configures the item itself, right click configures its contained
     * stack.
     */
    @Nullable
    public static String getFakeSlotTooltip(Slot hovered, @Nullable ItemStack carried,
            AEBaseContainer container) {
        if (!(hovered instanceof IAEStackSlot)) return null;

        IAEStackSlot aeSlot = (IAEStackSlot) hovered;
        if (hovered instanceof SlotFake) {
            SlotFake fakeSlot = (SlotFake) hovered;
            if (!fakeSlot.isEnabled() || fakeSlot instanceof SlotFakeInaccessible) return null;
        }

        if (carried == null) return getAEStackTooltip(aeSlot);
        if (!(hovered instanceof SlotFake)) return null;

        SlotFake fake = (SlotFake) hovered;
        IAEStack<?> contained = findContainedStack(fake, carried, container);
        if (contained == null) return null;

        String interaction = ButtonToolTips.StackInteraction.getLocal();
        String configure = ButtonToolTips.Set.getLocal();
        String leftClick = formatInteraction(interaction, ButtonToolTips.LeftClick.getLocal(), configure,
                carried.func_82833_r());
        String rightClick = formatInteraction(interaction, ButtonToolTips.RightClick.getLocal(), configure,
                contained.getDisplayName());
        // §8 and §7 are Minecraft colour codes for dark grey and grey.
        return "§8" + leftClick + "\n§8" + rightClick;
    }

    private static boolean isValidFakeStack(AEBaseContainer container, SlotFake slot,
            @Nullable IAEStack<?> stack, Predicate<IAEStack<?>> canConfigure) {
        return container.acceptsFakeSlotStack(slot, stack) && canConfigure.test(stack);
    }

    /**
     * Works on a copy, so the dragged stack is never changed. On a crafting-matrix slot in
     * crafting mode the count is forced to 1 for any button, and a left drag keeps the dragged
     * count.
     */
    @Nullable
    private static ItemStack prepareDraggedStack(Slot targetSlot, AEBaseContainer container,
            @Nullable ItemStack draggedStack, int mouseButton) {
        ItemStack stack = draggedStack == null ? null : draggedStack.func_77946_l();

        if (targetSlot instanceof SlotFakeCraftingMatrix && container instanceof IContainerCraftingPacket
                && ((IContainerCraftingPacket) container).isCraftingMode()) {
            if (stack != null) stack.field_77994_a = 1;
            return stack;
        }

        if (mouseButton != 1) return stack;

        ItemStack current = targetSlot.func_75211_c();
        // A right drag sets the count to 1, or to the current count plus one capped at the maximum
        // stack size when the item matches exactly. At a maximum of 64, a slot holding 64 stays
        // 64.
        if (stack != null) {
            stack.field_77994_a = 1;
            if (current != null && Platform.isSameItemPrecise(current, stack)) {
                stack.field_77994_a = Math.min(current.field_77994_a + 1, stack.func_77976_d());
            }
        } else if (current != null && current.field_77994_a > 1) {
            stack = current.func_77946_l();
            stack.field_77994_a--;
        }

        return stack;
    }

    /**
     * Only non-item stacks get this tooltip; item stacks return null. Fake slots label the amount
     * as configured and other slots as stored, and editable fake slots add a middle-click hint.
     */
    @Nullable
    private static String getAEStackTooltip(IAEStackSlot slot) {
        IAEStack<?> stack = slot.getAEStack();
        if (stack == null || stack.isItem()) return null;

        StringBuilder tooltip = new StringBuilder(stack.getDisplayName());
        if (slot.shouldRenderAmount()) {
            String amount = FluidAmountFormatter.formatFull(stack.getStackSize(),
                    stack.getAmountPerUnit(), stack.getStackType().getDisplayUnit());
            ButtonToolTips amountTooltip = slot instanceof SlotFake
                    ? ButtonToolTips.ConfiguredAmount : ButtonToolTips.StoredAmount;
            tooltip.append("\n§8").append(String.format(amountTooltip.getLocal(), amount));
        }

        if (slot instanceof SlotFake && ((SlotFake) slot).isAmountEditable()) {
            tooltip.append("\n§8").append(String.format(ButtonToolTips.ModifyAmountAction.getLocal(),
                    ButtonToolTips.MiddleClick.getLocal()));
        }

        return tooltip.toString();
    }

    /**
     * The format takes the click name, the action name and the grey stack name as its three
     * arguments, in that order.
     */
    private static String formatInteraction(String format, String click, String action, String stackName) {
        return String.format(format, click, action, "§7" + stackName);
    }

    /**
     * Fills a copy of the container with a copy of the stack, so the preview consumes nothing;
     * null when the fill fails.
     */
    @Nullable
    private static ItemStack previewFill(IAEStackInteraction interaction, ItemStack container, IAEStack<?> stored) {
        StackInteractionResult result = interaction.fillContainer(container.func_77946_l(), stored.copy());
        return result.isSuccessful() ? result.getContainer() : null;
    }

    @Nullable
    private static ItemStack previewDrain(ItemStack container, IAEStack<?> contained) {
        // Null when the stack's type has no registered interaction or that interaction cannot
        // drain.
        IAEStackInteraction interaction = AEStackInteractionRegistry.get(contained.getStackType());
        if (interaction == null || !interaction.supportsDrain()) return null;

        StackInteractionResult result = interaction.drainContainer(container.func_77946_l(), contained.copy());
        return result.isSuccessful() ? result.getContainer() : null;
    }

    private static ItemStack single(ItemStack stack) {
        ItemStack single = stack.func_77946_l();
        single.field_77994_a = 1;
        return single;
    }

    /**
     * A null current always accepts. Otherwise the items must match exactly and the total must fit
     * within the maximum stack size: 60 + 4 fits at 64, 60 + 5 does not. && binds tighter than ||.
     */
    private static boolean canMerge(@Nullable ItemStack current, ItemStack addition) {
        return current == null || Platform.isSameItemPrecise(current, addition)
                && current.field_77994_a + addition.field_77994_a <= current.func_77976_d();
    }

    /**
     * Adds the addition's count into current in place without checking the stack limit, and copies
     * the addition when current is null.
     */
    private static ItemStack merge(@Nullable ItemStack current, ItemStack addition) {
        if (current == null) return addition.func_77946_l();
        current.field_77994_a += addition.field_77994_a;
        return current;
    }

    /**
     * False for a null type or when the container has no monitor for that type. A null filter map
     * allows every type; otherwise the map's entry for the type decides.
     */
    public static boolean canInteractWith(GuiMEMonitorable gui, ContainerMEMonitorable container,
            IAEStackType<?> type) {
        if (type == null || !container.hasMonitor(type)) return false;

        Reference2BooleanMap<IAEStackType<?>> filters = gui.getTypeFilter();
        return filters == null || filters.getBoolean(type);
    }

    /**
     * A null stack gives false, so getFilled's null result blocks the drain branch.
     */
    public static boolean canInteractWith(GuiMEMonitorable gui, ContainerMEMonitorable container, IAEStack<?> stack) {
        return stack != null && canInteractWith(gui, container, stack.getStackType());
    }

    public static class StackInteractionController implements IContainerSlotClickHandler {

        public static final StackInteractionController INSTANCE = new StackInteractionController();
        /**
         * Static flag that stops the handler-list check once this handler has been added or found
         * already present.
         */
        private static boolean injectedCustomClickHandler = false;

        @SubscribeEvent
        public void onOpenGui(GuiOpenEvent event) {
            if (injectedCustomClickHandler) return;

            if (!GuiContainerManager.slotClickHandlers.contains(INSTANCE)) {
                // Waits until an NEIController is among the handlers; if none is there yet, the
                // check runs again on the next GUI open.
                if (GuiContainerManager.slotClickHandlers.stream().anyMatch(NEIController.class::isInstance)) {
                    GuiContainerManager.addSlotClickHandler(INSTANCE);
                    injectedCustomClickHandler = true;
                }
            } else injectedCustomClickHandler = true;
        }

        @Override
        public void beforeSlotClick(GuiContainer gui, int slotIndex, int button, Slot slot, int modifier) {}

        @Override
        public boolean handleSlotClick(GuiContainer guiContainer, int slotIndex, int button, Slot slot, int modifier,
                boolean eventconsumed) {
            // A click that is already consumed, or one outside an ME terminal, passes through
            // unchanged.
            if (eventconsumed || !(guiContainer instanceof GuiMEMonitorable)) return eventconsumed;

            GuiMEMonitorable gui = (GuiMEMonitorable) guiContainer;
            Container openContainer = gui.field_147002_h;
            if (!(openContainer instanceof ContainerMEMonitorable)) return eventconsumed;

            ContainerMEMonitorable container = (ContainerMEMonitorable) openContainer;
            ItemStack cursorItem = Minecraft.func_71410_x().field_71439_g.field_71071_by.func_70445_o();

            IAEStack<?> slotStack = slot instanceof SlotME ? ((SlotME) slot).getAEStack() : null;
            IAEStackType<?> slotStackType = slotStack == null ? null : slotStack.getStackType();
            IAEStackInteraction<?> slotInteraction = slotStackType == null ? null
                    : AEStackInteractionRegistry.get(slotStackType);

            InventoryAction action = null;
            IAEStack<?> targetStack = null;
            // Defaults to the slot count, which names no existing slot; only the player-slot drain
            // replaces it with a real index.
            int targetSlotIndex = gui.getInventorySlots().size();

            // RMB on SlotME -> drain the container in the cursor (shift: all containers)
            if (button == 1) {
                if (slot instanceof SlotME
                        && canInteractWith(gui, container, getFilled(cursorItem))) {
                    action = NEIClientUtils.shiftKey()
                            ? InventoryAction.DRAIN_CONTAINERS
                            : InventoryAction.DRAIN_SINGLE_CONTAINER;
                }

                // Shift on player slot -> drain all containers
                if (action == null && cursorItem == null && NEIClientUtils.shiftKey()
                        && slot instanceof AppEngSlot) {
                    AppEngSlot playerSlot = (AppEngSlot) slot;
                    // The player's slot must hold a container with a positive drainable amount.
                    if (playerSlot.isPlayerSide() && slot.func_75216_d()
                            && getFilled(slot.func_75211_c()) != null) {
                        action = InventoryAction.DRAIN_CONTAINERS;
                        targetSlotIndex = slot.field_75222_d;
                    }
                }
            }
            // LMB on SlotME -> fill the container in the cursor, or a default container when the cursor is empty
            else if (button == 0) {
                // The first branch needs the cursor item to be a container for the slot's stack
                // type, and the type must be allowed in this terminal.
                if (canInteractWith(gui, container, slotStackType) && slotInteraction != null
                        && slotInteraction.supportsFill() && slotInteraction.isContainerItem(cursorItem)) {
                    action = NEIClientUtils.shiftKey()
                            ? InventoryAction.FILL_CONTAINERS
                            : InventoryAction.FILL_SINGLE_CONTAINER;
                    targetStack = slotStack;
                }

                // Empty-cursor fill needs a positive amount and a default container item.
                // slotInteraction is non-null only when slotStack is, so the size check cannot hit
                // null.
                if (action == null && cursorItem == null && slotInteraction != null
                && slotStack.getStackSize() > 0 && slotInteraction.supportsFill()
                && slotInteraction.getDefaultContainerItem() != null) {
                    action = NEIClientUtils.shiftKey()
                    ? InventoryAction.FILL_CONTAINERS
                    : InventoryAction.FILL_SINGLE_CONTAINER;
                    targetStack = slotStack;
                }
            }

            if (action != null) {
                // Use ae2 targetStack field
                container.setTargetStack(targetStack);

                NetworkHandler.instance.sendToServer(new PacketInventoryAction(action, targetSlotIndex, 0L));
            }

            // True tells NEI the click was handled whenever a packet was sent.
            return action != null;
        }

        @Override
        public void afterSlotClick(GuiContainer gui, int slotIndex, int button, Slot slot, int modifier) {}
    }
}
