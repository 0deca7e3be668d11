/*
 * Checks AEStackSerialization and AEStackInteractionRegistry across item, fluid, essentia and mana
 * stacks. One sample list drives both round trips. Each stack's NBT form is checked at once, while
 * all packet forms go into one buffer before any is read back, so the reads must consume exactly
 * what the writes produced and in the same order. Hand-built tags show which stack type each
 * tagging style resolves to: plain fluid or item tags, an explicit StackType, or an old
 * AEStackChannel name.
 */
package appeng.util.item;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.io.IOException;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import thaumcraft.api.aspects.Aspect;

/** The stack layer under the storage jobs: generic, legacy and packet forms and interaction lookups. */
class StackSerializationTest {

    @BeforeAll
    static void boot() {
        Launch.start();
    }

    /**
     * Builds new objects on every call, so the second loop compares against equal but distinct
     * stacks. Each sample pushes a field past its usual range: a tagged item with a requestable
     * count of 40 000, a fluid amount of three billion that needs a long, a negative essentia
     * amount, and mana with a used percent.
     */
    private static IAEStack<?>[] samples() {
        ItemStack named = new ItemStack(Items.field_151045_i, 7, 3);
        named.func_77982_d(new NBTTagCompound());
        named.func_77978_p().func_74778_a("i3", "tagged");
        return new IAEStack<?>[] {
                AEItemStack.create(named).setCountRequestable(40_000).setCraftable(true),
                AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1)).setStackSize(3_000_000_000L),
                AEEssentiaStack.create(Aspect.FIRE, -300).setCountRequestableCrafts(5),
                AEManaStack.create(70_000).setCraftable(true).setUsedPercent(0.25F)};
    }

    /**
     * Besides equals, compares type, size, requestable count and craftable flag one by one, so a
     * round trip that keeps identity but loses a count still fails.
     */
    private static void assertSameStack(IAEStack<?> expected, IAEStack<?> actual) {
        assertEquals(expected, actual);
        assertEquals(expected.getStackType(), actual.getStackType());
        assertEquals(expected.getStackSize(), actual.getStackSize());
        assertEquals(expected.getCountRequestable(), actual.getCountRequestable());
        assertEquals(expected.isCraftable(), actual.isCraftable());
    }

    @Test
    void nbtAndPacketFormsRoundTrip() throws IOException {
        ByteBuf buf = Unpooled.buffer();
        for (IAEStack<?> stack : samples()) {
            assertSameStack(stack, AEStackSerialization.readFromNBT(AEStackSerialization.writeToNBT(stack)));
            // All four stacks go into the same buffer back to back, so each read in the next loop
            // must stop exactly at the end of its own stack.
            AEStackSerialization.writeToPacket(buf, stack);
        }
        for (IAEStack<?> stack : samples()) {
            IAEStack<?> back = AEStackSerialization.readFromPacket(buf);
            assertSameStack(stack, back);
            // Requestable crafts and used percent are checked only for the packet form, not for
            // NBT.
            assertEquals(stack.getCountRequestableCrafts(), back.getCountRequestableCrafts());
            assertEquals(stack.getUsedPercent(), back.getUsedPercent());
        }
        // Nothing is left over: the four reads consumed every byte the four writes produced.
        assertEquals(0, buf.readableBytes());
        assertThrows(IOException.class, () -> AEStackSerialization.writeToPacket(buf, null));
    }

    @Test
    void legacyAndGuessedFormsReadAsTheirType() throws IOException {
        NBTTagCompound fluid = new NBTTagCompound();
        AEFluidStack.create(new FluidStack(FluidRegistry.LAVA, 900)).writeToNBT(fluid);
        // A second tag built from the lava tag and renamed to me_mana; below it reads as mana
        // while keeping the lava amount of 900.
        NBTTagCompound mana = (NBTTagCompound) fluid.func_74737_b();
        mana.func_74778_a("FluidName", "me_mana");
        NBTTagCompound item = new NBTTagCompound();
        new ItemStack(Items.field_151055_y, 12).func_77955_b(item);

        assertTrue(AEStackSerialization.readFromNBT(fluid) instanceof IAEFluidStack);
        assertEquals(900, AEStackSerialization.readFromNBT(mana).getStackSize());
        assertTrue(AEStackSerialization.readFromNBT(mana).isMana());
        assertEquals(12, AEStackSerialization.readFromNBT(item).getStackSize());
        NBTTagCompound cnt = (NBTTagCompound) item.func_74737_b();
        // A Cnt of five billion, which does not fit in an int, takes over from the item's own
        // count of 12.
        cnt.func_74772_a("Cnt", 5_000_000_000L);
        assertEquals(5_000_000_000L, AEStackSerialization.readFromNBT(cnt).getStackSize());

        NBTTagCompound generic = (NBTTagCompound) mana.func_74737_b();
        // An explicit StackType of fluid does not override the me_mana name: the tag still reads
        // as mana.
        generic.func_74778_a("StackType", "fluid");
        assertTrue(AEStackSerialization.readFromNBT(generic).isMana());

        // Pairs of old channel name and expected type id. The last pair puts FLUIDS on the mana
        // tag and still gets mana, so the fluid name wins over the channel.
        String[][] legacy = {{"FLUIDS", "fluid"}, {"MANA", "mana"}, {"ITEMS", "item"}, {"FLUIDS", "mana"}};
        NBTTagCompound[] tags = {fluid, fluid, cnt, mana};
        for (int i = 0; i < tags.length; i++) {
            NBTTagCompound tag = (NBTTagCompound) tags[i].func_74737_b();
            tag.func_74778_a("AEStackChannel", legacy[i][0]);
            assertEquals(legacy[i][1], AEStackSerialization.readFromNBT(tag).getStackType().getId());
        }
        // ESSENTIA is refused as a channel name with an IOException rather than a null, while an
        // empty tag gives null.
        fluid.func_74778_a("AEStackChannel", "ESSENTIA");
        assertThrows(IOException.class, () -> AEStackSerialization.readFromNBT(fluid));
        assertNull(AEStackSerialization.readFromNBT(new NBTTagCompound()));
    }

    @Test
    void interactionLookupOrder() {
        ItemStack water = new ItemStack(Items.field_151131_as);
        ItemStack cell = new ItemStack((Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemManaStorageCell"));
        // The mana cell maps to a mana stack, while the item named water, with no special
        // handling, falls back to an item stack.
        assertTrue(AEStackInteractionRegistry.getStackFromItem(cell).isMana());
        assertTrue(AEStackInteractionRegistry.getStackFromItem(water) instanceof IAEItemStack);
        // The display lookup treats the same cell as an ordinary item, and the cell offers nothing
        // to drain.
        assertTrue(AEStackInteractionRegistry.getStackFromDisplayStack(cell) instanceof IAEItemStack);
        assertNull(AEStackInteractionRegistry.getDrainableStack(cell));
    }
}
