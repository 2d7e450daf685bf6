package com.drarario.daily.ui.camera;

/**
 * The camera settings a link may carry to the camera screen.
 */
public class Configuration {
}
