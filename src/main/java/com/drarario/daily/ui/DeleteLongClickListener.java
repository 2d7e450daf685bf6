package com.drarario.daily.ui;

import com.drarario.daily.R;
import com.jimi_wu.ptlrecyclerview.HeaderAndFooter.h;
import com.umeng.analytics.MobclickAgent;

class DeleteLongClickListener implements h {
    final UserInformationActivity activity;

    DeleteLongClickListener(final UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(int pos) {
        // The event is logged as soon as the dialog opens, so attempts that are later cancelled
        // are counted too.
        MobclickAgent.onEvent(activity.context, "delete");

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setMessage("您现在试图删除该条数据，确定删除吗？");
        builder.setPositiveButtonRes(R.string.tf_confirm, new ConfirmDeleteListener(this, pos));
        builder.setNegativeButtonRes(R.string.tf_cancel, new CancelDeleteListener(this));
        CustomAlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
        // Nothing is removed at this point; removal waits for the confirm button.
        return true;
    }
}
