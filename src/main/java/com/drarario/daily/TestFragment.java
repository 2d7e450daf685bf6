/*
 * Builds a debug screen in which each layout button gets a small listener class, most of them
 * holding this fragment. On view creation it titles the page according to AppConfig's debug flag,
 * copies the session token into userId, and sends message 10 to a SafeHandler, whose callback
 * rewrites the title. The private request methods each call one DrararioApi endpoint with fixed
 * arguments and pass a matching callback that toasts the result.
 */
package com.drarario.daily;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.receiver.settings.ExtraSettingManager;
import com.drarario.daily.ui.web.FSpopupView;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 测试、调试Fragment
 */
public class TestFragment extends SlidingBackFragment {

    private static final String TAG = "TestFragment";

    private String userId = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

    @Override
    protected void onInitData() {}

    @Override
    public View onCreateContentView(ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout params are not generated against any
        // container.
        View rootView = layoutInflater.inflate(R.layout.fragment_test, null);

        rootView.findViewById(R.id.go_config).setOnClickListener(new GoConfigClickListener(this));

        rootView.findViewById(R.id.go_home).setOnClickListener(new GoHomeClickListener(this));

        rootView.findViewById(R.id.test).setOnClickListener(new PlayPageClickListener(this));

        rootView.findViewById(R.id.createPost).setOnClickListener(new UploadClickListener(this));

        rootView.findViewById(R.id.decode).setOnClickListener(new DecodeClickListener(this));

        // The requestAPI button is wired to ResetClickListener, which clears the AppConfig cache
        // rather than calling an API.
        rootView.findViewById(R.id.requestAPI).setOnClickListener(new ResetClickListener(this));

        rootView.findViewById(R.id.requestQiniuToken).setOnClickListener(new QiniuTokenClickListener(this));

        rootView.findViewById(R.id.requestDeviceInfo).setOnClickListener(new DeviceInfoClickListener(this));

        rootView.findViewById(R.id.oauth_qq).setOnClickListener(new OauthQqClickListener(this));

        FSpopupView fSpopupView = (FSpopupView) rootView.findViewById(R.id.fs_webview);
        fSpopupView.setUrl("http://www.baidu.com");

        Button extraView = (Button) rootView.findViewById(R.id.extra_config);
        // When no setting exists, the button keeps the text from its layout.
        if (ExtraSettingManager.getInstance().getSetting() != null) {
            extraView.setText(ExtraSettingManager.getInstance().getSetting().toString());
        }
        return rootView;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
    }

    /**
     * 测试正则解析
     */
    private void testRegexExtract() {
        String regex = "";
        String left = "<url><![CDATA[";
        String right = "]]></url>";
        regex = "(?<=" + left + ").*?(?=" + right + ")";
        Logger.debug(TAG, "Regex Result:\n" + regex);

        Matcher subMatcher = Pattern.compile(regex)
                .matcher("<url><![CDATA[" + "http://cdn" + "]]></url>");
        String input = "";
        // input stays empty when find() gets no match.
        if (subMatcher.find()) {
            input = subMatcher.group();
        }
        Logger.debug(TAG, "substrResultBetweenLeftRight Match Result:\n" + input);
    }

    /**
     * 测试请求tags
     */
    private void requestTags() {
        DrararioApi.fetchTags(UserManager.getInstance().getSessionToken(), new TagsCallback(this));
    }

    /**
     * 测试请求posts count
     */
    private void requestPosts() {
        DrararioApi.fetchPostsByGroup(UserManager.getInstance().getSessionToken(), 171L, 0L, 0L, new PostsCountCallback(this));
    }

    /**
     * 测试请求user
     */
    private void requestUser() {
        // Long.parseLong throws NumberFormatException if getUserId returns null or a non-numeric
        // string.
        DrararioApi.fetchUser(UserManager.getInstance().getSessionToken(), Long.parseLong(UserManager.getInstance().getUserId()), new UserCallback(this));
    }

    /**
     * 测试请求topic
     */
    private void requestTopic() {
        DrararioApi.fetchTopic(UserManager.getInstance().getSessionToken(), 0L, new TopicCallback(this));
    }

    /**
     * 测试请求search
     */
    private void requestSearch() {
        DrararioApi.search(UserManager.getInstance().getSessionToken(), "海", new SearchCallback(this));
    }

    /**
     * 测试请求post metas
     */
    private void requestPostMetas() {
        // Three fixed post ids are sent together in a single request.
        ArrayList<Long> items = new ArrayList<Long>();
        items.add(200000066L);
        items.add(200000059L);
        items.add(64838L);

        DrararioApi.fetchPostMetas(UserManager.getInstance().getSessionToken(), items, new PostMetasCallback(this));
    }

    /**
     * 测试请求material package sets
     */
    private void requestMaterialPackageSets() {
        DrararioApi.fetchMaterialPackageSets(UserManager.getInstance().getSessionToken(), new MaterialPackageSetsCallback(this));
    }

    private void requestMaterialPackageDetail() {
        DrararioApi.fetchMaterialPackageDetail(UserManager.getInstance().getSessionToken(), "10045", new MaterialPackageDetailCallback(this));
    }

    private void requestMaterialPackageDetailDump() {
        DrararioApi.fetchPackageDetail(UserManager.getInstance().getSessionToken(), "10045",
                new MaterialPackageDetailDumpCallback(this));
    }

    private void requestBanners() {
        DrararioApi.fetchBanners(UserManager.getInstance().getSessionToken(), "shouye", new BannersCallback(this));
    }

    private void requestPostsList() {
        // userId holds the session token copied in onViewCreated, not a user id. It stays empty
        // until that copy happens.
        DrararioApi.fetchPostsFiltered(userId, 171L, 1, 10, getRequestTag(), new PostsSearchCallback(this));
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        titleBar.setButtonEnable(true, false);

        boolean isDebug = AppConfig.getInstance().isDebugMode();
        titleBar.setTitle("测试页面-" + (isDebug ? "[开发]" : "[线上]"));
        userId = UserManager.getInstance().getSessionToken();
        // The handler is created when the field is initialised and nulled in onDestroyView, so a
        // recreated view needs a new one here.
        if (handler == null) {
            handler = new SafeHandler(new TestFragmentHandlerCallback(this));
        }
        // The message is handled after this method returns, and its callback replaces the title
        // set above with the current time in milliseconds.
        handler.sendEmptyMessage(10);
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending messages are removed first, so none reaches the callback, which touches
        // titleBar, after the view is gone.
        if (shouldRelease(handler)) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The field initialiser creates the handler at construction, and its callback keeps a strong
     * reference to this fragment.
     */
    private SafeHandler handler = new SafeHandler(new TestFragmentHandlerCallback(this));

    int counter = 0;

    final void clearSession() {
        AppConfig.getInstance().clearCache();
    }

    final void openPlayPage() {
        String url = "http://h.4399.com/play/165436.htm";
        Navigator.openGameWebPage(activity, url, "", 0, true);
    }


    private static final String NEWLINE = "\n";
}
