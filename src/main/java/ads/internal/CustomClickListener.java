/*
 * Declares an IInterface subtype that adds no methods.
 */
package ads.internal;

import android.os.IInterface;

public interface CustomClickListener extends IInterface {

}
