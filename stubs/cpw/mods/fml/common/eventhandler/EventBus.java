// Stand-in for FML's EventBus: register(obj) collects obj's public @SubscribeEvent methods; post(event)
// calls every one whose parameter type is the event's class or a supertype of it, in registration
// order. Priorities are not modelled.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        if (this.listeners.stream().anyMatch(l -> l.target == target)) {
            return;
        }
        for (final Method m : target.getClass().getMethods()) {
            // A method with the annotation but not exactly one Event parameter is skipped silently
            // here, where FML's register throws IllegalArgumentException.
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                this.listeners.add(new Listener(target, m));
            }
        }
    }

    /**
     * Returns nothing here; FML's post returns true when a cancelable event ends up cancelled.
     */
    public void post(Event event) {
        for (final Listener l : this.listeners) {
            if (l.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    l.method.invoke(l.target, event);
                } catch (final InvocationTargetException e) {
                    final Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException re) {
                        throw re;
                    }
                    if (cause instanceof Error err) {
                        throw err;
                    }
                    throw new RuntimeException(cause);
                } catch (final IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
