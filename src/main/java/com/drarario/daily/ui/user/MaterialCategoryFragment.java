/*
 * Requests the drawer menu once the view exists. On a result it fills a vertical list with one
 * text item per category, each wired to MaterialCategoryClickListener. onDestroyView drops the
 * list reference and onResult checks it, so a response arriving after the view is gone is ignored.
 * An error is only logged and leaves the list as it was.
 */
package com.drarario.daily.ui.user;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.models.entity.TFXDrawerMenu;
import com.drarario.daily.request.RequestDrawerMenuAction;
import com.drarario.daily.util.Logger;

/**
 * The main screen's drawer: lists the material categories from the server. A tap on one shows it
 * in the home grid (MaterialCategoryClickListener).
 */
public class MaterialCategoryFragment extends BaseFragment implements RequestCallback {

    private static final String TAG = "MaterialCategoryFragment";

    /**
     * The id is handed back in every callback; with a single request the callbacks never check it.
     */
    private static final int REQUEST_CATEGORIES = 1;

    private LinearLayout categoryList;

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_material_category, null);
        categoryList = (LinearLayout) view.findViewById(R.id.category_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setButtonEnable(false, false);
        titleBar.setTitle(getString(R.string.s_material_category));
        new RequestDrawerMenuAction(context, REQUEST_CATEGORIES, this).execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        categoryList = null;
    }

    @Override
    public void onResult(Object result, int requestId) {
        TFXDrawerMenu menu = (TFXDrawerMenu) result;
        if (categoryList == null || menu == null || menu.getData() == null) {
            return;
        }
        // 16dp in pixels for the current screen, e.g. 16 × density 3.0 = 48 px. The cast truncates
        // any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Clears earlier items so that a repeated result replaces the list instead of appending to
        // it.
        categoryList.removeAllViews();
        for (TFXDrawerMenu.DataBean category : menu.getData()) {
            MaterialTabItemView item = new MaterialTabItemView(context);
            item.setTitle(category.getName());
            item.setTitleColor(R.color.color_333333);
            // TextView.setTextSize(float) takes scaled pixels, so this is 16sp.
            item.setTextSize(16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new MaterialCategoryClickListener(category));
            categoryList.addView(item);
        }
    }

    @Override
    public void onComplete(int requestId) {
    }

    @Override
    public void onError(int requestId, String message) {
        Logger.debug(TAG, "categories not loaded: " + message);
    }
}
