// Stand-in for FML's NetworkRegistry: named event-driven channels and the GUI handler of each mod.
package cpw.mods.fml.common.network;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, FMLEventChannel> channels = new HashMap<>();
    private final Map<Object, IGuiHandler> guiHandlers = new IdentityHashMap<>();

    public FMLEventChannel newEventDrivenChannel(String name) {
        // A repeated name returns the existing channel; FML throws instead.
        return this.channels.computeIfAbsent(name, n -> new FMLEventChannel());
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        this.guiHandlers.put(mod, handler);
    }

    public IGuiHandler getGuiHandler(Object mod) {
        return this.guiHandlers.get(mod);
    }
}
