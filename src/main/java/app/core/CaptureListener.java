/*
 * Final ListenerHost implementation whose body declares no members of its own.
 */
package app.core;

import b0.ListenerHost;

public final class CaptureListener implements ListenerHost {
}
