/*
 * The ME terminal GUI. initGui works out the row counts from the screen height, resizes the GUI,
 * and rebuilds the SlotME list: crafting-job pins, then player pins, then the network grid. It
 * moves the container's inventory slots below the grid and recreates the type and pin buttons, so
 * anything that changes the layout calls initGui again. Stack updates fill the ItemRepo behind the
 * grid. Type toggles change a local filter and send it to the server. Grid clicks become server
 * inventory actions that carry the target stack.
 */
package appeng.client.gui.implementations;

import appeng.api.storage.ITerminalHost;
import appeng.api.storage.data.AEStackTypeRegistry;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IDisplayRepo;
import appeng.client.gui.AEBaseGui;
import appeng.client.gui.widgets.GuiAeButton;
import appeng.client.gui.widgets.TypeToggleButton;
import appeng.client.me.InternalSlotME;
import appeng.client.me.ItemRepo;
import appeng.client.me.PinSlotME;
import appeng.client.me.SlotME;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.core.AELog;
import appeng.core.localization.GuiColors;
import appeng.core.localization.GuiText;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketInventoryAction;
import appeng.core.sync.packets.PacketMonitorableTypeFilter;
import appeng.helpers.InventoryAction;

import codechicken.nei.guihook.GuiContainerManager;

import it.unimi.dsi.fastutil.objects.Reference2BooleanMap;
import it.unimi.dsi.fastutil.objects.Reference2BooleanOpenHashMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.ixneren.ae2.client.ClientCraftingJobs;
import su.ixneren.ae2.client.PlayerTerminalPins;
import su.ixneren.ae2.misc.AE2MiscUtils;

/**
 * The ME terminal: the grid of network stacks (after the type filter), rows of crafting-job pins
 * and player pins above it, a toggle button per stack type and buttons for the pin row count.
 */
public class GuiMEMonitorable extends AEBaseGui {

    /**
     * The grid origin, relative to the GUI's top-left.
     */
    private static final int GRID_X = 9;
    private static final int GRID_Y = 18;

    /**
     * Always an ItemRepo; itemRepo() relies on that cast.
     */
    public final IDisplayRepo repo = new ItemRepo();
    private final ContainerMEMonitorable monitorable;
    private final List<InternalSlotME> meSlots = new ArrayList<>();
    private final Map<GuiButton, IAEStackType<?>> typeButtons = new IdentityHashMap<>();
    /**
     * Null means no filter has been set, and every type counts as shown.
     */
    private Reference2BooleanMap<IAEStackType<?>> typeFilter;
    private GuiButton morePinRows;
    private GuiButton lessPinRows;
    /**
     * GUI width, also used as the x of the right tab and the view-cell panel.
     */
    private int standardSize = 195;
    /**
     * The y shift already applied to the container's inventory slots, so each re-init moves them
     * only by the difference.
     */
    private int inventoryTop;

    public GuiMEMonitorable(final InventoryPlayer inventoryPlayer, final ITerminalHost te) {
        this(inventoryPlayer, te, new ContainerMEMonitorable(inventoryPlayer, te));
    }

    public GuiMEMonitorable(final InventoryPlayer inventoryPlayer, final ITerminalHost te,
            final ContainerMEMonitorable c) {
        super(c);
        this.monitorable = c;
    }

    protected void setStandardSize(final int width) {
        this.standardSize = width;
    }

    public List<InternalSlotME> getMeSlots() {
        return this.meSlots;
    }

    public Reference2BooleanMap<IAEStackType<?>> getTypeFilter() {
        return this.typeFilter;
    }

