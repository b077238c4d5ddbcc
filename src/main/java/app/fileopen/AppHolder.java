/*
 * Holds only a static instance slot, which nothing here assigns.
 */
package app.fileopen;

public final class AppHolder {
    public static AppHolder instance;
}
