/*
 * Keeps the given androidx.lifecycle.r_2 value in a final field on a LifecycleBase subclass.
 */
package ads.internal;

public final class LifecycleOwnerWrapper extends LifecycleBase {

    public final androidx.lifecycle.r_2 lifecycleOwner;

    public LifecycleOwnerWrapper(androidx.lifecycle.r_2 lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
