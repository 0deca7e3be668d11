/*
 * Reads mana amounts out of items. In order, it tries a serialized display stack, an
 * ItemManaStorageCell, then Botania mana items and mana-holding blocks, and finally any item that
 * NEI's StackInfo reports as holding the mana fluid; the first match wins. Every amount found is
 * raised to at least 1, so an empty source still yields a stack. The Botania helpers are called
 * only after isBotaniaEnabled returns true.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IAEStack;
import appeng.fluids.ManaFluid;
import appeng.integration.IntegrationRegistry;
import appeng.integration.IntegrationType;
import appeng.items.misc.ItemAEStackDisplay;
import appeng.items.storage.ItemManaStorageCell;
import appeng.transformer.annotations.Integration;

import codechicken.nei.recipe.StackInfo;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import vazkii.botania.api.mana.IManaBlock;
import vazkii.botania.api.mana.IManaItem;

public final class AEManaStackInteraction extends AEBaseStackInteraction<IAEManaStack> {
    public static final AEManaStackInteraction INSTANCE = new AEManaStackInteraction();

    private AEManaStackInteraction() {
        super(AEManaStackType.MANA_STACK_TYPE);
    }

    @Nullable
    @Override
    public ItemStack createDisplayStack(@Nonnull IAEManaStack stack) {
        return ItemAEStackDisplay.createSerializedDisplayStack(stack);
    }

    @Nullable
    @Override
    public IAEManaStack getStackFromDisplayStack(@Nonnull ItemStack displayStack) {
        final IAEStack<?> aeStack = ItemAEStackDisplay.getSerializedStack(displayStack);
        IAEManaStack stack = null;

        if (aeStack instanceof IAEManaStack manaStack) {
            stack = manaStack.copy();
        }

        return stack;
    }

    @Nullable
    @Override
    public IAEManaStack getStackFromItem(@Nonnull ItemStack itemStack) {
        IAEManaStack displayStack = this.getStackFromDisplayStack(itemStack);
        if (displayStack != null) {
            return displayStack;
        }

        ItemStack single = this.single(itemStack);

        Item item = single.func_77973_b();
        if (item instanceof ItemManaStorageCell cell) {
            // Math.max(1L, ...) keeps an empty cell from producing a zero-sized stack.
            return AEManaStack.create(Math.max(1L, cell.getStoredMana(single)));
        }

        if (isBotaniaEnabled()) {
            if (isManaItem(single)) {
                return AEManaStack.create(Math.max(1, getMana(single)));
            } else if (isManaBlockItem(single)) {
                // A mana block item has no amount read here, so it maps to a stack of 1.
                return AEManaStack.create(1);
            }
        }

        final FluidStack fluid = StackInfo.getFluid(single);

        if (fluid != null && ManaFluid.isMana(fluid.getFluid())) {
            long amount = fluid.amount;

            // A stored mFluidDisplayAmount overrides the fluid's own amount; a fluid of 1000
            // tagged with 64000 gives 64000.
            if (single.func_77942_o() && single.func_77978_p()
                    .func_74764_b("mFluidDisplayAmount")) {
                amount = single.func_77978_p().func_74763_f("mFluidDisplayAmount");
            }

            return AEManaStack.create(Math.max(1, amount));
        }

        // Null when the item holds no mana in any of the forms checked.
        return null;
    }

    private static boolean isBotaniaEnabled() {
        return IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Botania);
    }

    @Integration.Method(iname = IntegrationType.Botania)
    private static boolean isManaItem(ItemStack stack) {
        return stack.func_77973_b() instanceof IManaItem;
    }

    @Integration.Method(iname = IntegrationType.Botania)
    private static boolean isManaBlockItem(ItemStack stack) {
        // Only blocks that have a tile entity for this metadata are probed, by creating a
        // throwaway tile entity with a null world. Any RuntimeException raised while creating it
        // counts as not being a mana block.
        Block block = Block.func_149634_a(stack.func_77973_b());
        int metadata = stack.func_77960_j();
        if (block != null && block.hasTileEntity(metadata)) {
            try {
                return block.createTileEntity(null, metadata) instanceof IManaBlock;
            } catch (RuntimeException ignored) {}
        }

        return false;
    }

    @Integration.Method(iname = IntegrationType.Botania)
    private static int getMana(ItemStack stack) {
        Item item = stack.func_77973_b();

        // Items that are not IManaItem count as holding 0 mana.
        return item instanceof IManaItem ? ((IManaItem)item).getMana(stack) : 0;
    }
}
