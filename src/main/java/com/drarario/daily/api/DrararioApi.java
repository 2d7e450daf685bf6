/*
 * Builds and queues the app's server calls. Each method that sends a request turns its arguments
 * into name and value string pairs and hands them, with a method name, a result class and the
 * caller's listener, to send. send has RequestHelper build the request, gives it the
 * single-attempt 10 s policy from applyRetryPolicy, and queues it on the RequestHelper made from
 * the context AppContextProvider holds, so FSApplication.onCreate has to run first. Numbers go out
 * as decimal strings and lists as comma-joined strings. Results reach callers only through the
 * typed listener; the constants are shared markers that callers pass in or compare.
 */
package com.drarario.daily.api;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.request.RequestHelper;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.ActiveResult;
import com.drarario.daily.api.model.ActivesResult;
import com.drarario.daily.api.model.AdvertResult;
import com.drarario.daily.api.model.AppResult;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.BranchAppConfigRequestResult;
import com.drarario.daily.api.model.CommentsResult;
import com.drarario.daily.api.model.DownloadLinkResult;
import com.drarario.daily.api.model.ExpExchangeResult;
import com.drarario.daily.api.model.FrameSetsResult;
import com.drarario.daily.api.model.FramesResult;
import com.drarario.daily.api.model.FreePackageSetResult;
import com.drarario.daily.api.model.GoldsResult;
import com.drarario.daily.api.model.H5GamesResult;
import com.drarario.daily.api.model.HotLinkBoxResult;
import com.drarario.daily.api.model.HotPostBoxesResult;
import com.drarario.daily.api.model.IMUserResult;
import com.drarario.daily.api.model.IMUsersResult;
import com.drarario.daily.api.model.InterestResult;
import com.drarario.daily.api.model.LoginResult;
import com.drarario.daily.api.model.MaterialPackageDetailResult;
import com.drarario.daily.api.model.MaterialPackageSetsResult;
import com.drarario.daily.api.model.MaterialsResult;
import com.drarario.daily.api.model.MessageStatResult;
import com.drarario.daily.api.model.MessagesResult;
import com.drarario.daily.api.model.MorePostsResult;
import com.drarario.daily.api.model.NewDynamicResult;
import com.drarario.daily.api.model.OpenTopicsResult;
import com.drarario.daily.api.model.OptionPushResult;
import com.drarario.daily.api.model.OptionResult;
import com.drarario.daily.api.model.PasterSetsResult;
import com.drarario.daily.api.model.PastersResult;
import com.drarario.daily.api.model.PicturesResult;
import com.drarario.daily.api.model.PostDeleteResult;
import com.drarario.daily.api.model.PostGroupsResult;
import com.drarario.daily.api.model.PostMetasResult;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.model.QiniuTokenResult;
import com.drarario.daily.api.model.RecommendPackagesResult;
import com.drarario.daily.api.model.SearchHotKeywordResult;
import com.drarario.daily.api.model.SearchKeywordsResult;
import com.drarario.daily.api.model.SearchPostsResult;
import com.drarario.daily.api.model.SearchResult;
import com.drarario.daily.api.model.SearchTopicsResult;
import com.drarario.daily.api.model.SearchUserResult;
import com.drarario.daily.api.model.SubscribeTopicsResult;
import com.drarario.daily.api.model.TagsResult;
import com.drarario.daily.api.model.TeamTopicResult;
import com.drarario.daily.api.model.TopicKeyResult;
import com.drarario.daily.api.model.TopicMetasResult;
import com.drarario.daily.api.model.TopicResult;
import com.drarario.daily.api.model.TopicTagsResult;
import com.drarario.daily.api.model.TopicsResult;
import com.drarario.daily.api.model.URLInfoResult;
import com.drarario.daily.api.model.UserExtResult;
import com.drarario.daily.api.model.UserPhotoResult;
import com.drarario.daily.api.model.UserResult;
import com.drarario.daily.api.model.UsersResult;
import com.drarario.daily.api.model.VideoCoinResult;
import com.drarario.daily.api.model.VideoParseResult;
import com.drarario.daily.api.model.WeChatOauth;
import com.drarario.daily.api.model.live.CashResult;
import com.drarario.daily.api.model.live.DiamondResult;
import com.drarario.daily.api.model.live.FaceResult;
import com.drarario.daily.api.model.live.GiftDetailResult;
import com.drarario.daily.api.model.live.GiftResult;
import com.drarario.daily.api.model.live.MembersResult;
import com.drarario.daily.api.model.live.RoomListResult;
import com.drarario.daily.api.model.live.RoomOptionResult;
import com.drarario.daily.api.model.live.RoomResult;
import com.drarario.daily.api.model.live.WalletResult;
import com.drarario.daily.api.model.pay.OrderResult;
import com.drarario.daily.api.model.pay.PayParameterResult;

import java.util.ArrayList;

/**
 * Static-only entry point. Every request method returns void and reports through the
 * ResponseListener typed to its result class.
 */
public class DrararioApi {
	
    /**
     * Zero retries means DefaultRetryPolicy makes a single attempt and never resends.
     */
    public static final int RETRY_COUNT = 0;
    /**
     * Scales the timeout between attempts; 1 keeps it unchanged, and it has no effect while
     * RETRY_COUNT is 0.
     */
    public static final float BACKOFF_MULTIPLIER = 1f;
    /**
     * Per-attempt timeout in milliseconds, 10000 ms = 10 s.
     */
    public static final int REQUEST_TIMEOUT_MS = 10000;
	/**
	 * Same string as USER_TYPE, and TAG_SCOPE matches TAG_TYPE, so these pairs compare equal
	 * wherever they are mixed.
	 */
	public final static String USER_SCOPE = "user";
	/**
	 * USER_SCOPE and TAG_SCOPE are plain strings that nothing here checks; fetchPostsFiltered
	 * forwards its userScope argument unchanged under the scope name, so the string the caller
	 * picks is exactly what the request carries.
	 */
	public final static String TAG_SCOPE = "tag";

	/**
	 * Sentinel id, distinct from 0; compare against this constant rather than its literal.
	 */
	public final static int INVALID_ID = -44444;

	/**
	 * follow and unfollow forward their type argument unchanged, so TAG_TYPE or USER_TYPE decides
	 * whether the id sent with it is taken as a tag or a user.
	 */
	public final static String TAG_TYPE = "tag";
	public final static String USER_TYPE = "user";
	/**
	 * Passed as the type of the four-argument reportPost, which sends it next to the post id
	 * written as a decimal string.
	 */
	public final static String SHARE_POST_TYPE = "share_post"; // 分享POST标识
	public final static String PUSH_TYPE = "push";

	/**
	 * Marker string for invalid text; compare with equals, not by identity.
	 */
	public final static String INVALID_TEXT_MARKER = "TEXT_INVALID";
	
