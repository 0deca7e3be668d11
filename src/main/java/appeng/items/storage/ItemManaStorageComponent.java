/*
 * Gives a four-tier item whose stack metadata becomes a tier index into NAMES. That index picks
 * the name suffix, the rarity constant at the same position and the icon registered for that tier.
 * The icon array is filled only by the register method, so icon lookups need that method to have
 * run first. The creative list offers one stack per tier.
 */
package appeng.items.storage;

import appeng.core.features.AEFeature;
import appeng.items.AEBaseItem;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

public final class ItemManaStorageComponent extends AEBaseItem {
    private static final String[] NAMES = new String[] {
            "Tier1",
            "Tier2",
            "Tier3",
            "Tier4"
    };

    private IIcon[] icons;

    public ItemManaStorageComponent() {
        this.setFeature(EnumSet.of(AEFeature.StorageCells));
        this.func_77627_a(true);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return super.func_77658_a() + '.' + NAMES[getTier(stack)];
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        // Uses the tier as an ordinal, so tier 2 returns the third EnumRarity constant.
        return EnumRarity.values()[getTier(stack)];
    }

    @Override
    public IIcon func_77617_a(int metadata) {
        return this.icons[MathHelper.func_76125_a(metadata, 0, this.icons.length - 1)];
    }

    public void func_94581_a(IIconRegister register) {
        // One icon per NAMES entry, so icon index and tier index line up.
        this.icons = new IIcon[NAMES.length];
        for (int i = 0; i < this.icons.length; ++i) {
            this.icons[i] = register.func_94245_a("appliedenergistics2:ItemManaStorageComponent." + NAMES[i]);
        }

        this.field_77791_bV = this.icons[0];
    }

    @Override
    protected void getCheckedSubItems(Item item, CreativeTabs creativeTab, List<ItemStack> itemStacks) {
        // Adds metadata 0 to 3 in tier order, one stack for each NAMES entry.
        for (int i = 0; i < NAMES.length; ++i) {
            itemStacks.add(new ItemStack(this, 1, i));
        }
    }

    // Metadata clamped to the valid tier range
    private static int getTier(ItemStack stack) {
        return MathHelper.func_76125_a(stack.func_77960_j(), 0, NAMES.length - 1);
    }
}
