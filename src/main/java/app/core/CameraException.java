/*
 * Checked exception with three constructors: message only, message with SecurityException cause,
 * or message with error code.
 */
package app.core;

import java.util.Locale;

public final class CameraException extends Exception {
    /**
     * The error code is not stored, and the cause is set to null.
     */
    public CameraException(int errorCode, String message) {
        super(message, null);
    }

    public CameraException(String message) {
        super(message);
        if (message != null) {
            // Locale.US keeps lowercasing the same on every device, whatever its default locale.
            String string = message.toLowerCase(Locale.US);
            switch (string) {
                case "service_not_available":
                case "toomanymessages":
                case "invalid_parameters":
                case "messagetoobig":
                case "missing_to":
                default:
                    break;
            }
        }
    }

    public CameraException(String string, SecurityException securityException) {
        super(string, securityException);
    }
}
