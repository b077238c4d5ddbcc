/*
 * Implements Api.Client and ServiceConnection with fixed answers. It needs no sign-in and no
 * account, and reports no features, no required scopes, a minimum version of 0 and no last
 * message. Its callback, service-request and dump methods do nothing.
 */
package app.client;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

import api.Api;
import common.Feature;
import internal.AccountAccessor;
import internal.BaseClient;
import internal.Checks;

/**
 * Client stub whose connection methods always throw a NullPointerException.
 */
public final class StubClient implements Api.Client, ServiceConnection {
    @Override
    public final String getEndpoint() {

        // Either checkNotNull(null) throws or the next line does, so no endpoint string is ever
        // returned.
        Checks.checkNotNull(null);
        throw new NullPointerException();
    }
    @Override
    public final void attachCallbacks(ClientCallbacks callbacks) {


        return;
    }

    @Override
    public final void requestService(AccountAccessor iBinder, Set<Scope> inferredScopes) {

    }


    /**
     * Both ServiceConnection callbacks throw, so binding this object as a service connection ends
     * in a NullPointerException when the system calls back.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        throw new NullPointerException();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

        throw new NullPointerException();

    }
    @Override
    public final String getLastMessage() {

        return null;
    }
    @Override
    public final Feature[] getFeatures() {
        // A new empty array is built on each call, so callers cannot rely on getting the same
        // array twice.
        return new Feature[0];
    }
    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {


    }
    @Override
    public final Intent getSignInIntent() {
        // Returns a new Intent with no action, component or extras set.
        return new Intent();
    }
    @Override
    public final void connect(BaseClient.ProgressCallbacks listener) {
        Thread.currentThread();
        throw new NullPointerException();
    }
    @Override
    public final void disconnectWithReason(String accountName) {
        Thread.currentThread();
        throw new NullPointerException();
    }
    @Override
    public final boolean requiresSignIn() {

        return false;
    }
    @Override
    public final boolean isConnecting() {

        Thread.currentThread();
        throw new NullPointerException();
    }
    @Override
    public final Set<Scope> getRequiredScopes() {

        // Collections.emptySet is immutable, so adding scopes to the returned set throws
        // UnsupportedOperationException.
        return Collections.emptySet();
    }
    @Override
    public final void disconnect() {

        Thread.currentThread();
        throw new NullPointerException();
    }
    @Override
    public final boolean requiresAccount() {
        return false;
    }
    @Override
    public final boolean isConnected() {

        Thread.currentThread();
        throw new NullPointerException();
    }
    @Override
    public final int getMinVersion() {

        return 0;
    }
    @Override
    public final boolean providesSignIn() {
        return false;
    }
}
