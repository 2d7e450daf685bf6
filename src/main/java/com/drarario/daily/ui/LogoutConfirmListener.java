/*
 * Signs the user out after confirmation. It clears the stored login flag, the session and
 * app-level state, then closes the profile and opens the login screen.
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.drarario.daily.FSMain;
import com.drarario.daily.common.SessionUtils;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PersonalProfileActivity activity;

    LogoutConfirmListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Mode 0 opens the "TOYFX" preferences as private to this app.
        SharedPreferences prefs = activity.context.getSharedPreferences("TOYFX", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLogin", false);
        // commit writes synchronously, so the flag is saved before the session is cleared.
        editor.commit();

        SessionUtils.clearSession(activity.context);
        FSMain.onLogout();

        Intent intent = new Intent(activity, LoginActivity.class);
        Log.e("PersonalProfileActivity", "tv_logout");
        activity.finish();
        activity.startActivity(intent);
    }
}
