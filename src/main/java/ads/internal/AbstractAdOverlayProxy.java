/*
 * Abstract binder stub for AdOverlay types, built with a null descriptor.
 */
package ads.internal;

public abstract class AbstractAdOverlayProxy extends BinderStubBase implements AdOverlay {
    public static final int NO_FLAGS = 0;

    protected AbstractAdOverlayProxy() {
        super(null);
    }
}
