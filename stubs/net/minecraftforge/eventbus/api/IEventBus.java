// Stand-in for Forge's event bus: calls the @SubscribeEvent methods whose parameter takes the event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IEventBus {
    private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

    // An object gives its instance methods, a class its static ones.
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        for (Method m : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == statics) {
                m.setAccessible(true);
                listeners.add(Map.entry(target, m));
            }
        }
    }

    /**
     * Every matching listener runs even after one cancels, while Forge orders listeners by
     * priority and skips those that don't receive canceled events.
     */
    public boolean post(Event event) {
        for (Map.Entry<Object, Method> l : List.copyOf(listeners)) {
            Method m = l.getValue();
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(l.getKey(), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