	/**
	 * Tab key strings; a comparison or request sees the value, not the field name, so editing a
	 * literal changes behaviour wherever the constant is used, while renaming the field does not.
	 */
	public static final String ROOM_LIST_TAB = "roomlist";
	public static final String HOME_TAB = "shouye";
	public static final String HOT_ALL_TAB = "hotall";
	/**
	 * Same string as ItemTypes.TYPE_PINNED; keep the two in step if one is compared with the
	 * other.
	 */
	public final static String PINNED_TAB = "zhiding";
	public static final String RANDOM_TAB = "random";

	/**
	 * 接口请求超时与重试设置
	 * @param request
	 */
	private static Request applyRetryPolicy(Request request) {
		// Volley's argument order is (timeout ms, max retries, backoff multiplier). Swapping the
		// first two would give a 0 ms timeout and 10000 retries.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, RETRY_COUNT, BACKOFF_MULTIPLIER);
		// setRetryPolicy returns the same request, so the caller can keep using or queue the
		// returned value.
		return request.setRetryPolicy(retryPolicy);
	}

	/**
	 * Sends the f= method to the RPC host with the form params given as name, value pairs.
	 */
	private static <T> void send(String method, Class<T> type, ResponseListener<T> listener, String... params) {
		// The params are read as alternating names and values, so every caller passes an even
		// count with names at even positions; login("p", "c", "r", l), for example, gives phone,
		// p, code, c, referralCode, r. send itself returns nothing, and the result or error
		// reaches only the listener, typed by the class passed in. The context comes from
		// AppContextProvider, which FSApplication.onCreate fills, so a request made before that
		// point has no context.
		RequestHelper.getInstance(AppContextProvider.getContext()).addRequest(applyRetryPolicy(RequestHelper.newRpcRequest(method, type, listener, params)));
	}

	/////////////////////////////////////////////////////////////////////
	// 初始化接口
	/////////////////////////////////////////////////////////////////////

	/**
	 * 初始化
	 */
	public static void initialize() {
		// Delegates to RequestHelper.init(); this class holds no setup state of its own, only
		// constants.
		RequestHelper.init();
	}

	/////////////////////////////////////////////////////////////////////
	// 登录相关
	/////////////////////////////////////////////////////////////////////

	/**
	 * 登录
	 */
	public static void login(String phone, String code, String referralCode, ResponseListener<LoginResult> listener) {
		// The three strings go out under the same names as the arguments, with no conversion.
		send("login", LoginResult.class, listener, "phone", phone, "code", code, "referralCode", referralCode);
	}

	/**
	 * 微信登录
	 */
	public static void loginWeChat(String code, String referralCode, ResponseListener<WeChatOauth> listener) {

	}

	/////////////////////////////////////////////////////////////////////
	// 版本更新
	/////////////////////////////////////////////////////////////////////

	/**
	 * APP版本信息
	 */
	public static void fetchApp(String jsonData, ResponseListener<AppResult> listener) {
		// Here, as in most methods below, the first string argument, whatever it is called
		// (jsonData, channelName, otherTime, status, paras, postIds, object), travels under the
		// token name.
		send("fetchApp", AppResult.class, listener, "token", jsonData);
	}

	/////////////////////////////////////////////////////////////////////
	// 素材相关
	/////////////////////////////////////////////////////////////////////

	public static void fetchFrameSets(String jsonData, ResponseListener<FrameSetsResult> listener) {

	}

	/**
	 * Material package sets arrive as MaterialPackageSetsResult through the listener.
	 */
	public static void fetchMaterialPackageSets(String jsonData, ResponseListener<MaterialPackageSetsResult> listener) {
		// Sends only the token pair; the package sets come back as a MaterialPackageSetsResult.
		send("fetchMaterialPackageSets", MaterialPackageSetsResult.class, listener, "token", jsonData);
	}

	/**
	 * Branch app config is delivered as BranchAppConfigRequestResult.
	 */
	public static void fetchBranchAppConfig(String jsonData, ResponseListener<BranchAppConfigRequestResult> listener) {

	}

	/**
	 * Delivers FreePackageSetResult; takes only the shared jsonData argument.
	 */
	public static void fetchFreePackageSet(String jsonData, ResponseListener<FreePackageSetResult> listener) {

	}

	/**
	 * Delivers RecommendPackagesResult; takes only the shared jsonData argument.
	 */
	public static void fetchRecommendPackages(String jsonData, ResponseListener<RecommendPackagesResult> listener) {

	}

	/**
	 * Same parameter list and result type as fetchMaterialPackageDetail; only the method name
	 * tells them apart.
	 */
	public static void fetchPackageDetail(String jsonData, String packageId, ResponseListener<MaterialPackageDetailResult> listener) {
		// The package id goes under the code name here, while fetchMaterialPackageDetail sends the
		// same argument under id; both deliver MaterialPackageDetailResult.
		send("fetchPackageDetail", MaterialPackageDetailResult.class, listener, "token", jsonData, "code", packageId);
	}

	/**
	 * packageId is a String here, unlike the long ids used by fetchFrames and fetchPasters.
	 */
	public static void fetchMaterialPackageDetail(String jsonData, String packageId, ResponseListener<MaterialPackageDetailResult> listener) {
		// The id string is forwarded as given, so an empty packageId still produces a request.
		send("fetchMaterialPackageDetail", MaterialPackageDetailResult.class, listener, "token", jsonData, "id", packageId);
	}

	/**
	 * frameSetId is a long, matching pasterSetId in fetchPasters.
	 */
	public static void fetchFrames(String jsonData, long frameSetId, ResponseListener<FramesResult> listener) {

	}

	/**
	 * Delivers PasterSetsResult; takes only the shared jsonData argument.
	 */
	public static void fetchPasterSets(String jsonData, ResponseListener<PasterSetsResult> listener) {

	}

	/**
	 * Same argument shape as fetchFrames (jsonData, long id), but the result is PastersResult.
	 */
	public static void fetchPasters(String jsonData, long pasterSetId, ResponseListener<PastersResult> listener) {

	}

	/**
	 * type is a free String; nothing here restricts its values.
	 */
	public static void fetchMaterials(String jsonData, String type, ResponseListener<MaterialsResult> listener) {
		// The material type string is sent as given under type.
		send("fetchMaterials", MaterialsResult.class, listener, "token", jsonData, "type", type);
	}

	/////////////////////////////////////////////////////////////////////
	// Tag related
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * 获取标签列表
	 */
	public static void fetchTags(String jsonData,  ResponseListener<TagsResult> listener) {
		// Only the token pair is sent; the tags arrive as a TagsResult.
		send("fetchTags", TagsResult.class, listener, "token", jsonData);
	}

	/**
	 * 获取所有标签
	 */
	public static void fetchTagsByGroup(String jsonData, String group, ResponseListener<TagsResult> listener) {

	}
	
	/////////////////////////////////////////////////////////////////////
	// search related
	/////////////////////////////////////////////////////////////////////
	public static void search(String jsonData, String keyword, ResponseListener<SearchResult> listener){
		// The keyword is sent unchanged; the combined result comes back as one SearchResult.
		send("search", SearchResult.class, listener, "token", jsonData, "keyword", keyword);
	}
	
