package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.toyfx.model.TransformEffort;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.options.DisplayImageOptions2;
import com.drarario.daily.util.ScreenUtil;

import in.srain.cube.image.ImageLoader;

/**
 * Base of the effort lists' rows, the effort counterpart of TransformItemView: a row binds a
 * TransformEffort and fills the shared display config before each image.
 */
public abstract class TransformEffortItemView extends RelativeLayout {

    protected ImageDisplayer.DisplayConfig mDisplayConfig = new ImageDisplayer.DisplayConfig(
            ImageDisplayer.DISPLAY_FADE_IN, R.drawable.ic_loading_post, R.drawable.ic_loading_post);
    protected DisplayImageOptions2 options = new DisplayImageOptions2.DisplayImageOptionsBuilder()
            .showImageOnLoading(R.drawable.ic_loading_post).showImageOnFail(R.drawable.ic_loading_post).build();
    protected String mUIType;
    /** The request code of the list the row is in (TransformUIFragment.REQUEST_CODE_*). */
    int fromSource;

    public TransformEffortItemView(Context context) {
        super(context);
    }

    public TransformEffortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransformEffortItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUIType(String uiType) {
        mUIType = uiType;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    /** How images come in (ImageDisplayer.DISPLAY_FADE_IN or not). */
    public void setDisplayType(int displayType) {
        mDisplayConfig.displayType = displayType;
    }

    /** The screen's width less the lists' side padding. */
    protected int getUIAvailableMaxWidth() {
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_ui_main_padding_LR);
        return ScreenUtil.getScreenWidth(getContext()) - padding * 2;
    }

    /**
     * A null view is ignored, so callers may pass an unchecked findViewById result.
     */
    protected void applyItemDivider(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void setImageLoader(ImageLoader loader);

    public abstract void setData(TransformEffort transformEffort);

    public abstract void setBeenRead(boolean beenRead);

    public abstract void applyItemTransformTo(TransformEffort transformEffort);
}
