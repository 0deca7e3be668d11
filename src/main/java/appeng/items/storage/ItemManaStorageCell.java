/*
 * Defines a mana storage cell item whose damage selects a tier from MetaConfigMana, which supplies
 * each tier's name, capacity, idle drain and creative flag. The item is its own cell handler,
 * registered in postInit, and it hands out CellInventory views only for the mana stack type. The
 * stored amount is read straight from the stack's "mana" NBT value, and creative tiers report
 * Integer.MAX_VALUE for both the stored amount and the capacity. Mana cells expose no upgrade
 * slots, no config slots and no adjustable fuzzy mode, and they report a single type. An empty
 * non-creative cell turns into its component on sneak-use, and its housing goes into the
 * inventory.
 */
package appeng.items.storage;

import appeng.api.AEApi;
import appeng.api.config.FuzzyMode;
import appeng.api.implementations.items.IStorageCell;
import appeng.api.implementations.tiles.IChestOrDrive;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.client.texture.ExtraBlockTextures;
import appeng.core.features.AEFeature;
import appeng.core.sync.GuiBridge;
import appeng.items.AEBaseItem;
import appeng.me.storage.CellInventory;
import appeng.me.storage.CellInventoryHandler;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.Platform;
import appeng.util.item.AEManaStackType;

import com.google.common.base.Optional;

import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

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

import su.ixneren.ae2.configs.MetaConfigMana;