	// 搜索话题
	public static void searchTopics(String jsonData, String keyword, ResponseListener<SearchTopicsResult> listener){

	}
	
	// 搜索用户
	public static void searchUsers(String jsonData, String keyword, ResponseListener<SearchUserResult> listener){

	}
	
	// 搜索帖子
	public static void searchPosts(String jsonData, String keyword, int ctr,  ResponseListener<SearchPostsResult> listener){

	}
	
	/////////////////////////////////////////////////////////////////////
	// 活动
	/////////////////////////////////////////////////////////////////////
	/**
	 * 获取活动
	 */
	public static void fetchActives(String jsonData,  ResponseListener<ActivesResult> listener) {

	}
	
	/**
	 * 获取单个活动
	 */
	public static void fetchActive(String jsonData, long activeId, ResponseListener<ActiveResult> listener) {

	}

	/**
	 * 获取最新的活动
	 */
	public static void fetchActivesRecent(String jsonData,  ResponseListener<ActivesResult> listener) {
		
	}

	/**
	 * Delivers NewDynamicResult; takes only the shared jsonData argument.
	 */
	public static void fetchNewDynamic(String jsonData, ResponseListener<NewDynamicResult> listener) {

	}
	
	/////////////////////////////////////////////////////////////////////
	// Post related API
	/////////////////////////////////////////////////////////////////////

	/**
	 * 最新帖子
	 */
	public static void fetchPostsPage(String channelName, long since_id, long maxid, ResponseListener<PostsResult> listener) {

	}

	/**
	 * since, offset and distance are three adjacent longs, so passing them in the wrong order
	 * still compiles.
	 */
	public static void fetchPostsByCursor(String tag, long since, long offset, long distance, ResponseListener<PostsResult> listener) {

	}
	/**
	 * 最新帖子
	 */
	public static void fetchPostsFiltered(String channelName, long currentCursor, int pageSize, int responseSize, String userScope, ResponseListener<PostsResult> listener) {
		// currentCursor goes as id, the two ints go as page and count in argument order, and
		// userScope goes as scope; a cursor of 120 with ints 2 and 20 becomes the strings "120",
		// "2" and "20".
		send("fetchPostsFiltered", PostsResult.class, listener, "token", channelName, "id", String.valueOf(currentCursor), "page", String.valueOf(pageSize), "count", String.valueOf(responseSize), "scope", userScope);
	}
	/**
	 * 个人关注标签帖子
	 */
	public static void fetchFollowedPosts(String channelName, long currentCursor, int pageSize, int responseSize, ResponseListener<PostsResult> listener) {

	}

	/**
	 * 批量获取帖子详细参数信息
	 */
	public static void fetchPostMetas(String postIds, final ArrayList<Long> postIdList, ResponseListener<PostMetasResult> listener) {
		// TextUtils.join walks postIdList, so the list must not be null; [3, 5, 8] becomes
		// "3,5,8", and an empty list becomes an empty string.
		send("fetchPostMetas", PostMetasResult.class, listener, "token", postIds, "ids", TextUtils.join(",", postIdList));
	}
	/**
	 * Exact parameter list of fetchPostsFiltered and fetchMostPostsFiltered; only the name selects
	 * the variant.
	 */
	public static void fetchPostsFilteredByTag(String channelName, long currentCursor, int pageSize, int responseSize, String userScope, ResponseListener<PostsResult> listener) {

	}
	/**
	 * Shares the parameter list of fetchPostsFilteredByTag; pageSize and responseSize are adjacent
	 * ints, so a swap compiles silently.
	 */
	public static void fetchPostsFilteredByKeyword(String channelName, long currentCursor, int pageSize, int responseSize, String userScope, ResponseListener<PostsResult> listener) {

	}
	/**
	 * 免打扰查询接口
	 */
	public static void checkFlag(String tag, ResponseListener<BooleanResult> listener) {

	}
	/**
	 * 设置消息免打扰接口
	 */
	public static void setFlag(String tag, int noticeFlag, ResponseListener<BooleanResult> listener) {

	}
	/**
	 * Page-number paging with an int, unlike the long cursor and id arguments of the neighbouring
	 * post methods.
	 */
	public static void fetchPostsByCategory(String channelName, int page, ResponseListener<PostsResult> listener) {

	}
	/**
	 * 获取精选帖子
	 */
	public static void fetchPostsByGroup(String channelName, long beginPostId, long count, long lastPostId, ResponseListener<PostsResult> listener) {
		// The three longs become decimal strings under id, start and end, in argument order.
		send("fetchPostsByGroup", PostsResult.class, listener, "token", channelName, "id", String.valueOf(beginPostId), "start", String.valueOf(count), "end", String.valueOf(lastPostId));
	}

	/**
	 * 获取帖子
	 */
	public static void fetchPostsRecommended(String channelName, long beginPostId, long count, long lastPostId, ResponseListener<PostsResult> listener) {

	}

	/**
	 * 获取帖子
	 */
	public static void fetchPostsHot(String channelName, long beginPostId, long count, long lastPostId, ResponseListener<PostsResult> listener) {

	}

	/**
	 * 最热帖子
	 */
	public static void fetchMostPostsFiltered(String channelName, long currentCursor, int pageSize, int responseSize, String userScope, ResponseListener<PostsResult> listener) {

	}
	/**
	 * 关键字查询
	 */
	public static void searchPostsByText(String channelName, long currentCursor, int pageSize, int responseSize, String userScope, ResponseListener<PostGroupsResult> listener) {

	}
	/**
	 * Takes only a start id, with no count or bounds, unlike fetchPostsByUser.
	 */
	public static void fetchPostsForUser(String channelName, long beginPostId, ResponseListener<PostsResult> listener) {

	}

	/**
	 * 最新帖子
	 */
	public static void fetchPostsPage(String channelName, long filter_time, ResponseListener<PostsResult> listener) {

	}

	/**
	 * beginPostId comes before endPostId; both are long, so a reversed call still compiles.
	 */
	public static void fetchPostsRecommendByRange(String scope, long beginPostId, long endPostId, ResponseListener<PostsResult> listener) {

	}
	
	/**
	 * userId is a String here. compareIdLarge precedes compareIdSmall, and reversing them still
	 * compiles.
	 */
	public static void fetchPostsByUser(String userId, long beginPostId, long compareIdLarge, long compareIdSmall, ResponseListener<PostsResult> listener) {

	}
	
	/**
	 * 获取话题下的帖子
	 */
	public static void fetchPostsByTopic(String topicId, long count, long compareIdLarge, long compareIdSmall, ResponseListener<PostsResult> listener) {

	}

	/**
	 * 话题内帖子排序
	 */
	public static void fetchTopicPostsSorted(String topicId, long timeorlevel, long count, long compareIdLarge, long compareIdSmall, ResponseListener<PostsResult> listener) {

	}

