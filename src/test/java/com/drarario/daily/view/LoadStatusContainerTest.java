package com.drarario.daily.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The failed-load cover of the lists: shown on a failure, a tap retries. */
@RunWith(RobolectricTestRunner.class)
public class LoadStatusContainerTest {

    @Test
    public void failureShowsRetryThatHidesAndCallsBack() {
        LoadStatusContainer container = new LoadStatusContainer(RuntimeEnvironment.getApplication());
        final List<Integer> retries = new ArrayList<Integer>();
        container.setOnRetryListener(new LoadStatusContainer.OnRetryListener() {
            @Override
            public void onRetry(int loadStatus) {
                retries.add(loadStatus);
            }
        });
        assertEquals(View.GONE, container.getVisibility());
        container.onLoadFinish(false);
        assertEquals(View.VISIBLE, container.getVisibility());
        container.performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, retries.size());
        assertEquals(LoadStatusContainer.STATUS_FAILED, (int) retries.get(0));
        container.onLoadFinish(true);
        assertEquals(View.GONE, container.getVisibility());
    }
}
