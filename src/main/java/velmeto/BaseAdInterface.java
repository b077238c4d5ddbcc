/*
 * Declares no methods beyond IInterface's asBinder, so it serves only as a marker type.
 */
package velmeto;

import android.os.IInterface;

public interface BaseAdInterface extends IInterface {
}
