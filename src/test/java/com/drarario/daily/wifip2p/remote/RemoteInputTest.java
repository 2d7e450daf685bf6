package com.drarario.daily.wifip2p.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteInputTest {

    @Test
    public void emptyAddressIsRefused() {
        FSMain main = Robolectric.buildActivity(FSMain.class).setup().get();
        RemoteInputFragment fragment = new RemoteInputFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitNow();

        fragment.inputEditText.setText("   ");
        assertFalse(fragment.isInputValid());
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.remote_input_empty), ShadowToast.getTextOfLatestToast());

        fragment.inputEditText.setText("127.0.0.1");
        assertTrue(fragment.ready && fragment.isInputValid());
    }
}
