/*
 * Abstract receiving side for the view delegate creator; it passes a null descriptor to its base
 * and exposes a zero STUB_ID.
 */
package ads.internal;

public abstract class NativeAdViewDelegateCreatorStub extends BinderStubBase implements AdViewDelegateCreator {
    public static final int STUB_ID;

    static {
        STUB_ID = 0;
    }

    protected NativeAdViewDelegateCreatorStub() {
        super((String) null);
    }
}
