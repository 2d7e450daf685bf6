/*
 * The fields of a WeChat Pay order as the server signs them, read by Gson. Every value stays a
 * string, timestamp included, so it can be handed on exactly as signed.
 */
package com.drarario.daily.models.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The parameters of a WeChat Pay order, as the server signs them.
 */
public class WXPayParam {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field is called packageX and Gson maps the key package
     * onto it.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
