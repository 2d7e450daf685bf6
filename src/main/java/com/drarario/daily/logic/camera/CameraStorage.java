package com.drarario.daily.logic.camera;

import java.io.File;

/**
 * Where the camera's files live: one folder per type under the app's files directory.
 */
public class CameraStorage {

    private static File root() {
        return new File(FileUtil.getRootPath(), "camera");
    }

    public static String getFolderPath(int folderType) {
        return new File(root(), String.valueOf(folderType)).getAbsolutePath();
    }

    public static File getFile(String path) {
        return new File(root(), path);
    }
}
