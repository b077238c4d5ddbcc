/*
 * Connection state for a ClientImpl that is disconnected. Starting a connection replaces the
 * client's state with a ConnectingState under the client's lock and wakes the threads waiting on
 * its condition. Disconnecting calls disconnect on every client in apiClients and clears the scope
 * set. Submitting a call in this state is rejected.
 */
package app.client;

import android.os.Bundle;

import java.util.Collections;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

import api.Api;
import api.Result;
import common.ConnectionResult;

public final class DisconnectedState implements ConnectionState {

    @NotOnlyInitialized
    public final ClientImpl client;

    public DisconnectedState(ClientImpl client) {
        this.client = client;
    }

    @Override
    public final void onConnecting() {
        ClientImpl c = client;
        c.lock.lock();
        try {
            // The new state is stored before signalAll, so a thread woken from the condition sees
            // the ConnectingState rather than this state.
            c.state = new ConnectingState(c, c.looper, c.clientSettings, c.apiKeys, c.signInApi, c.lock, c.context);
            c.state.onDisconnected();
            c.condition.signalAll();
        } finally {
            c.lock.unlock();
        }

    }

    @Override
    public final void onDisconnected() {
        for (Api.Client client : client.apiClients.values()) {
            client.disconnect();
        }
        // The scopes are reset only after every client has been told to disconnect.
        client.clientStatus.scopes = Collections.emptySet();


    }

    @Override
    public final <A, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T submit(T apiMethod) {

        throw new IllegalStateException("GoogleApiClient is not connected yet.");


    }


    @Override
    public final void onConnected(Bundle connectionHint) { // no-op

    }



    @Override
    public final boolean isConnected() {

        return true;
    }








    @Override
    public final void onConnectionSuspended(int cause) { // no-op

    }

    @Override
    public final void onConnectionFailed(ConnectionResult result, Api<?> api, boolean allowAuth) { // no-op

    }

}
