/*
 * Central singleton that turns a post, or a bare link, into a share request for a chosen network.
 * Most send methods fill an explicit Intent with string-keyed extras (title, summary, image URL,
 * target URL and sometimes a material-unlock token) and start a per-network activity from the
 * application context. Some methods first download or cache an image, and the GIF methods download
 * through DownloadManager and continue in callback classes. showShareDialog and
 * shareViaSystemChooser record the post being shared; onShareResult later reads it to unlock
 * material and report the share to the server.
 */
package com.drarario.daily.logic.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.camera.FileUtil;
import com.drarario.daily.logic.download.gif.DownloadManager;
import com.drarario.daily.logic.image.loader.BitmapLoader;
import com.drarario.daily.logic.share.qq.QQShareActivity;
import com.drarario.daily.logic.share.qzone.QZoneShareActivity;
import com.drarario.daily.logic.share.sina.WBShareActivity;
import com.drarario.daily.logic.share.wechat.WeChatShareActivity;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.util.AppInfo;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.util.image.ImageUtils;
import com.tencent.tauth.Tencent;

import java.io.File;

public class ShareHelper {

	/**
	 * Package-private so ShareClickListener can log under the same tag.
	 */
	final static String TAG = ShareHelper.class.getSimpleName();

	public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public final static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

	public static final String MATERIAL_UNLOCK_KEY = "material_unlock";

	private static ShareHelper instance;

	public static final String DEFAULT_SHARE_IMAGE_URL = "http://i5.topit.me/5/05/89/1128252024af689055o.jpg";

	/**
	 * Set in the constructor to a "cache_share" folder under FileUtil's root path; bitmaps that
	 * are cached for sharing are saved here.
	 */
	String cacheDir = "";
	String defaultErrorMessage = "获取分享图失败";

	/**
	 * Set by showShareDialog and shareViaSystemChooser and read by reportShare. Both setters clear
	 * it first, so a rejected call leaves no earlier post behind.
	 */
	private Post currentPost = null;

	/**
	 * Application context, kept package-private so ShareClickListener can use it; because it is
	 * not an activity, every startActivity here sets FLAG_ACTIVITY_NEW_TASK.
	 */
	Context context;

	/**
	 * Created once per helper with QQ_APP_ID and handed out by getTencent.
	 */
	private Tencent tencent;

	private ShareHelper() {
		this.context = AppContextProvider.getContext().getApplicationContext();
		this.cacheDir = (FileUtil.getRootPath() + File.separator + "cache_share");
		if (tencent == null) {
			tencent = Tencent.createInstance(ShareHelper.QQ_APP_ID, context);
		}
	}

