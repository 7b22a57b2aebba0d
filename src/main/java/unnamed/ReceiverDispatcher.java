/*
 * Hands broadcasts to handlers registered by action, in the order they were registered. The one
 * instance is created with the class. Registration and lookup share the instance's lock, while
 * handlers run outside it on a copy of the list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each broadcast that reaches the app's receivers to the handlers registered for its action.
 */
public class ReceiverDispatcher {

    public interface Handler {
        void onReceive(BroadcastReceiver receiver, Intent intent);
    }

    private static final ReceiverDispatcher sInstance = new ReceiverDispatcher();
    /**
     * Each action maps to its handlers; duplicates are kept, so a handler registered twice runs
     * twice per broadcast.
     */
    private final Map<String, List<Handler>> mHandlers = new HashMap<>();

    public static ReceiverDispatcher getInstance() {
        return sInstance;
    }

    public synchronized void register(String action, Handler handler) {
        // The list for an action is created on its first registration.
        List<Handler> handlers = mHandlers.get(action);
        if (handlers == null) {
            handlers = new ArrayList<>();
            mHandlers.put(action, handlers);
        }
        handlers.add(handler);
    }

    public void dispatch(BroadcastReceiver receiver, Intent intent) {
        List<Handler> handlers;
        synchronized (this) {
            handlers = mHandlers.get(intent.getAction());
            // A copy is taken, so handlers that register others during dispatch do not change this
            // loop; an action with no handlers is ignored.
            handlers = handlers == null ? null : new ArrayList<>(handlers);
        }
        if (handlers != null) {
            for (Handler handler : handlers) {
                handler.onReceive(receiver, intent);
            }
        }
    }
}
