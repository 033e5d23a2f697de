/*
 * Opens the default camera once and caches it and its parameters in static fields. If opening
 * fails, cam stays null, null is returned, and the next call retries.
 */
package com.selveria.screendimmernightmode;

import android.hardware.Camera;

public class CameraAccess {
    public static Camera cam = null;
    public static Camera.Parameters params = null;

    public static Camera setAccess() {
        if (cam == null) {
            try {
                cam = Camera.open();
                params = cam.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cam;
    }
}
