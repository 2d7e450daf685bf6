/*
 * When a is called, posts a UserInfoLoadMoreRunnable on the activity's handler to run 1000 ms
 * later rather than loading at once.
 */
package com.drarario.daily.ui;

class UserInfoLoadMoreListener implements com.jimi_wu.ptlrecyclerview.PullToLoad.b_2{

    final UserInformationActivity activity;

    UserInfoLoadMoreListener(UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int maxItemCount) {
        activity.handler.postDelayed(new UserInfoLoadMoreRunnable(this), 1000);
    }
}
