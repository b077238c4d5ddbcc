/*
 * Extends ChangeFlagBase with one public mutable changed flag, false by default.
 */
package app.core;

import b0.ChangeFlagBase;

public final class ChangeFlagHolder extends ChangeFlagBase {
    public boolean changed;
}