	/**
	 * 通过文章ID获取文章
	 */
	public static void fetchPost(String jsonData, long postId, ResponseListener<PostResult> listener) {
		// postId becomes its decimal string under id; a post id of 42 is sent as "42".
		send("fetchPost", PostResult.class, listener, "token", jsonData, "id", String.valueOf(postId));
	}

	/////////////////////////////////////////////////////////////////////
	// Interests
	/////////////////////////////////////////////////////////////////////

	/**
	 * 获取兴趣标签
	 */
	public static void fetchInterests(String testFlag, ResponseListener<InterestResult> listener) {

	}

	/**
	 * 获取所有topic标签
	 */
	public static void fetchTopicTags(String jsonData, ResponseListener<TopicTagsResult> listener) {

	}

	/**
	 * 获取相关话题列表
	 */
	public static void fetchTopics(String jsonData, long topicId, ResponseListener<TopicsResult> listener) {

	}

	/**
	 * 获取文章相关图片
	 */
	public static void fetchPictures(String jsonData, long postId, ResponseListener<PicturesResult> listener) {
		// Same shape as fetchPost, but the listener receives a PicturesResult.
		send("fetchPictures", PicturesResult.class, listener, "token", jsonData, "id", String.valueOf(postId));
	}

	/**
	 * version and time are adjacent longs; their order is not checked by the compiler.
	 */
	public static void updatePostExtra(String jsonData, String forbitTags, String forbitUsers, long version, long time, ResponseListener<BooleanResult> listener) {

	}
	
	/**
	 * 更新内容参数
	 */
	public static void updatePostContent(String jsonData, String forbitTags, String forbitUsers, String keywords, long version, long time, ResponseListener<BooleanResult> listener) {

	}	


	/////////////////////////////////////////////////////////////////////
	// Submit
	/////////////////////////////////////////////////////////////////////

	/**
	 * 提交文章
	 */
	public static void submitPost(String channelName, long postId, String desc, String images, String video, int bindPhone, int picSize, ResponseListener<BooleanResult> listener) {
		// postId and the two ints are sent as decimal strings, while the three other strings pass
		// through as given, so a null among them reaches newRpcRequest unchanged.
		send("submitPost", BooleanResult.class, listener, "token", channelName, "id", String.valueOf(postId), "title", desc, "path", images, "desc", video, "wordCount", String.valueOf(bindPhone), "type", String.valueOf(picSize));
	}
	
	/**
	 * 提交文章
	 */
	public static void submitPostWithImages(String channelName, ArrayList<String> datas, String desc, String video, long postId, int bindPhone, int picSize, ResponseListener<BooleanResult> listener) {
		// The image list is joined with commas, ["a.jpg", "b.jpg"] giving "a.jpg,b.jpg"; unlike
		// addComment there is no null check, so datas must be a list.
		send("submitPostWithImages", BooleanResult.class, listener, "token", channelName, "images", TextUtils.join(",", datas), "title", desc, "desc", video, "id", String.valueOf(postId), "type", String.valueOf(bindPhone), "source", String.valueOf(picSize));
	}

	/**
	 * 删除文章
	 */
	public static void deletePost(String jsonData, long postId, ResponseListener<PostDeleteResult> listener) {
		// Same shape as likePost, but the result type is PostDeleteResult rather than
		// BooleanResult.
		send("deletePost", PostDeleteResult.class, listener, "token", jsonData, "id", String.valueOf(postId));
	}

	/////////////////////////////////////////////////////////////////////
	// Like/Favorite
	/////////////////////////////////////////////////////////////////////

	/**
	 * 点赞文章
	 */
	public static void likePost(String jsonData, long postId, ResponseListener<BooleanResult> listener) {
		// likePost and unlikePost send identical pairs, and only the method name tells the server
		// which action to take.
		send("likePost", BooleanResult.class, listener, "token", jsonData, "id", String.valueOf(postId));
	}

	/**
	 * 取消点赞文章
	 */
	public static void unlikePost(String jsonData, long postId, ResponseListener<BooleanResult> listener) {
		// The counterpart of likePost; the id is sent the same way, as a decimal string.
		send("unlikePost", BooleanResult.class, listener, "token", jsonData, "id", String.valueOf(postId));
	}

	/**
	 * 收藏文章
	 */
	public static void favoritePost(String postId, String parents, long commentId, ResponseListener<BooleanResult> listener) {

	}

	/**
	 * 取消收藏文章
	 */
	public static void unfavoritePost(String postId, String parents, long commentId, ResponseListener<BooleanResult> listener) {

	}
	
	/////////////////////////////////////////////////////////////////////
	// 视频充能
	/////////////////////////////////////////////////////////////////////
	/**
	 * 获取视频充能信息
	 */
	public static void fetchVideoCoins(String jsonData, long postId, ResponseListener<VideoCoinResult> listener) {

	}
	
	/**
	 * Same argument shape as unfollowUser and fetchVideoCoinBalance; only the name decides the
	 * action.
	 */
	public static void followUser(String object, long id, ResponseListener<BooleanResult> listener) {

	}
	
	
	/**
	 * Follows the (String, long) shape of followUser but delivers VideoCoinResult instead of
	 * BooleanResult.
	 */
	public static void fetchVideoCoinBalance(String object, long id, ResponseListener<VideoCoinResult> listener) {

	}
	
	/**
	 * Counterpart of followUser with the same argument types.
	 */
	public static void unfollowUser(String type, long id, ResponseListener<BooleanResult> listener) {

	}
	

	/////////////////////////////////////////////////////////////////////
	// User
	/////////////////////////////////////////////////////////////////////

	/**
	 * 获取用户
	 */
	public static void fetchUser(String jsonData, long userId, ResponseListener<UserResult> listener) {
		// userId becomes its decimal string under id; the profile arrives as a UserResult.
		send("fetchUser", UserResult.class, listener, "token", jsonData, "id", String.valueOf(userId));
	}

	/**
	 * 获取用户拓展信息
	 */
	public static void fetchUserExt(String jsonData, long userId, ResponseListener<UserExtResult> listener) {

	}
	
	/**
	 * 获取用户头像
	 */
	public static void fetchUserPhoto(String jsonData, long userId, ResponseListener<UserPhotoResult> listener) {

	}

	/**
	 * 赠送礼物
	 */
	public static void sendGift(String jsonData, long toUid, ResponseListener<GiftResult> listener) {

	}
	
	/**
	 * 获取礼物记录
	 */
	public static void fetchGift(String jsonData, long userId, ResponseListener<GiftResult> listener) {

	}
	
	/**
	 * 获取礼物记录
	 */
	public static void fetchGiftDetail(String object, int page, ResponseListener<GiftDetailResult> listener) {

	}

	/**
	 * 删除用户上传的素材
	 */
	public static void deleteItems(String jsonData, ArrayList<String> ids, ResponseListener<BooleanResult> listener) {

	}

	/**
	 * 开启/关闭私信功能
	 */
	public static void updateSettingFlag(String object, int flag, ResponseListener<BooleanResult> listener) {

	}

