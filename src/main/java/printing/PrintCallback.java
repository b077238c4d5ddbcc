/*
 * DocumentPrintAdapter calls it from onFinish when a callback was given.
 */
package printing;

/** Told when the system print job of a document has finished. */
public interface PrintCallback {
    void onPrintFinished();
}
