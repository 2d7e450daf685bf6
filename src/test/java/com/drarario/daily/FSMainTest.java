package com.drarario.daily;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FSMainTest {

    @Test
    public void appStartsFromTheLauncherActivity() {
        ActivityController<FSMain> controller = Robolectric.buildActivity(FSMain.class).setup();
        FSMain main = controller.get();
        assertSame(main, FSMain.getInstance());
        assertNotNull(AppContextProvider.getContext());
        assertSame(FSApplication.getInstance(), AppContextProvider.getContext());
        assertNotNull(main.findViewById(R.id.main_container));
    }
}
