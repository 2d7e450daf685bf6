/*
 * Shows a swipeable full-screen gallery of the pictures passed in by the launching intent, with an
 * "n/total" page counter. onCreate reads the intent extras and builds an ImagePagerAdapter over
 * the pictures list. It then registers a page change listener. The adapter calls back through
 * PictureActionListener and PictureListCallback to add or clear pictures, report refreshes or
 * errors, and close the screen on a tap. The pictures list is shared: addPictures and
 * clearPictures change it in place, and onDataChanged then refreshes the pager and the counter.
 */
package com.drarario.daily.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.callback.PictureActionListener;
import com.drarario.daily.models.entity.Picture;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PreviewPictureActivity extends FragmentActivity implements PictureActionListener, ImagePagerAdapter.PictureListCallback {
	private static final String TAG = "PhotoActivity";
	/**
	 * Only a data-change callback carrying this request type refreshes the pager and counter;
	 * other types are ignored.
	 */
	private static final int REFRESH_CODE = 2;
	
	/**
	 * Read from the "flag" extra; 0 turns the page counter on, and any other value leaves its text
	 * unset.
	 */
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//处理全屏
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photo);

		initViews();
		initData();
		initListeners();
	}

	private ViewPager viewPager;
	private ImagePagerAdapter adapter;
	private TextView pageCountText;
	/**
	 * Current page index, read from the "position" extra; updateCount uses it after each refresh.
	 */
	int position;
	private ArrayList<Picture> pictures;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager_photo_background);
		pageCountText = (TextView) findViewById(R.id.textview_widget_photo_view_viewcount);
	}

	private void initData() {
		// Missing extras default to page 0 and flag 0; a missing "pics" extra leaves pictures
		// null.
		position = getIntent().getIntExtra("position", 0);
		flag = getIntent().getIntExtra("flag", 0);
		pictures = getIntent().getParcelableArrayListExtra("pics");
		viewPager.setCurrentItem(position);
		adapter = new ImagePagerAdapter(this, pictures, this, flag);
		viewPager.setPageMargin(40);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		viewPager.setBackgroundColor(getResources().getColor(R.color.black));
		// Keeps up to nine pages on each side alive, so swiping back does not rebuild them.
		viewPager.setOffscreenPageLimit(9);

		updateCount(position);
		pageCountText.getBackground().setAlpha(100);
	}

	/**
	 * The counter is one-based: position 0 with 5 pictures shows "1/5".
	 */
	final void updateCount(int position) {
		if (flag == 0) {
			pageCountText.setText((position + 1) + "/" + pictures.size());
		}
	}

	private void initListeners() {
		viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
	}

	@Override
	public void onImageClick() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// A fragment tagged "replyList" is removed first; back leaves the activity only when no
		// such fragment is shown.
		if (getSupportFragmentManager().findFragmentByTag("replyList") != null) {//删除回复列表
			getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("replyList")).commit();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDataChanged(int reqType) {
		if (reqType == REFRESH_CODE) {
			adapter.notifyDataSetChanged();
			updateCount(position);
		}
	}

	@Override
	public void onError(int reqType, String errorInfo) {
		MainThreadToaster.showToast(R.string.tf_toast_request_error);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void addPictures(ArrayList<Picture> pics) {
		pictures.addAll(pics);
	}

	@Override
	public void clearPictures() {
		pictures.clear();
	}
	
	 @Override
	 protected void onPause() {
		 MobclickAgent.onPause(this);
		 super.onPause();
	 }
	
	 @Override
	 protected void onResume() {
		 MobclickAgent.onResume(this);
		 super.onResume();
	 }
	
}
