/*
 * Binder contract that receives one list of reported initialization statuses per call.
 */
package ads.internal;

import android.os.IInterface;

import java.util.List;

public interface InitializationCallback extends IInterface {
    void onStatusesReported(List list);
}
