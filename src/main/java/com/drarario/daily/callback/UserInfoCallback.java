package com.drarario.daily.callback;

import com.drarario.daily.models.entity.CUserInfo;

/**
 * Receives the current user's profile.
 */
public interface UserInfoCallback extends ResultCallback2 {
    void onUserInfo(CUserInfo userInfo);
}
