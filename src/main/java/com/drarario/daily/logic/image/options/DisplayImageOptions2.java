/*
 * Holds three drawable resource ids that are copied once from a builder. Each builder setter
 * stores one id and returns the builder, so calls chain. build() copies the builder's current
 * values into an immutable options object.
 */
package com.drarario.daily.logic.image.options;

/**
 * The images ImageDisplayer shows in place of a picture: while it loads, when it fails and when
 * there is no url (0: none).
 */
public class DisplayImageOptions2 {
    public final int imageOnLoading;
    public final int imageOnFail;
    public final int imageForEmptyUri;

    /**
     * Package-private, so instances come only through the builder; changing the builder afterwards
     * does not alter an object already built.
     */
    DisplayImageOptions2(DisplayImageOptionsBuilder builder) {
        this.imageOnLoading = builder.imageOnLoading;
        this.imageOnFail = builder.imageOnFail;
        this.imageForEmptyUri = builder.imageForEmptyUri;
    }

    public static class DisplayImageOptionsBuilder {
        /**
         * An id that is never set stays at the int default 0, which the class comment treats as no
         * image.
         */
        int imageOnLoading;
        int imageOnFail;
        int imageForEmptyUri;

        public DisplayImageOptionsBuilder showImageOnLoading(int resId) {
            this.imageOnLoading = resId;
            return this;
        }

        public DisplayImageOptionsBuilder showImageOnFail(int resId) {
            this.imageOnFail = resId;
            return this;
        }

        public DisplayImageOptionsBuilder showImageForEmptyUri(int resId) {
            this.imageForEmptyUri = resId;
            return this;
        }

        public DisplayImageOptions2 build() {
            return new DisplayImageOptions2(this);
        }
    }
}
