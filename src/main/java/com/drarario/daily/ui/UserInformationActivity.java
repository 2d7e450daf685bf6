/*
 * Shows the user's notifications in a pull-to-load list and lets them be reloaded, deleted or
 * marked. Each request gets this activity as its RequestCallback along with a type tag, and
 * onResult, onComplete and onError branch on that tag. notificationItems, the list given to
 * NotificationAdapter, is filled by onResult and emptied by reloadNotifications before each
 * reload. The loading dialog is shown before each list request and dismissed in onComplete or
 * onError. Refresh, load-more, item clicks and long clicks go to listener classes that receive
 * this activity.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.models.entity.NotificationsList;
import com.drarario.daily.request.DeleteInformationAction;
import com.drarario.daily.request.MarkReadTask;
import com.drarario.daily.request.RequestNotificationListAction;
import com.drarario.daily.view.LoadingDialog;
import com.jimi_wu.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.jimi_wu.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;

public class UserInformationActivity extends BaseFragmentActivity implements RequestCallback {

    /**
     * Request code for a started activity. onActivityResult reloads the list for this code
     * whatever the resultCode is.
     */
    public static final int REQUEST_REFRESH = 1;
    /**
     * Type tags that route each callback to the request that caused it.
     */
    private static final int TYPE_LOAD = 0;
    private static final int TYPE_DELETE = 1;//删除数据
    private static final int TYPE_NOTIFY = 2;//通知数据状态改变;

    /**
     * Rows shown by the list. Entries are appended in the order the server returns them.
     */
    ArrayList<NotificationsList.DataBeanX> notificationItems = new ArrayList<NotificationsList.DataBeanX>();

    /**
     * Filled by buildImageUrls in onCreate.
     */
    ArrayList<String> imageUrls;

    /**
     * The last NotificationsList received for a TYPE_LOAD request.
     */
    NotificationsList notifications;

    PullToLoadRecyclerView recyclerView;

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_information);
        // Views must be bound before setupTitleBar and the other setup steps below use them.
        ButterKnife.bind(this);
        imageUrls = buildImageUrls();
        handler = new Handler();
        setupTitleBar();
        // Must run before setListeners, which uses recyclerView and would find it null otherwise.
        // It also runs before loadNotifications, so the adapter exists when results arrive.
        initRecyclerView();
        loadNotifications();
        setListeners();
    }

    /**
     * Returns ten URLs. The first two appear again at the end, so the list holds duplicates.
     */
    final ArrayList<String> buildImageUrls() {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add("http://seopic.699pic.com/photo/50004/2199.jpg_wh1200.jpg");
        urls.add("http://seopic.699pic.com/photo/50000/2811.jpg_wh1200.jpg");
        urls.add("http://seopic.699pic.com/photo/50007/7034.jpg_wh1200.jpg");
        urls.add("http://seopic.699pic.com/photo/50006/0945.jpg_wh1200.jpg");
        urls.add("http://seopic.699pic.com/photo/00040/2066.jpg_wh1200.jpg");
        urls.add("http://seopic.699pic.com/photo/00010/8940.jpg_wh1200.jpg");
        urls.add("http://seopic.699pic.com/photo/00041/5575.jpg_wh1200.jpg");
        urls.add("http://seopic.699pic.com/photo/50007/1912.jpg_wh1200.jpg");

        urls.add("http://seopic.699pic.com/photo/50004/2199.jpg_wh1200.jpg");
        urls.add("http://seopic.699pic.com/photo/50000/2811.jpg_wh1200.jpg");

        return urls;
    }

    private void setupTitleBar() {
        titleBar.setButtonEnable(true, false);
        titleBar.setTitle("消息");
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(R.color.color_333333);
    }

    private void initRecyclerView() {

        recyclerView = (PullToLoadRecyclerView) findViewById(R.id.pull_to_recyclerView);
        recyclerView.setLayoutManager(new PTLLinearLayoutManager(PTLLinearLayoutManager.VERTICAL));
        // The adapter receives notificationItems, so later appends and clears to that list are
        // what the rows show.
        recyclerView.setAdapter(new NotificationAdapter(this, this, notificationItems, R.layout.item_user_information_activity));
    }

    /**
     * The response arrives in onResult tagged TYPE_LOAD, and its items are appended
     * to notificationItems.
     */
    final void loadNotifications() {
        // This dialog is dismissed in onComplete or onError, not in onResult.
        LoadingDialog.show(this);
        RequestNotificationListAction requestNotificationListAction = new RequestNotificationListAction(context, TYPE_LOAD, this);
        requestNotificationListAction.execute();
    }

    private void setListeners() {
        recyclerView.setOnRefreshListener(new UserInfoRefreshListener(this));
        recyclerView.setOnLoadListener(new UserInfoLoadMoreListener(this));
        recyclerView.setOnItemClickListener(new ReplyOrVideoClickListener(this));
        recyclerView.setOnItemLongClickListener(new DeleteLongClickListener(this));
    }

    /**
     * position must be a valid index into notificationItems. The outcome comes back through
     * onComplete or onError tagged TYPE_DELETE.
     */
    final void deleteNotification(final int position) {
        // Reads the item's ID at call time. If the list changes between the long click and this
        // call, a different item can be targeted.
        DeleteInformationAction deleteInformationAction = new DeleteInformationAction(this, UserInformationActivity.this, notificationItems.get(position).getID(), TYPE_DELETE);
        deleteInformationAction.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_REFRESH is handled; other request codes fall through with no action.
        switch (requestCode) {
            case REQUEST_REFRESH:
                reloadNotifications();
                break;
            default:
                break;
        }
    }

    private void reloadNotifications() {
        // Clearing first makes onResult's appends replace the list rather than add a second copy
        // of every item.
        notificationItems.clear();
        LoadingDialog.show(this);
        RequestNotificationListAction requestNotificationListAction = new RequestNotificationListAction(context, TYPE_LOAD, this);
        requestNotificationListAction.execute();
    }

    /**
     * Sends a MarkReadTask for the given id, tagged TYPE_NOTIFY. Its completion only dismisses the
     * dialog and resets the refresh state in onComplete.
     */
    final void submitComment(String id) {
        MarkReadTask markReadTask = new MarkReadTask(this, TYPE_NOTIFY, this, id);
        markReadTask.execute();
    }

    @Override
    public void onComplete(int type) {
        LoadingDialog.dismiss();
        // A successful delete shows a toast and then reloads the whole list from the server,
        // rather than removing the row locally.
        if (type == TYPE_DELETE) {
            MainThreadToaster.showToast("删除成功！");

            reloadNotifications();
        }
        // These two calls run for every type. They end the pull-to-refresh indicator and allow
        // load-more to fire again.
        recyclerView.completeRefresh();
        recyclerView.setNoMore(false);
    }

    @Override
    public void onError(int type, String errMsg) {
        LoadingDialog.dismiss();
        // Only failed deletes are reported to the user. Other failed requests just close the
        // dialog, and the refresh indicator is left running.
        if (type == TYPE_DELETE) {
            MainThreadToaster.showToast("删除失败！");
        }
    }

    @Override
    public void onResult(Object notificationsObj, int type) {
        // Only list loads are handled here. The object is cast to NotificationsList, so a
        // TYPE_LOAD result of any other type would throw.
        if (type == TYPE_LOAD) {
            notifications = (NotificationsList) notificationsObj;

            // An empty or null data list leaves notificationItems untouched and skips
            // completeRefresh. Example: three new items after a reload grow the list from 0 to 3.
            if (notifications.getData() != null && notifications.getData().size() > 0) {
                for (int i = 0; i < notifications.getData().size(); i++) {
                    notificationItems.add(notifications.getData().get(i));
                }

                recyclerView.completeRefresh();
            }
        }
    }
}
