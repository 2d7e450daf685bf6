/*
 * Shows a user's avatar in a given ImageView, configured with the default avatar drawable. The
 * display call is posted to the image view's message queue, so it runs on the UI thread even
 * though the task executes elsewhere.
 */
package com.drarario.daily.ui.user;

import android.widget.ImageView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.task.BackgroundTask;

/**
 * Shows a user's avatar in its round view: the display itself is handed back to the view's thread.
 */
class AvatarImageTask extends BackgroundTask {

    final UserAvatarsView view;
    final User user;
    final ImageView imageView;

    AvatarImageTask(UserAvatarsView view, User user, ImageView imageView) {
        this.view = view;
        this.user = user;
        this.imageView = imageView;
    }

    @Override
    protected void onExecute() {
        final ImageDisplayer.DisplayConfig config = new ImageDisplayer.DisplayConfig(0, R.drawable.avatar_default_76, R.drawable.avatar_default_76);
        config.url = user.avatar;
        config.imageView = imageView;
        // View updates must happen on the UI thread, so the display is handed over through post
        // instead of running in onExecute.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ImageDisplayer.display(view.getContext(), config);
            }
        });
    }
}
