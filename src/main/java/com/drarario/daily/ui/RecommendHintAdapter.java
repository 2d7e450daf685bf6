/*
 * Shows one hint row, made of an image, text and a container, as a single section of a vlayout
 * list. Both the section's row count and the visibility of the row's views depend on hintState.
 * setHintState only stores the value, so the list changes only after the adapter is notified.
 */
package com.drarario.daily.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.drarario.daily.R;

public class RecommendHintAdapter extends DelegateAdapter.Adapter {
	
	private Context context;
	private RecyclerView.LayoutParams layoutParams;
	private LinearLayoutHelper layoutHelper;
	/**
	 * Starts at 0. With 0, getItemCount reports one row and binding hides all three views; any
	 * other value reports zero rows.
	 */
	private int hintState;
	
	public RecommendHintAdapter(Context context, LinearLayoutHelper layoutHelper) {
		// The default layout params fill the parent in both directions.
		this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public RecommendHintAdapter(Context context, LinearLayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
	    this.context = context;
	    this.layoutHelper = layoutHelper;
	    this.layoutParams = layoutParams;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// Returns the helper passed to the constructor, so its settings decide how this section is
		// laid out.
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the layout params on the row's root element are not
		// applied.
		return new HintViewHolder(View.inflate(context, R.layout.item_recommend_hint, null));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HintViewHolder hintViewHolder = (HintViewHolder) holder;
		if (hintState == 0) {
			hintViewHolder.hintImage.setVisibility(View.GONE);
			hintViewHolder.hintContent.setVisibility(View.GONE);
			hintViewHolder.rlHintContained.setVisibility(View.GONE);
		} else {
			hintViewHolder.hintImage.setVisibility(View.VISIBLE);
			hintViewHolder.hintContent.setVisibility(View.VISIBLE);
			hintViewHolder.rlHintContained.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		// For example, hintState 0 gives 1 row and hintState 1 gives 0.
		return hintState == 0 ? 1 : 0;
	}
	
	/**
	 * Stores the state only; no data-change notification is sent here.
	 */
	public void setHintState(int state){
		hintState = state;
	}

	public class HintViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.hint_image)
		ImageView hintImage;
		@BindView(R.id.hint_content)
		TextView hintContent;
		@BindView(R.id.rl_hint_contained)
		RelativeLayout rlHintContained;

		public HintViewHolder(View itemView) {
			super(itemView);
			// Fills the three fields from the row view; a second bind to a different view would
			// replace them.
			ButterKnife.bind(this, itemView);
		}
	}
	
}
