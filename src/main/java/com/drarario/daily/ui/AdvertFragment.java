/*
 * Shows the startup advertisement on the splash screen. onCreate reads a serialized Advert from
 * the arguments, and onCreateView finds the image and the skip label. onViewCreated attaches the
 * tap and close listeners only when the advert is valid. The base class's lazy-load hook calls
 * showAdvert. That method reports a display event, loads the image, labels the skip text with the
 * duration and starts a countdown that ticks each second. Without a valid advert, the finish
 * listener is called at once with timeOut false. onDestroyView detaches the listeners and drops
 * the view references.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Advert;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.analytics.AnalyticsKeys;
import com.drarario.daily.logic.analytics.UmengReporter;

/**
 * 程序启动欢迎页广告
 */
public class AdvertFragment extends BaseFragment {

    /**
     * Passed as the first DisplayConfig argument when imageLoadOptions is built.
     */
    private final int defaultDuration = 1;
    /**
     * Fills both drawable slots of the image display config.
     */
    private int placeholderResId = R.drawable.ic_loading_post;

    static final String TAG = AdvertFragment.class.getSimpleName();
    /**
     * The caller must store a Serializable Advert under this key in the fragment arguments.
     */
    public static final String ADVERT_DATA_KEY = "advert_data";
    private ImageView advertImage;
    public TextView skipText;

    /**
     * Stays null when there are no arguments, which sends showAdvert straight to the finish
     * branch.
     */
    Advert advert = null;

    // 图片显示选项
    protected ImageDisplayer.DisplayConfig imageLoadOptions = new ImageDisplayer.DisplayConfig(defaultDuration, placeholderResId, placeholderResId);
    /**
     * May be null; showAdvert checks it before calling.
     */
    AdvertFinishListener finishListener;

    public interface AdvertFinishListener {
        /**
         * 判断广告结束的地方
         */
        public void onAdvertFinish(boolean timeOut);
    }

    public AdvertFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The cast throws ClassCastException if something other than an Advert was stored
            // under the key.
            advert = (Advert) args.getSerializable(ADVERT_DATA_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_advert, null);
        advertImage = (ImageView) view.findViewById(R.id.splash_advert);
        skipText = (TextView) view.findViewById(R.id.splash_advert_tv);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached only for a valid advert, so taps on an empty splash do nothing.
        if (advert != null && advert.isValid()) {
            advertImage.setOnClickListener(new AdvertClickListener(this));
            skipText.setOnClickListener(new AdvertCloseClickListener(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes listeners and nulls the fields so the fragment stops holding the destroyed
        // views; the later null check in showAdvert depends on skipText being cleared here.
        if (isAlive((Object) skipText)) {
            skipText.setOnClickListener(null);
            skipText = null;
        }
        if (isAlive((Object) advertImage)) {
            advertImage.setOnClickListener(null);
            advertImage.clearAnimation();
            // Both the bitmap and the drawable are cleared so the image view keeps no reference to
            // the loaded picture.
            advertImage.setImageBitmap(null);
            advertImage.setImageDrawable(null);
            advertImage = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (advert != null) {
            advert = null;
        }
    }

    @Override
    protected void onLazyLoad() {
        // The advert is shown from the base class's lazy-load hook rather than from onViewCreated.
        showAdvert();
    }

    private void showAdvert() {
        if (advert != null && advert.isValid()) {
            // The display event is counted once per showAdvert call, before the image starts
            // loading.
            UmengReporter.onEventWithParams("Action_AD", AnalyticsKeys.buildDisplayCountParams(advert.statisticsKey));
            imageLoadOptions.url = advert.img;
            imageLoadOptions.imageView = advertImage;
            ImageDisplayer.display(getHostContext(), imageLoadOptions);
            if (skipText != null) {
                // For example, time 5 gives the label "5跳过".
                skipText.setText(advert.time + "跳过");
            }
            // Duration in milliseconds is seconds times 1000; for example, time 5 gives a 5000 ms
            // countdown with 1000 ms ticks.
            new AdvertCountDownTimer(this, advert.time * 1000, 1000L).start();
        } else {
            if (finishListener != null) {
                // false marks that no advert was shown, as opposed to one that ran out.
                finishListener.onAdvertFinish(false);
            }
        }
    }

    /**
     * Has to be set before the lazy load runs; otherwise a missing advert ends with no callback.
     */
    public void setFinishListener(AdvertFinishListener listener) {
        this.finishListener = listener;
    }

}
