/*
 * Defines a fluid storage cell item. Its item damage selects one of eight size tiers, and getTier
 * clamps that damage into range. The item is also its own cell handler, and postInit registers it
 * with the API cell registry. Capacity, bytes per type and idle drain come from parallel tables
 * indexed by tier. Inventory views come from CellInventory.getCell and are built only for the
 * fluid stack type. The tooltip and disassembly paths reopen the cell through the registry rather
 * than calling getCellInventory directly, and an empty cell can be split back into its component,
 * housing and upgrades.
 */
package appeng.items.storage;

import appeng.api.AEApi;
import appeng.api.config.FuzzyMode;
import appeng.api.implementations.items.IStorageCell;
import appeng.api.implementations.tiles.IChestOrDrive;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.ICellInventory;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.client.texture.ExtraBlockTextures;
import appeng.core.features.AEFeature;
import appeng.core.localization.GuiText;
import appeng.core.sync.GuiBridge;
import appeng.items.AEBaseItem;
import appeng.items.contents.CellUpgrades;
import appeng.me.storage.CellInventory;
import appeng.me.storage.FluidCellInventoryHandler;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.IterationCounter;
import appeng.util.Platform;
import appeng.util.fluid.FluidAmountFormatter;
import appeng.util.fluid.FluidStorageRestrictions;
import appeng.util.item.AEFluidStackType;

import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;

import su.ixneren.ae2.configs.MetaConfigFluids;

