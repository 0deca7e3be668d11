/*
 * Implements an essentia storage cell item that also acts as its own cell handler, registered with
 * the cell registry in postInit. The stack's damage value, bounded by getTier, picks a tier that
 * sets capacity, type limit, idle drain, name suffix, rarity and icon. Tier 8 is a creative cell
 * with no bytes, no drain, no upgrade slots and an empty config. Inventories come from
 * CellInventory.getCell in getCellInventory, and the tooltip and disassembly both reach them back
 * through the registry. Using an empty, sized cell while func_70093_af holds breaks it into its
 * component, housing and upgrades.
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
import appeng.api.storage.data.IAEEssentiaStack;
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
import appeng.me.storage.CellInventoryHandler;
import appeng.me.storage.EssentiaCellInventoryHandler;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.IterationCounter;
import appeng.util.Platform;
import appeng.util.item.AEEssentiaStackType;

import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;

import thaumcraft.api.aspects.Aspect;

public final class ItemEssentiaStorageCell extends AEBaseItem implements IStorageCell, ICellHandler {

    /**
     * Shares the component's sizes in k, so cell tier N and component tier N have the same
     * capacity and disassembly can hand back a component with the same damage value.
     */
    private static final int[] SIZES = ItemEssentiaStorageComponent.SIZES;
    /**
     * Type limits for the sized tiers: 12 for the first four, then 12 more per tier, e.g. tier 5
     * allows 36. The array has eight entries, so the creative tier must be excluded before
     * indexing.
     */
    private static final int[] TYPE_LIMITS = { 12, 12, 12, 12, 24, 36, 48, 60 };
    /**
     * Idle drain for the sized tiers, rising by 0.5 per tier; like TYPE_LIMITS it has no entry for
     * CREATIVE_TIER.
     */
    private static final double[] IDLE_DRAIN = { 0.5, 1, 1.5, 2, 2.5, 3, 3.5, 4 };
    /**
     * Equals 8, one past the last sized tier, which makes the creative cell the ninth damage
     * value.
     */
    private static final int CREATIVE_TIER = SIZES.length;
    /**
     * Indexed by tier, including index 8 for the creative cell; its nine entries set how many
     * sub-items and icons exist.
     */
    private static final String[] SUFFIXES = { "1k", "4k", "16k", "64k", "256k", "1024k", "4096k", "16384k", "creative" };
    /**
     * Shared zero-slot inventory given as the creative cell's upgrades, so creative cells expose
     * no upgrade slots.
     */
    private static final IInventory EMPTY_INVENTORY = new AppEngInternalInventory(null, 0);
    /**
     * Filled by func_94581_a and null until then, so func_77617_a depends on that call having run
     * first.
     */
    private IIcon[] icons;

    public ItemEssentiaStorageCell() {
        this.setFeature(EnumSet.of(AEFeature.StorageCells));
        this.func_77627_a(true);
        this.func_77625_d(1);
    }

    @Override
    public void postInit() {
        // Registers this item as a handler, so the registry lookups in the tooltip and in
        // disassemble can reach getCellInventory below.
        AEApi.instance().registries().cell().addCellHandler(this);
    }

    public static boolean isCreative(final ItemStack cell) {
        // getTier bounds the damage to 0..8, so any damage of 8 or more counts as creative.
        return getTier(cell) == CREATIVE_TIER;
    }

    @Override
    public String func_77667_c(final ItemStack stack) {
        // Appends the tier suffix, e.g. damage 3 gives the base name plus ".64k" and damage 8
        // gives ".creative".
        return super.func_77658_a() + '.' + SUFFIXES[getTier(stack)];
    }

    public EnumRarity func_77613_e(final ItemStack stack) {
        // Creative and tiers 6-7 are epic, tiers 3-5 rare, tier 0 common, and tiers 1-2 fall
        // through to uncommon.
        final int tier = getTier(stack);
        if (tier == CREATIVE_TIER) {
            return EnumRarity.epic;
        } else if (tier >= 6) {
            return EnumRarity.epic;
        } else if (tier >= 3) {
            return EnumRarity.rare;
        } else if (tier == 0) {
            return EnumRarity.common;
        }
        return EnumRarity.uncommon;
    }

    public void func_94581_a(final IIconRegister register) {
        // One icon per suffix, with texture paths such as "appliedenergistics2:essentia.cell.16k";
        // the first one also becomes the default icon.
        this.icons = new IIcon[SUFFIXES.length];
        for (int i = 0; i < SUFFIXES.length; i++) {
            this.icons[i] = register.func_94245_a("appliedenergistics2:essentia.cell." + SUFFIXES[i]);
        }
        this.field_77791_bV = this.icons[0];
    }

    @Override
    public IIcon func_77617_a(final int damage) {
        // Bounds the damage to 0..8 so an out-of-range value shows the nearest tier's icon instead
        // of indexing past the array.
        return this.icons[MathHelper.func_76125_a(damage, 0, this.icons.length - 1)];
    }

    @Override
    protected void getCheckedSubItems(final Item sameItem, final CreativeTabs creativeTab, final List<ItemStack> itemStacks) {
        // Lists nine stacks, damage 0 through 8, so the creative cell appears beside the sized
        // ones.
        for (int i = 0; i < SUFFIXES.length; i++) {
            itemStacks.add(new ItemStack(this, 1, i));
        }
    }

    @Override
    protected void addCheckedInformation(final ItemStack stack, final EntityPlayer player, final List<String> lines, final boolean advancedTooltips) {
        // Creative cells get a single fixed line; sized cells are looked up through the registry
        // with no save provider.
        if (isCreative(stack)) {
            lines.add(StatCollector.func_74838_a("gui.tooltips.appliedenergistics2.EssentiaCellCreative"));
        } else {
            final IMEInventoryHandler<?> inv = AEApi.instance().registries().cell().getCellInventory(stack, null, AEEssentiaStackType.ESSENTIA_STACK_TYPE);
            // Any result other than an EssentiaCellInventoryHandler, null included, adds no
            // further lines.
            if (inv instanceof EssentiaCellInventoryHandler) {
                final EssentiaCellInventoryHandler handler = (EssentiaCellInventoryHandler) inv;
                final ICellInventory<IAEEssentiaStack> cellInv = handler.getCellInv();
                // US grouping formats numbers the same in every locale, e.g. 16384 shows as
                // "16,384".
                final NumberFormat frmt = NumberFormat.getInstance( Locale.US );

                // Each line reads used, then the localized "of" word, then total, then a localized
                // label; first for bytes, then for stored against allowed types.
                lines.add(frmt.format(cellInv.getUsedBytes()) + " " + GuiText.Of.getLocal() + " " + frmt.format(cellInv.getTotalBytes()) + " " + GuiText.BytesUsed.getLocal());
                lines.add(frmt.format(cellInv.getStoredItemTypes()) + " " + GuiText.Of.getLocal() + " " + frmt.format(cellInv.getTotalItemTypes()) + " " + GuiText.Types.getLocal());

                // When func_146271_m reports true, every stored essentia is listed with its
                // amount; otherwise a hint line is added, and only if at least one type is stored.
                if (GuiScreen.func_146271_m()) {
                    IItemList<IAEEssentiaStack> list = AEEssentiaStackType.ESSENTIA_STACK_TYPE.createList();
                    list = cellInv.getAvailableItems(list, IterationCounter.fetchNewId());

                    for (final IAEEssentiaStack stk : list) {
                        lines.add("  " + stk.getDisplayName() + ": " + frmt.format(stk.getStackSize()));
                    }
                } else if (cellInv.getStoredItemTypes() > 0) {
                    lines.add(StatCollector.func_74838_a("gui.tooltips.appliedenergistics2.EssentiaCellCtrl"));
                }

                // A preformatted cell adds a partition line, and when func_146272_n reports true
                // it also lists each non-null filter slot by display name.
                if (handler.isPreformatted()) {
                    lines.add(GuiText.Partitioned.getLocal() + " - " + GuiText.Included.getLocal() + ' ' + GuiText.Precise.getLocal());
                    if (GuiScreen.func_146272_n()) {
                        lines.add(GuiText.Filter.getLocal() + ": ");
                        final IAEStackInventory cfg = cellInv.getConfigAEInventory();
                        for (int i = 0; i < cfg.getSizeInventory(); ++i) {
                            final IAEStack<?> st = cfg.getAEStackInSlot(i);
                            if (st != null) {
                                lines.add(st.getDisplayName());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getBytes(final ItemStack cellItem) {
        // Narrows the long size; the largest tier, 16384 * 1024 = 16,777,216 bytes, fits in an
        // int.
        return (int) this.getBytesLong(cellItem);
    }

    @Override
    public long getBytesLong(final ItemStack cellItem) {
        final int tier = getTier(cellItem);
        // Tier 2 gives 16 * 1024 = 16,384 bytes; the creative tier is checked first because SIZES
        // has no entry at index 8.
        return tier == CREATIVE_TIER ? 0 : SIZES[tier] * 1024L;
    }

    @Override
    @Deprecated
    public int BytePerType(final ItemStack cellItem) {
        // Only passes through to getBytesPerType.
        return getBytesPerType(cellItem);
    }

    @Override
    public int getBytesPerType(final ItemStack cellItem) {
        // Every tier, creative included, reports zero.
        return 0;
    }

    @Override
    public int getTotalTypes(final ItemStack cellItem) {
        final int tier = getTier(cellItem);
        // Sized tiers read TYPE_LIMITS, e.g. tier 4 allows 24 types; the creative cell allows as
        // many types as Aspect.aspects holds.
        return tier == CREATIVE_TIER ? Aspect.aspects.size() : TYPE_LIMITS[tier];
    }

    @Override
    public boolean isBlackListed(final IAEStack<?> requestedAddition) {
        // Anything that is not an essentia stack is refused.
        return !(requestedAddition instanceof IAEEssentiaStack);
    }

    @Override
    public boolean storableInStorageCell() {
        return false;
    }

    @Override
    public boolean isStorageCell(final ItemStack i) {
        // Matches by item only, so every tier including creative counts as a storage cell; null is
        // rejected.
        return i != null && i.func_77973_b() == this;
    }

    @Override
    public double getIdleDrain(final ItemStack i) {
        final int tier = getTier(i);
        // Tier 3 drains 2.0; the creative cell drains nothing and is checked before indexing the
        // eight-entry table.
        return tier == CREATIVE_TIER ? 0.0 : IDLE_DRAIN[tier];
    }

    @Override
    public double getIdleDrain() {
        // Without a stack, the lowest tier's 0.5 is reported.
        return IDLE_DRAIN[0];
    }

    @Override
    public boolean isEditable(final ItemStack is) {
        return !isCreative(is);
    }

    @Override
    public IInventory getUpgradesInventory(final ItemStack is) {
        // Each call on a sized cell builds a new CellUpgrades over the stack, which is how
        // disassemble reads the upgrades of the cell it breaks down.
        return isCreative(is) ? EMPTY_INVENTORY : new CellUpgrades(is, 2);
    }

    @Override
    public IAEStackInventory getConfigAEInventory(final ItemStack is) {
        // Sized cells keep their config under the "essentiaConfig" key of the stack; creative
        // cells get a fresh zero-slot inventory.
        return isCreative(is) ? new IAEStackInventory(0, null) : IAEStackInventory.forItemStack(is, 63, "essentiaConfig");
    }

    @Override
    public FuzzyMode getFuzzyMode(final ItemStack is) {
        // Fuzzy mode is fixed at IGNORE_ALL, and the setter below discards any requested mode.
        return FuzzyMode.IGNORE_ALL;
    }

    @Override
    public void setFuzzyMode(final ItemStack is, final FuzzyMode fzMode) {
    }

    public ItemStack func_77659_a(final ItemStack is, final World w, final EntityPlayer p) {
        // Disassembly is tried on each such use; the same stack is returned either way, since
        // disassemble changes the player's slot itself.
        this.disassemble(is, w, p);
        return is;
    }

    @Override
    public boolean onItemUseFirst(final ItemStack stack, final EntityPlayer player, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
        // When the Forge use-start event yields 0 or less, the use is reported as handled and no
        // disassembly is tried.
        if (ForgeEventFactory.onItemUseStart(player, stack, 1) <= 0) {
            return true;
        }
        return this.disassemble(stack, world, player);
    }

    private boolean disassemble(final ItemStack is, final World w, final EntityPlayer p) {
        // Acts only when w.field_72995_K is false, func_70093_af holds for the player and the cell
        // is not creative; otherwise false is returned and nothing changes.
        if (!w.field_72995_K && p.func_70093_af() && !isCreative(is)) {
            final IMEInventoryHandler<IAEEssentiaStack> cellInv = AEApi.instance().registries().cell().getCellInventory(is, null, AEEssentiaStackType.ESSENTIA_STACK_TYPE);

            // The stack must be the very object func_70448_g returns, so only the held cell is
            // broken down.
            if (cellInv != null && p.field_71071_by.func_70448_g() == is) {
                final IItemList<?> itemList = cellInv.getAvailableItems(AEEssentiaStackType.ESSENTIA_STACK_TYPE.createList(), IterationCounter.fetchNewId());
                // A cell still holding any essentia stays intact.
                if (!itemList.isEmpty()) {
                    return false;
                }
                final int heldSlot = p.field_71071_by.field_70461_c;
                p.field_71071_by.func_70299_a(heldSlot, null);
                final ItemStack component = AEApi.instance().definitions().items().essentiaStorageComponent().maybeStack( 1 ).orNull();
                if (component != null) {
                    // The component takes the cell's tier as damage, e.g. a 64k cell, tier 3,
                    // yields the 64k component; tiers 0-7 line up because both share SIZES.
                    component.func_77964_b(getTier(is));
                    giveOrDrop(p, component);
                }
                // giveOrDrop skips the housing if its definition yields no stack.
                giveOrDrop(p, (AEApi.instance().definitions().items().essentiaCellHousing().maybeStack(1)).orNull());
                final IInventory upgrades = this.getUpgradesInventory(is);
                // Every upgrade slot is handed back; null slots are skipped by giveOrDrop.
                for (int x = 0; x < upgrades.func_70302_i_(); x++) {
                    giveOrDrop(p, upgrades.func_70301_a(x));
                }
                p.field_71069_bz.func_75142_b();
                return true;
            }
        }

        return false;
    }

    private static void giveOrDrop(final EntityPlayer p, final ItemStack stack) {
        // Null is ignored; otherwise the stack goes through func_70441_a and falls back to
        // func_71019_a only when that returns false.
        if (stack != null) {
            if (!p.field_71071_by.func_70441_a(stack)) {
                p.func_71019_a(stack, false);
            }
        }
    }

    @Override
    public boolean hasContainerItem(final ItemStack is) {
        // Only sized cells report a container item; getContainerItem itself does not check the
        // tier.
        return !isCreative(is);
    }

    @Override
    public ItemStack getContainerItem(final ItemStack is) {
        return AEApi.instance().definitions().items().essentiaCellHousing().maybeStack(1).orNull();
    }

    @Override
    public boolean isCell(final ItemStack is) {
        return this.isStorageCell(is);
    }

    @Override
    public IMEInventoryHandler getCellInventory(final ItemStack is, final ISaveProvider container, final IAEStackType<?> chan) {
        // Only this item on the essentia stack type gets an inventory; any other item or type gets
        // null.
        if (this.isCell(is) && chan == AEEssentiaStackType.ESSENTIA_STACK_TYPE) {
            return CellInventory.getCell(is, container, AEEssentiaStackType.ESSENTIA_STACK_TYPE);
        }

        return null;
    }

    @Override
    public int getStatusForCell(final ItemStack is, final IMEInventory handler) {
        // Status comes from a CellInventoryHandler; any other handler reports 0.
        if (handler instanceof CellInventoryHandler) {
            final CellInventoryHandler<?> cih = (CellInventoryHandler) handler;
            return cih.getStatusForCell();
        }

        return 0;
    }

    @Override
    public double cellIdleDrain(final ItemStack is, final IMEInventory handler) {
        // The handler is ignored; drain depends only on the stack's tier.
        return this.getIdleDrain(is);
    }

    @Override
    public IAEStackType<?> getStackType() {
        return AEEssentiaStackType.ESSENTIA_STACK_TYPE;
    }

    /**
     * All three shades reuse the ME chest's item textures.
     */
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
        // Opens the ME GUI on the chest toward chest.getUp(); the other arguments are unused, and
        // chest must be a TileEntity for the cast to succeed.
        Platform.openGUI(player, (TileEntity) chest, chest.getUp(), GuiBridge.GUI_ME);
    }

    private static int getTier(final ItemStack cell) {
        // Bounds the damage to 0..CREATIVE_TIER, e.g. damage 12 reads as tier 8; callers check for
        // tier 8 before indexing SIZES, TYPE_LIMITS or IDLE_DRAIN.
        return MathHelper.func_76125_a(cell.func_77960_j(), 0, CREATIVE_TIER);
    }

}
