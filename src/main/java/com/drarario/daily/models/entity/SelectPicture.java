package com.drarario.daily.models.entity;

/**
 * A picture picked from the device: its path, where and when it was taken (from EXIF), and
 * whether it was scanned and uploaded.
 */
public class SelectPicture {

    private String addr;
    private double lat;
    private double lng;
    private String date;
    private String time;
    private boolean uploaded;
    private boolean scaned;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setScaned(boolean scaned) {
        this.scaned = scaned;
    }
}