public final class ItemManaStorageCell extends AEBaseItem
    implements IStorageCell, ICellHandler {

    /**
     * A single zero-slot inventory, shared by every stack, which serves as the upgrade inventory.
     */
    private static final IInventory EMPTY_INVENTORY = new AppEngInternalInventory(null, 0);
    private IIcon[] icons;

    public ItemManaStorageCell() {
        this.setFeature(EnumSet.of(AEFeature.StorageCells));
        this.func_77627_a(true);
        this.func_77625_d(1);
    }

    private static int getTier(ItemStack stack) {
        // Clamps damage into the range of configured tiers, so an unknown damage maps to the first
        // or last tier.
        return MathHelper.func_76125_a(stack.func_77960_j(), 0, MetaConfigMana.memories.length - 1);
    }

    public static boolean isCreative(ItemStack stack) {
        return MetaConfigMana.isCreative(getTier(stack));
    }

    private static ItemStack firstStack(Optional<ItemStack> stack) {
        // Turns an absent Optional into null for the null checks in func_77659_a.
        return stack.isPresent() ? stack.get() : null;
    }

    @Override
    public void postInit() {
        AEApi.instance().registries().cell().addCellHandler(this);
    }

    @Override
    public String func_77667_c(final ItemStack is) {
        return super.func_77658_a() + '.' + MetaConfigMana.getName(getTier(is));
    }

    @Override
    public EnumRarity func_77613_e(final ItemStack is) {
        // Rarity follows the tier index, and every tier past the last rarity constant gets that
        // last one.
        return EnumRarity.values()[MathHelper.func_76125_a(getTier(is), 0, EnumRarity.values().length - 1)];
    }

    @Override
    public IIcon func_77617_a(int metadata) {
        return this.icons[MathHelper.func_76125_a(metadata, 0, this.icons.length - 1)];
    }

    @Override
    public void func_94581_a(final IIconRegister iconRegister) {
        this.icons = new IIcon[MetaConfigMana.memories.length];
        for (int i = 0; i < this.icons.length; i++) {
            this.icons[i] = iconRegister.func_94245_a("appliedenergistics2:ItemManaStorageCell." + MetaConfigMana.getName(i));
        }
        this.field_77791_bV = this.icons[0];
    }

    @Override
    protected void getCheckedSubItems(final Item sameItem, final CreativeTabs creativeTab, final List<ItemStack> itemStacks) {
        for (int i = 0; i < MetaConfigMana.memories.length; i++) {
            itemStacks.add(new ItemStack(this, 1, i));
        }
    }

    @Override
    protected void addCheckedInformation(final ItemStack stack, final EntityPlayer player, final List<String> lines, final boolean displayMoreInfo) {
        // A creative cell shows only the creative line, with no stored or capacity figures.
        if (isCreative(stack)) {
            lines.add(StatCollector.func_74838_a("gui.tooltips.appliedenergistics2.ManaCellCreative"));
            return;
        }

        final NumberFormat format = NumberFormat.getInstance(Locale.US);
        // Shows stored mana and capacity with US-style grouping.
        lines.add(StatCollector.func_74837_a(
            "gui.tooltips.appliedenergistics2.ManaCellStored",
            format.format(this.getStoredMana(stack)),
            format.format(this.getCapacity(stack))));
    }

    @Override
    public ItemStack func_77659_a(final ItemStack stack, final World world, final EntityPlayer player) {
        // When world.field_72995_K is set, the stack comes back untouched, so the split below only
        // runs when that flag is clear.
        if (world.field_72995_K) {
            return stack;
        }

        // Sneak-use on an empty cell returns the housing to the inventory and turns the held cell into its component.
        if (player != null && player.func_70093_af() && !isCreative(stack) && this.getStoredMana(stack) <= 0) {
            final ItemStack emptyStack = firstStack(AEApi.instance().definitions().items().manaCellHousing().maybeStack(1));
            final ItemStack componentStack = firstStack(AEApi.instance().definitions().items().manaStorageComponent().maybeStack(1));
            // Both part stacks must exist and the housing must go into the inventory; if any of
            // these fails, the held cell is returned unchanged.
            if (emptyStack != null && componentStack != null && player.field_71071_by.func_70441_a(emptyStack)) {
                // The component copies the cell's clamped tier, and the returned component
                // replaces the held cell.
                componentStack.func_77964_b(getTier(stack));
                return componentStack;
            }
        }

        return stack;
    }

    @Override
    public boolean isCell(final ItemStack i) {
        return this.isStorageCell(i);
    }

    @Override
    public IMEInventoryHandler getCellInventory(final ItemStack stack, final ISaveProvider host, final IAEStackType<?> channel) {
        // The stack must be this item and the channel must be mana; anything else gets null.
        if (this.isCell(stack) && channel == AEManaStackType.MANA_STACK_TYPE) {
            return CellInventory.getCell(stack, host, AEManaStackType.MANA_STACK_TYPE);
        }
        return null;
    }

    @Override
    public int getStatusForCell(final ItemStack itemStack, final IMEInventory handler) {
        // Handlers that are not CellInventoryHandlers get status 0.
        if (handler instanceof CellInventoryHandler<?>) {
            final CellInventoryHandler<?> c = (CellInventoryHandler<?>) handler;
            return c.getStatusForCell();
        }
        return 0;
    }

    @Override
    public double cellIdleDrain(final ItemStack itemStack, final IMEInventory handler) {
        return MetaConfigMana.getIdleDrain(getTier(itemStack));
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

    public long getStoredMana(ItemStack stack) {
        // Creative tiers report Integer.MAX_VALUE, widened to long. A stack with no tag reports 0,
        // and a negative stored value is raised to 0.
        if (isCreative(stack)) return Integer.MAX_VALUE;
        if (!stack.func_77942_o()) return 0L;
        return Math.max(0L, stack.func_77978_p().func_74763_f("mana"));
    }

    public long getCapacity(ItemStack stack) {
        if (isCreative(stack)) return Integer.MAX_VALUE;
        // Non-creative capacity comes from the tier's configured memory.
        return MetaConfigMana.getMemory(getTier(stack));
    }

    @Override
    public int getBytes(final ItemStack stack) {
        // Narrows the long capacity to an int by capping it at Integer.MAX_VALUE; getBytesLong
        // returns the full value.
        return (int) Math.min(Integer.MAX_VALUE, getCapacity(stack));
    }

    @Override
    public long getBytesLong(final ItemStack stack) {
        return getCapacity(stack);
    }

    @Override
    @Deprecated
    public int BytePerType(ItemStack itemStack) {
        return this.getBytesPerType(itemStack);
    }

    @Override
    public int getBytesPerType(final ItemStack itemStack) {
        // Mana cells charge no bytes per type.
        return 0;
    }

    @Override
    public int getTotalTypes(final ItemStack itemStack) {
        // Exactly one type, mana itself.
        return 1;
    }

    @Override
    public boolean isBlackListed(final IAEStack<?> requestedAddition) {
        // Null additions and any stack that is not of the mana type are refused.
        return requestedAddition == null || requestedAddition.getStackType() != AEManaStackType.MANA_STACK_TYPE;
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
        return MetaConfigMana.getIdleDrain(getTier(is));
    }

    @Override
    public double getIdleDrain() {
        // With no stack given, the drain is 0.
        return 0D;
    }

    @Override
    public boolean isEditable(ItemStack stack) {
        return false;
    }

    @Override
    public IInventory getUpgradesInventory(ItemStack stack) {
        return EMPTY_INVENTORY;
    }

    @Override
    public IAEStackInventory getConfigAEInventory(ItemStack stack) {
        // A new config inventory with zero slots is built on every call.
        return new IAEStackInventory(0, null);
    }

    @Override
    public FuzzyMode getFuzzyMode(ItemStack stack) {
        // Always IGNORE_ALL, and setFuzzyMode below has an empty body, so the mode cannot be
        // changed.
        return FuzzyMode.IGNORE_ALL;
    }

    @Override
    public void setFuzzyMode(ItemStack stack, FuzzyMode fuzzyMode) {
    }

    @Override
    public IAEStackType<?> getStackType() {
        return AEManaStackType.MANA_STACK_TYPE;
    }
}
