/*
 * Keeps the given listener adapter in a final field on an AdBase subclass.
 */
package ads.internal;

public final class AdListenerWrapper extends AdBase {

    public final adapters.ListenerAdapter adListener;

    public AdListenerWrapper(adapters.ListenerAdapter adListener) {
        this.adListener = adListener;
    }
}
