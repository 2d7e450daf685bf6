package com.drarario.daily.logic.camera;

import com.drarario.daily.AppContextProvider;

/**
 * The root of the app's own files.
 */
public class FileUtil {

    public static String getRootPath() {
        return AppContextProvider.getContext().getFilesDir().getAbsolutePath();
    }
}