	public static ShareHelper getInstance() {
		if (instance == null) {
			synchronized (ShareHelper.class) {
				if (instance == null) {
					instance = new ShareHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Shows a toast as a side effect when the app is missing, so callers need no message of their
	 * own but should not call it just to probe.
	 */
	public boolean isWechatInstalled() {
		boolean isInstalled = AppInfo.isAppInstalled("com.tencent.mm");
		if (!isInstalled) {
			MainThreadToaster.showToast(context.getString(R.string.s_install_weixin_none));
		}
		return isInstalled;
	}

	public boolean isWeiboInstalled() {
		boolean isInstalled = AppInfo.isAppInstalled("com.sina.weibog3") || AppInfo.isAppInstalled("com.sina.weibo");
		if (!isInstalled) {
			MainThreadToaster.showToast(context.getString(R.string.s_install_weibo_none));
		}
		return isInstalled;
	}

	public boolean isQqInstalled() {
		boolean isInstalled = AppInfo.isAppInstalled("com.tencent.mobileqq");
		if (!isInstalled) {
			MainThreadToaster.showToast(context.getString(R.string.s_install_qq_none));
		}
		return isInstalled;
	}

	public boolean isQzoneAvailable() {
		return this.isQqInstalled();
	}

	public String getCacheDir() {
		return this.cacheDir;
	}

	public void showShareDialog(Activity activity, Post post) {
		this.currentPost = null;
		if (activity == null || post == null) {
			return;
		}
		this.currentPost = post;
		// The listener receives this helper, the post and the activity; the GIF paths later need
		// the activity for their loading dialog.
		CommentHelper.showShareDialog(activity, new ShareClickListener(this, post, activity));
	}

	public void showShareDialogWithLink(Activity activity, final String title, final String imageUrl, final String targetUrl, final String material) {
		if (activity == null) {
			return;
		}
		// Does not touch currentPost, so a successful link share reports whatever post an earlier
		// post dialog left there.
		CommentHelper.showShareDialog(activity, new LinkShareClickListener(this, targetUrl, imageUrl, title, material));
	}

	public Tencent getTencent() {
		return this.tencent;
	}

	private void downloadImage(Uri imageUri, ImageUtils.ImageLoadCallback callback) {
		ImageUtils.loadImage(this.context, imageUri, callback, 100L);
	}

	/**
	 * Case-insensitive, so "PHOTO" counts; a null type is neither photo nor GIF, because
	 * equalsIgnoreCase(null) returns false.
	 */
	final boolean isPhotoPost(final Post post) {
		return "photo".equalsIgnoreCase(post.type) || "image".equalsIgnoreCase(post.type);
	}

	final boolean isGifPost(final Post post) {
		return "gif".equalsIgnoreCase(post.type);
	}

	/**
	 * Loads the small image and saves it to cacheDir so a local path is sent; if either step
	 * throws, the original remote URL is sent instead.
	 */
	public void shareImageToQQ(Post post) {
		String title = post.title;
		String summary = "";
		String imageUrl = post.imageSmall;
		String targetUrl = post.shareUrl;
		Bitmap bitmap;
		try {
			bitmap = BitmapLoader.loadBitmap(imageUrl);
			imageUrl = ImageUtils.saveBitmap(cacheDir, false, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setClass(this.context, QQShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("qq_share_type", 1);
		intent.putExtra("qq_share_title", title);
		intent.putExtra("qq_share_summary", summary);
		intent.putExtra("qq_share_image_url", imageUrl);
		intent.putExtra("qq_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	public void shareLinkToQQ(String title, String imageUrl, String targetUrl, String materialUnlock) {
		String summary = "";
		Bitmap bitmap;
		try {
			// The passed imageUrl is replaced by a saved copy of the launcher icon; it is kept
			// only when decoding or saving throws.
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			imageUrl = ImageUtils.saveBitmap(cacheDir, false, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setClass(this.context, QQShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("qq_share_type", 1);
		intent.putExtra("qq_share_title", title);
		intent.putExtra("qq_share_summary", summary);
		intent.putExtra("qq_share_image_url", imageUrl);
		intent.putExtra("qq_share_target_url", targetUrl);
		intent.putExtra("qq_share_material_unlock", materialUnlock);
		context.startActivity(intent);
	}

	void shareLocalImageToQQ(Post post, String localImagePath) {
		String title = AppContextProvider.getContext().getResources().getString(R.string.s_share_image_title);
		String summary = post.excerpt;
		String targetUrl = post.shareUrl;
		// An empty path shows the default error toast and launches nothing; otherwise it uses
		// share type 5 with the resource title and the post excerpt.
		if (StringUtils.isEmpty(localImagePath)) {
			MainThreadToaster.showToast(defaultErrorMessage);
		} else {
			Intent intent = new Intent();
			intent.setClass(this.context, QQShareActivity.class);
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("qq_share_type", 5);
			intent.putExtra("qq_share_title", title);
			intent.putExtra("qq_share_summary", summary);
			intent.putExtra("qq_share_image_url", localImagePath);
			intent.putExtra("qq_share_target_url", targetUrl);
			context.startActivity(intent);
		}
	}

	public void shareImagePostToWechat(Post post) {
		final String shareTitle = AppContextProvider.getContext().getResources().getString(R.string.s_share_image_title);
		final String shareExcerpt = post.excerpt;
		final String shareUrl = post.image;
		final String shareTarget = post.shareUrl;
		// Loads the full image asynchronously; QQImageLoadCallback is given the title, excerpt and
		// share URL to use once the image is ready.
		downloadImage(Uri.parse(shareUrl), new QQImageLoadCallback(this, shareTitle, shareExcerpt, shareTarget));
	}

	public void shareToWechatSession(Post post) {
		String title = post.title;
		String summary = post.shareExcerpt;
		final String imageUrl = post.imageSmall;
		String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, WeChatShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		// wechat_share_type is false in the session methods and true in the circle methods.
		// Content type 1 is used for link cards with the small image, 2 for image posts, 3 for GIF
		// files and 4 for bare links.
		intent.putExtra("wechat_share_type", false);
		intent.putExtra("wechat_share_content_type", 1);
		intent.putExtra("wechat_share_title", title);
		intent.putExtra("wechat_share_summary", summary);
		intent.putExtra("wechat_share_image_url", imageUrl);
		intent.putExtra("wechat_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	public void shareLinkToWechat(String title, String imageUrl, String targetUrl, String materialUnlock) {
		String summary = "";
		Intent intent = new Intent();
		intent.setClass(this.context, WeChatShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wechat_share_type", false);
		intent.putExtra("wechat_share_content_type", 4);
		intent.putExtra("wechat_share_title", title);
		intent.putExtra("wechat_share_image_url", imageUrl);
		intent.putExtra("wechat_share_summary", summary);
		intent.putExtra("wechat_share_target_url", targetUrl);
		intent.putExtra("wechat_share_material_unlock", materialUnlock);
		context.startActivity(intent);
	}

	/**
	 * Title fallback: an empty title takes the excerpt, or the author name when the excerpt is
	 * also empty. For example, title "" and excerpt "Sunset" gives "Sunset".
	 */
	public void shareToWechatWithAuthor(Post post) {
		String title = post.title;
		if (TextUtils.isEmpty(title)) {
			if (TextUtils.isEmpty(post.excerpt)) {
				title = post.authorName;
			} else {
				title = post.excerpt;
			}
		}
		String summary = post.authorName;
		final String imageUrl = post.image;
		// The author name serves as the summary, and the full image is sent rather than the small
		// one.
		String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, WeChatShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wechat_share_type", false);
		intent.putExtra("wechat_share_content_type", 2);
		intent.putExtra("wechat_share_title", title);
		intent.putExtra("wechat_share_summary", summary);
		intent.putExtra("wechat_share_image_url", imageUrl);
		intent.putExtra("wechat_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	public void shareToWechatCircle(Post post) {
		String title = post.title;
		String summary = post.shareExcerpt;
		String imageUrl = post.imageSmall;
		String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, WeChatShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wechat_share_type", true);
		intent.putExtra("wechat_share_content_type", 1);
		intent.putExtra("wechat_share_title", title);
		intent.putExtra("wechat_share_summary", summary);
		intent.putExtra("wechat_share_image_url", imageUrl);
		intent.putExtra("wechat_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	public void shareLinkToWechatCircle(String title, String imageUrl, String targetUrl, String materialUnlock) {
		String summary = "";
		Intent intent = new Intent();
		intent.setClass(this.context, WeChatShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wechat_share_type", true);
		intent.putExtra("wechat_share_content_type", 4);
		intent.putExtra("wechat_share_title", title);
		intent.putExtra("wechat_share_image_url", imageUrl);
		intent.putExtra("wechat_share_summary", summary);
		intent.putExtra("wechat_share_target_url", targetUrl);
		intent.putExtra("wechat_share_material_unlock", materialUnlock);
		context.startActivity(intent);
	}

	public void shareImageToWechatCircle(Post post) {
		String title = post.title;
		if (TextUtils.isEmpty(title)) {
			if (TextUtils.isEmpty(post.excerpt)) {
				title = post.authorName;
			} else {
				title = post.excerpt;
			}
		}
		String imageUrl = post.image;
		String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, WeChatShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wechat_share_type", true);
		intent.putExtra("wechat_share_content_type", 2);
		intent.putExtra("wechat_share_title", title);
		// Unlike shareToWechatWithAuthor, the summary is empty here, so only the fallback title
		// accompanies the image.
		intent.putExtra("wechat_share_summary", "");
		intent.putExtra("wechat_share_image_url", imageUrl);
		intent.putExtra("wechat_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	/**
	 * Text posts use the small image and an empty summary; shareImageToQzone uses the resource
	 * title, the excerpt and the full image. Both use Qzone share type 1.
	 */
	public void shareToQzone(Post post) {
		String title = post.title;
		String summary = "";
		String imageUrl = post.imageSmall;
		String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, QZoneShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("qzone_share_type", 1);
		intent.putExtra("qzone_share_title", title);
		intent.putExtra("qzone_share_summary", summary);
		intent.putExtra("qzone_share_image_url", imageUrl);
		intent.putExtra("qzone_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	public void shareImageToQzone(Post post) {
		String title = AppContextProvider.getContext().getResources().getString(R.string.s_share_image_title);
		String summary = post.excerpt;
		String imageUrl = post.image;
		String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, QZoneShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("qzone_share_type", 1);
		intent.putExtra("qzone_share_title", title);
		intent.putExtra("qzone_share_summary", summary);
		intent.putExtra("qzone_share_image_url", imageUrl);
		intent.putExtra("qzone_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	public void shareLocalImageToQzone(String title, String imageUrl, String targetUrl, String materialUnlock) {
		String summary = " ";
		Bitmap bitmap;
		try {
			// Same caching as shareImageToQQ: on success the remote URL becomes the path of the
			// saved copy, and on any exception it stays remote.
			bitmap = BitmapLoader.loadBitmap(imageUrl);
			imageUrl = ImageUtils.saveBitmap(cacheDir, false, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setClass(this.context, QZoneShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("qzone_share_type", 1);
		intent.putExtra("qzone_share_title", title);
		intent.putExtra("qzone_share_summary", summary);
		intent.putExtra("qzone_share_image_url", imageUrl);
		intent.putExtra("qzone_share_target_url", targetUrl);
		intent.putExtra("qzone_share_material_unlock", materialUnlock);
		context.startActivity(intent);
	}

	public void shareToWeibo(Post post) {
		String title = post.title;
		String summary = "";
		String imageUrl = post.imageSmall;
		String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, WBShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Weibo content type 1 is used for link shares and 2 for image posts.
		intent.putExtra("sina_share_content_type", 1);
		intent.putExtra("sina_share_title", title);
		intent.putExtra("sina_share_summary", summary);
		intent.putExtra("sina_share_image_url", imageUrl);
		intent.putExtra("sina_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	public void shareLinkToWeibo(String title, String imageUrl, String targetUrl, String materialUnlock) {
		String summary = "";
		Intent intent = new Intent();
		intent.setClass(this.context, WBShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("sina_share_content_type", 1);
		intent.putExtra("sina_share_title", title);
		intent.putExtra("sina_share_summary", summary);
		intent.putExtra("sina_share_image_url", imageUrl);
		intent.putExtra("sina_share_target_url", targetUrl);
		intent.putExtra("sina_share_material_unlock", materialUnlock);
		context.startActivity(intent);
	}

	public void shareImageToWeibo(Post post) {
		String summary = post.excerpt;
		String title = AppContextProvider.getContext().getResources().getString(R.string.s_share_image_title);
		if (!StringUtils.isEmpty(title)) {
			title = summary;
		}
		final String imageUrl = post.image;
		final String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, WBShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("sina_share_content_type", 2);
		intent.putExtra("sina_share_title", title);
		intent.putExtra("sina_share_summary", "");
		intent.putExtra("sina_share_image_url", imageUrl);
		intent.putExtra("sina_share_target_url", targetUrl);
		context.startActivity(intent);
	}

	/**
	 * Takes the local path of an already-downloaded GIF and sends it with content type 3 to a
	 * WeChat session, using the same title fallback as shareToWechatWithAuthor.
	 */
	void shareGifFileToWechat(Post post, String gifPath) {
		String title = post.title;
		if (TextUtils.isEmpty(title)) {
			if (TextUtils.isEmpty(post.excerpt)) {
				title = post.authorName;
			} else {
				title = post.excerpt;
			}
		}
		String summary = post.authorName;
		final String imageUrl = post.image;
		String targetUrl = post.shareUrl;
		Intent intent = new Intent();
		intent.setClass(this.context, WeChatShareActivity.class);
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wechat_share_type", false);
		intent.putExtra("wechat_share_content_type", 3);
		intent.putExtra("wechat_share_title", title);
		intent.putExtra("wechat_share_summary", summary);
		intent.putExtra("wechat_share_image_url", imageUrl);
		intent.putExtra("wechat_share_target_url", targetUrl);
		intent.putExtra("wechat_share_gif_image_path", gifPath);
		context.startActivity(intent);
	}

	public void shareGifToWechat(Activity activity, Post post) {
		if (activity == null) {
			return;
		}
		// A null activity returns before any dialog is shown. The dialog is shown before the
		// download starts, which is keyed by the image URL and post id, and the callback receives
		// the dialog, activity and post.
		final Dialog dialog = CommentHelper.createLoadingDialog(activity, activity.getString(R.string.s_loading_post_gif_get), false, true);
		dialog.show();
		DownloadManager.getInstance().download(post.image, post.id, new WechatGifDownloadCallback(this, dialog, activity, post));
	}

	public void shareGifToQQ(Activity activity, Post post) {
		if (activity == null) {
			return;
		}
		final Dialog dialog = CommentHelper.createLoadingDialog(activity, activity.getString(R.string.s_loading_post_gif_get), false, true);
		dialog.show();
		DownloadManager.getInstance().download(post.image, post.id, new QQGifDownloadCallback(this, dialog, activity, post));
	}

	/**
	 * A false result is ignored entirely: nothing is unlocked and nothing is reported.
	 */
	public void onShareResult(boolean shareResult, String shareType, String shareMaterialUnlock) {
		if (shareResult) {
			// Unlocks material only when the token equals MATERIAL_UNLOCK_KEY; null, empty or any
			// other token leaves it locked.
			if (shareMaterialUnlock != null && !shareMaterialUnlock.equals("") && shareMaterialUnlock.equals(MATERIAL_UNLOCK_KEY)) {
				AppConfig.getInstance().setMaterialUnlocked(true);
			}
			Logger.debug(TAG, "notifyShareResult, from -> " + shareType);
			this.reportShare();
		}
	}

	private void reportShare() {
		// Reports only for a logged-in user and only when a post was recorded; link shares with no
		// recorded post are not reported.
		if (UserManager.getInstance().isLoggedIn()) {
			if (this.currentPost == null) {
				return;
			}
			DrararioApi.reportPost(UserManager.getInstance().getSessionToken(), this.currentPost.id, "share_post", new ShareReportCallback(this));
		}
	}

	public void shareViaSystemChooser(Activity activity, Post post) {
		this.currentPost = null;
		if (activity == null || post == null) {
			return;
		}
		this.currentPost = post;
		shareToOtherApps(activity, post);
	}

	/**
	 * Image URL and text come from the post argument, so callers that skip shareViaSystemChooser
	 * (and leave currentPost unset) share it as well.
	 */
	public void shareToOtherApps(Activity activity, Post post) {
		final String imageUrl = post.image;
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (!this.isPhotoPost(post)) {
			String source = "来自" + context.getResources().getString(R.string.app_name);
			// Non-photo posts share plain text, the title and share URL joined by two spaces; for
			// example, title "Hi" and URL "u" give "Hi  u".
			String text = post.title + "  " + post.shareUrl;
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(Intent.createChooser(intent, "分享到"));
		} else {
			final Dialog sharingDialog = CommentHelper.createLoadingDialog(activity, "", false, true);
			sharingDialog.show();
			// Photo posts show an untitled loading dialog and download the image;
			// SystemShareImageCallback receives the dialog, the unsent ACTION_SEND intent and the
			// activity.
			downloadImage(Uri.parse(imageUrl), new SystemShareImageCallback(this, sharingDialog, intent, activity));
		}
	}
}
