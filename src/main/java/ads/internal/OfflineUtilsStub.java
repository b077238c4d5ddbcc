/*
 * Abstract receiving side for offline utilities, built with a null descriptor and a zero STUB_ID.
 */
package ads.internal;

public abstract class OfflineUtilsStub extends BinderStubBase implements OfflineUtils {
    public static final int STUB_ID;

    static {
        STUB_ID = 0;
    }

    protected OfflineUtilsStub() {
        super((String) null);
    }
}
