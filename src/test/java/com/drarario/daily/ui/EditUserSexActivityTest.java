/*
 * Taps the woman, man and woman choices in turn and then OK, checking that the activity finishes
 * with RESULT_OK and the last choice in its "result" extra.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drarario.daily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditUserSexActivityTest {

    @Test
    public void chosenSexIsReturnedByTheOkButton() {
        EditUserSexActivity activity = Robolectric.buildActivity(EditUserSexActivity.class).setup().get();
        // The back-and-forth taps check that only the last selection counts; by the assertion
        // below, the woman choice is returned as the value 2.
        activity.findViewById(R.id.iv_woman).performClick();
        activity.findViewById(R.id.iv_man).performClick();
        activity.findViewById(R.id.iv_woman).performClick();
        activity.findViewById(R.id.btn_ok).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("result", -1));
    }
}
