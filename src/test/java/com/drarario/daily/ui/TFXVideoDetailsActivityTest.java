package com.drarario.daily.ui;

import static com.drarario.daily.ui.EffectsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import com.drarario.daily.config.AppConfig;
import com.drarario.daily.models.entity.TFXVideoList;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * An effect's detail page: it shows the effect, refuses an empty comment, takes a comment and a
 * reply to it.
 */
@RunWith(RobolectricTestRunner.class)
public class TFXVideoDetailsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        EffectsTestSupport.signIn(RuntimeEnvironment.getApplication(), server, "13900000003");
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void theDetailTakesACommentButNotAnEmptyOneAndAReplyToIt() throws Exception {
        String files = "http://" + server.host() + "/api/files/";
        TFXVideoList.DataBean item = new Gson().fromJson("{\"ID\":4,\"type\":\"video\",\"title\":\"Rain\",\"demo\":\""
                + files + "demo4.mp4\",\"display\":\"" + files + "display4.mp4\",\"cover\":\"" + files + "cover4.png\"}",
                TFXVideoList.DataBean.class);
        // What VideoDetailLaunchListener puts in, from a card of the home grid.
        Intent intent = new Intent().putExtra("VideoDetails", item).putExtra("id", 4L).putExtra("title", "Rain")
                .putExtra("type", "video").putExtra("demo", item.getDemo()).putExtra("display", item.getDisplay())
                .putExtra("cover", item.getCover());
        TFXVideoDetailsActivity detail = Robolectric.buildActivity(TFXVideoDetailsActivity.class, intent).setup().get();
        waitFor("the detail", () -> "Rain".equals(detail.mVideoTitle.getText().toString()));
        ExpandableListAdapter comments = detail.expandableListView.getExpandableListAdapter();

        detail.mComment.setText("  ");
        detail.mUserComment.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        detail.mComment.setText("Lovely rain");
        detail.mUserComment.performClick();
        waitFor("the comment", () -> comments.getGroupCount() == 1);
        assertEquals("1", detail.mCommentCount.getText().toString());

        // A tap on the comment turns the send button into a reply to it.
        detail.expandableListView.performItemClick(null, 0, 0);
        assertTrue(detail.mComment.getHint().toString().startsWith("回复 "));
        detail.mComment.setText("Thanks");
        detail.mUserComment.performClick();
        waitFor("the reply", () -> comments.getGroupCount() == 1 && comments.getChildrenCount(0) == 1);
    }
}
