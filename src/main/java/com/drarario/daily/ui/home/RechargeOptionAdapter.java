/*
 * A section of a multi-section list showing one row for each diamond pack, placed by the linear
 * helper the caller supplies. On each bind the row and its price label get fresh click listeners
 * that carry the row's position back to optionListener.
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
import com.drarario.daily.callback.DataCallback;
import com.drarario.daily.models.entity.DiamondOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The diamond packs on sale, one row each. Tapping a row or its price reports the pack's position
 * to the option listener.
 */
public class RechargeOptionAdapter extends DelegateAdapter.Adapter<RechargeOptionAdapter.RechargeOptionHolder> {

	private final Context context;
	private final LinearLayoutHelper layoutHelper;
	/**
	 * Starts empty, so the section has zero rows until setData is called.
	 */
	private List<DiamondOption.DataBean> options = new ArrayList<DiamondOption.DataBean>();
	DataCallback optionListener;

	public RechargeOptionAdapter(Context context, LinearLayoutHelper layoutHelper) {
		this.context = context;
		this.layoutHelper = layoutHelper;
	}

	public void setListener(DataCallback listener) {
		optionListener = listener;
	}

	public void setData(List<DiamondOption.DataBean> options) {
		// The caller's list is stored as is, not copied, so later changes to it show in the rows
		// once they are bound again.
		this.options = options;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// Returns the helper given at construction, and the enclosing delegate layout places this
		// section with it.
		return layoutHelper;
	}

	@Override
	public RechargeOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RechargeOptionHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_option, parent, false));
	}

	@Override
	public void onBindViewHolder(RechargeOptionHolder holder, int position) {
		DiamondOption.DataBean option = options.get(position);
		holder.countView.setText(String.valueOf(option.getCount()));
		// The yuan sign goes in front of the price as the option holds it; a price of 6 shows as
		// ¥6.
		holder.priceView.setText("¥" + option.getPrice());
		holder.itemView.setOnClickListener(new RechargeOptionClickListener(this, position));
		// The position is put on the price view as its tag, and the listeners are rebuilt on every
		// bind, so a recycled row reports its new position.
		holder.priceView.setTag(position);
		holder.priceView.setOnClickListener(new RechargeOptionViewClickListener(holder, this, holder.priceView));
	}

	@Override
	public int getItemCount() {
		return options.size();
	}

	static class RechargeOptionHolder extends RecyclerView.ViewHolder {
		final TextView countView;
		final TextView priceView;

		RechargeOptionHolder(View itemView) {
			super(itemView);
			countView = (TextView) itemView.findViewById(R.id.tv_diamond_count);
			priceView = (TextView) itemView.findViewById(R.id.tv_option_price);
		}
	}
}
