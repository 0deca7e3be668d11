/*
 * Defines the fluid storage component item, which has one damage value per size tier in SIZES; the
 * fluid cell reuses this same table for its own tiers. The name, icon and byte capacity are all
 * looked up through getTier, which clamps the damage into range.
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

public final class ItemFluidStorageComponent extends AEBaseItem implements IStorageComponent {

    /**
     * Sizes in units of 1024 bytes; for example, tier 0 gives 1024 bytes and tier 7 gives
     * 16,777,216.
     */
    public static final int[] SIZES = new int[]{1, 4, 16, 64, 256, 1024, 4096, 16384};
    private IIcon[] icons;

    public ItemFluidStorageComponent() {
        this.setFeature(EnumSet.of(AEFeature.StorageCells));
        this.func_77627_a(true);
    }

    @Override
    public String func_77667_c(final ItemStack is) {
        return super.func_77658_a() + '.' + SIZES[getTier(is)] + 'k';
    }

    @Override
    public void func_94581_a(final IIconRegister ir) {
        this.icons = new IIcon[SIZES.length];
        for (int i = 0; i < this.icons.length; i++) {
            this.icons[i] = ir.func_94245_a("appliedenergistics2:ItemFluidStorageComponent." + SIZES[i] + "k");
        }
        this.field_77791_bV = this.icons[0];
    }

    @Override
    public IIcon func_77617_a(final int damage) {
        // Clamped like getTier, so damage outside the tier range falls back to the nearest end.
        return this.icons[MathHelper.func_76125_a(damage, 0, this.icons.length - 1)];
    }

    @Override
    protected void getCheckedSubItems(final Item sameItem, final CreativeTabs creativeTab, final List<ItemStack> itemStacks) {
        for (int i = 0; i < SIZES.length; i++) {
            itemStacks.add(new ItemStack(this, 1, i));
        }
    }

    @Override
    public int getBytes(final ItemStack cellItem) {
        return SIZES[getTier(cellItem)] * 1024;
    }

    @Override
    public boolean isStorageComponent(final ItemStack i) {
        return i != null && i.func_77973_b() == this;
    }

    public static int getTier(ItemStack stack) {
        // Public and static so that callers outside this item can resolve a tier; for example,
        // damage -1 maps to 0 and damage 12 maps to 7.
        return MathHelper.func_76125_a(stack.func_77960_j(), 0, SIZES.length - 1);
    }
}
