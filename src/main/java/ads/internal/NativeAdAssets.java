/*
 * Builds the local view of a native ad from a remote NativeAdSource in a single constructor pass.
 * It turns image binders into NativeAdImageWrapper objects and mute reason binders into
 * MuteReasonEntry objects, wraps the icon as mainImage, and builds an ad choices asset. Each step
 * has its own try block, so a RemoteException in one is only logged: that field stays empty or
 * partly filled, and the later steps still run.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import client.MuteReasonProxy;
import client.MuteReasonSource;
import client.MuteReasonStub;
import mute.MuteReasonEntry;
import nativead.NativeAdContent;

public final class NativeAdAssets extends NativeAdContent {
    public final NativeAdSource nativeAd;
    /**
     * Filled only from list entries that are binders; any other entries are dropped.
     */
    public final ArrayList images = new ArrayList();
    /**
     * The icon wrapper, or null when the icon is absent or fetching it failed.
     */
    public final NativeAdImageWrapper mainImage;
    /**
     * Built the same way as images, from binder entries of the mute reason list.
     */
    public final ArrayList muteReasons = new ArrayList();

    public NativeAdAssets(NativeAdSource nativeAd) {
        MuteReasonSource muteReason;
        AdImageSource imageSource;
        this.nativeAd = nativeAd;
        NativeAdImageWrapper image = null;
        try {
            if (false) {
                throw new RemoteException();
            }
            List list = nativeAd.getImages();
            // A null list leaves images empty rather than failing.
            if (list != null) {
                for (Object next : list) {
                    // A binder becomes an AdImageSource either directly, when it lives in this
                    // process, or through a proxy.
                    if (next instanceof IBinder) {
                        IBinder iBinder = (IBinder) next;
                        int i = AdImageSourceStub.STUB_ID;
                        if (iBinder == null) {
                            imageSource = null;
                        } else {
                            // queryLocalInterface returns the local object only for a same-process
                            // binder that implements this descriptor; otherwise a proxy marshals
                            // each call across the process boundary.
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (queryLocalInterface instanceof AdImageSource) {
                                imageSource = (AdImageSource) queryLocalInterface;
                            } else {
                                imageSource = new AdImageSourceProxy(iBinder);
                            }
                        }
                    } else {
                        imageSource = null;
                    }
                    if (imageSource != null) {
                        // Building the wrapper makes several remote calls, so the list grows only
                        // after those calls finish.
                        images.add(new NativeAdImageWrapper(imageSource));
                    }
                }
            }
        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }
        // Runs even if the image step threw, since that exception was caught above.
        try {

            if (false) {
                throw new RemoteException();
            }
            List list2 = this.nativeAd.getMuteReasons();
            if (list2 != null) {
                for (Object obj2 : list2) {

                    if (obj2 instanceof IBinder) {
                        IBinder iBinder = (IBinder) obj2;
                        int i = MuteReasonStub.STUB_ID;
                        if (iBinder == null) {
                            muteReason = null;
                        } else {
                            // The same local-or-proxy choice as for images, keyed on the mute
                            // reason descriptor.
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
                            if (queryLocalInterface instanceof MuteReasonSource) {
                                muteReason = (MuteReasonSource) queryLocalInterface;
                            } else {
                                muteReason = new MuteReasonProxy(iBinder);
                            }
                        }
                    } else {
                        muteReason = null;
                    }
                    if (muteReason != null) {
                        muteReasons.add(new MuteReasonEntry(muteReason));
                    }
                }
            }
        } catch (RemoteException remoteException2) {
            AdLogger.logError("", remoteException2);
        }
        try {

            if (false) {
                throw new RemoteException();
            }
            AdImageSource icon = this.nativeAd.getIcon();
            if (icon != null) {
                image = new NativeAdImageWrapper(icon);
            }
        } catch (RemoteException e2) {
            AdLogger.logError("", e2);
        }
        // Assigned once, after the try, because a final field must be definitely assigned exactly
        // once on both the success and the failure paths.
        this.mainImage = image;
        try {
            if (false) {
                throw new RemoteException();
            }

            if (this.nativeAd.getAdChoices() != null) {

                // NativeAdImageList makes its own remote calls for text and images and catches
                // their RemoteExceptions itself.
                new NativeAdImageList(this.nativeAd.getAdChoices());
            }

        } catch (RemoteException e22) {
            AdLogger.logError("", e22);
        }
    }


}
