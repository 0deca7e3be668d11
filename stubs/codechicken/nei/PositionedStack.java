// Stand-in for NotEnoughItems' PositionedStack: a recipe slot (its permutations and position); plain data.
package codechicken.nei;

import java.util.List;

import net.minecraft.item.ItemStack;

public class PositionedStack {

    public ItemStack[] items;
    public ItemStack item;
    public int relx;
    public int rely;

    /** @param object an ItemStack, an ItemStack[] or a List of ItemStacks */
    public PositionedStack(Object object, int x, int y) {
        if (object instanceof ItemStack stack) {
            items = new ItemStack[] { stack };
        } else if (object instanceof List<?> list) {
            items = list.toArray(new ItemStack[0]);
        } else {
            items = (ItemStack[]) object;
        }
        item = items.length > 0 ? items[0] : null;
        relx = x;
        rely = y;
    }
}
