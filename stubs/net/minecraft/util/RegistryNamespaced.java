// Stand-in for Minecraft 1.7.10's RegistryNamespaced: objects by "modid:name" and by numeric id (ids as FML assigns them).
package net.minecraft.util;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RegistryNamespaced implements Iterable<Object> {
    private final Map<String, Object> byName = new LinkedHashMap<>();
    private final Map<Object, String> names = new IdentityHashMap<>();
    private final Map<Integer, Object> byId = new HashMap<>();
    private final Map<Object, Integer> ids = new IdentityHashMap<>();
    private int maxId = -1;

    private static String ensureNamespaced(String name) {
        return name.indexOf(':') < 0 ? "minecraft:" + name : name;
    }

    /** putObject: registers under the next free id, as FML's registry does for mod entries. */
    public void func_82595_a(Object name, Object obj) {
        func_148756_a(maxId + 1, (String) name, obj);
    }

    /** addObject */
    public void func_148756_a(int id, String name, Object obj) {
        name = ensureNamespaced(name);
        byName.put(name, obj);
        names.put(obj, name);
        byId.put(id, obj);
        ids.put(obj, id);
        maxId = Math.max(maxId, id);
    }

    public Object func_82594_a(String name) {
        return byName.get(ensureNamespaced(name));
    }

    public String func_148750_c(Object obj) {
        return names.get(obj);
    }

    public int func_148757_b(Object obj) {
        Integer id = ids.get(obj);
        return id == null ? -1 : id;
    }

    public Object func_148754_a(int id) {
        return byId.get(id);
    }

    public Set<String> func_148742_b() {
        return byName.keySet();
    }

    @Override
    public Iterator<Object> iterator() {
        // Iterates in name registration order; vanilla iterates its id map in ascending id order.
        return byName.values().iterator();
    }
}
