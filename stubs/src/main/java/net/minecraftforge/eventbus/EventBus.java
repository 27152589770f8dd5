/*
 * Host stand-in: Forge's event bus. register takes a class (its static @SubscribeEvent methods)
 * or an object (its instance ones); post calls each listener whose parameter takes the event.
 */
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            // Listeners whose parameter count isn't one are skipped silently here; Forge throws on
            // them instead.
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass
                    && method.getParameterCount() == 1) {
                listeners.add(new Listener(isClass ? null : target, method));
            }
        }
    }

    /**
     * No priorities or cancelling here; Forge's post also reports cancellation.
     */
    public void post(Object event) {
        for (Listener listener : listeners) {
            if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method.invoke(listener.target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            }
        }
    }
}
