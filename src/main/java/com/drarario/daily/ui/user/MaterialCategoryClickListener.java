package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.logic.cache2.DrawerEffortNotifier;
import com.drarario.daily.models.entity.TFXDrawerMenu;
import com.drarario.daily.ui.MainFragment;

/**
 * A picked category: the home grid is told to show it, and the drawer closes.
 */
class MaterialCategoryClickListener implements View.OnClickListener {

    final TFXDrawerMenu.DataBean category;

    MaterialCategoryClickListener(TFXDrawerMenu.DataBean category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        DrawerEffortNotifier.getInstance().notifyDrawerMenuChanged(category);
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.closeDrawer();
        }
    }
}
