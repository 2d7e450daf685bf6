/*
 * When a is called, posts a UserInfoRefreshRunnable on the activity's handler to run 1000 ms later
 * instead of refreshing at once.
 */
package com.drarario.daily.ui;

class UserInfoRefreshListener implements com.jimi_wu.ptlrecyclerview.PullToRefresh.a_2 {

    final UserInformationActivity activity;

    UserInfoRefreshListener(UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.handler.postDelayed(new UserInfoRefreshRunnable(this), 1000);
    }
}
