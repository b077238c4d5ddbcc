/*
 * Final subclass of CameraController.CameraConfig adding no members of its own.
 */
package app.core;

public final class CameraCallbacks extends CameraController.CameraConfig {
}
