/*
 * Server-side binder stub for incoming custom-click calls, where transaction code 1 carries a
 * native ad binder and a template id. The binder is resolved to a local object or a proxy. It is
 * cached once in a holder on the helper of the concrete CustomTemplateAdImpl. The click is then
 * forwarded to the registered listener together with the template id.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CustomClickListenerStub extends BinderStubBase implements CustomClickListener {
    public CustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Codes other than 1 return false, so the call is reported as not handled here.
        if (code != 1) {
            return false;
        }
        NativeCustomTemplateAd nativeCustomTemplateAd;
        IBinder nativeAdBinder = data.readStrongBinder();
        // A null binder yields a null ad, which still flows into the holder on first use.
        if (nativeAdBinder == null) {
            nativeCustomTemplateAd = null;
        } else {
            IInterface localIface = nativeAdBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            if (localIface instanceof NativeCustomTemplateAd) {
                nativeCustomTemplateAd = (NativeCustomTemplateAd) localIface;
            } else {
                nativeCustomTemplateAd = new NativeCustomTemplateAdProxy(nativeAdBinder);
            }
        }
        // The template id is read after the binder, matching the sender's write order, and
        // ensureFullyRead then runs on the request.
        String templateId = data.readString();
        ParcelHelper.ensureFullyRead(data);
        // This object must be a CustomTemplateAdImpl, since its helper holds the listener and the
        // cached holder.
        ScrollToItemRunnable itemHelper = ((CustomTemplateAdImpl) this).helper;
        formats.CustomFormatAd.ClickListener callback = itemHelper.clickListener;
        // With no listener set, no holder is created and nothing is forwarded, though the call is
        // still acknowledged below.
        if (callback != null) {
            CustomTemplateHolder holder;
            // The holder is created under the helper's lock only on the first click. Later clicks
            // reuse the ad wrapped the first time, even if a different binder arrives.
            synchronized (itemHelper) {
                holder = itemHelper.templateHolder;
                if (holder == null) {
                    holder = new CustomTemplateHolder(nativeCustomTemplateAd);
                    itemHelper.templateHolder = holder;
                }
            }
            CustomClickEmitter emitter = (CustomClickEmitter)((adapters.ClickAdapter)callback).target;
            emitter.getClass();
            try {
                emitter.listener.onCustomClick(holder.nativeAd, templateId);
            } catch (RemoteException re) {
                AdLogger.logException(re);
            }
        }
        // Every call on code 1 writes a no-exception reply and returns true.
        reply.writeNoException();
        return true;
    }
}
