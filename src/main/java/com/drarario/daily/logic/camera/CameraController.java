package com.drarario.daily.logic.camera;

/**
 * Taking pictures for a screen.
 */
public class CameraController {

    /**
     * Receives the path of the picture taken.
     */
    public interface ResultListener {
        void onCameraResult(String path);
    }
}
