/*
 * Reacts to an event by asking a ClientManager to connect if a connect is pending. It holds only a
 * weak reference, so the callback does not keep the manager alive.
 */
package app.client;

import java.lang.ref.WeakReference;

import support.AdCallback;

public final class WeakCallback extends AdCallback {
     /**
     * Weak reference to the ClientManager on which this runs
     */
     public final WeakReference<ClientManager> clientRef;

    public WeakCallback(ClientManager referencePerformance) {
        this.clientRef =  new WeakReference<>(referencePerformance);
    }

    @Override
    public final void onEvent() {
        ClientManager manager = clientRef.get();
        // Once the manager has been garbage collected, the event is ignored.
        if (manager == null) {
            return;
        }
        manager.lock.lock();
        try {
            if (manager.pendingConnect) {

                manager.connectIfNeeded();
            }
        } finally {

            manager.lock.unlock();
        }
    }

}
