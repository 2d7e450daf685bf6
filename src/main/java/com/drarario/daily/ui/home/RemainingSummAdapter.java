/*
 * A one-row section of the recharge list showing the diamond count of the user set last. The row
 * reads the user only when it is bound, so a newly set user shows after the next bind.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.drarario.daily.R;
import com.drarario.daily.models.entity.CUserInfo;

/**
 * The recharge screen's one-row summary: the current user's diamond balance.
 */
public class RemainingSummAdapter extends DelegateAdapter.Adapter<RemainingSummAdapter.SummaryHolder> {

	private final Context context;
	private final LinearLayoutHelper layoutHelper;
	private CUserInfo userInfo;

	public RemainingSummAdapter(Context context, LinearLayoutHelper layoutHelper) {
		this.context = context;
		this.layoutHelper = layoutHelper;
	}

	/**
	 * Only stores the user, and the row keeps its old text until it is bound again.
	 */
	public void setUserInfo(CUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SummaryHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_summary, parent, false));
	}

	@Override
	public void onBindViewHolder(SummaryHolder holder, int position) {
		// A missing user or count shows "0", as the mine tab does.
		if (userInfo != null && userInfo.getDiamond_count() != null) {
			// The count goes to the text view as the user object holds it, with no formatting.
			holder.remainingView.setText(userInfo.getDiamond_count());
		} else {
			holder.remainingView.setText("0");
		}
	}

	@Override
	public int getItemCount() {
		// The section is always exactly one row, even before any user is set.
		return 1;
	}

	static class SummaryHolder extends RecyclerView.ViewHolder {
		final TextView remainingView;

		SummaryHolder(View itemView) {
			super(itemView);
			remainingView = (TextView) itemView.findViewById(R.id.tv_remaining_diamond);
		}
	}
}
