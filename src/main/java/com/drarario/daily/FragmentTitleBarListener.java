/*
 * Forwards title bar clicks to the owning fragment after the base TitleClickListener handling has
 * run. A plain click becomes onTitleLeftClick, and a title click becomes onTitleRightClick.
 */
package com.drarario.daily;

import android.view.View;

import com.drarario.daily.view.TitleBar;

class FragmentTitleBarListener extends TitleBar.TitleClickListener {

    final BaseFragment fragment;

    FragmentTitleBarListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        fragment.onTitleLeftClick();
    }

    @Override
    public void onTitleClick(View v) {
        super.onTitleClick(v);
        fragment.onTitleRightClick();
    }

}