	/**
	 * 修改用户信息
	 */
	public static void updateProfile(String jsonData, String img_id, String bg_id, String sex, String joke, String birth, String name, String city, ResponseListener<BooleanResult> listener) {
		// The seven profile strings go out under names matching the arguments, after the token
		// pair, with no conversion or checks.
		send("updateProfile", BooleanResult.class, listener, "token", jsonData, "img_id", img_id, "bg_id", bg_id, "sex", sex, "joke", joke, "birth", birth, "name", name, "city", city);
	}
	
	/**
	 * 经验兑换
	 */
	public static void exchangeExp(String object, ResponseListener<ExpExchangeResult> listener) {
		// Sends only the token pair; the outcome arrives as an ExpExchangeResult.
		send("exchangeExp", ExpExchangeResult.class, listener, "token", object);
	}
	
	/////////////////////////////////////////////////////////////////////
	// 设置备注功能
	/////////////////////////////////////////////////////////////////////
	public static void setRemark(String type, long aimId, String remark, ResponseListener<BooleanResult> listener) {

	}
	/**
	 * 获取视频充能总情况
	 */
	public static void fetchVideoCoinsTotal(String object, ResponseListener<VideoCoinResult> listener) {

	}
	
	
	/**
	 * 获取视频充能日情况
	 */
	public static void fetchVideoCoinsDaily(String object, ResponseListener<VideoCoinResult> listener) {

	}

	/**
	 * 获取下载链接
	 */
	public static void fetchDownloadLink(String id, String d, String android, String model, String muid, String date, String from, String packageXiaomi, String packageOthers, String art, ResponseListener<DownloadLinkResult> listener) {

	}

	/**
	 * 上传用户日志
	 */
	public static void submitUploadInfo(String d, String sign, String file, String package_name, String version, String android, String model, String os_type, String client_id, String time_created, String muid, String cpu, ResponseListener<BooleanResult> listener) {
	}

	/**
	 * 修改用户备注
	 */
	public static void setUserRemark(String phoneNum, long userId, String objDesc, ResponseListener<BooleanResult> listener) {

	}

	/**
	 * 举报帖子或者举报用户
	 */
	public static void reportPost(String reason, long postId, String postSourceId, ArrayList<String> picIds, long senderId, ResponseListener<BooleanResult> listener) {
	}
	/**
	 * 拉取评论列表
	 */
	public static void fetchComments(String jsonData, long postId, ResponseListener<CommentsResult> listener) {
		// Same shape as fetchPost; the comments arrive as a CommentsResult.
		send("fetchComments", CommentsResult.class, listener, "token", jsonData, "id", String.valueOf(postId));
	}
	/**
	 * 拉取评论列表
	 */
	public static void fetchCommentsPaged(String otherTime, long paged, int num, long compareIdLarge, long compareIdSmall, int totalCount, ResponseListener<CommentsResult> listener) {

	}	
	/**
	 * 删除评论
	 */
	public static void deleteComment(String deleteCommentUrl, long commentId, ResponseListener<BooleanResult> listener) {

	}

	/////////////////////////////////////////////////////////////////////
	// User 查询
	/////////////////////////////////////////////////////////////////////
	
	/**
	 * 搜索用户
	 */
	public static void fetchUsersByKeyword(String jsonData, String keyword, long compareId, int page, int totalCount, ResponseListener<UsersResult> listener) {

	}
	/**
	 * 获取关注用户列表
	 */
	public static void fetchFollowing(String otherTime, long compareId, int paged, int totalCount, ResponseListener<UsersResult> listener) {
		// compareId, paged and totalCount become decimal strings under id, page and count;
		// fetchFollowers sends the same pairs and differs only by method name.
		send("fetchFollowing", UsersResult.class, listener, "token", otherTime, "id", String.valueOf(compareId), "page", String.valueOf(paged), "count", String.valueOf(totalCount));
	}

    /**
     * 获取粉丝用户列表
     */
	public static void fetchFollowers(String otherTime, long compareId, int paged, int totalCount, ResponseListener<UsersResult> listener) {
		// Identical pairs to fetchFollowing; only the method name selects the followers list.
		send("fetchFollowers", UsersResult.class, listener, "token", otherTime, "id", String.valueOf(compareId), "page", String.valueOf(paged), "count", String.valueOf(totalCount));
	}

	/////////////////////////////////////////////////////////////////////
	// Topic
	/////////////////////////////////////////////////////////////////////
	/**
	 * 获取我发起的话题
	 */
	public static void fetchUserTopics(String otherTime, long compareId, int paged, int totalCount, ResponseListener<TopicsResult> listener) {
		// The four-value paging shape of fetchFollowing, delivering a TopicsResult instead of
		// users.
		send("fetchUserTopics", TopicsResult.class, listener, "token", otherTime, "id", String.valueOf(compareId), "page", String.valueOf(paged), "count", String.valueOf(totalCount));
	}	
	/**
	 * 获取用户参与的话题列表
	 */
	public static void fetchSubscribedTopics(String jsonData, ResponseListener<SubscribeTopicsResult> listener) {

	}	
	
	/**
	 * 获取话题
	 */
	public static void fetchTopic(String status, long topicId, ResponseListener<TopicResult> listener) {
		// status is the string sent under token here, and topicId goes as its decimal string under
		// id.
		send("fetchTopic", TopicResult.class, listener, "token", status, "id", String.valueOf(topicId));
	}


	/**
	 * 获取话题
	 */
	public static void fetchOpenTopics(String otherTime, String paged, ResponseListener<OpenTopicsResult> listener) {

	}	
	
	/**
	 * 获取话题详情
	 */
	public static void fetchTopicDetail(String jsonData, long topicId, ResponseListener<TopicResult> listener) {

	}		
	/**
	 * recommended is passed as a String, not a boolean.
	 */
	public static void fetchTopicList(String recommended, ResponseListener<TopicsResult> listener) {

	}
	/////////////////////////////////////////////////////////////////////
	// Golds
	/////////////////////////////////////////////////////////////////////
	/**
	 * 获取全部以及当天金币
	 */
	public static void fetchGolds(String jsonData, ResponseListener<GoldsResult> listener) {

	}	
	
	/**
	 * 获取各个类型的金币数
	 */
	public static void fetchGoldsByType(String jsonData, int type, ResponseListener<GoldsResult> listener) {

	}
	/**
	 * Both arguments are Strings, so swapping imei and tailNum still compiles.
	 */
	public static void validateCode(String imei, String tailNum, ResponseListener<BooleanResult> listener) {

	}
	

	/////////////////////////////////////////////////////////////////////
	// Topic Interface
	/////////////////////////////////////////////////////////////////////
	public static void fetchRelatedTopics(String json_data, long topicId, ResponseListener<TopicsResult> listener) {

	}
	/**
	 * The topic id is a String here, while the tag ids are Longs in idList.
	 */
	public static void setTopicTags(String alivedTopicId, final ArrayList<Long> idList, ResponseListener<BooleanResult> listener) {

	}

	/**
	 * A (String, ArrayList) call binds to this overload; the one below adds a long topicId between
	 * them.
	 */
	public static void submitTopicIds(String jsonData, ArrayList<Long> idList, ResponseListener<BooleanResult> listener) {

	}

