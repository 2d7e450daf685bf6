/*
 * Holds one user's profile (a numeric ID, text fields, six account-binding flags and two
 * timestamps kept as strings) with plain getters and setters. It is Parcelable so it can be passed
 * between Android components. writeToParcel writes every field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. The two lists must
 * stay in step whenever a field is added, removed or reordered.
 */
package com.drarario.daily.models.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CUserInfo implements Parcelable {

    private long ID;

    private String name;

    private String nickname;

    private String gender;

    private String birthday;

    private String email;

    private String avatar;

    private String signature;

    /**
     * Kept as a String, not a number, so no parsing or range check happens here; a null value is
     * carried through parceling as null.
     */
    private String diamond_count;

    /**
     * Each binding flag defaults to false and crosses a Parcel as one byte, 1 for true and 0 for
     * false.
     */
    private boolean bound_phone;
    private boolean bound_wechat;
    private boolean bound_qq;
    private boolean bound_weibo;
    private boolean bound_facebook;
    private boolean bound_twitter;


    /**
     * Timestamps are opaque strings here; nothing in this class parses or compares them.
     */
    private String created_at;

    private String updated_at;


    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDiamond_count() {
        return diamond_count;
    }

    public void setDiamond_count(String diamond_count) {
        this.diamond_count = diamond_count;
    }

    public boolean isBound_phone() {
        return bound_phone;
    }

    public void setBound_phone(boolean bound_phone) {
        this.bound_phone = bound_phone;
    }

    public boolean isBound_wechat() {
        return bound_wechat;
    }

    public void setBound_wechat(boolean bound_wechat) {
        this.bound_wechat = bound_wechat;
    }

    public boolean isBound_qq() {
        return bound_qq;
    }

    public void setBound_qq(boolean bound_qq) {
        this.bound_qq = bound_qq;
    }

    public boolean isBound_weibo() {
        return bound_weibo;
    }

    public void setBound_weibo(boolean bound_weibo) {
        this.bound_weibo = bound_weibo;
    }

    public boolean isBound_facebook() {
        return bound_facebook;
    }

    public void setBound_facebook(boolean bound_facebook) {
        this.bound_facebook = bound_facebook;
    }

    public boolean isBound_twitter() {
        return bound_twitter;
    }

    public void setBound_twitter(boolean bound_twitter) {
        this.bound_twitter = bound_twitter;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Rebuilds an instance by reading fields in the same sequence writeToParcel wrote them;
     * reading out of order would shift every later value, for example putting the nickname into
     * name.
     */
    protected CUserInfo(Parcel in) {
        ID = in.readLong();
        name = in.readString();
        nickname = in.readString();
        gender = in.readString();
        birthday = in.readString();
        email = in.readString();
        avatar = in.readString();
        signature = in.readString();
        diamond_count = in.readString();
        // Any nonzero byte is read as true, so the 1 written for true gives true and the 0 written
        // for false gives false.
        bound_phone = in.readByte() != 0;
        bound_wechat = in.readByte() != 0;
        bound_qq = in.readByte() != 0;
        bound_weibo = in.readByte() != 0;
        bound_facebook = in.readByte() != 0;
        bound_twitter = in.readByte() != 0;
        created_at = in.readString();
        updated_at = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling;
     * createFromParcel delegates to the protected constructor and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<CUserInfo> CREATOR = new Creator<CUserInfo>() {
        @Override
        public CUserInfo createFromParcel(Parcel in) {
            return new CUserInfo(in);
        }

        @Override
        public CUserInfo[] newArray(int size) {
            return new CUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parceled content carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: long ID, eight strings, six flag bytes, then the two
        // timestamp strings.
        dest.writeLong(ID);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(email);
        dest.writeString(avatar);
        dest.writeString(signature);
        dest.writeString(diamond_count);
        dest.writeByte((byte) (bound_phone ? 1 : 0));
        dest.writeByte((byte) (bound_wechat ? 1 : 0));
        dest.writeByte((byte) (bound_qq ? 1 : 0));
        dest.writeByte((byte) (bound_weibo ? 1 : 0));
        dest.writeByte((byte) (bound_facebook ? 1 : 0));
        dest.writeByte((byte) (bound_twitter ? 1 : 0));
        dest.writeString(created_at);
        dest.writeString(updated_at);
    }
}