public final class ItemFluidStorageCell extends AEBaseItem
    implements IStorageCell, ICellHandler {

    /**
     * Shared with the component item, so a cell and a component with the same damage have the same
     * tier; disassembly relies on this when it copies the cell tier onto the component. Values are
     * in units of 1024 bytes, as getBytes shows.
     */
    private static final int[] SIZES = ItemFluidStorageComponent.SIZES;
    /**
     * Indexed by the clamped tier. It must have at least SIZES.length entries, or the upper tiers
     * would throw an index error; for example, tier 0 costs 8 bytes per stored type.
     */
    private static final int[] BYTES_PER_TYPE = {8, 32, 128, 512, 2048, 8192, 32768, 131072};
    /**
     * Indexed by tier like BYTES_PER_TYPE, so it carries the same length requirement; for example,
     * tier 3 drains 2.0.
     */
    private static final double[] IDLE_DRAIN = {0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4.0};
    /**
     * Filled with one icon per tier by func_94581_a; func_77617_a indexes it, so that registration
     * has to run before any lookup.
     */
    private IIcon[] icons;

    public ItemFluidStorageCell() {
        this.setFeature(EnumSet.of(AEFeature.StorageCells));
        this.func_77627_a(true);
        this.func_77625_d(1);
    }

    @Override
    public void postInit() {
        AEApi.instance().registries().cell().addCellHandler(this);
    }

    @Override
    public String func_77667_c(final ItemStack is) {
        // The suffix is the tier size followed by 'k'; for example, damage 3 gives the base name
        // plus ".64k".
        return super.func_77658_a() + '.' + SIZES[getTier(is)] + 'k';
    }

    @Override
    public void func_94581_a(final IIconRegister ir) {
        this.icons = new IIcon[SIZES.length];
        for (int i = 0; i < this.icons.length; i++) {
            this.icons[i] = ir.func_94245_a("appliedenergistics2:ItemFluidStorageCell." + SIZES[i] + "k");
        }
        // Tier 0's icon doubles as the item's default icon.
        this.field_77791_bV = this.icons[0];
    }

    @Override
    public IIcon func_77617_a(final int damage) {
        // Out-of-range damage is clamped rather than rejected: damage 20 shows the last tier's
        // icon and a negative damage shows tier 0's.
        return this.icons[MathHelper.func_76125_a(damage, 0, this.icons.length - 1)];
    }

    @Override
    protected void getCheckedSubItems(final Item sameItem, final CreativeTabs creativeTab, final List<ItemStack> itemStacks) {
        // Adds one stack per tier, with damage equal to the tier index.
        for (int i = 0; i < SIZES.length; i++) {
            itemStacks.add(new ItemStack(this, 1, i));
        }
    }

    @Override
    protected void addCheckedInformation(
        final ItemStack stack,
        final EntityPlayer player,
        final List<String> lines,
        final boolean displayMoreInfo
    ) {
        // Opens the cell with no save provider, since the tooltip only reads from it.
        final IMEInventoryHandler<?> handler = AEApi.instance().registries().cell().getCellInventory(stack, null, AEFluidStackType.FLUID_STACK_TYPE);

        // Without a FluidCellInventoryHandler there is no cell inventory to query, so the tooltip
        // gets no extra lines.
        if (handler == null || !(handler instanceof FluidCellInventoryHandler)) {
            return;
        }

        FluidCellInventoryHandler ctrl = (FluidCellInventoryHandler) handler;

        final ICellInventory<IAEFluidStack> cellInv = ctrl.getCellInv();

        // Locale.US keeps the grouping fixed whatever the client locale is; for example, 65536 is
        // shown as "65,536".
        final NumberFormat format = NumberFormat.getInstance(Locale.US);

        lines.add(format.format(cellInv.getUsedBytes()) + ' ' + GuiText.Of.getLocal() + ' ' + format.format(cellInv.getTotalBytes()) + ' ' + GuiText.BytesUsed.getLocal());

        final String storedTypes = format.format(cellInv.getStoredItemTypes());

        final String typesLabel = ' ' + GuiText.Of.getLocal() + ' ' + format.format(cellInv.getTotalItemTypes()) + ' ' + GuiText.Types.getLocal();

        lines.add(storedTypes + typesLabel);

        // When this check is true, every stored fluid is listed with its amount formatted by
        // FluidAmountFormatter; otherwise a single hint line appears, and only if at least one
        // type is stored.
        if (GuiScreen.func_146271_m()) {
            // A fresh iteration id is fetched for each listing.
            final IItemList<IAEFluidStack> fluids = cellInv.getAvailableItems(AEFluidStackType.FLUID_STACK_TYPE.createList(), IterationCounter.fetchNewId());
            for (final IAEFluidStack fluid : fluids) {
                lines.add("  " + fluid.getFluidStack().getLocalizedName() + ": " + FluidAmountFormatter.formatTooltip(fluid.getStackSize()));
            }
        } else if (cellInv.getStoredItemTypes() > 0) {
            lines.add(StatCollector.func_74838_a("gui.tooltips.appliedenergistics2.FluidCellCtrl"));
        }

        // Partition details are added only for preformatted cells; the filter entries are listed
        // only when GuiScreen.func_146272_n() is true, and empty config slots are skipped.
        if (ctrl.isPreformatted()) {
            lines.add(GuiText.Partitioned.getLocal() + " - " + GuiText.Included.getLocal() + ' ' + GuiText.Precise.getLocal());
            if (GuiScreen.func_146272_n()) {
                lines.add(GuiText.Filter.getLocal() + ": ");
                final IAEStackInventory inv = cellInv.getConfigAEInventory();
                for (int i = 0; i < inv.getSizeInventory(); i++) {
                    final IAEStack<?> aeStack = inv.getAEStackInSlot(i);
                    if (aeStack != null) {
                        lines.add(aeStack.getDisplayName());
                    }
                }
            }
        }

    }

    @Override
    public int getBytes(final ItemStack stack) {
        // Size times 1024; for example, tier 2 gives 16 * 1024 = 16384, and the top tier gives
        // 16384 * 1024 = 16,777,216, which still fits in an int.
        return SIZES[getTier(stack)] * 1024;
    }

    @Deprecated
    @Override
    public int BytePerType(final ItemStack stack) {
        return this.getBytesPerType(stack);
    }

    @Override
    public int getBytesPerType(final ItemStack stack) {
        return BYTES_PER_TYPE[this.getTier(stack)];
    }

    @Override
    public int getTotalTypes(final ItemStack stack) {
        // The type limit comes from config and is the same for every tier.
        return MetaConfigFluids.fluidCellTypes;
    }

    @Override
    public boolean isBlackListed(final IAEStack<?> requestedAddition) {
        // Anything that is not a fluid stack, or a fluid stack with a null fluid, falls through to
        // true; for a real fluid, the result is whatever FluidStorageRestrictions reports for it.
        if (requestedAddition instanceof IAEFluidStack) {
            final IAEFluidStack is = (IAEFluidStack) requestedAddition;
            if (is.getFluid() != null) {
                return FluidStorageRestrictions.isRestrictedToDedicatedCells(is.getFluid());
            }
        }
        return true;
    }

    @Override
    public boolean storableInStorageCell() {
        return false;
    }

    @Override
    public boolean isStorageCell(final ItemStack i) {
        return i != null && i.func_77973_b() == this;
    }

    @Override
    public double getIdleDrain(final ItemStack is) {
        return IDLE_DRAIN[this.getTier(is)];
    }

    @Override
    public double getIdleDrain() {
        // With no stack to read a tier from, the tier 0 drain of 0.5 is used.
        return IDLE_DRAIN[0];
    }

    @Override
    public boolean isEditable(final ItemStack is) {
        return true;
    }

    @Override
    public IInventory getUpgradesInventory(final ItemStack is) {
        // Two upgrade slots, backed by the given stack.
        return new CellUpgrades(is, 2);
    }

    @Override
    public IAEStackInventory getConfigAEInventory(final ItemStack is) {
        // 63 config slots, kept on the stack under the "fluidConfig" key.
        return IAEStackInventory.forItemStack(is, 63, "fluidConfig");
    }

    @Override
    public FuzzyMode getFuzzyMode(final ItemStack is) {
        return FuzzyMode.fromItemStack(is);
    }

    @Override
    public void setFuzzyMode(final ItemStack is, final FuzzyMode fzMode) {
        // Stores the enum constant's name under "FuzzyMode", which getFuzzyMode reads back through
        // FuzzyMode.fromItemStack.
        Platform.openNbtData(is).func_74778_a("FuzzyMode", fzMode.name());
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // The disassembly result is ignored here; if it succeeds, it has already cleared the held
        // slot itself.
        this.disassemble(stack, world, player);
        return stack;
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // A non-positive result from the Forge use-start event ends the use as handled, and
        // disassembly is skipped.
        if (ForgeEventFactory.onItemUseStart(player, stack, 1) <= 0) {
            return true;
        }

        return this.disassemble(stack, world, player);
    }

    // Sneak-use on an empty held cell splits it into component, housing and upgrades.
    private boolean disassemble(ItemStack stack, World world, EntityPlayer player) {
        // Returning false lets the normal use continue whenever the world flag is set or the
        // player is not sneaking.
        if (world.field_72995_K || !player.func_70093_af()) {
            return false;
        }

        IMEInventoryHandler<IAEFluidStack> handler = AEApi.instance().registries().cell().getCellInventory(stack, null, AEFluidStackType.FLUID_STACK_TYPE);
        // The held item must be this very stack instance, because the current hotbar slot is
        // cleared below on the assumption that it holds the cell.
        if (handler == null || player.field_71071_by.func_70448_g() != stack) {
            return false;
        }

        IItemList<?> fluids = handler.getAvailableItems(AEFluidStackType.FLUID_STACK_TYPE.createList(), IterationCounter.fetchNewId());
        // Only a cell with nothing stored is split; a single stored fluid aborts without changing
        // anything.
        if (!fluids.isEmpty()) {
            return false;
        }

        // The held slot is emptied before the parts are handed out, so they can land in the freed
        // slot.
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);

        ItemStack storageComponent = AEApi.instance().definitions().items().fluidStorageComponent().maybeStack(1).orNull();
        if (storageComponent != null) {
            // The component takes the cell's tier as its damage; for example, a 64k cell (tier 3)
            // yields a component with damage 3, which is the 64k component.
            storageComponent.func_77964_b(this.getTier(stack));
            giveOrDrop(player, storageComponent);
        }

        ItemStack cellHousing = AEApi.instance().definitions().items().fluidCellHousing().maybeStack(1).orNull();
        giveOrDrop(player, cellHousing);

        // The upgrades are still read from the removed stack object, which keeps its data after
        // leaving the inventory.
        IInventory upgrades = this.getUpgradesInventory(stack);
        for (int index = 0; index < upgrades.func_70302_i_(); index++) {
            giveOrDrop(player, upgrades.func_70301_a(index));
        }

        // Sends the changed inventory contents to the client.
        player.field_71069_bz.func_75142_b();
        return true;
    }

    private static void giveOrDrop(EntityPlayer player, ItemStack stack) {
        // Null stacks are skipped, and whatever the inventory add does not accept is dropped at
        // the player.
        if (stack != null && !player.field_71071_by.func_70441_a(stack)) {
            player.func_71019_a(stack, false);
        }
    }

    @Override
    public boolean hasContainerItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getContainerItem(ItemStack itemStack) {
        // Gives back a fresh housing stack, or null if the housing definition yields no stack.
        return AEApi.instance().definitions().items().fluidCellHousing().maybeStack(1).orNull();
    }

    private static int getTier(ItemStack stack) {
        // Clamps damage into [0, SIZES.length - 1]; for example, damage 9 is treated as tier 7 and
        // -1 as tier 0.
        return MathHelper.func_76125_a(stack.func_77960_j(), 0, SIZES.length - 1);
    }

    @Override
    public boolean isCell(ItemStack itemStack) {
        return this.isStorageCell(itemStack);
    }

    @Override
    public IMEInventoryHandler getCellInventory(ItemStack stack, ISaveProvider container, IAEStackType<?> channel) {
        // Returns null for any other stack type, so this handler answers only fluid requests.
        return channel == AEFluidStackType.FLUID_STACK_TYPE ? CellInventory.getCell(stack, container, AEFluidStackType.FLUID_STACK_TYPE) : null;
    }

    @Override
    public int getStatusForCell(final ItemStack itemStack, final IMEInventory handler) {
        // Handlers of any other class get status 0.
        return handler instanceof FluidCellInventoryHandler ? ((FluidCellInventoryHandler) handler).getStatusForCell() : 0;
    }

    @Override
    public double cellIdleDrain(final ItemStack itemStack, final IMEInventory handler) {
        // The handler argument does not matter; the drain depends only on the stack's tier.
        return this.getIdleDrain(itemStack);
    }

    @Override
    public IAEStackType<?> getStackType() {
        return AEFluidStackType.FLUID_STACK_TYPE;
    }

    @Override
    public IIcon getTopTexture_Light() {
        return ExtraBlockTextures.BlockMEChestItems_Light.getIcon();
    }

    @Override
    public IIcon getTopTexture_Medium() {
        return ExtraBlockTextures.BlockMEChestItems_Medium.getIcon();
    }

    @Override
    public IIcon getTopTexture_Dark() {
        return ExtraBlockTextures.BlockMEChestItems_Dark.getIcon();
    }

    @Override
    public void openChestGui(final EntityPlayer player, final IChestOrDrive chest, final ICellHandler cellHandler, final IMEInventoryHandler inv, final ItemStack is, final StorageChannel chan) {
        Platform.openGUI(player, (TileEntity) chest, chest.getUp(), GuiBridge.GUI_ME);
    }
}
