/*
 * Value object for a registered user as the server returns it, with no constructor or setters, so
 * its fields can only be filled by reflection under their exact names. Scalar fields describe the
 * profile and follower counts, and the nested MetaBean carries the access token, its type and its
 * lifetime. A field absent from the data stays null, 0 or false.
 */
package com.drarario.daily.models.entity;

/**
 * A registered user as the server returns it after registration, with the access token in meta.
 */
public class CUser {

    /**
     * Upper-case ID is the name the value is read under, so renaming it changes which key fills
     * it.
     */
    private long ID;
    private String name;
    private String nickname;
    private String gender;
    private String birthday;
    private String email;
    private String avatar;
    private String signature;
    private int follower_count;
    private int following_count;
    private boolean is_following;
    /**
     * Holds the token data; it stays null when the data has no meta, so getMeta() callers must
     * check before reading the token.
     */
    private MetaBean meta;

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public boolean isIs_following() {
        return is_following;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class MetaBean {
        private String access_token;
        private String token_type;
        private int expires_in;

        public String getAccess_token() {
            return access_token;
        }

        public String getToken_type() {
            return token_type;
        }

        public int getExpires_in() {
            return expires_in;
        }
    }
}
