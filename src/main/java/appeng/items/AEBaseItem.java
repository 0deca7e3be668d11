/*
 * Base for the mod's items. It gives each item a per-class name and turns the raw-list callbacks
 * for sub-items and tooltips into typed hooks that subclasses override.
 */
package appeng.items;

import appeng.core.features.AEFeature;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class AEBaseItem extends Item {
    public AEBaseItem() {
        // Using the class's simple name keeps each subclass's name distinct; for example,
        // ItemMultiPart gets appliedenergistics2.ItemMultiPart.
        this.func_77655_b("appliedenergistics2." + this.getClass().getSimpleName());
    }

    /**
     * The features this item belongs to. Every item is registered, so they are not kept.
     */
    protected void setFeature(EnumSet<AEFeature> features) {
    }

    /**
     * Called once after all items and blocks are registered.
     */
    public void postInit() {
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // The list is raw in the overridden signature and is passed on as a List of ItemStack
        // without a check.
        this.getCheckedSubItems(item, tab, list);
    }

    protected void getCheckedSubItems(Item item, CreativeTabs tab, List<ItemStack> itemStacks) {
        // By default the item lists one stack of size 1 with damage 0; multi-type items override
        // this.
        itemStacks.add(new ItemStack(item, 1, 0));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean displayMoreInfo) {
        this.addCheckedInformation(stack, player, lines, displayMoreInfo);
    }

    /**
     * Empty by default, so an item adds no tooltip lines unless it overrides this.
     */
    protected void addCheckedInformation(ItemStack stack, EntityPlayer player, List<String> lines, boolean displayMoreInfo) {
    }
}
