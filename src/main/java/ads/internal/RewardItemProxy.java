/*
 * Client proxy for a remote reward item: the type is transaction 1 and the amount transaction 2,
 * each reading one value from the reply before recycling it.
 */
package ads.internal;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardItemProxy extends BinderProxyBase implements RewardData {
    public RewardItemProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
    }

    public final int getAmount() {
        Parcel reply = transactForReply(obtainData(), 2);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    public final String getType() {
        Parcel reply = transactForReply(obtainData(), 1);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
