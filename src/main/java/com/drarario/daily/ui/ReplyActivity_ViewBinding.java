/*
 * Fills ReplyActivity's annotated view fields by looking each id up under a root view, and sets
 * them back to null in unbind. The one-argument constructor uses the activity window's decor view
 * as that root, so the content view must already be set. ButterKnife's findRequiredViewAsType
 * throws when an id is missing or has the wrong type, naming the field in its message; unbind
 * works once and throws on a second call.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;
import com.drarario.daily.view.CommentExpandableListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind; its null value marks the bindings as cleared.
     */
    private ReplyActivity target;

    @UiThread
    public ReplyActivity_ViewBinding(ReplyActivity target) {
        // The decor view contains the layout set by setContentView, which ReplyActivity calls
        // before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the exception raised when the view is missing or of
        // another type.
        target.mCommentLogo = Utils.findRequiredViewAsType(source, R.id.comment_item_logo, "field 'mCommentLogo'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.comment_item_userName, "field 'mUserName'", TextView.class);
        target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_item_content, "field 'mCommentContent'", TextView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.detail_page_lv_comment, "field 'expandableListView'", CommentExpandableListView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mComment'", EditText.class);
        target.mUserComment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'mUserComment'", TextView.class);
        target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.detail_page_comment_container, "field 'mCommentContainer'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyActivity target = this.target;
        // Checking and then nulling target makes a repeated unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that touches these fields sees null.
        target.mCommentLogo = null;
        target.mUserName = null;
        target.mCommentContent = null;
        target.expandableListView = null;
        target.mComment = null;
        target.mUserComment = null;
        target.mCommentContainer = null;
        target.mEmptyView = null;
    }
}
