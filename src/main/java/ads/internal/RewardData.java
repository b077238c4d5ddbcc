/*
 * Binder contract for a reward item: an integer amount and a type string.
 */
package ads.internal;

import android.os.IInterface;

public interface RewardData extends IInterface {
    int getAmount();

    String getType();
}
