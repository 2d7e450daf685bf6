/*
 * Starts AgreementActivity under Robolectric and checks two things: the agreement text view shows
 * the bundled asset text/toyfxService.txt exactly, and the title bar carries the tf_agreement3
 * string.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.view.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void showsTheTermsOfService() throws Exception {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        ByteArrayOutputStream terms = new ByteArrayOutputStream();
        // The asset is read through the activity's own AssetManager and decoded as UTF-8 below, so
        // any change in encoding, trimming or reformatting by the screen makes the comparison
        // fail.
        try (InputStream in = activity.getAssets().open("text/toyfxService.txt")) {
            in.transferTo(terms);
        }
        assertEquals(terms.toString("UTF-8"), ((TextView) activity.findViewById(R.id.tvw_agreement)).getText().toString());
        assertEquals(activity.getString(R.string.tf_agreement3), ((TitleBar) activity.findViewById(R.id.title_bar)).mTabTitleBar.getText().toString());
    }
}
