// Stand-in for NotEnoughItems' PositionedStack: a recipe slot (its permutations and position); plain data.
package codechicken.nei;

import net.minecraft.item.ItemStack;

public class PositionedStack {

    public ItemStack[] items;
    public ItemStack item;
    public int relx;
    public int rely;

    /**
     * The stub keeps the array as given and does not expand wildcard damage into permutations as
     * NEI does. item is just the first entry, or null when the array is empty.
     */
    public PositionedStack(ItemStack[] items, int x, int y) {
        this.items = items;
        item = items.length > 0 ? items[0] : null;
        relx = x;
        rely = y;
    }
}
