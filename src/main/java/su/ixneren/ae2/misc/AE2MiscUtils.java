/*
 * Helpers for AE2 stacks and NBT: a lazily built blank-pattern stack, and list writing and reading
 * that take a generic or a type-specific path depending on whether a stack type is given. The
 * filter checks let blank patterns bypass a type filter and share the cached blank pattern with
 * blankPatternStack.
 */
package su.ixneren.ae2.misc;

import appeng.api.AEApi;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.util.item.AEItemStackType;
import appeng.util.item.AEStackSerialization;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import su.ixneren.ae2.pattern.IContainerPatternEncoder;

public class AE2MiscUtils {

    private static IAEItemStack blankPatternStack;

    public static IAEItemStack blankPatternStack() {
        // Built on the first request and then handed out as one shared instance. If AE2 yields no
        // blank pattern, requireNonNull throws a NullPointerException with the given message.
        if (blankPatternStack == null) {
            blankPatternStack = Objects.requireNonNull(AEApi.instance().definitions().materials()
                    .blankPattern()
                    .maybeStack(1)
                    .transform(AEApi.instance().storage()::createItemStack)
                    .orNull(), "BlankPattern can't be null");
        }

        return blankPatternStack;
    }

    public static NBTTagCompound getItemStackNBT(ItemStack stack) {
        // When the first check fails, a new empty compound is set on the stack itself before the
        // result is read, so the argument may be modified.
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        return stack.func_77978_p();
    }

    public static NBTTagList writeListToNBT(IItemList<? extends IAEStack<?>> list) {
        final NBTTagList tagList = new NBTTagList();
        // A null stack type selects writeToNBTGeneric for every entry, and any other type selects
        // writeToNBT. Read the result back with readListFromNBT, passing null or that same type.
        final boolean generic = list.getStackType() == null;

        for (IAEStack<?> is : list) {
            final NBTTagCompound tag = new NBTTagCompound();
            if (generic) {
                is.writeToNBTGeneric(tag);
            } else {
                is.writeToNBT(tag);
            }

            tagList.func_74742_a(tag);
        }

        return tagList;
    }

    public static IAEStack<?> readStackFromNBT(NBTTagCompound tag) {
        try {
            return AEStackSerialization.readFromNBT(tag);
        } catch (IOException exception) {
            // Any IOException becomes null, which readListFromNBT treats as an entry to skip.
            return null;
        }
    }

    public static <T extends IAEStack<?>> IItemList<T> readListFromNBT(NBTTagList tagList,
                                                                       @Nullable IAEStackType<T> stackType
    ) {
        final IItemList<T> result = stackType == null
                ? (IItemList<T>) (IItemList) AEApi.instance().storage().createAEStackList()
                : stackType.createPrimitiveList();

        for (int i = 0; i < tagList.func_74745_c(); i++) {
            final T stack = stackType == null ? (T) readStackFromNBT(tagList.func_150305_b(i)) :
                    stackType.loadStackFromNBT(tagList.func_150305_b(i));
            // Entries that fail to load are dropped, so the result can be shorter than the tag
            // list.
            if (stack != null) {
                result.add(stack);
            }

        }
        return result;
    }

    public static boolean isExemptFromTypeFilter(IAEStack<?> stack) {
        // The item-type test runs first, so non-item stacks never trigger the lazy blank pattern
        // lookup.
        return stack.getStackType() == AEItemStackType.ITEM_STACK_TYPE && blankPatternStack().isSameType(stack);
    }

    public static boolean isExemptFromTypeFilter(ContainerMEMonitorable monitorable, IAEStack<?> stack) {
        // Same test, limited to containers that implement IContainerPatternEncoder.
        return stack.getStackType() == AEItemStackType.ITEM_STACK_TYPE && monitorable instanceof IContainerPatternEncoder && blankPatternStack().isSameType(stack);
    }

}
