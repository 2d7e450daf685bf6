package com.drarario.daily.ui.photopicker;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.ui.photopicker.model.PhotoModel;

import java.util.ArrayList;

/**
 * Full-screen pager over the photos passed in the "photos" extra (local paths or image urls),
 * starting at the "position" extra, with an "n/total" page counter.
 */
public class PhotoPreviewActivity extends BaseFragmentActivity {

    ViewPager viewPager;
    private TextView pageCountText;
    ArrayList<PhotoModel> photos;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        viewPager = (ViewPager) findViewById(R.id.viewpager_photo_background);
        pageCountText = (TextView) findViewById(R.id.textview_widget_photo_view_viewcount);
        photos = (ArrayList<PhotoModel>) getIntent().getSerializableExtra("photos");
        if (photos == null) {
            photos = new ArrayList<PhotoModel>();
        }
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new PhotoPreviewAdapter(this));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        updateCount(viewPager.getCurrentItem());
    }

    final void updateCount(int position) {
        pageCountText.setText((position + 1) + "/" + photos.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Slides back down, the reverse of the slide up it opened with.
        overridePendingTransition(R.anim.slide_empty, R.anim.slide_current_to_bottom);
    }
}
