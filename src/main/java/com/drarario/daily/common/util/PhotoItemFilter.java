/*
 * Keeps regular files whose extension is jpg, jpeg, png, gif or webp, in any case.
 */
package com.drarario.daily.common.util;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the image files of a folder for FileUtils.listPhotoItems.
 */
class PhotoItemFilter implements FileFilter {

    final FileUtils fileUtils;

    PhotoItemFilter(FileUtils fileUtils) {
        this.fileUtils = fileUtils;
    }

    @Override
    public boolean accept(File file) {
        // Locale.US keeps the lowercasing locale-independent; for example PHOTO.JPG becomes
        // photo.jpg and passes.
        String name = file.getName().toLowerCase(Locale.US);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp"));
    }
}
