// Stand-in for NotEnoughItems' NBTHelper: template matching of NBT tags; plain.
package codechicken.nei.util;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

public class NBTHelper {

    /** True when target holds every key of template with a matching value; a null template matches anything. */
    public static boolean matchTag(NBTBase template, NBTBase target) {
        if (template == null) return true;
        if (template instanceof NBTTagCompound t && target instanceof NBTTagCompound c) {
            for (Object key : t.func_150296_c()) {
                if (!c.func_74764_b((String) key) || !matchTag(t.func_74781_a((String) key), c.func_74781_a((String) key))) {
                    return false;
                }
            }
            return true;
        }
        return template.equals(target);
    }
}