    private ItemRepo itemRepo() {
        return (ItemRepo) this.repo;
    }

    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();
        this.typeButtons.clear();
        final int columns = this.getTerminalColumns();
        final int craftingPins = ClientCraftingJobs.getPins().length;
        // Ceiling division: if a row held 9 slots, 10 job pins would take 2 rows.
        final int craftingPinRows = (craftingPins + PlayerTerminalPins.SLOTS_PER_ROW - 1) / PlayerTerminalPins.SLOTS_PER_ROW;
        final int playerPinRows = PlayerTerminalPins.get(this.getPlayer()).getRows();
        final int pinRows = craftingPinRows + playerPinRows;
        // Grid rows fill what the screen leaves after a 40 px margin, the base and the pin rows,
        // with at least 3. For height 400, base 99 and 2 pin rows: (400 - 40 - 99) / 18 = 14,
        // minus 2, gives 12.
        final int rows = Math.max(3, (this.field_146295_m - 40 - this.getTerminalBaseHeight()) / 18 - pinRows);

        this.field_146999_f = this.standardSize;
        // Each row is 18 px: 2 pin rows plus 12 grid rows with base 99 give 18 + 14 * 18 + 99 =
        // 369.
        this.field_147000_g = Math.max(this.getMinimumGuiHeight(), GRID_Y + (pinRows + rows) * 18 + this.getTerminalBaseHeight());
        // The size is set before the inherited init, so the GUI's left and top are worked out from
        // the new size.
        super.func_73866_w_();
        this.repo.setRowSize(columns);

        // Pins first (crafting jobs, then the player's), then the network grid.
        this.meSlots.clear();
        for (int i = 0; i < craftingPinRows * PlayerTerminalPins.SLOTS_PER_ROW; i++) {
            // Crafting pin i takes cell i, counted from the top-left across full rows.
            this.meSlots.add(this.pinSlot(i, i, true));
        }
        for (int i = 0; i < playerPinRows * PlayerTerminalPins.SLOTS_PER_ROW; i++) {
            // Player pins are numbered from 0 but placed after the crafting pin rows.
            this.meSlots.add(this.pinSlot(i, i + craftingPinRows * PlayerTerminalPins.SLOTS_PER_ROW, false));
        }
        for (int i = 0; i < rows * columns; i++) {
            // Grid slot i goes to column i % columns and row i / columns, below the pin rows.
            this.meSlots.add(new InternalSlotME(this.repo, i, GRID_X + i % columns * 18,
                    GRID_Y + (pinRows + i / columns) * 18));
        }
        final List<Slot> slots = this.getInventorySlots();
        // Old ME slots are removed first, so a re-init never adds them twice.
        slots.removeIf(s -> s instanceof SlotME);
        for (final InternalSlotME me : this.meSlots) {
            slots.add(new SlotME(me));
        }

        if (this.monitorable.hasDefaultInventory()) {
            // The container lays its slots out around an inventory top of 0; move them under the grid.
            final int top = this.field_147000_g - 82;
            for (final Slot s : slots) {
                if (!(s instanceof SlotME)) {
                    // For example, height 369 puts the top at 287: a first init moves the slots by
                    // 287, and a later init at height 351 moves them by -18.
                    s.field_75221_f += top - this.inventoryTop;
                }
            }
            this.inventoryTop = top;
        }

