/*
 * Click handler tied to one fixed list position; a click passes that stored position to the
 * adapter's option listener as a selection.
 */
package com.drarario.daily.ui.home;

import android.view.View;

class RechargeOptionClickListener implements View.OnClickListener {

	final RechargeOptionAdapter adapter;
	final int position;
	
	RechargeOptionClickListener(RechargeOptionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.optionListener.onOptionSelected(position);
	}

}