	/**
	 * Overload of submitTopicIds that also carries the topic id as a long.
	 */
	public static void submitTopicIds(String jsonData, long topicId, ArrayList<Long> idList, ResponseListener<BooleanResult> listener) {

	}

	/**
	 * Delivers TopicsResult; takes only the shared json_data argument.
	 */
	public static void fetchTopicsHot(String json_data, ResponseListener<TopicsResult> listener) {

	}

	/**
	 * Same signature and result type as fetchTopicsHot; only the name differs.
	 */
	public static void fetchTopicsNew(String json_data, ResponseListener<TopicsResult> listener) {

	}

	/**
	 * 获取话题团队数据
	 */
	public static void fetchTeamTopic(String jsonData, ResponseListener<TeamTopicResult> listener) {

	}
	
	/**
	 * check_version is a String, not a number.
	 */
	public static void fetchTopicKey(String jsonData, String check_version, ResponseListener<TopicKeyResult> listener) {

	}	

	/**
	 * Delivers TopicMetasResult; takes only the shared jsonData argument.
	 */
	public static void fetchTopicMetas(String jsonData, ResponseListener<TopicMetasResult> listener) {

	}
	/**
	 * 获取话题推荐
	 */
	public static void fetchTopicsRecommended(String jsonData, ResponseListener<TopicsResult> listener) {

	}

	/**
	 * Same signature as fetchTopicsRecommended; only the name selects the variant.
	 */
	public static void fetchTopicsAll(String jsonData, ResponseListener<TopicsResult> listener) {

	}

	/**
	 * 获取话题标签归类列表
	 */
	public static void fetchTopicTagsAll(String jsonData, ResponseListener<TopicTagsResult> listener) {

	}

	/**
	 * 话题Banner接口
	 */
	public static void fetchTopicsBanner(String jsonData, ResponseListener<TopicsResult> listener) {

	}

	/**
	 * keyword is passed separately from jsonData.
	 */
	public static void fetchTopicsByKeyword(String jsonData, String keyword, ResponseListener<TopicsResult> listener) {

	}
	
	/**
	 * Delivers TopicsResult; takes only the shared jsonData argument.
	 */
	public static void fetchTopicsHistory(String jsonData, ResponseListener<TopicsResult> listener) {

	}

	/**
	 * number comes before page, both int, so a swapped call compiles silently.
	 */
	public static void fetchTopicsPaged(String jsonData, int number, int page, ResponseListener<TopicsResult> listener) {

	}

	/**
	 * Takes a page number only, with no page size, unlike fetchTopicsPaged.
	 */
	public static void fetchTopicsByCategory(String jsonData, int page, ResponseListener<TopicsResult> listener) {

	}
	
	/**
	 * Same signature as fetchTopicsHistory; only the name differs.
	 */
	public static void fetchTopicsOther(String jsonData, ResponseListener<TopicsResult> listener) {

	}
	
	/**
	 * Delivers a single TopicResult for an int index, not a list.
	 */
	public static void fetchTopicByIndex(String jsonData,  int currentIndex, ResponseListener<TopicResult> listener) {

	}

	/**
	 * 获取关注列表
	 */
	public static void fetchTopicsFavorites(String jsonData, ResponseListener<TopicsResult> listener) {

	}

	/////////////////////////////////////////////////////////////////////
	// 热门栏目
	/////////////////////////////////////////////////////////////////////
	/**
	 * 获取热门栏目
	 */
	public static void fetchHotLinkBox(String jsonData, String type, ResponseListener<HotLinkBoxResult> listener) {

	}
	
	/////////////////////////////////////////////////////////////////////
	// 热门专题盒子接口
	/////////////////////////////////////////////////////////////////////
	public static void fetchHotPostBoxes(String jsonData,  ResponseListener<HotPostBoxesResult> listener) {

	}	
	

	/////////////////////////////////////////////////////////////////////
	// BottomTab接口
	/////////////////////////////////////////////////////////////////////
	public static void fetchBanners(String jsonData, String type, ResponseListener<BannersResult> listener) {
		// type is forwarded unchanged under the type name next to the token pair.
		send("fetchBanners", BannersResult.class, listener, "token", jsonData, "type", type);
	}
	
	/////////////////////////////////////////////////////////////////////
	// 获取消息接口
	/////////////////////////////////////////////////////////////////////	
	/**
	 * 获取消息接口
	 */
	public static void fetchMessages(String otherTime, long id, ResponseListener<MessagesResult> listener) {

	}
	/**
	 * paged is a String here, while the other paging methods take ints.
	 */
	public static void fetchMessagesPage(String otherTime, long id, String paged, ResponseListener<MessagesResult> listener) {

	}
	
	/////////////////////////////////////////////////////////////////////
	// 获取消息条目数接口
	/////////////////////////////////////////////////////////////////////	
	public static void fetchMessageStat(String otherTime,  ResponseListener<MessageStatResult> listener) {

	}
	/**
	 * 消息更新为已读状态
	 */
	public static void markRead(String targetId, long type, ResponseListener<BooleanResult> listener) {

	}

	/**
	 * Delivers OptionResult; takes only the shared jsonData argument.
	 */
	public static void fetchOptions(String jsonData,  ResponseListener<OptionResult> listener) {
		// Sends only the token pair; the options arrive as an OptionResult.
		send("fetchOptions", OptionResult.class, listener, "token", jsonData);
	}

	/////////////////////////////////////////////////////////////////////
	// 小游戏接口
	/////////////////////////////////////////////////////////////////////	
	/**
	 * 获取H5游戏
	 */
	public static void fetchH5Games(String jsonData,  ResponseListener<H5GamesResult> listener) {
		// Sends only the token pair; the games arrive as an H5GamesResult.
		send("fetchH5Games", H5GamesResult.class, listener, "token", jsonData);
	}
	
	/**
	 * 获取推荐游戏
	 */
	public static void fetchH5GamesRecommended(String jsonData,  ResponseListener<H5GamesResult> listener) {

	}	
	
	/////////////////////////////////////////////////////////////////////
	// 七牛Token
	/////////////////////////////////////////////////////////////////////
	public static void fetchQiniuToken(String jsonData, ResponseListener<QiniuTokenResult> listener) {
		// Sends only the token pair; the upload token comes back in a QiniuTokenResult.
		send("fetchQiniuToken", QiniuTokenResult.class, listener, "token", jsonData);
	}

	// 解析视频
	public static void parseVideo(String jsonData, long time, ResponseListener<VideoParseResult> listener) {
		// The long time argument is sent as its decimal string under the id name.
		send("parseVideo", VideoParseResult.class, listener, "token", jsonData, "id", String.valueOf(time));
	}
	
	/////////////////////////////////////////////////////////////////////
	// 网址URL解析接口
	/////////////////////////////////////////////////////////////////////	
	// 解析网址
	public static void fetchUrlInfo(String jsonData, String url, ResponseListener<URLInfoResult> listener) {

	}
	
