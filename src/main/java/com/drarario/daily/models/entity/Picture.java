/*
 * A single picture path that can travel between Android components by being written to a Parcel
 * and rebuilt from it through CREATOR.
 */
package com.drarario.daily.models.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture shown in the previewer, by its local path.
 */
public class Picture implements Parcelable {

    private String url;

    public Picture(String url) {
        this.url = url;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; any field added must be
     * written and read in the same position.
     */
    protected Picture(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * Android looks up this static field by name to rebuild Picture objects from a Parcel.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
