package com.drarario.daily.models.entity;

import java.util.List;

/**
 * The images the server stored from an upload, with their ids.
 */
public class UploadPictureResult {

    private List<PictureResult> data;

    public List<PictureResult> getData() {
        return data;
    }

    public static class PictureResult {
        private int id;
        private String path;

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}
