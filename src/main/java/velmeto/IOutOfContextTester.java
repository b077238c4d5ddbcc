/*
 * Binder interface with one call that starts a test from a string and two wrapped objects.
 */
package velmeto;

import android.os.IInterface;

import wrapper.WrappedObject;

public interface IOutOfContextTester extends IInterface {
    void startTest(String str, WrappedObject remote, WrappedObject remote2);
}
