/*
 * Binder callback interface that receives loaded ad info via onAdLoaded.
 */
package ads.internal;

import velmeto.AdInfoParcel;
import android.os.IInterface;

public interface AppOpenCallback extends IInterface {

    void onAdLoaded(AdInfoParcel adInfo);
}
