/*
 * ListenerHost implementation declaring onStart and onStop, with no fields of its own.
 */
package app.core;

import b0.ListenerHost;

public final class NoOpCallback implements ListenerHost {
    public final void onStop() {
        throw null;
    }
    public final void onStart() {
        throw null;
    }
}
