/*
 * Builds and shows AlertDialogs from static methods. Each method takes the owning activity and
 * reports choices through a callback interface declared here or through ActionSheetCloseListener.
 * The comment and reply boxes go further: they send the trimmed text with DrararioApi.addComment
 * using the current session token, and toast the result. Every method creates and shows its dialog
 * directly, so calls belong on the activity's UI thread.
 */
package com.drarario.daily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.Comment;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.danmaku.v2.DanmakuManager;
import com.drarario.daily.view.CustomProgressDialog;
import com.drarario.daily.wifip2p.remote.record.ToyfxDevice;
import com.drarario.daily.wifip2p.remote.record.ToyfxDevices;

/**
 * The app's dialogs: loading, confirm, the share pickers, the action sheets on a post and the
 * popup of a server message.
 */
public class CommentHelper {
    /** showDialog with one button (confirm). */
    public static final int DIALOG_CONFIRM = 1;
    /** showDialog with confirm and cancel. */
    public static final int DIALOG_CONFIRM_CANCEL = 2;
    /**
     * showOwnerActionSheet sends ACTION_DELETE and showActionSheet sends ACTION_REPORT when their
     * single item is tapped.
     */
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_REPORT = "report";

    /**
     * onConfirm and onCancel come from the buttons. onDismiss follows on every close, including
     * after either button, so a confirm is heard as onConfirm and then onDismiss.
     */
    public interface DialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);

        void onDismiss(Dialog dialog);
    }

    /** The buttons of the share dialog of a post. */
    public interface OnShareClickListener {
        void onWeChatCircleClick();

        void onWeChatClick();

        void onSinaWeiboClick();

        void onQzoneClick();

        void onQQClick();

        void onCopyLinkClick();
    }

    /** The buttons of the QQ, WeChat and Weibo dialog; the full one adds delete and report. */
    public interface ShareListener {
        /**
         * onDelete and onReport can only come from the full dialog. onCancel comes only from the
         * cancel button, so a back press closes the dialog without any callback.
         */
        void onQqClick();

        void onWechatClick();

        void onWeiboClick();

        void onDelete();

        void onReport();

        void onCancel();
    }

    /** The picker of the saved boxes: pick one, remove one (long press), buy one, or list them. */
    public interface DeviceCallback {
        void onDeviceSelected(ToyfxDevice device);

        /**
         * Called after the picker has been dismissed; nothing here takes the device out of
         * devices.
         */
        void onDeviceRemoved(ToyfxDevice device);

        void onPurchaseClicked();

        void onDeviceListClicked();
    }

    /** A loading dialog with the message (none when empty); the caller shows it. */
    public static Dialog createLoadingDialog(Activity activity, String message, boolean canceledOnTouchOutside, boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Anding with cancelable keeps a non-cancelable dialog that way, because
        // setCanceledOnTouchOutside(true) on a Dialog switches cancelable back on. For example,
        // cancelable false with canceledOnTouchOutside true passes false.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        return dialog;
    }

    /** A message with confirm (and cancel, for DIALOG_CONFIRM_CANCEL); the callback hears each. */
    public static void showDialog(Activity activity, int style, String message, boolean cancelable, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AlertDialog itself arrives as the DialogInterface, so the cast gives
                        // the caller the same dialog that was shown.
                        callback.onConfirm((Dialog) dialog);
                    }
                });
        // Any other style, including an unknown value, gets only the confirm button.
        if (style == DIALOG_CONFIRM_CANCEL) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancel((Dialog) dialog);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Set on the built dialog, so it fires on every close: after either button, on a back
        // press when cancelable, or on dismiss() from code.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss((Dialog) dialog);
            }
        });
        dialog.show();
    }

    public static void showShareDialog(Activity activity, final OnShareClickListener listener) {
        // The order of these labels must match the case indices below: a tap on row 2 reaches
        // onSinaWeiboClick.
        String[] items = {
                activity.getString(R.string.s_share_to_wechat_circle),
                activity.getString(R.string.s_share_to_wechat),
                activity.getString(R.string.s_share_to_weibo),
                activity.getString(R.string.s_share_to_qzone),
                activity.getString(R.string.s_share_to_qq),
                activity.getString(R.string.s_share_copy_link)};
        // The cancel button has no listener, so cancelling only closes the dialog and the listener
        // hears nothing.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                listener.onWeChatCircleClick();
                                break;
                            case 1:
                                listener.onWeChatClick();
                                break;
                            case 2:
                                listener.onSinaWeiboClick();
                                break;
                            case 3:
                                listener.onQzoneClick();
                                break;
                            case 4:
                                listener.onQQClick();
                                break;
                            // Only index 5, the copy-link row, reaches here, since the list has
                            // six rows.
                            default:
                                listener.onCopyLinkClick();
                                break;
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    public static void showShareDialog(Activity activity, ShareListener listener) {
        // The short dialog lists QQ, WeChat and Weibo only.
        showShareListenerDialog(activity, listener, false);
    }

    public static void showShareDialogFull(Activity activity, ShareListener listener) {
        // The full dialog adds delete and report as rows 3 and 4, after the three share rows.
        showShareListenerDialog(activity, listener, true);
    }

    private static void showShareListenerDialog(Activity activity, final ShareListener listener, final boolean full) {
        String qq = activity.getString(R.string.s_share_to_qq);
        String wechat = activity.getString(R.string.s_share_to_wechat);
        String weibo = activity.getString(R.string.s_share_to_weibo);
        // Row positions are the same in both lists, so one switch serves both. The short list only
        // ever yields 0 to 2.
        String[] items = full
                ? new String[]{qq, wechat, weibo, activity.getString(R.string.s_action_delete), activity.getString(R.string.s_action_report)}
                : new String[]{qq, wechat, weibo};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                listener.onQqClick();
                                break;
                            case 1:
                                listener.onWechatClick();
                                break;
                            case 2:
                                listener.onWeiboClick();
                                break;
                            case 3:
                                listener.onDelete();
                                break;
                            // Row 4, report, is the only index that reaches here, and only in the
                            // full list.
                            default:
                                listener.onReport();
                                break;
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    /** The sheet on another user's post: report, or cancel. */
    public static void showActionSheet(Activity activity, ActionSheetCloseListener listener) {
        showSheet(activity, ACTION_REPORT, R.string.s_action_report, listener);
    }

    /** The sheet on the user's own post: delete, or cancel. */
    public static void showOwnerActionSheet(Activity activity, ActionSheetCloseListener listener) {
        showSheet(activity, ACTION_DELETE, R.string.s_action_delete, listener);
    }

    /** Tells the listener once, when the sheet closes: the action, or "" when cancelled. */
    private static void showSheet(Activity activity, final String action, int label, final ActionSheetCloseListener listener) {
        // A one-element array lets the click listener record the choice that the dismiss listener
        // reads later. It starts as "", so a close without a tap, through cancel or back, reports
        // "".
        final String[] chosen = {""};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{activity.getString(label)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a row also dismisses the sheet, so onClose runs after this
                        // assignment and receives the action.
                        chosen[0] = action;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onClose(chosen[0]);
            }
        });
        dialog.show();
    }

    /** A server message with an OK button. */
    public static void showPopup(Activity activity, String message) {
        // The OK button has no listener and only closes the dialog; nothing is reported back.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
    }

    /**
     * The comment box of a post: what is written is sent as the post's comment, and floats over
     * the post whose danmaku was handed to DanmakuManager.
     */
    public static void openComment(Activity activity, final Post post) {
        // Made in code and kept final, so the OK handler can read the text after the dialog has
        // closed.
        final EditText input = new EditText(activity);
        input.setHint(R.string.s_comment_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.s_operate_comment)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After trimming, blank or whitespace-only input sends nothing and shows
                        // no toast.
                        final String text = input.getText().toString().trim();
                        if (text.length() > 0) {
                            // 0L sits where replyToComment passes comment.id, so a plain comment
                            // replies to no comment.
                            DrararioApi.addComment(UserManager.getInstance().getSessionToken(), post.id, text, null, 0L,
                                    new ResponseListener<BooleanResult>() {
                                        @Override
                                        public void onSuccess(BooleanResult result) {
                                            // A null result and a false isSuccess both count as
                                            // failure and show s_comment_fail.
                                            boolean success = result != null && result.isSuccess();
                                            MainThreadToaster.showToast(success ? R.string.s_comment_succ : R.string.s_comment_fail);
                                            if (success) {
                                                // Runs only on success, so a rejected comment never
                                                // floats. text is final so that this callback can
                                                // use it.
                                                DanmakuManager.getInstance().addComment(text);
                                            }
                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            MainThreadToaster.showToast(R.string.s_comment_fail);
                                        }
                                    });
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * The reply box to a comment of a post: what is written is sent as the post's comment in reply
     * to it.
     */
    public static void replyToComment(Activity activity, final Post post, final Comment comment) {
        final EditText input = new EditText(activity);
        // The hint is s_reply_to formatted with the author name of the comment being answered.
        input.setHint(activity.getString(R.string.s_reply_to, comment.authorName));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.s_operate_comment)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (text.length() > 0) {
                            // Passes comment.id where openComment passes 0L. On success only a
                            // toast follows, and nothing goes to DanmakuManager.
                            DrararioApi.addComment(UserManager.getInstance().getSessionToken(), post.id, text, null, comment.id,
                                    new ResponseListener<BooleanResult>() {
                                        @Override
                                        public void onSuccess(BooleanResult result) {
                                            boolean success = result != null && result.isSuccess();
                                            MainThreadToaster.showToast(success ? R.string.s_comment_succ : R.string.s_comment_fail);
                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            MainThreadToaster.showToast(R.string.s_comment_fail);
                                        }
                                    });
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /** The saved boxes by IP: a tap picks one, a long press removes it; buy and list buttons. */
    public static void showRemoteDevicePicker(Activity activity, final ToyfxDevices devices, String purchaseUrl, final DeviceCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(deviceIps(devices), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row indices follow the order deviceIps used, so devices.get(which) is
                        // the box whose IP was tapped.
                        callback.onDeviceSelected(devices.get(which));
                    }
                })
                .setPositiveButton(R.string.s_remote_purchase, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPurchaseClicked();
                    }
                })
                .setNeutralButton(R.string.s_remote_device_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDeviceListClicked();
                    }
                })
                .create();
        dialog.show();
        // A long press dismisses the picker first and then reports the device at that row.
        // Returning true consumes the press, so it is not also taken as a selection.
        dialog.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                callback.onDeviceRemoved(devices.get(position));
                return true;
            }
        });
    }

    /** The way to add a box: the scan screen, which leads to the address input. */
    public static void showDeviceList(Activity activity) {
        // Goes straight to the scan screen through Navigator, without showing a dialog.
        Navigator.openRemoteScan();
    }

    /**
     * Labels keep the order of devices so a row index maps back through devices.get. An empty
     * devices gives a list with no rows, leaving only the buttons.
     */
    private static String[] deviceIps(ToyfxDevices devices) {
        String[] ips = new String[devices.size()];
        for (int i = 0; i < ips.length; i++) {
            ips[i] = devices.get(i).ip;
        }
        return ips;
    }
}
