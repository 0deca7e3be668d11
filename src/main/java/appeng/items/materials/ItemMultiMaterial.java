/*
 * A single damage-valued item that stands for every MaterialType. Each method maps the damage
 * value to its type, names and icons come from the type's name, and the creative list shows one
 * stack of each type.
 */
package appeng.items.materials;

import appeng.items.AEBaseItem;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

/**
 * One item for all materials, told apart by damage (MaterialType ordinal).
 */
public final class ItemMultiMaterial extends AEBaseItem {
    public static final ItemMultiMaterial INSTANCE = new ItemMultiMaterial();

    /**
     * One icon per type, indexed by ordinal, filled in when icons are registered.
     */
    private final IIcon[] icons = new IIcon[MaterialType.values().length];

    private ItemMultiMaterial() {
        this.func_77627_a(true);
    }

    public MaterialType getType(ItemStack is) {
        MaterialType[] types = MaterialType.values();
        int damage = is.func_77960_j();
        // Damage outside the range gives null; for example, 4 gives null with the four current
        // types.
        return damage >= 0 && damage < types.length ? types[damage] : null;
    }

    @Override
    public String func_77667_c(ItemStack is) {
        MaterialType type = this.getType(is);
        // Appends the type's name to the base name, so damage 1 ends in ".BlankPattern" and an
        // unknown damage ends in ".Invalid".
        return super.func_77658_a() + '.' + (type == null ? "Invalid" : type.name());
    }

    @Override
    public void func_94581_a(IIconRegister ir) {
        for (MaterialType type : MaterialType.values()) {
            this.icons[type.ordinal()] = ir.func_94245_a("appliedenergistics2:ItemMaterial." + type.name());
        }
    }

    @Override
    public IIcon func_77617_a(int damage) {
        // Out-of-range damage gets a null icon instead of an exception.
        return damage >= 0 && damage < this.icons.length ? this.icons[damage] : null;
    }

    @Override
    protected void getCheckedSubItems(Item item, CreativeTabs tab, List<ItemStack> itemStacks) {
        for (MaterialType type : MaterialType.values()) {
            itemStacks.add(type.stack(1));
        }
    }
}
