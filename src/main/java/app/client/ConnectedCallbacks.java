/*
 * Forwards connection callbacks to a ClientManager. On connect it reads the ApiClient from a
 * shared AtomicReference and passes it, with the result sink and true, to notifyConnected; a
 * suspension is ignored.
 */
package app.client;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import api.ApiClient;
import internal.Checks;

public final class ConnectedCallbacks implements ApiClient.ConnectionCallbacks {


    public final ClientManager client;
    public final AtomicReference sessionRef;
    public final ResultSink callbacks;

    public ConnectedCallbacks(ClientManager client, AtomicReference sessionRef, ResultSink callbacks) {
        this.client = client;
        this.sessionRef = sessionRef;
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ClientManager manager = client;
        ApiClient googleClient = (ApiClient) sessionRef.get();
        // The reference must be filled before onConnected runs; when it is empty this check fails
        // and notifyConnected is never reached.
        Checks.checkNotNull(googleClient);

        manager.notifyConnected(googleClient, callbacks, true);


    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // Do nothing.
    }
}