	// 网址URL预览接口
	public static void fetchUrlPreview(String jsonData, String url, ResponseListener<URLInfoResult> listener) {

	}

	/**
	 * The request parameters arrive in paras, alongside the post id.
	 */
	public static void fetchMorePosts(String paras, long postId, ResponseListener<MorePostsResult> listener) {
		// paras is sent under token and postId as its decimal string under id.
		send("fetchMorePosts", MorePostsResult.class, listener, "token", paras, "id", String.valueOf(postId));
	}
	
	/////////////////////////////////////////////////////////////////////
	// 绑定/修改手机号码
	/////////////////////////////////////////////////////////////////////
	public static void bindAccount(String newPhoneNum, String oldPhoneNum, String code, ResponseListener<BooleanResult> listener) {
		
	}

	/////////////////////////////////////////////////////////////////////
	// 验证密码
	/////////////////////////////////////////////////////////////////////
	public static void verifyCode(String phoneNum, String code, ResponseListener<BooleanResult> listener) {
		
	}

	/////////////////////////////////////////////////////////////////////
	// 重置密码
	/////////////////////////////////////////////////////////////////////
	public static void resetPassword(String phoneNum, String code, ResponseListener<BooleanResult> listener) {
		
	}

	/**
	 * 获取APP推广图接口
	 */
	public static void fetchAdvert(String jsonData,  ResponseListener<AdvertResult> listener) {
		// FSMain calls this with the session token and waits for either onSuccess or onError
		// before it shows the advert. With zero retries and a 10 s timeout, a silent server
		// reaches onError after one timeout and the main screen appears.
		send("fetchAdvert", AdvertResult.class, listener, "token", jsonData);
	}
	
	/**
	 * 更改用户信息，头像、性别、昵称
	 */
	public static void updateUserInfo(String jsonData, String desc, String nickname, String sex, ResponseListener<BooleanResult> listener) {
		// All four values are strings and go out unconverted, jsonData first under token and the
		// rest in argument order.
		send("updateUserInfo", BooleanResult.class, listener, "token", jsonData, "deviceToken", desc, "platform", nickname, "action", sex);
	}	
	
	/**
	 * 获取环信用户信息
	 */
	public static void fetchImUser(String jsonData, ResponseListener<IMUserResult> listener) {
	}	

	
	/**
	 * 获取环信用户信息
	 */
	public static void fetchImUserById(String imIds, final long userId, ResponseListener<IMUserResult> listener) {
	}	
	
	/**
	 * 获取环信用户信息
	 */
	public static void fetchImUsers(String jsonData, ArrayList<String> imIds, ResponseListener<IMUsersResult> listener) {
	}	
	
	/**
	 * 获取日/夜间模式图片列表
	 */
	public static void fetchOptionPush(String jsonData, ResponseListener<OptionPushResult> listener) {
	}	

	/**
	 * 设置推送选项
	 */
	public static void setPushOption(String jsonData, String alias, int value, ResponseListener<BooleanResult> listener) {
	}	
	/**
	 * 设置推送信息
	 */
	public static void setNotification(String jsonData, String alias, ResponseListener<BooleanResult> listener) {
	}

	/**
	 * 获取直播间列表
	 */
	public static void fetchRoom(String jsonData, ResponseListener<RoomResult> listener) {
	}

	/**
	 * 创建直播间
	 */
	public static void createRoom(String jsonData, String title, String password, String status, ResponseListener<RoomResult> listener) {
	}

	/**
	 * 获取单个直播间
	 */
	public static void fetchRoomById(String jsonData, long roomId, ResponseListener<RoomResult> listener) {
	}
	/**
	 * 获取搜索框的热门关键词
	 */
	public static void fetchSearchHotKeywords(String jsonData, ResponseListener<SearchHotKeywordResult> listener) {
	}	
	/**
	 * 获取搜索关键词
	 */
	public static void fetchSearchKeywords(String jsonData, String keywords, ResponseListener<SearchKeywordsResult> listener) {
	}
	/**
	 * 获取搜索建议间列表
	 */
	public static void fetchRoomListSearch(String jsonData, String keywords, ResponseListener<RoomListResult> listener) {
	}	
	
	/**
	 * 获取直播间列表
	 */
	public static void fetchRoomList(String jsonData, ResponseListener<RoomListResult> listener) {
	}

	/**
	 * 获取直播间选项列表
	 */
	public static void fetchRoomOptions(String jsonData, ResponseListener<RoomOptionResult> listener) {
	}	

	/**
	 * 获取钱包
	 */
	public static void fetchWallet(String jsonData, ResponseListener<WalletResult> listener) {
	}

	/**
	 * 获取钻石
	 */
	public static void fetchDiamonds(String jsonData, ResponseListener<DiamondResult> listener) {
	}

	/**
	 * 获取钻石(history历史记录)
	 */
	public static void fetchDiamondsHistory(String jsonData, ResponseListener<DiamondResult> listener) {
	}	
	
	/**
	 * 封禁用户
	 */
	public static void banUser(String jsonData, long banId, ResponseListener<BooleanResult> listener) {
	}
	/**
	 * 进入直播间
	 */
	public static void enterRoom(String jsonData, ResponseListener<BooleanResult> listener) {
	}
	/**
	 * 退出直播间
	 */
	public static void leaveRoom(String jsonData, String roomId, ResponseListener<BooleanResult> listener) {
	}	
	/**
	 * 提交直播间设置
	 */
	public static void submitRoomSettings(String jsonData, String userId, String text, String view, String password, String amount, ResponseListener<BooleanResult> listener) {
	}	

	/**
	 * 获取现金
	 */
	public static void fetchCash(String jsonData, ResponseListener<CashResult> listener) {
	}

	/**
	 * 获取支付参数
	 */
	public static void fetchPayParameters(String jsonData, String id, int androidPayType, ResponseListener<PayParameterResult> listener) {
	}	

	/**
	 * 获取支付订单
	 */
	public static void fetchOrder(String jsonData, String outTradeNo, ResponseListener<OrderResult> listener) {
	}		
	
	/**
	 * 获取礼物列表
	 */
	public static void fetchGiftList(String jsonData, ResponseListener<GiftResult> listener) {
	}	

	/**
	 * 获取已拥有礼物
	 */
	public static void fetchGiftsOwned(String jsonData, ResponseListener<GiftResult> listener) {
	}	
	
	/**
	 * 获取所有表情
	 */
	public static void fetchFaces(String jsonData, ResponseListener<FaceResult> listener) {
	}	
	
