/*
 * Turns handler messages, delivered on the given looper, into connection attempts on a
 * ClientManager. Message 1 connects only while the manager reports it is reconnecting, and message
 * 2 only while a connect is pending. In both cases the check and the connect run under one hold of
 * the manager's lock. Any other id is logged and dropped.
 */
package app.client;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import base.BaseHandler;

public final class ClientHandler extends BaseHandler {

    public final ClientManager client;

    public ClientHandler(ClientManager client, Looper looper) {

        super(looper);

        this.client = client;

    }




    @Override
    public final void handleMessage(Message msg) {
        // Any other what value falls to default; for example, 7 logs the warning "Unknown message
        // id: 7".
        switch (msg.what) {
            case 1:
                // do connect if reconnection is needed:

                ClientManager manager = client;
                manager.lock.lock();
                try {
                    if (manager.isReconnecting()) {
                        manager.connectIfNeeded();
                    }
                } finally {
                    manager.lock.unlock();
                }


                return;
            case 2:
                // do connect if connection is needed:

                ClientManager manager2 = client;
                manager2.lock.lock();
                try {
                    if (manager2.pendingConnect) {
                        manager2.connectIfNeeded();
                    }
                } finally {
                    manager2.lock.unlock();
                }


                return;
            default:
                Log.w("GoogleApiClientImpl", new StringBuilder(31).append("Unknown message id: ").append(msg.what).toString());
        }
    }
}
