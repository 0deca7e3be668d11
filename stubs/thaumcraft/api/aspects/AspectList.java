// Stand-in for Thaumcraft 4's AspectList: an ordered aspect -> amount map with NBT; plain data class.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class AspectList {

    public final LinkedHashMap<Aspect, Integer> aspects = new LinkedHashMap<>();

    public AspectList copy() {
        AspectList out = new AspectList();
        out.aspects.putAll(aspects);
        return out;
    }

    public int size() {
        return aspects.size();
    }

    public Aspect[] getAspects() {
        return aspects.keySet().toArray(new Aspect[0]);
    }

    public int getAmount(Aspect key) {
        return aspects.getOrDefault(key, 0);
    }

    /** Adds to the amount already present. */
    public AspectList add(Aspect aspect, int amount) {
        aspects.merge(aspect, amount, Integer::sum);
        return this;
    }

    /** Keeps the larger of the present and the given amount. */
    public AspectList merge(Aspect aspect, int amount) {
        aspects.merge(aspect, amount, Math::max);
        return this;
    }

    /** Lowers the amount only if enough is present; the aspect stays listed even at 0. */
    public boolean reduce(Aspect key, int amount) {
        if (getAmount(key) < amount) return false;
        aspects.put(key, getAmount(key) - amount);
        return true;
    }

    /** Lowers the amount and drops the aspect when nothing is left. */
    public AspectList remove(Aspect key, int amount) {
        int left = getAmount(key) - amount;
        if (left <= 0) aspects.remove(key);
        else aspects.put(key, left);
        return this;
    }

    public void readFromNBT(NBTTagCompound nbt) {
        aspects.clear();
        NBTTagList list = nbt.func_150295_c("Aspects", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound entry = list.func_150305_b(i);
            Aspect aspect = Aspect.getAspect(entry.func_74779_i("key"));
            if (aspect != null) add(aspect, entry.func_74762_e("amount"));
        }
    }

    public void writeToNBT(NBTTagCompound nbt) {
        NBTTagList list = new NBTTagList();
        for (var e : aspects.entrySet()) {
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74778_a("key", e.getKey().getTag());
            entry.func_74768_a("amount", e.getValue());
            list.func_74742_a(entry);
        }
        nbt.func_74782_a("Aspects", list);
    }
}
