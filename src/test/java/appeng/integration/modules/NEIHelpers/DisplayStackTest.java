/*
 * Checks the round trip between fluid or mana stacks and their display items. Amounts above the
 * int range must survive the trip, essentia cannot be shown at all, and a display item with a
 * swapped payload is refused. It also exercises the mod's NEI stringify handler, found in NEI's
 * own handler list, in whole mode and in single-unit mode. It checks how NEI reads these display
 * items as fluids.
 */
package appeng.integration.modules.NEIHelpers;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEStack;
import appeng.items.misc.ItemAEStackDisplay;
import appeng.util.item.AEEssentiaStack;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEManaStack;
import codechicken.nei.api.IStackStringifyHandler;
import codechicken.nei.recipe.StackInfo;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import thaumcraft.api.aspects.Aspect;

/** Job 13: fluid and mana stacks become display items and back; NEI's stringify handler as NEI reaches it. */
class DisplayStackTest {

    @Test
    void displayStacksAndNeiStrings() {
        Launch.start();
        // The handler is looked up in NEI's registered list; orElseThrow fails the test if the mod
        // never registered it.
        IStackStringifyHandler nei = StackInfo.stackStringifyHandlers.stream()
                .filter(h -> h instanceof AEStackDisplayStringifyHandler).findFirst().orElseThrow();
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), so the size cannot be carried
        // by an int item count.
        IAEStack<?> fluid = AEFluidStack.create(new FluidStack(FluidRegistry.LAVA, 1)).setStackSize(3_000_000_000L);
        IAEStack<?> mana = AEManaStack.create(3_000_000_001L);
        IAEStack<?> essentia = AEEssentiaStack.create(Aspect.FIRE, 5);
        assertNull(ItemAEStackDisplay.createSerializedDisplayStack(essentia));
        ItemStack forged = ItemAEStackDisplay.createSerializedDisplayStack(mana);
        // A mana display item whose stored stack tag is replaced with essentia's NBT must not be
        // read back as anything.
        forged.func_77978_p().func_74782_a(ItemAEStackDisplay.STACK_TAG, essentia.toNBTGeneric());
        assertNull(AEStackInteractionRegistry.getStackFromDisplayStack(forged));

        for (IAEStack<?> stack : new IAEStack<?>[] {fluid, mana}) {
            ItemStack display = AEStackInteractionRegistry.createDisplayStack(stack);
            // The item count is always Integer.MAX_VALUE, whatever the real size; the true amount
            // is read back from the tag.
            assertEquals(Integer.MAX_VALUE, display.field_77994_a);
            assertEquals(stack.getDisplayName(), display.func_82833_r());
            IAEStack<?> back = AEStackInteractionRegistry.getStackFromDisplayStack(display);
            assertEquals(stack, back);
            assertEquals(stack.getStackSize(), back.getStackSize());
            assertEquals(stack.getStackSize(), AEStackInteractionRegistry.getStackFromItem(display).getStackSize());

            // With `true` the NBT keeps the whole amount, 3,000,000,000 or 3,000,000,001, through
            // NEI's conversion.
            NBTTagCompound whole = nei.convertItemStackToNBT(display, true);
            IAEStack<?> wholeBack = AEStackInteractionRegistry.getStackFromDisplayStack(nei.convertNBTToItemStack(whole));
            assertEquals(stack, wholeBack);
            assertEquals(stack.getStackSize(), wholeBack.getStackSize());
            ItemStack unit = nei.convertNBTToItemStack(nei.convertItemStackToNBT(display, false));
            // With `false` the stack comes back as a single unit of size 1.
            assertEquals(1, AEStackInteractionRegistry.getStackFromDisplayStack(unit).getStackSize());
        }
        ItemStack manaDisplay = AEStackInteractionRegistry.createDisplayStack(mana);
        // NEI sees a mana display item as the fluid me_mana.
        assertEquals("me_mana", StackInfo.getFluid(manaDisplay).getFluid().getName());
        FluidStack lava = StackInfo.getFluid(AEStackInteractionRegistry.createDisplayStack(fluid));
        assertEquals("lava", lava.getFluid().getName());
        // NEI's fluid view holds an int, so the 3,000,000,000 lava is reported as
        // Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, lava.amount);
        // An ordinary item is declined by the handler with null.
        assertNull(nei.convertItemStackToNBT(new ItemStack(Items.field_151055_y), true));
        assertEquals("Mana", manaDisplay.func_82833_r());
    }
}
