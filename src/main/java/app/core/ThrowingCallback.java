/*
 * BaseInterceptorCallback subclass with one method taking a ClosableResource; keeps no state.
 */
package app.core;

public final class ThrowingCallback extends BaseInterceptorCallback {
    public final void onBind(ClosableResource closable) {
        throw null;
    }
}
