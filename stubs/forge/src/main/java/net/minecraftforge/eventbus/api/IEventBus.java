// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** An event bus that delivers each posted event to the listeners of its type, in the order added. */
public class IEventBus {
    private record Listener(Class<?> type, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * A listener given without its type. Forge reads the type from the lambda; the stand-in
     * offers it every event and passes over the ones the lambda's own cast refuses.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(null, (Consumer<Event>) listener));
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(type, (Consumer<Event>) listener));
    }

    /** Every @SubscribeEvent method of the object, for events of its parameter's type. */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(target, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }));
            }
        }
    }

    /** Returns true when a listener cancelled the event. */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type() == null) {
                deliverUntyped(listener.consumer(), event);
            } else if (listener.type().isInstance(event)) {
                listener.consumer().accept(event);
            }
        }
        return event.isCanceled();
    }

    private static void deliverUntyped(Consumer<Event> consumer, Event event) {
        try {
            consumer.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement top = e.getStackTrace()[0];
            boolean refusedByTheLambda = top.getClassName().equals(IEventBus.class.getName()) || top.getClassName().contains("$$Lambda");
            if (!refusedByTheLambda) {
                throw e;
            }
        }
    }
}
