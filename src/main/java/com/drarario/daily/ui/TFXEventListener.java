package com.drarario.daily.ui;

import com.drarario.daily.logic.cache2.DrawerEffortNotifier;
import com.drarario.daily.models.entity.TFXDrawerMenu;

class TFXEventListener extends DrawerEffortNotifier.EmptyDrawerListener {

    final TFXHomeFragment fragment;

    TFXEventListener(TFXHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerMenuChanged(TFXDrawerMenu.DataBean drawerMenu) {
        // The list request puts pageSize where the category goes (cats/<pageSize>), so a category
        // picked in the drawer is listed from its first page on.
        fragment.pageSize = drawerMenu.getID();
        fragment.reloadVideoList();
    }
}
