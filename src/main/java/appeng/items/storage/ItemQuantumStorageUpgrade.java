/*
 * Gives an upgrade item whose metadata maps to a Type through an explicit number rather than the
 * enum ordinal, so metadata 2 has no Type. The name, the icon and the creative list all go through
 * Type.fromMetadata or the Type constants. Unknown metadata gets an Invalid name suffix and the
 * default icon. The Essence and Mana variants depend on the Thaum and Botania integrations being
 * enabled, both when icons are registered and when the creative list is built.
 */
package appeng.items.storage;

import appeng.core.features.AEFeature;
import appeng.integration.IntegrationRegistry;
import appeng.integration.IntegrationType;
import appeng.items.AEBaseItem;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public final class ItemQuantumStorageUpgrade extends AEBaseItem {
    public enum Type {
        ITEMS(0, "Items"),
        FLUIDS(1, "Fluids"),
        /**
         * Metadata 2 is skipped, so slot 2 of the five-slot icon array stays empty.
         */
        ESSENCE(3, "Essence"),
        MANA(4, "Mana");

        private final int metadata;
        private final String name;

        Type(int metadata, String name) {
            this.metadata = metadata;
            this.name = name;
        }

        public int getMetadata() {
            return this.metadata;
        }

        /**
         * Linear scan over the constants. It returns null when no constant carries the number,
         * e.g. 2 or 5, and every caller here checks for that.
         */
        public static Type fromMetadata(int metadata) {
            for (Type type : values()) {
                if (type.metadata == metadata) {
                    return type;
                }
            }

            return null;
        }
    }

    private IIcon[] icons;

    public ItemQuantumStorageUpgrade() {
        this.setFeature(EnumSet.of(AEFeature.StorageCells));
        this.func_77627_a(true);
        this.func_77625_d(1);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        Type type = Type.fromMetadata(stack.func_77960_j());
        return super.func_77658_a() + '.' + (type == null ? "Invalid" : type.name);
    }

    @Override
    public IIcon func_77617_a(int metadata) {
        Type type = Type.fromMetadata(metadata);
        // The null check also covers a Type whose integration was disabled at registration and so
        // has an empty slot; it falls back like unknown metadata.
        if (type != null && this.icons[type.metadata] != null) {
            return this.icons[type.metadata];
        }

        return this.field_77791_bV;
    }

    public void func_94581_a(IIconRegister register) {
        // Indexed by metadata; integration icons are only registered when the integration is enabled
        this.icons = new IIcon[5];
        this.icons[Type.ITEMS.metadata] = register.func_94245_a("appliedenergistics2:ItemQuantumStorageUpgrade.Items");
        this.icons[Type.FLUIDS.metadata] = register.func_94245_a("appliedenergistics2:ItemQuantumStorageUpgrade.Fluids");
        if (IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum)) {
            this.icons[Type.ESSENCE.metadata] = register.func_94245_a("appliedenergistics2:ItemQuantumStorageUpgrade.Essence");
        }

        if (IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Botania)) {
            this.icons[Type.MANA.metadata] = register.func_94245_a("appliedenergistics2:ItemQuantumStorageUpgrade.Mana");
        }

        this.field_77791_bV = this.icons[Type.ITEMS.metadata];
    }

    @Override
    protected void getCheckedSubItems(Item item, CreativeTabs creativeTab, List<ItemStack> itemStacks) {
        // Items and Fluids are always listed; the two integration variants use the same enabled
        // checks as icon registration, so each listed stack has a registered icon.
        itemStacks.add(new ItemStack(this, 1, Type.ITEMS.metadata));
        itemStacks.add(new ItemStack(this, 1, Type.FLUIDS.metadata));
        if (IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum)) {
            itemStacks.add(new ItemStack(this, 1, Type.ESSENCE.metadata));
        }

        if (IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Botania)) {
            itemStacks.add(new ItemStack(this, 1, Type.MANA.metadata));
        }
    }
}
