package com.selveria.screendimmernightmode;

import android.hardware.Camera;

public class CameraAccess {
    public static Camera cam = null;
    public static Camera.Parameters params;

    static {
        CameraAccess.params = null;
    }

    public CameraAccess() {

    }

    /**
     * Opens the camera once and caches it with its parameters. If opening fails, this returns null
     * and the next call retries.
     */
    public static Camera setAccess() {
        Camera cam;
        if (CameraAccess.cam == null) {
            try {
                CameraAccess.cam = Camera.open();
                CameraAccess.params = CameraAccess.cam.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
            cam = CameraAccess.cam;
        } else {
            cam = CameraAccess.cam;
        }

        return cam;
    }
}
