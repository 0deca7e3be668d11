/*
 * Keeps one IMEMonitor per registered stack type for a terminal host and relays their contents to
 * the client. On the server, the first func_75142_b attaches this container as a listener to every
 * monitor and sends the full list. After that, postChange sends only changed stacks, and
 * refreshMonitors moves the listeners when the host hands out different monitors. doAction,
 * func_82846_b and the private move, fill and drain helpers act on the player's cursor and slots
 * against these monitors, always refreshing them first. All of them share one action source, and
 * closing the container detaches every listener.
 */
package appeng.container.implementations;

import appeng.api.config.Actionable;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.storage.IBaseMonitor;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.IMEMonitorHandlerReceiver;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.AEStackTypeRegistry;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackInteraction;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.StackInteractionResult;
import appeng.container.AEBaseContainer;
import appeng.container.slot.AppEngSlot;
import appeng.core.AELog;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketMEInventoryUpdate;
import appeng.core.sync.packets.PacketMonitorableTypeFilter;
import appeng.helpers.InventoryAction;
import appeng.util.Platform;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEItemStackType;

import it.unimi.dsi.fastutil.objects.Reference2BooleanMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * The terminal container: one monitor per stack type the host offers. The server container
 * listens to them and sends the client the whole list when it is first synced, then every change.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ContainerMEMonitorable extends AEBaseContainer implements IMEMonitorHandlerReceiver {

    private final ITerminalHost host;
    // Filled in AEStackTypeRegistry.getAllTypes() order; a type whose host monitor is null has no
    // entry, so a lookup by that type returns null and every action below does nothing for it.
    private final Map<IAEStackType<?>, IMEMonitor> monitors = new LinkedHashMap<>();
    // The one action source used for every inject and extract this container makes.
    private final BaseActionSource source = new BaseActionSource();
    private final boolean defaultInventory;
    // True from the first server-side func_75142_b until func_75134_a; while it is false,
    // refreshMonitors swaps map entries without touching any listener.
    private boolean listening;

    public ContainerMEMonitorable(final InventoryPlayer ip, final ITerminalHost host) {
        this(ip, host, true);
    }

    public ContainerMEMonitorable(final InventoryPlayer ip, final ITerminalHost host, final boolean bindInventory) {
        super(ip, host);
        this.host = host;
        // Runs before listening starts, so this first refresh only fills the map and sends
        // nothing.
        this.refreshMonitors();
        this.defaultInventory = bindInventory;
        if (bindInventory) {
            this.bindPlayerInventory(ip, 0, 0);
        }
    }

    /**
     * True when the player inventory sits at the default place, which the GUI moves under its grid.
     */
    public boolean hasDefaultInventory() {
        return this.defaultInventory;
    }

    public boolean hasMonitor(final IAEStackType<?> type) {
        return this.monitors.containsKey(type);
    }

    public IMEMonitor<IAEItemStack> getCellInventory() {
        // Null when the host offers no item monitor; every item action below checks for that
        // before using it.
        return this.monitors.get(AEItemStackType.ITEM_STACK_TYPE);
    }

    public IEnergySource getPowerSource() {
        // The network always counts as powered.
        return (amount, mode) -> amount;
    }

    public BaseActionSource getActionSource() {
        return this.source;
    }

    public void updateTypeFilters(final Reference2BooleanMap<IAEStackType<?>> filters) {
        // The filters are saved on the host at once, but the client is only sent them with the
        // next full update.
        this.host.getTerminalSettings().getTypeFilter().setFilters(filters);
        this.host.saveTerminalSettings();
    }

    /**
     * Takes the host's current monitors: its grid may have merged or split since they were taken.
     * A listening container moves its listeners and sends the whole list again.
     */
    private void refreshMonitors() {
        boolean changed = false;
        for (final IAEStackType<?> type : AEStackTypeRegistry.getAllTypes()) {
            final IMEMonitor now = this.host.getMEMonitor(type);
            // put and remove both return the previous mapping, so old is the monitor this
            // container held for the type, or null if it held none.
            final IMEMonitor old = now == null ? this.monitors.remove(type) : this.monitors.put(type, now);
            // Nothing moves when the monitor is unchanged or the container is not listening yet.
            // Example: after a grid split the item monitor is a new object, so the listener leaves
            // the old monitor and joins the new one.
            if (old != now && this.listening) {
                changed = true;
                if (old != null) {
                    old.removeListener(this);
                }
                if (now != null) {
                    now.addListener(this, this.host);
                }
            }
        }
        // One full update after all types are checked, not one per changed type.
        if (changed) {
            this.sendFullUpdate();
        }
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // Only the server side refreshes monitors and listens; the client container returns here.
        if (this.isClientSide()) {
            return;
        }
        this.refreshMonitors();
        // First server call: attach to every current monitor, then send the whole list so the
        // client starts complete. Later calls rely on postChange and on the full update inside
        // refreshMonitors.
        if (!this.listening) {
            this.listening = true;
            for (final IMEMonitor monitor : this.monitors.values()) {
                monitor.addListener(this, this.host);
            }
            this.sendFullUpdate();
        }
    }

    @Override
    public void func_75134_a(final EntityPlayer player) {
        super.func_75134_a(player);
        // Cleared so isValid reports false from now on, and so a later func_75142_b would attach
        // the listeners again.
        this.listening = false;
        for (final IMEMonitor monitor : this.monitors.values()) {
            monitor.removeListener(this);
        }
    }

    @Override
    public boolean isValid(final Object verificationToken) {
        // False once the container has been closed, or when isValidContainer fails.
        return this.listening && this.isValidContainer();
    }

    @Override
    public void postChange(final IBaseMonitor monitor, final Iterable change, final BaseActionSource actionSource) {
        // Each change is sent as the absolute amount stored now, not as a delta. Example: taking
        // 10 of 64 sends 54; taking the last ones finds nothing in the list, so a copy with size 0
        // goes out.
        final List<IAEStack<?>> stacks = new ArrayList<>();
        for (final Object o : change) {
            final IAEStack<?> changed = (IAEStack<?>) o;
            // A type with no monitor any more also yields a size-0 copy.
            final IMEMonitor m = this.monitors.get(changed.getStackType());
            final IAEStack<?> current = m == null ? null : m.getStorageList().findPrecise(changed);
            stacks.add(current != null ? current.copy() : changed.copy().setStackSize(0));
        }
        this.send(false, stacks);
    }

    @Override
    public void onListUpdate() {
        this.sendFullUpdate();
    }

    private void sendFullUpdate() {
        // Every stack of every monitor, grouped by type in the map's order, each one copied before
        // it goes into the packet.
        final List<IAEStack<?>> stacks = new ArrayList<>();
        for (final IMEMonitor monitor : this.monitors.values()) {
            for (final Object stack : monitor.getStorageList()) {
                stacks.add(((IAEStack<?>) stack).copy());
            }
        }
        this.send(true, stacks);
        // Packets go only to a server-side player, together with the host's saved type filters and
        // this container's field_75152_c.
        if (this.getPlayerInv().field_70458_d instanceof EntityPlayerMP player) {
            try {
                NetworkHandler.instance.sendTo(new PacketMonitorableTypeFilter(
                        this.host.getTerminalSettings().getTypeFilter().getFilters(), this.field_75152_c), player);
            } catch (final IOException e) {
                // A failure here is only logged; the contents packet has already been sent.
                AELog.warn(e, "Could not send the terminal's type filter");
            }
        }
    }

    private void send(final boolean full, final List<IAEStack<?>> stacks) {
        if (this.getPlayerInv().field_70458_d instanceof EntityPlayerMP player) {
            try {
                // A send error is logged and the update is dropped, never thrown to the caller.
                NetworkHandler.instance.sendTo(new PacketMEInventoryUpdate(full, stacks), player);
            } catch (final IOException e) {
                AELog.warn(e, "Could not send the terminal's contents");
            }
        }
    }

    @Override
    public void doAction(final EntityPlayerMP player, final InventoryAction action, final int slot, final long id) {
        // Refreshed first so the action works on the grid as it is now, not on monitors taken
        // earlier.
        this.refreshMonitors();
        switch (action) {
            case MOVE_REGION -> this.moveRegion(slot);
            case PICKUP_OR_SET_DOWN, SPLIT_OR_PLACE_SINGLE, SHIFT_CLICK -> this.moveItems(action);
            case FILL_SINGLE_CONTAINER, FILL_CONTAINERS -> this.fill(action == InventoryAction.FILL_CONTAINERS);
            case DRAIN_SINGLE_CONTAINER, DRAIN_CONTAINERS -> this.drain(slot, action == InventoryAction.DRAIN_CONTAINERS);
            // Any action not listed here goes to AEBaseContainer.
            default -> super.doAction(player, action, slot, id);
        }
        // Runs the sync step before returning, so the result of the action, and any new monitor,
        // is sent at once.
        this.func_75142_b();
    }

    // Puts the cursor's stack (or one item of it) into storage, or takes the target item out of it:
    // up to a stack (or half of that) onto the cursor, or into the player's inventory.
    private void moveItems(final InventoryAction action) {
        final IMEMonitor<IAEItemStack> items = this.getCellInventory();
        final InventoryPlayer inv = this.getPlayerInv();
        final ItemStack cursor = inv.func_70445_o();
        // Checked after the cursor is read; without an item monitor nothing moves in either
        // direction.
        if (items == null) {
            return;
        }
        // A held cursor stack is put into storage unless shift-clicking; a shift-click always
        // takes from storage, even while the cursor holds something.
        if (cursor != null && action != InventoryAction.SHIFT_CLICK) {
            final int put = action == InventoryAction.SPLIT_OR_PLACE_SINGLE ? 1 : cursor.field_77994_a;
            final IAEItemStack left = items.injectItems(AEItemStack.create(cursor).setStackSize(put), Actionable.MODULATE, this.source);
            // Only what storage accepted leaves the cursor. Example: 64 held, 24 refused, so the
            // size drops by 64 - 24 = 40 and 24 stay; when it reaches 0 the cursor is cleared.
            cursor.field_77994_a -= put - (left == null ? 0 : (int) left.getStackSize());
            inv.func_70437_b(cursor.field_77994_a > 0 ? cursor : null);
            return;
        }
        // Only an item target can be taken this way; other stack types go through fill and drain.
        if (!(this.getTargetStack() instanceof IAEItemStack target)) {
            return;
        }
        // Simulated first, to learn how much exists, capped at the target item's func_77976_d.
        final IAEItemStack available = items.extractItems(
                target.copy().setStackSize(target.getItemStack().func_77976_d()), Actionable.SIMULATE, this.source);
        if (available == null) {
            return;
        }
        // The split action takes half rounded up: 5 available gives 3, 64 gives 32, and 1 gives 1.
        final long amount = action == InventoryAction.SPLIT_OR_PLACE_SINGLE ? (available.getStackSize() + 1) / 2
                : available.getStackSize();
        // The real extraction can return less than the simulation; taken is what actually came
        // out.
        final IAEItemStack taken = items.extractItems(target.copy().setStackSize(amount), Actionable.MODULATE, this.source);
        if (taken == null) {
            return;
        }
        final ItemStack out = taken.getItemStack();
        if (action != InventoryAction.SHIFT_CLICK) {
            inv.func_70437_b(out);
        } else if (!inv.func_70441_a(out)) {
            items.injectItems(AEItemStack.create(out), Actionable.MODULATE, this.source);
        }
    }

    // Shift-click on a player slot: its stack goes into storage, what storage refuses stays.
    @Override
    public ItemStack func_82846_b(final EntityPlayer player, final int index) {
        this.refreshMonitors();
        final IMEMonitor<IAEItemStack> items = this.getCellInventory();
        // Only a non-empty, player-side AppEngSlot is moved; any other index does nothing.
        if (items != null && this.func_75139_a(index) instanceof AppEngSlot s && s.isPlayerSide() && s.func_75216_d()) {
            final IAEItemStack left = items.injectItems(AEItemStack.create(s.func_75211_c()), Actionable.MODULATE, this.source);
            // The refused part stays in the slot; when nothing is refused the slot is cleared.
            s.func_75215_d(left == null ? null : left.getItemStack());
        }
        // Always returns null, whatever was moved.
        return null;
    }

    private boolean isSlot(final int slot) {
        return slot >= 0 && slot < this.field_75151_b.size();
    }

    // Moves every stack of the clicked slot's region (same inventory, same slot kind) into storage.
    private void moveRegion(final int slot) {
        final IMEMonitor<IAEItemStack> items = this.getCellInventory();
        if (items == null || !this.isSlot(slot)) {
            return;
        }
        final Slot clicked = this.func_75139_a(slot);
        for (final Object o : this.field_75151_b) {
            final Slot s = (Slot) o;
            final ItemStack stack = s.func_75211_c();
            // A slot matches when it has the same backing inventory object and exactly the same
            // slot class as the clicked one, which includes the clicked slot itself.
            if (s.field_75224_c == clicked.field_75224_c && s.getClass() == clicked.getClass() && stack != null) {
                final IAEItemStack left = items.injectItems(AEItemStack.create(stack), Actionable.MODULATE, this.source);
                s.func_75215_d(left == null ? null : left.getItemStack());
            }
        }
    }

    // Fills the containers on the cursor (or one default container) with the target stack.
    private void fill(final boolean all) {
        final IAEStack target = this.getTargetStack();
        final IAEStackInteraction interaction = target == null ? null : AEStackInteractionRegistry.get(target.getStackType());
        final IMEMonitor monitor = target == null ? null : this.monitors.get(target.getStackType());
        // Nothing happens without a target, a registered interaction for its type, a monitor for
        // that type and fill support.
        if (interaction == null || monitor == null || !interaction.supportsFill()) {
            return;
        }
        final InventoryPlayer inv = this.getPlayerInv();
        ItemStack cursor = inv.func_70445_o();
        if (cursor == null) {
            // With an empty cursor, one default container is fetched and put on the cursor, so the
            // loop below fills that one.
            cursor = this.takeDefaultContainer(interaction.getDefaultContainerItem());
            if (cursor == null) {
                return;
            }
            inv.func_70437_b(cursor);
        } else if (!interaction.isContainerItem(cursor)) {
            return;
        }
        // The count is read once at the start: with all set, a cursor of 3 containers gets 3
        // passes, otherwise just 1; the first failure ends the loop.
        for (int i = all ? cursor.field_77994_a : 1; i > 0; i--) {
            final ItemStack single = single(cursor);
            final long capacity = interaction.getContainerCapacity(single, target);
            // A capacity of 0 or less stops at once; otherwise storage is asked, by simulation
            // only, for up to that much.
            final IAEStack available = capacity <= 0 ? null
                    : monitor.extractItems(target.copy().setStackSize(capacity), Actionable.SIMULATE, this.source);
            if (available == null || available.getStackSize() <= 0) {
                return;
            }
            // The container is offered the simulated amount, and only result.getAmount() is then
            // really extracted.
            final StackInteractionResult result = interaction.fillContainer(single, available);
            if (!result.isSuccessful()) {
                return;
            }
            monitor.extractItems(target.copy().setStackSize(result.getAmount()), Actionable.MODULATE, this.source);
            // A null slot means the cursor is the place; cursor follows whatever lies there after
            // the swap.
            cursor = this.replaceOne(cursor, result.getContainer(), null);
        }
    }

    // An empty container for filling: from the player's inventory, else from network storage.
    private ItemStack takeDefaultContainer(final ItemStack wanted) {
        // Without a default container item for the type, nothing is fetched.
        if (wanted == null) {
            return null;
        }
        final InventoryPlayer inv = this.getPlayerInv();
        for (int i = 0; i < inv.field_70462_a.length; i++) {
            final ItemStack stack = inv.field_70462_a[i];
            if (stack != null && Platform.isSameItemPrecise(stack, wanted)) {
                // One is taken from the first matching main-inventory slot, and a one-item copy of
                // wanted is returned rather than that slot's own stack.
                inv.func_70298_a(i, 1);
                return single(wanted);
            }
        }
        final IMEMonitor<IAEItemStack> items = this.getCellInventory();
        // When the player inventory has none, one is extracted from item storage, if there is an
        // item monitor.
        final IAEItemStack taken = items == null ? null
                : items.extractItems(AEItemStack.create(single(wanted)), Actionable.MODULATE, this.source);
        return taken == null ? null : taken.getItemStack();
    }

    // Drains the containers on the cursor, or in a player slot, into the network.
    private void drain(final int slot, final boolean all) {
        final Slot from = this.isSlot(slot) ? this.func_75139_a(slot) : null;
        // A valid slot index drains that slot's stack; any other index drains the cursor.
        ItemStack source = from != null ? from.func_75211_c() : this.getPlayerInv().func_70445_o();
        if (source == null) {
            return;
        }
        // As in fill, the pass count is fixed at the start: the whole stack with all set,
        // otherwise one container.
        for (int i = all ? source.field_77994_a : 1; i > 0; i--) {
            final ItemStack single = single(source);
            // Each pass looks at a single container, so every pass finds what one container holds,
            // whatever the stack's size.
            final IAEStack contained = AEStackInteractionRegistry.getDrainableStack(single);
            final IAEStackInteraction interaction = contained == null ? null : AEStackInteractionRegistry.get(contained.getStackType());
            final IMEMonitor monitor = contained == null ? null : this.monitors.get(contained.getStackType());
            // Stops when the content has no interaction, no monitor for its type, or no amount.
            if (interaction == null || monitor == null || contained.getStackSize() <= 0) {
                return;
            }
            final IAEStack left = monitor.injectItems(contained.copy(), Actionable.SIMULATE, this.source);
            // Only what storage would accept is drained. Example: a container holding 1000 with
            // 400 refused in simulation gives accepted = 600.
            final long accepted = contained.getStackSize() - (left == null ? 0 : left.getStackSize());
            if (accepted <= 0) {
                return;
            }
            // The interaction decides how much really leaves the container; exactly
            // result.getAmount() is then injected.
            final StackInteractionResult result = interaction.drainContainer(single, contained.copy().setStackSize(accepted));
            if (!result.isSuccessful()) {
                return;
            }
            monitor.injectItems(contained.copy().setStackSize(result.getAmount()), Actionable.MODULATE, this.source);
            // Passing from keeps the emptied container in the clicked slot, or on the cursor when
            // from is null.
            source = this.replaceOne(source, result.getContainer(), from);
        }
    }

    /**
     * Takes one container off the stack where it lies (cursor or slot) and puts the result there
     * when it was the last one, otherwise into the player's inventory. Returns what lies there now.
     */
    private ItemStack replaceOne(final ItemStack stack, final ItemStack result, final Slot slot) {
        // The stack is changed in place: one container is removed from it before anything else is
        // put back.
        stack.field_77994_a--;
        // Example: 3 containers leave 2 in place and the result goes to the player; with only 1,
        // the result takes its place, and a null result clears it.
        final ItemStack now = stack.field_77994_a > 0 ? stack : result;
        if (slot != null) {
            slot.func_75215_d(now);
        } else {
            this.getPlayerInv().func_70437_b(now);
        }
        // A result that did not take the container's place goes into the player's inventory, or to
        // func_71019_a when func_70441_a refuses it.
        if (now != result && result != null) {
            final EntityPlayer player = this.getPlayerInv().field_70458_d;
            if (!player.field_71071_by.func_70441_a(result)) {
                player.func_71019_a(result, false);
            }
        }
        return now;
    }

    // Gives interactions exactly one container to work on, whatever the size of the stack it comes
    // from.
    private static ItemStack single(final ItemStack stack) {
        final ItemStack single = stack.func_77946_l();
        single.field_77994_a = 1;
        return single;
    }
}