	/**
	 * 更新直播间权限
	 */
	public static void updateRoomLimits(String jsonData, int history, int limit, int price, ResponseListener<BooleanResult> listener) {
	}	
	/**
	 * 更新座位信息
	 */
	public static void updateRoomSeats(String jsonData, int history, int limit, int price, ResponseListener<BooleanResult> listener) {
	}	
	/**
	 * 禁言/解禁用户
	 */
	public static void setMute(String jsonData, int history, ResponseListener<BooleanResult> listener) {
	}	
	/**
	 * 踢出/解踢用户
	 */
	public static void setBlock(String jsonData, int roomId, ResponseListener<BooleanResult> listener) {
	}	
	/**
	 * 获取直播间不同类的人员
	 */
	public static void fetchMembers(String jsonData, int type, int roomId, ResponseListener<MembersResult> listener) {
	}	
	/**
	 * 设置用户的备注信息
	 */
	public static void setNickname(String jsonData, String remarkToNickname, ResponseListener<BooleanResult> listener) {
	}	

	/////////////////////////////////////////////////////////////////////
	// 关注、评论、举报、小游戏
	/////////////////////////////////////////////////////////////////////

	/**
	 * 关注标签或用户; type is TAG_TYPE or USER_TYPE.
	 */
	public static void follow(String token, String type, long id, ResponseListener<BooleanResult> listener) {
		// id goes as a decimal string, so follow(t, TAG_TYPE, 7, l) sends type "tag" and id "7";
		// USER_SCOPE and TAG_SCOPE hold the same strings and work in the same place.
		send("follow", BooleanResult.class, listener, "token", token, "type", type, "id", String.valueOf(id));
	}

	/**
	 * 取消关注标签或用户
	 */
	public static void unfollow(String token, String type, long id, ResponseListener<BooleanResult> listener) {
		// Same pairs as follow; only the method name tells the server to undo it.
		send("unfollow", BooleanResult.class, listener, "token", token, "type", type, "id", String.valueOf(id));
	}

	/**
	 * 评论帖子; replyId is the comment answered, 0 for none.
	 */
	public static void addComment(String token, long postId, String text, ArrayList<String> images, long replyId, ResponseListener<BooleanResult> listener) {
		// The null check sends a null images value instead of calling join, which would fail on
		// null; an empty list becomes "", and replyId 0 goes as "0".
		send("addComment", BooleanResult.class, listener, "token", token, "id", String.valueOf(postId), "text", text,
				"images", images == null ? null : TextUtils.join(",", images), "replyId", String.valueOf(replyId));
	}

	/**
	 * 上报帖子操作, e.g. SHARE_POST_TYPE
	 */
	public static void reportPost(String token, long postId, String type, ResponseListener<BooleanResult> listener) {
		// This four-argument overload is distinct by arity from the six-argument reportPost above,
		// so a call with a token, a post id and a type binds here.
		send("reportPost", BooleanResult.class, listener, "token", token, "id", String.valueOf(postId), "type", type);
	}

	/**
	 * 记录一次H5游戏
	 */
	public static void playH5Game(String token, long gameId, ResponseListener<BooleanResult> listener) {
		// gameId goes as its decimal string under id; the outcome arrives as a BooleanResult.
		send("playH5Game", BooleanResult.class, listener, "token", token, "id", String.valueOf(gameId));
	}

	/////////////////////////////////////////////////////////////////////
	// 频道帖子; start and end bound the post time, 0 for open
	/////////////////////////////////////////////////////////////////////

	/** A tag's top posts; uid, the user's id ("0" signed out), has them marked as the user liked them. */
	public static void getTagTopPosts(String uid, long tagId, ResponseListener<PostsResult> listener) {
		// This request carries uid in place of the token pair, so a signed-out caller passes "0"
		// and the posts come back with no likes marked.
		send("getTagTopPosts", PostsResult.class, listener, "uid", uid, "id", String.valueOf(tagId));
	}

	/**
	 * The tag id with a start and end time; 0 in either leaves that side open.
	 */
	public static void fetchTagPosts(String token, long tagId, long start, long end, ResponseListener<PostsResult> listener) {
		// start 0 and end 0 become "0" and "0", asking for the tag's posts with no time bound.
		send("fetchTagPosts", PostsResult.class, listener, "token", token, "id", String.valueOf(tagId), "start", String.valueOf(start), "end", String.valueOf(end));
	}

	/**
	 * Same shape as fetchTagPosts, with a channel id in place of the tag id.
	 */
	public static void fetchOriginalPosts(String token, long channelId, long start, long end, ResponseListener<PostsResult> listener) {
		// The channel id and both time bounds become decimal strings under id, start and end.
		send("fetchOriginalPosts", PostsResult.class, listener, "token", token, "id", String.valueOf(channelId), "start", String.valueOf(start), "end", String.valueOf(end));
	}

	/**
	 * Same shape as fetchTagPosts, for one activity's posts.
	 */
	public static void fetchActivityPosts(String token, long activityId, long start, long end, ResponseListener<PostsResult> listener) {
		// The activity id and both bounds become decimal strings under id, start and end.
		send("fetchActivityPosts", PostsResult.class, listener, "token", token, "id", String.valueOf(activityId), "start", String.valueOf(start), "end", String.valueOf(end));
	}

	/**
	 * The home feed needs no id, only the two time bounds.
	 */
	public static void fetchHomePosts(String token, long start, long end, ResponseListener<PostsResult> listener) {
		// Sends token, start and end; with no id pair this request has the fewest params of the
		// time-bounded feeds.
		send("fetchHomePosts", PostsResult.class, listener, "token", token, "start", String.valueOf(start), "end", String.valueOf(end));
	}

	/**
	 * pull: 0 newer, 1 older posts
	 */
	public static void fetchRecommendIndex(String token, long channelId, int pull, int pageSize, String sortOrder, ResponseListener<PostsResult> listener) {
		// The three recommend methods share sendRecommend, so they send identical pairs and differ
		// only by method name.
		sendRecommend("fetchRecommendIndex", token, channelId, pull, pageSize, sortOrder, listener);
	}

	/**
	 * Same arguments as fetchRecommendIndex, sent under the fetchRecommendFollow method name.
	 */
	public static void fetchRecommendFollow(String token, long channelId, int pull, int pageSize, String sortOrder, ResponseListener<PostsResult> listener) {
		// Delegates with the method name as the only difference.
		sendRecommend("fetchRecommendFollow", token, channelId, pull, pageSize, sortOrder, listener);
	}

	/**
	 * The third variant of the same recommend request shape.
	 */
	public static void fetchRecommend(String token, long channelId, int pull, int pageSize, String sortOrder, ResponseListener<PostsResult> listener) {
		// Delegates with the method name as the only difference.
		sendRecommend("fetchRecommend", token, channelId, pull, pageSize, sortOrder, listener);
	}

	/**
	 * Builds the pairs shared by the three recommend feeds, so a change here reaches all of them
	 * at once.
	 */
	private static void sendRecommend(String method, String token, long channelId, int pull, int pageSize, String sortOrder, ResponseListener<PostsResult> listener) {
		// channelId 7, pull 1 and pageSize 20 become "7", "1" and "20" under id, pull and count,
		// and sortOrder passes through unchanged under sort.
		send(method, PostsResult.class, listener, "token", token, "id", String.valueOf(channelId), "pull", String.valueOf(pull), "count", String.valueOf(pageSize), "sort", sortOrder);
	}
}