        int y = this.field_147009_r + 8;
        // One button per type the container monitors, stacked 18 px apart to the left of the GUI;
        // each starts enabled unless the filter turns its type off.
        for (final IAEStackType<?> type : AEStackTypeRegistry.getAllTypes()) {
            if (this.monitorable.hasMonitor(type)) {
                final TypeToggleButton button = new TypeToggleButton(this.field_147003_i - 18, y,
                        type.getButtonIconIndex(), type.getDisplayName());
                button.setTypeEnabled(this.typeFilter == null || this.typeFilter.getBoolean(type));
                this.typeButtons.put(button, type);
                this.field_146292_n.add(button);
                y += 18;
            }
        }
        final int pinsX = this.field_147003_i + this.getRightTabX();
        final int pinsY = this.field_147009_r + this.getPinsButtonStartY();
        this.field_146292_n.add(this.morePinRows = new GuiAeButton(1, pinsX, pinsY, 10, 10, "+", null));
        this.field_146292_n.add(this.lessPinRows = new GuiAeButton(2, pinsX, pinsY + 10, 10, 10, "-", null));
        // The view is rebuilt for the new row size and slots.
        this.repo.updateView();
    }

    private PinSlotME pinSlot(final int pinIndex, final int cell, final boolean crafting) {
        // Pin cells are laid out by the pin row width, not by the terminal's column count.
        return new PinSlotME(this.itemRepo(), pinIndex, GRID_X + cell % PlayerTerminalPins.SLOTS_PER_ROW * 18,
                GRID_Y + cell / PlayerTerminalPins.SLOTS_PER_ROW * 18, crafting);
    }

    @Override
    protected void func_146284_a(final GuiButton btn) {
        final IAEStackType<?> type = this.typeButtons.get(btn);
        if (type != null) {
            // A full map over every type is built, with a missing filter counting as shown, and
            // then the clicked type is flipped.
            final Reference2BooleanMap<IAEStackType<?>> filters = new Reference2BooleanOpenHashMap<>();
            for (final IAEStackType<?> t : AEStackTypeRegistry.getAllTypes()) {
                filters.put(t, this.typeFilter == null || this.typeFilter.getBoolean(t));
            }
            filters.put(type, !filters.getBoolean(type));
            // The filter is applied locally before sending, so a failed send is only logged and
            // the local filter stays.
            this.updateTypeFilters(filters);
            try {
                NetworkHandler.instance.sendToServer(new PacketMonitorableTypeFilter(filters));
            } catch (final IOException e) {
                AELog.warn(e, "Could not send the type filter");
            }
        } else if (btn == this.morePinRows || btn == this.lessPinRows) {
            final PlayerTerminalPins pins = PlayerTerminalPins.get(this.getPlayer());
            // Changing the pin row count changes the whole layout, so the GUI is initialized
            // again.
            pins.setRows(pins.getRows() + (btn == this.morePinRows ? 1 : -1));
            this.func_73866_w_();
        }
    }

    public void updateTypeFilters(final Reference2BooleanMap<IAEStackType<?>> filters) {
        this.typeFilter = filters;
        // Blank patterns stay shown in pattern encoders whatever the filter.
        this.itemRepo().setTypeFilter(filters == null ? null
                : s -> filters.getBoolean(s.getStackType()) || AE2MiscUtils.isExemptFromTypeFilter(this.monitorable, s));
        this.repo.updateView();
        for (final Map.Entry<GuiButton, IAEStackType<?>> e : this.typeButtons.entrySet()) {
            ((TypeToggleButton) e.getKey()).setTypeEnabled(filters == null || filters.getBoolean(e.getValue()));
        }
    }

    /**
     * The network's stacks arrived (PacketMEInventoryUpdate); a full update replaces the list.
     */
    public void postUpdate(final boolean full, final List<IAEStack<?>> stacks) {
        // A partial update only posts the changed stacks into what the repo already holds.
        if (full) {
            this.repo.clear();
        }
        for (final IAEStack<?> stack : stacks) {
            this.repo.postUpdate(stack);
        }
        this.repo.updateView();
    }

    public void onCraftingJobsChanged() {
        // Re-init only after the GUI has been opened, while the minecraft field is set.
        if (this.field_146297_k != null) {
            this.func_73866_w_();
        }
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // Closing the terminal notifies ClientCraftingJobs.
        ClientCraftingJobs.onTerminalClosed();
    }

    /**
     * Grid cells never reach the container: NEI's handlers (fill/drain) see them first, then a
     * click on a player pin sets it to the carried item, or clears it with the right button. Any
     * other grid click asks the server to move items: the carried stack (right button: one item)
     * goes into the network; with an empty cursor an item entry is taken onto the cursor (right
     * button: half); a shift-clicked item entry goes into the player's inventory.
     */
    @Override
    protected void func_146984_a(final Slot slot, final int slotId, final int button, final int mode) {
        if (!(slot instanceof SlotME me)) {
            super.func_146984_a(slot, slotId, button, mode);
            return;
        }
        // Only left (0) and right (1) buttons go on; others are dropped.
        if (GuiContainerManager.handleSlotClick(this, slotId, button, slot, mode) || button > 1) {
            return;
        }
        final ItemStack carried = this.getPlayer().field_71071_by.func_70445_o();
        if (me.getInternal() instanceof PinSlotME pin) {
            // Crafting pins cannot be edited. A left click with an empty cursor does nothing, and
            // a right click clears the pin whatever is carried.
            if (!pin.isCrafting() && (button == 1 || carried != null)) {
                PlayerTerminalPins.get(this.getPlayer()).setPin(pin.getPinIndex(), button == 1 ? null : carried);
            }
            return;
        }
        final IAEStack<?> stack = me.getAEStack();
        // With an empty cursor, only an item entry can be taken, so fluid or empty cells do
        // nothing.
        if (carried == null && (stack == null || !stack.isItem())) {
            return;
        }
        // A shift click on an item entry moves it to the inventory. Otherwise, right uses
        // SPLIT_OR_PLACE_SINGLE and left uses PICKUP_OR_SET_DOWN.
        final InventoryAction action = mode == 1 && stack != null && stack.isItem() ? InventoryAction.SHIFT_CLICK
                : button == 1 ? InventoryAction.SPLIT_OR_PLACE_SINGLE : InventoryAction.PICKUP_OR_SET_DOWN;
        // The target stack is set before sending, so the server can act on the grid entry; the
        // slot number sent is the current slot count.
        this.monitorable.setTargetStack(stack);
        NetworkHandler.instance.sendToServer(new PacketInventoryAction(action, this.getInventorySlots().size(), 0L));
    }

    @Override
    public void drawFG(final int offsetX, final int offsetY, final int mouseX, final int mouseY) {
        if (this.shouldDrawPlayerInventoryTitle()) {
            this.field_146289_q.func_78276_b(GuiText.inventory.getLocal(), 8,
                    this.field_147000_g - 93, GuiColors.MEMonitorableInventory.getColor());
        }
    }

    @Override
    public void drawBG(final int offsetX, final int offsetY, final int mouseX, final int mouseY) {
        this.bindTexture(this.getBackground());
        final int base = this.getTerminalBaseHeight();
        // The grid strip is drawn in 18 px rows from the texture row at GRID_Y, so any height
        // tiles.
        final int gridHeight = this.field_147000_g - GRID_Y - base;
        this.func_73729_b(offsetX, offsetY, 0, 0, this.field_146999_f, GRID_Y);
        for (int y = 0; y < gridHeight; y += 18) {
            this.func_73729_b(offsetX, offsetY + GRID_Y + y, 0, GRID_Y, this.field_146999_f, 18);
        }
        // The base is cut from the texture's bottom: base 99 starts at v 157.
        this.func_73729_b(offsetX, offsetY + this.field_147000_g - base, 0, 256 - base, this.field_146999_f, base);
        // The view-cell panel is a 32 by 104 region from u 206, drawn at the right edge.
        this.func_73729_b(offsetX + this.getViewCellPanelX(), offsetY, 206, 0, 32, 104);
    }

    protected String getBackground() {
        return "guis/terminal.png";
    }

    protected int getRightTabX() {
        return this.standardSize;
    }

    protected int getTerminalColumns() {
        return 9;
    }

    protected int getViewCellPanelX() {
        return this.standardSize;
    }

    protected int getMinimumGuiHeight() {
        return 0;
    }

    protected int getTerminalBaseHeight() {
        return 99;
    }

    protected boolean shouldDrawPlayerInventoryTitle() {
        return true;
    }

    protected int getPinsButtonStartY() {
        return GRID_Y;
    }
}
