/*
 * Provides a storage component item whose damage value picks one of eight sizes from SIZES, which
 * sets its name suffix, icon and byte count. getTier bounds the damage before every lookup. The
 * essentia cell reuses both SIZES and this tier numbering when it hands a component back on
 * disassembly.
 */
package appeng.items.storage;

import appeng.api.implementations.items.IStorageComponent;
import appeng.core.features.AEFeature;
import appeng.items.AEBaseItem;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

public final class ItemEssentiaStorageComponent extends AEBaseItem implements IStorageComponent {

    /**
     * Sizes in k per tier, e.g. tier 4 is 256k; also read by ItemEssentiaStorageCell.
     */
    public static final int[] SIZES = { 1, 4, 16, 64, 256, 1024, 4096, 16384 };
    private IIcon[] icons;

    public ItemEssentiaStorageComponent() {
        this.setFeature(EnumSet.of(AEFeature.StorageCells));
        this.func_77627_a(true);
    }

    @Override
    public String func_77667_c(final ItemStack stack) {
        // Tier 2 yields the base name plus ".16k".
        return super.func_77658_a() + '.' + SIZES[getTier(stack)] + 'k';
    }

    public void func_94581_a(final IIconRegister register) {
        this.icons = new IIcon[SIZES.length];
        for (int i = 0; i < SIZES.length; i++) {
            // Texture paths follow the size, e.g. "appliedenergistics2:storage.component.64k"; the
            // first icon also becomes the default.
            this.icons[i] = register.func_94245_a("appliedenergistics2:storage.component." + SIZES[i] + "k");
        }
        this.field_77791_bV = this.icons[0];
    }

    @Override
    public IIcon func_77617_a(final int damage) {
        return this.icons[MathHelper.func_76125_a(damage, 0, SIZES.length - 1)];
    }

    @Override
    protected void getCheckedSubItems(final Item sameItem, final CreativeTabs creativeTab, final List<ItemStack> itemStacks) {
        for (int i = 0; i < SIZES.length; i++) {
            itemStacks.add(new ItemStack(this, 1, i));
        }
    }

    @Override
    public int getBytes(final ItemStack cellItem) {
        // Tier 3 gives 64 * 1024 = 65,536 bytes.
        return SIZES[getTier(cellItem)] * 1024;
    }

    @Override
    public boolean isStorageComponent(final ItemStack is) {
        return is != null && is.func_77973_b() == this;
    }

    public static int getTier(final ItemStack cell) {
        // Damage values above 7 read as tier 7, the 16384k size.
        return MathHelper.func_76125_a(cell.func_77960_j(), 0, SIZES.length - 1);
    }
}
