/*
 * Lets the user buy diamonds through WeChat Pay, showing the current balance above a list of
 * recharge options. Loading is chained: onCreate starts CurrentUserTask, and onUserInfo fills the
 * summary row. onComplete for that request then starts RechargeOptionAction, whose result fills
 * the option list and whose completion or error stops the refresh spinner. Picking an option
 * starts WxPayLoader with that option's id, and its result is turned into a PayReq and sent to
 * WeChat. Leaving through back or the menu broadcasts a "refresh" intent before finishing.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.callback.DataCallback;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.models.entity.DiamondOption;
import com.drarario.daily.models.entity.WXPayParam;
import com.drarario.daily.request.CurrentUserTask;
import com.drarario.daily.request.RechargeOptionAction;
import com.drarario.daily.request.WxPayLoader;
import com.drarario.daily.ui.home.RechargeOptionAdapter;
import com.drarario.daily.ui.home.RemainingSummAdapter;
import com.drarario.daily.view.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

public class RechargeActivity extends BaseFragmentActivity implements RequestCallback, DataCallback, UserInfoCallback {
	/**
	 * Request type codes: each request is built with one of these, and onResult, onComplete and
	 * onError branch on it.
	 */
	private static final int TYPE_USER_INFO = 0;//用户信息
	private static final int TYPE_OPTIONS = 1;//充值档位
	private static final int TYPE_PAY = 2;
	
	@BindView(R.id.title_bar)
	TitleBar mTitleBar;
	@BindView(R.id.rv_recharge)
	RecyclerView rvRecharge;
	@BindView(R.id.swiperefreshlayout)
	SwipeRefreshLayout mRefreshlayout;
	
	/**
	 * Order matters: the summary adapter comes first and the options second, which is the order of
	 * the sections in the list.
	 */
	private List<DelegateAdapter.Adapter> adapters;
	private RechargeOptionAdapter optionAdapter;
	private RemainingSummAdapter summaryAdapter;
	/**
	 * Latest option list from the server. Option clicks index into its data, so it must be loaded
	 * before a click is handled.
	 */
	private DiamondOption diamondOption;
	private WXPayParam payParam;
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_recharge);
		ButterKnife.bind(this);
		
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.CART_BROADCAST");
		// Listens for the same action that exitWithRefresh sends.
		CartBroadcastReceiver localReceiver = new CartBroadcastReceiver(this);
		localBroadcastManager.registerReceiver(localReceiver, intentFilter);
		
		initTitleBar();
		initRecycler();
		loadDiamondOptions();
		initListeners();
	}

	/**
	 * Rebuilds the title bar and the list, then restarts the load chain from user info.
	 * Package-private so other classes in this package can call it.
	 */
	final void reload() {
		initTitleBar();
		initRecycler();
		loadDiamondOptions();
	}
	
	private void initTitleBar() {
		mTitleBar.setButtonEnable(true, false);
		mTitleBar.setTitle(getResources().getString(R.string.tf_recharge));
		ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
		mTitleBar.setTitleColor(R.color.color_333333);
	}

	/**
	 * 绑定recycler
	 */
	private void initRecycler() {
		// Each call creates a new layout manager, view pool and adapters, so a reload replaces the
		// earlier adapter state rather than updating it.
		VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        rvRecharge.setLayoutManager(virtualLayoutManager);
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		rvRecharge.setRecycledViewPool(viewPool);
		// Keeps up to ten recycled views of view type 0 for reuse.
		viewPool.setMaxRecycledViews(0, 10);
		
        LinearLayoutHelper helper1 = new LinearLayoutHelper();
        // The summary section is fixed at a single row.
        helper1.setItemCount(1);
		summaryAdapter = new RemainingSummAdapter(mContext, helper1);
		
		LinearLayoutHelper helper2 = new LinearLayoutHelper();
		optionAdapter = new RechargeOptionAdapter(mContext, helper2);
		optionAdapter.setListener(this);
		
        adapters = new LinkedList<>();
		adapters.add(summaryAdapter);
		adapters.add(optionAdapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);
        rvRecharge.setAdapter(delegateAdapter);

		initRefresh();
    }

	private void initRefresh() {
		mRefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_red_dark, android.R.color.holo_purple, android.R.color.holo_green_dark);
		mRefreshlayout.setProgressViewOffset(false, 10, 50);
		// The spinner shows from the start and stops only when the option request completes or
		// fails.
		mRefreshlayout.setRefreshing(true);
		mRefreshlayout.setOnRefreshListener(new RechargeRefreshListener(this));
	}

	/**
	 * Starts the recharge option request tagged TYPE_OPTIONS; onComplete calls this once the user
	 * info request has finished.
	 */
	final void loadUserInfo() {
		// 加载档位
		RechargeOptionAction action2 = new RechargeOptionAction(mActivity, this, TYPE_OPTIONS);
		action2.execute();
	}
	
	/**
	 * First link of the load chain: starts the user info request, whose completion in onComplete
	 * triggers loadUserInfo.
	 */
	private void loadDiamondOptions() {
		// 加载用户信息, 完成后再加载档位
		CurrentUserTask action1 = new CurrentUserTask(mActivity, TYPE_USER_INFO, this);
		action1.execute();
	}

	private void initListeners() {
		mTitleBar.setLeftClickListener(new TitleLeftClickListener(this));
	}

	final void exitWithRefresh() {
		// Sent both through the local broadcast manager and system-wide, carrying data "refresh",
		// so receivers on either channel get it before this screen finishes.
		Intent intent = new Intent("android.intent.action.CART_BROADCAST");
		intent.putExtra("data", "refresh");
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
		sendBroadcast(intent);
		finish();
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including home, leaves the screen the same way as back.
        exitWithRefresh();
		return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {
    	// super is not called because exitWithRefresh finishes the activity itself.
    	exitWithRefresh();
    }

	@Override
	public void onOptionClick(View v, int position) {
		// position indexes the loaded option list; position 2 sends the id of the third option. A
		// click and a selection both start the same payment request.
		int payId = diamondOption.getData().get(position).getId();
		WxPayLoader wxPayLoader = new WxPayLoader(mActivity, TYPE_PAY, this, payId);
		wxPayLoader.execute();		
	}

	@Override
	public void onOptionSelected(int position) {
		int payId = diamondOption.getData().get(position).getId();
		WxPayLoader wxPayLoader = new WxPayLoader(mActivity, TYPE_PAY, this, payId);
		wxPayLoader.execute();
	}

	@Override
	public void onResult(Object dataObject, int reqType) {
		// The type of dataObject follows reqType: a DiamondOption for options and a WXPayParam for
		// pay, and the casts rely on that pairing.
		if (reqType == TYPE_OPTIONS) {
			diamondOption = (DiamondOption) dataObject;
			optionAdapter.setData(diamondOption.getData());
			optionAdapter.notifyDataSetChanged();
		} else if (reqType == TYPE_PAY) {
			payParam = (WXPayParam) dataObject;
			launchWxPay();
		}
	}

	private void launchWxPay() {
		// A new API object is created and registered for each payment.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Every PayReq field is copied one-for-one from the server's payment parameters before the
		// request is sent.
		PayReq req = new PayReq();
		req.appId = payParam.getAppid();
		req.partnerId = payParam.getPartnerid();
		req.prepayId = payParam.getPrepayid();
		req.packageValue = payParam.getPackageX();
		req.nonceStr = payParam.getNoncestr();
		req.timeStamp = payParam.getTimestamp();
		req.sign = payParam.getSign();
		
		wxApi.sendReq(req);
	}

	@Override
	public void onComplete(int reqType) {
		// When user info completes, the option request starts; when options complete, the spinner
		// stops. Pay completion does nothing here.
		if (reqType == TYPE_USER_INFO) {
			loadUserInfo();
		} else if (reqType == TYPE_OPTIONS) {
			mRefreshlayout.setRefreshing(false);
		}
	}

	@Override
	public void onError(int reqType, String errorInfo) {
		// Only a failed option request stops the spinner; failures of other request types are
		// ignored here.
		if (reqType == TYPE_OPTIONS) {
			mRefreshlayout.setRefreshing(false);
		}
	}

	@Override
	public void onUserInfo(CUserInfo userInfo) {
		// Only a non-null result is saved, yet the summary adapter receives the value even when it
		// is null.
		if (userInfo != null) {
			FileUtils.saveUserInfo(mActivity, userInfo);
		}
		summaryAdapter.setUserInfo(userInfo);
		summaryAdapter.notifyDataSetChanged();
	}
	
}
