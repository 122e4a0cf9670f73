/*
 * A process-wide singleton that maps event ids to listener lists. fireEvent calls the listeners of
 * that id in registration order on the caller's thread. An id with no listeners is ignored.
 */
package com.braletor.engine_common.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands an event's object to the listeners registered for its id.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final Map<Integer, List<EventListener>> listeners = new ConcurrentHashMap<>();

    public interface EventListener {
        void onEvent(int eventId, Object data);
    }

    public static EventBus getInstance() {
        return instance;
    }

    public void register(int eventId, EventListener listener) {
        // computeIfAbsent creates the list atomically. The copy-on-write list lets a listener
        // register during fireEvent without disturbing the loop in progress. A listener registered
        // twice is called twice.
        listeners.computeIfAbsent(eventId, id -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void fireEvent(int eventId, Object data) {
        List<EventListener> list = listeners.get(eventId);
        if (list != null) {
            for (EventListener listener : list) {
                listener.onEvent(eventId, data);
            }
        }
    }
}
