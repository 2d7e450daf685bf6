/*
 * Shows the current user's profile and lets the user edit and save it. CurrentUserTask loads the
 * user, and onUserInfo paints every row. Each edit screen returns text through onActivityResult,
 * and that text goes into a row. saveProfile reads the rows back, turns placeholder text into
 * empty values and sends UpdateUserInfoTask. A new avatar is copied to a cache file, cropped and
 * uploaded, and its server id is stored through FileUtils for the next save. QQ, Weibo and
 * Facebook logins end in bind loaders whose replies reload the screen, and leaving sends a refresh
 * broadcast on the same action this activity listens for.
 */
package com.drarario.daily.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.common.util.IoUtils;
import com.drarario.daily.logic.auth.sina.SinaAuth;
import com.drarario.daily.logic.auth.sina.SinaAuthStore;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.models.entity.SelectPicture;
import com.drarario.daily.models.entity.UploadPictureResult;
import com.drarario.daily.request.BindFacebookLoader;
import com.drarario.daily.request.BindQqLoader;
import com.drarario.daily.request.BindWeiboLoader;
import com.drarario.daily.request.CurrentUserTask;
import com.drarario.daily.request.UpdateUserInfoTask;
import com.drarario.daily.request.UploadHeadPictureTask;
import com.drarario.daily.view.CustomProgressDialog;
import com.drarario.daily.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tech.gaolinfeng.imagecrop.lib.ImageCropActivity;

/**
 * Serves as the RequestCallback and UserInfoCallback for every task it starts. The integer request
 * code passed to each task is the only thing that tells the shared onComplete, onError and
 * onResult methods which task replied.
 */
public class PersonalProfileActivity extends BaseFragmentActivity implements RequestCallback,UserInfoCallback{

	private static final String TAG = "PersonalProfileActivity";
	
	/**
	 * These codes are shared by startActivityForResult and the background tasks. REQUEST_NONE is
	 * also the code given to the initial CurrentUserTask.
	 */
	private static final int REQUEST_NONE = 0;
	private static final int REQUEST_PICK_PICTURE = REQUEST_NONE + 1;
	private static final int REQUEST_CROP_PICTURE = REQUEST_NONE + 2;
	private static final int REQUEST_SEX = REQUEST_NONE + 3;
	private static final int REQUEST_SIGNATURE = REQUEST_NONE + 4;
	private static final int REQUEST_UPLOAD_AVATAR = REQUEST_NONE + 5;
	private static final int REQUEST_USERNAME = REQUEST_NONE + 6;
	private static final int REQUEST_SAVE_PROFILE = REQUEST_NONE + 7;
	/**
	 * Used only with requestPermissions. Its reply arrives in onRequestPermissionsResult, never in
	 * onActivityResult, so it is not compared with the codes handled there.
	 */
	private static final int REQUEST_PERMISSION = 7;
	private static final int REQUEST_BIND_QQ = REQUEST_NONE + 8;
	private static final int REQUEST_BIND_WEIBO = REQUEST_NONE + 9;
	private static final int REQUEST_BIRTHDAY = REQUEST_NONE + 10;
	private static final int REQUEST_BIND_WECHAT = REQUEST_NONE + 11;
	/**
	 * Evaluates to 12. onActivityResult treats a result code of 4 for this request as a successful
	 * phone binding, outside the RESULT_OK block.
	 */
	private static final int REQUEST_BIND_PHONE = REQUEST_BIND_WECHAT + 1;

	/**
	 * Set only by a birthday result that carries a non-empty display date.
	 */
	private String collectDateTime;

	private String imagePath = "";

	@BindView(R.id.title_bar)
	TitleBar mTitleBar ;
	
	@BindView(R.id.cv_consumer_icon)
	CircleImageView mConsumerIcon;
	
	@BindView(R.id.tv_consumer_nickname)
	TextView mConsumerNickname;
	
	@BindView(R.id.stv_consumer_username)
	SuperTextView mUsername;
	
	@BindView(R.id.stv_consumer_signature)
	SuperTextView mConsumerSignature;
	
	@BindView(R.id.stv_consumer_sex)
	SuperTextView mConsumerSex;
	
	@BindView(R.id.stv_consumer_birthday)
	SuperTextView mConsumerBirthday;
	
	@BindView(R.id.stv_bind_phone)
	SuperTextView mBindPhone;
	
	@BindView(R.id.stv_bind_wechat)
	SuperTextView mBindWeChat;
	
	@BindView(R.id.stv_bind_qq)
	SuperTextView mBindQQ;
	
	@BindView(R.id.stv_bind_weibo)
	SuperTextView mBindWeibo;
	
	@BindView(R.id.stv_bind_facebook)
	SuperTextView mBindFacebook;
	
	@BindView(R.id.tv_logout)
	TextView tvLogout;
	
	/**
	 * Holds the avatar pictures. Their addresses are passed to the picker as the comma-joined
	 * "selected" extra, and after a crop the list holds exactly one entry, the cropped file.
	 */
	List<SelectPicture> selectedPictures;

	private List<String> selectedPaths;
	
	/**
	 * Passed as the last argument when the crop screen is launched, and never changed in this
	 * class.
	 */
	private boolean cropRatioFixed = true;

	/**
	 * Last code returned by the sex screen. saveProfile reads the row text rather than this field.
	 */
	private int sex;

	/**
	 * A new instance is made by every initTitleBar call, and every task callback dismisses it.
	 */
	private CustomProgressDialog progressDialog;
	/**
	 * Created only in saveProfile, which is why onComplete and onError check it for null before
	 * dismissing.
	 */
	private ProgressDialog updateDialog;
	private File selectedFile;

	/**
	 * Reply of the last avatar upload. onResult reads the first picture's id from it.
	 */
	private UploadPictureResult uploadResult;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The user last passed to onUserInfo, which may be null. After a successful save, onComplete
	 * persists this object rather than the edited row texts.
	 */
	private CUserInfo userInfo;

	IWXAPI wxApi;

	private AuthInfo weiboAuthInfo;
	private SsoHandler ssoHandler;
	private Oauth2AccessToken weiboToken;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private PersonalRefreshReceiver mRefreshReceiver;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_personal_profile);
		// The views must be bound before the init calls below touch mTitleBar and the rows.
		ButterKnife.bind(this);
		// Created before any login can start, because onActivityResult forwards every result to it
		// without checking the request code.
		callbackManager = CallbackManager.Factory.create();
		// initTitleBar must run before initSdks, because initTitleBar creates the progressDialog
		// that initSdks shows.
		initTitleBar();
		initSdks();
		initPictureList();
		bindListeners();
		// Listens for the same action that finishWithRefresh and a successful save broadcast
		// locally. While this activity is registered, its own receiver also gets those refreshes.
		LocalBroadcastManager lManager = LocalBroadcastManager.getInstance(this);
        IntentFilter lFilter = new IntentFilter();
        lFilter.addAction("android.intent.action.CART_BROADCAST");
        mRefreshReceiver = new PersonalRefreshReceiver(this);
        lManager.registerReceiver(mRefreshReceiver,lFilter);
	}

	/**
	 * Re-runs the setup after a bind. This creates a new progressDialog, clears the picked
	 * pictures and loads the current user again, whose result repaints every row in
	 * onUserInfo.
	 */
	final void reloadData() {
		initTitleBar();
		initSdks();
		initPictureList();
		bindListeners();
	}

	private void initTitleBar() {
		mTitleBar.setButtonEnable(true, true);

		mTitleBar.setTitle(getResources().getString(R.string.tf_personal_information));

		ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
		mTitleBar.setTitleColor(R.color.color_333333);
		
		mTitleBar.setRightButtonText(getResources().getString(R.string.tf_save));
		mTitleBar.setRightButtonTextColor(R.color.color_333333);

		// A new dialog object is created here on every call. An earlier instance still showing
		// would no longer be dismissed by the callbacks.
		progressDialog = new CustomProgressDialog(this);
	}

	private void initPictureList() {
		selectedPictures = new ArrayList<SelectPicture>();
	}

	/**
	 * Shows the dialog, prepares the WeChat and QQ SDK objects and starts the user load.
	 * reloadData calls it again after each bind.
	 */
	private void initSdks() {
		progressDialog.show();

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		// The QQ instance is kept across reloads. wxApi, by contrast, is rebuilt on every call.
		if(tencent==null){
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		
		// REQUEST_NONE marks this as the profile load. Its result arrives in onUserInfo,
		// which dismisses the dialog shown above.
		new CurrentUserTask(mContext, REQUEST_NONE, this).execute();
	}
	
	/**
	 * setOnClickListener replaces any earlier listener, so calling this again from reloadData
	 * leaves one listener per view.
	 */
	private void bindListeners() {
		mBindPhone.setOnClickListener(new BindAccountClickListener(this));
		
		mBindWeChat.setOnClickListener(new WeChatBindClickListener(this));
		
		mBindQQ.setOnClickListener(new BindOptionClickListener(this));
		
		mBindWeibo.setOnClickListener(new ThirdPartyBindClickListener(this));
		
		mBindFacebook.setOnClickListener(new UnbindClickListener(this));
		
		mTitleBar.setLeftClickListener(new ExitProfileClickListener(this));
		mTitleBar.setRightClickListener(new ProfileRefreshClickListener(this));
		mConsumerIcon.setOnClickListener(new PickPictureClickListener(this));
		mUsername.setOnClickListener(new EditUserNameClickListener(this));
		mConsumerSignature.setOnClickListener(new EditSignatureClickListener(this));
		mConsumerSex.setOnClickListener(new EditSexClickListener(this));
		mConsumerBirthday.setOnClickListener(new EditBirthdayClickListener(this));
		
		
		tvLogout.setOnClickListener(new ProfileActionClickListener(this));
		
	}

	/**
	 * Requests camera and storage access together, and the grant order matches the array order
	 * checked in onRequestPermissionsResult.
	 */
	private void requestCameraPermission() {
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
				REQUEST_PERMISSION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		if (requestCode == REQUEST_PERMISSION) {
			// Both permissions must be granted before the picker opens, and the picker is limited
			// to one picture.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED &&
					grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(PersonalProfileActivity.this, SelectedPictureActivity.class);
				intent.putExtra("intent_max_num",1);

				// Joins the current picture addresses with commas and drops the trailing comma.
				// For example, addresses a and b give "a,b," and then "a,b". An empty list sends
				// no "selected" extra.
				StringBuffer sBuffer = new StringBuffer();
				for (int i = 0; i < selectedPictures.size(); i++) {
					sBuffer.append(selectedPictures.get(i).getAddr());
					sBuffer.append(",");
				}
				if (sBuffer.length() != 0) {
					String selected = sBuffer.substring(0, sBuffer.length() - 1);
					intent.putExtra("selected", selected);
				}
				startActivityForResult(intent, REQUEST_PICK_PICTURE);
			} else {
				MainThreadToaster.showToast("授权失败");
			}
		}
	}
	
	/**
	 * The reply is handled in onActivityResult. Only a result code of 4 counts as success there,
	 * which shows a toast and calls reloadData.
	 */
	final void startResetBindPhone() {
		startActivityForResult(new Intent(PersonalProfileActivity.this, ResetBindPhoneActivity.class), REQUEST_BIND_PHONE);
	}

	private CallbackManager callbackManager;
	/**
	 * The login is started first and the callback registered after it. The result still reaches
	 * the callback because onActivityResult passes every result to callbackManager.
	 */
	final void loginFacebook() {
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
		LoginManager.getInstance().registerCallback(callbackManager,new FacebookLoginCallback(this));
	}

	/**
	 * The reply comes back tagged REQUEST_BIND_WECHAT, so onComplete and onError handle it the
	 * same way as a WeChat bind and call reloadData.
	 */
	final void bindFacebook(String accessToken) {
		new BindFacebookLoader(PersonalProfileActivity.this, (RequestCallback) PersonalProfileActivity.this, REQUEST_BIND_WECHAT, accessToken)
				.execute();
	}

	
	
	/**
	 * A new AuthInfo and SsoHandler are built on each call. Once ssoHandler is non-null,
	 * onActivityResult forwards every later result to it.
	 */
	final void loginWeibo() {
		weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", null);
		
		ssoHandler = new SsoHandler(this, weiboAuthInfo);
		ssoHandler.a(new WeiboLoginListener());
		
	}

	/**
	 * Receives the Weibo authorization result. Only the success path leads to a bind request, and
	 * failure or cancel just writes a log line.
	 */
	class WeiboLoginListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			Log.e(TAG, "授权成功");
			weiboToken = Oauth2AccessToken.parseAccessToken(values);
			weiboToken.g();
			// Only a token that passes this check is saved to SinaAuthStore and SinaAuth and then
			// sent through bindWeibo. Otherwise only the failure is logged and no task runs.
			if (weiboToken.a()) {
				SinaAuthStore.saveAccessToken(PersonalProfileActivity.this, weiboToken);
				SinaAuth.getInstance().setAccessToken(weiboToken.d());
				
				String openId = weiboToken.c();
				String accessToken = weiboToken.d();
				
				PersonalProfileActivity.this.bindWeibo(openId, accessToken);
				
			} else {
				String code = values.getString("code");
				String message = getString(R.string.s_grante_to_fail);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				
				Log.e(TAG, getString(R.string.s_grante_to_fail));
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.e(TAG, "授权失败");
		}

		@Override
		public void onCancel() {
			Log.e(TAG, "授权取消");
		}
	}

	/**
	 * The reply arrives in onComplete or onError as REQUEST_BIND_WEIBO, and either way the screen
	 * is reloaded.
	 */
	private void bindWeibo(String openId, String accessToken) {
		new BindWeiboLoader(PersonalProfileActivity.this, (RequestCallback) PersonalProfileActivity.this, REQUEST_BIND_WEIBO, openId, accessToken)
		.execute();
	}

	private Tencent tencent;
	final void loginQq() {
		// tencent is created in initSdks, so this only works after onCreate has run.
		tencent.login(this, "all", new QqLoginListener());
	}

	/**
	 * Turns a QQ login reply into a bind request. An error shows a toast, and a cancel does
	 * nothing.
	 */
	private class QqLoginListener implements IUiListener{
		@Override
		public void onComplete(Object arg0) {
			Log.e(TAG, "QQ登录成功");
			
			try {
				
				// The reply is read as a JSON object with openid, access_token and expires_in. If
				// a key is missing, the JSONException is printed and no bind happens.
				String openID = ((JSONObject) arg0).getString("openid");
				tencent.setOpenId(openID);
				tencent.setAccessToken(((JSONObject) arg0).getString("access_token"),
						((JSONObject) arg0).getString("expires_in"));
				
				String accessToken = ((JSONObject) arg0).getString("access_token");
				
				bindQq(openID, accessToken);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError arg0) {
			MainThreadToaster.showToast(R.string.tf_qq_login_failed);
		}

		@Override
		public void onCancel() {
		}
    }
	
	/**
	 * The reply is tagged REQUEST_BIND_QQ, so success and failure both end in reloadData.
	 */
	private void bindQq(String openId, String accessToken) {
		new BindQqLoader(PersonalProfileActivity.this, (RequestCallback) PersonalProfileActivity.this, REQUEST_BIND_QQ, openId, accessToken)
				.execute();
	}

	final void confirmLogout() {
		// The analytics event is recorded before the dialog opens, so it counts taps even when the
		// user then cancels.
		MobclickAgent.onEvent(PersonalProfileActivity.this, "setting_logout_click");
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessageRes(R.string.tf_toast_logout);
		builder.setPositiveButtonRes(R.string.tf_exit, new LogoutConfirmListener(this));
		builder.setNegativeButtonRes(R.string.tf_cancel, new LogoutCancelListener(this));
		CustomAlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Builds the update request from the row texts, not from userInfo. Each row is compared with
	 * the placeholder onUserInfo writes for a missing value, and a match becomes an empty value.
	 * For example, a nickname row still showing the please-enter-nickname text sends an empty
	 * nickname. The placeholders here and in onUserInfo must stay the same.
	 */
	final void saveProfile() {
		// Shown here and dismissed by onComplete or onError.
		updateDialog = new ProgressDialog(PersonalProfileActivity.this);
		updateDialog.setTitle(R.string.tf_update_dialog);
		updateDialog.show();
		
		String strNickname = "";
		if(mUsername.getRightString().trim().equals(getResources().getString(R.string.tf_please_enter_nickname))){
			strNickname = "";
		}else{
			strNickname = mUsername.getRightString().trim();
		}
		
		String strBirthday = "";
		if(mConsumerBirthday.getRightString().trim().equals(getResources().getString(R.string.tf_enter_date_of_birth))){
			strBirthday = "";
		}else{
			strBirthday = mConsumerBirthday.getRightString().trim();
		}
		
		// Maps the displayed text back to the server code: privacy is 0, man is 1, anything else
		// is 2. This is the same mapping used in onUserInfo and in the REQUEST_SEX result.
		String strGender = "";
		if(mConsumerSex.getRightString().trim().equals(getResources().getString(R.string.tf_privary))){
			strGender = "0";
		}else if(mConsumerSex.getRightString().trim().equals(getResources().getString(R.string.tf_sex_man))){
			strGender = "1";
		}else{
			strGender = "2";
		}
		
		String strSignature = "";
		if(mConsumerSignature.getRightString().trim().equals(getResources().getString(R.string.tf_enter_your_signature))){
			strSignature = "";
		}else{
			strSignature = mConsumerSignature.getRightString().trim();
		}
		
		// getIconId returns whatever id onResult last stored. If no avatar was uploaded in
		// this screen, the earlier stored id is sent.
		new UpdateUserInfoTask(mContext, FileUtils.getIconId(mContext), 
				strNickname, Integer.valueOf(strGender), strBirthday, strSignature,
				PersonalProfileActivity.this, REQUEST_SAVE_PROFILE).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finishWithRefresh();
		return super.onOptionsItemSelected(item);
	}
	
	

	/**
	 * Sends the refresh intent both locally and as a global broadcast, so receivers registered
	 * either way see it, and then finishes.
	 */
	final void finishWithRefresh() {
		Intent mIntent = new Intent("android.intent.action.CART_BROADCAST");
		mIntent.putExtra("data", "refresh");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
		sendBroadcast(mIntent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super; the screen closes through finish inside finishWithRefresh.
		finishWithRefresh();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the local receiver that onCreate registered.
		if (mRefreshReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);//FaceBook 的回调--记得调用
		
		
		// Only this exact pair of request and result codes is passed to the Tencent SDK, each time
		// with a fresh QqLoginListener.
		if (requestCode == 10100 && resultCode == 11101) {
			Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
			Tencent.handleResultData(data, new QqLoginListener());
		}
		
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
		
		// Checked outside the RESULT_OK block because the bind phone screen reports success with a
		// result code of 4.
		if((requestCode == REQUEST_BIND_PHONE) && (resultCode == 4)){
			MainThreadToaster.showToast(R.string.tf_binding_success);
			reloadData();
		}
		
		// Every edit result below is ignored unless the launched screen returned RESULT_OK.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK_PICTURE) {
				// A missing "selected" extra leaves the current pictures and avatar unchanged.
				if (data.getStringExtra("selected") != null) {
					selectedPictures.clear();
					String selected = data.getStringExtra("selected");
					Log.e(TAG, "selected = " + selected);
					selectedPaths = Arrays.asList(selected.split(","));
					for (int i = 0; i < selectedPaths.size(); i++) {
						String path = selectedPaths.get(0);
						selectedFile = new File(path);//获取头像
						imagePath = "";
						Uri currentImageUri = Uri.fromFile(new File(path));

						InputStream inputstream = null;
						FileOutputStream fileOutputStream = null;
						boolean useImage = true;
						useImage = false;
						// Copies the picked file through the ContentResolver into imageCachePath1
						// in 4096-byte chunks. useImage becomes true only if the whole copy ends
						// without an IOException, and both streams are closed either way.
						try {
							ContentResolver resolver = this.getContentResolver();
							inputstream = resolver.openInputStream(currentImageUri);
							fileOutputStream = new FileOutputStream(FileUtils.imageCachePath1);
							byte[] buffer = new byte[4096];
							int length;
							while ((length = inputstream.read(buffer)) > 0) {
								fileOutputStream.write(buffer, 0, length);
							}
							useImage = true;
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							IoUtils.closeQuietly(inputstream);
							IoUtils.closeQuietly(fileOutputStream);
						}
						// The crop reads imageCachePath1 and writes to imageCachePath2, which the
						// REQUEST_CROP_PICTURE branch then decodes and uploads.
						if (useImage) {
							startActivityForResult(
											ImageCropActivity.a(this, FileUtils.imageCachePath1,
											FileUtils.imageCachePath2, buildCropRect(), cropRatioFixed),
									REQUEST_CROP_PICTURE);
						} else {
							MainThreadToaster.showToast(R.string.tf_open_image_error);
						}
						
					}
				}
			} else if (requestCode == REQUEST_CROP_PICTURE) {// 图片裁剪
				selectedPictures.clear();
				// Decodes the cropped file, adds it to the media store and shows it by the
				// returned URI, so the new avatar appears before the upload replies.
				Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.imageCachePath2);
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
				imageLoader.displayImage(String.valueOf(uri), mConsumerIcon);
				SelectPicture selectedPicture = FileUtils.createSelectPicture(FileUtils.imageCachePath2);
				selectedPicture.setScaned(true);
				selectedPictures.add(selectedPicture);
				
				// The upload reply comes back through onResult, which stores the icon id
				// that saveProfile later sends with UpdateUserInfoTask.
				new UploadHeadPictureTask(mContext, REQUEST_UPLOAD_AVATAR, this, new File(FileUtils.imageCachePath2)).execute();
				
			} else if (requestCode == REQUEST_USERNAME) {
				// The username, signature and birthday results call saveEditFlag, but the sex
				// result does not.
				FileUtils.saveEditFlag(this, true);
				String pMessage = data.getStringExtra("result");
				mUsername.setRightString(pMessage);
			} else if (requestCode == REQUEST_SIGNATURE) {
				FileUtils.saveEditFlag(this, true);
				String pMessage = data.getStringExtra("result");
				mConsumerSignature.setRightString(pMessage);
			} else if (requestCode == REQUEST_SEX) {
				// A missing extra defaults to 0 and shows the privacy text. Any code other than 0
				// or 1 shows the woman text.
				sex = data.getIntExtra("result", 0);
				if (sex == 0) {
					mConsumerSex.setRightString(getResources().getString(R.string.tf_privary));
				} else if (sex == 1) {
					mConsumerSex.setRightString(getResources().getString(R.string.tf_sex_man));
				} else {
					mConsumerSex.setRightString(getResources().getString(R.string.tf_sex_woman));
				}
			} else if (requestCode == REQUEST_BIRTHDAY) {
				String pMessage = data.getStringExtra("get_to_show_date");
				// An empty date leaves the row and collectDateTime unchanged.
				if (!FileUtils.isEmptyString(pMessage)) {
					mConsumerBirthday.setRightString(pMessage);
					FileUtils.saveEditFlag(this, true);
					collectDateTime = data.getStringExtra("collectDateTime");
				}
			}
		}
	}

	/**
	 * Returns a square centred on the screen with sides half the screen width, as "left, top,
	 * right, bottom". For a 1080 by 1920 screen, width is 540 and the result is "270, 690, 810,
	 * 1230".
	 */
	private String buildCropRect() {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();

		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		int width = widthPixels / 2;

		int left = widthPixels / 2 - width / 2;
		int right = widthPixels / 2 + width / 2;
		int top = heightPixels / 2 - width / 2;
		int bottom = heightPixels / 2 + width / 2;
		return left + ", " + top + ", " + right + ", " + bottom;
	}

	@Override
	public void onComplete(int requestCode) {
		progressDialog.dismiss();
		
		if(updateDialog==null){
		}else{
			updateDialog.dismiss();
		}
		
		// Persists userInfo as last delivered to onUserInfo, sends the same refresh broadcast as
		// finishWithRefresh, then closes the screen.
		if (requestCode == REQUEST_SAVE_PROFILE) {
			// Persists userInfo as last delivered to onUserInfo, then sends the same refresh
			// broadcast as finishWithRefresh before closing.
			FileUtils.saveUserInfo(mContext, userInfo);
			Intent mIntent = new Intent("android.intent.action.CART_BROADCAST");
			mIntent.putExtra("data", "refresh");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
			sendBroadcast(mIntent);
			finish();
		}else if (requestCode == REQUEST_BIND_QQ) {
			reloadData();
		}else if (requestCode == REQUEST_BIND_WEIBO) {
			reloadData();
		}else if (requestCode == REQUEST_BIND_WECHAT) {
			reloadData();
		}
	
	}

	@Override
	public void onError(int requestCode, String message) {
		progressDialog.dismiss();
		
		if(updateDialog==null){
			
		}else{
			updateDialog.dismiss();
		}
		
		if (requestCode == REQUEST_SAVE_PROFILE) {
			MainThreadToaster.showToast(R.string.tf_toast_request_error);
			finish();
		}else if (requestCode == REQUEST_BIND_QQ) {
			reloadData();
		}else if (requestCode == REQUEST_BIND_WEIBO) {
			reloadData();
		}else if (requestCode == REQUEST_BIND_WECHAT) {
			reloadData();
		}		
	}

	
	@Override
	public void onUserInfo(CUserInfo userInfo) {
		progressDialog.dismiss();
		
		this.userInfo = userInfo;
		
		if (userInfo != null) {
			
			// Each text row follows the same rule. A null or empty value shows its placeholder in
			// #999999, and any other value shows the value in #333333.
			if ((userInfo.getAvatar() != null) && (!(userInfo.getAvatar().equals("")))) {
				Glide.with(this).load(userInfo.getAvatar()).into(mConsumerIcon);
			}else{
				mConsumerIcon.setImageResource(R.drawable.icon_upload);
			}
			
			if ((userInfo.getNickname() != null) && (!(userInfo.getNickname().equals("")))) {
				mUsername.setRightString(userInfo.getNickname());
				mUsername.setRightTextColor(Color.parseColor("#333333"));
			}else{
				mUsername.setRightString(getResources().getString(R.string.tf_please_enter_nickname));
				mUsername.setRightTextColor(Color.parseColor("#999999"));
			}
			
			// Gender "0" shows privacy in grey and "1" shows man. Anything else, including null,
			// shows woman. This matches the codes saveProfile sends back.
			if ((userInfo.getGender() != null) && (userInfo.getGender().equals("0"))) {
				mConsumerSex.setRightString(getResources().getString(R.string.tf_privary));
				mConsumerSex.setRightTextColor(Color.parseColor("#999999"));
			}else if((userInfo.getGender() != null) && (userInfo.getGender().equals("1"))){
				mConsumerSex.setRightString(getResources().getString(R.string.tf_sex_man));
				mConsumerSex.setRightTextColor(Color.parseColor("#333333"));
			}else {
				mConsumerSex.setRightString(getResources().getString(R.string.tf_sex_woman));
				mConsumerSex.setRightTextColor(Color.parseColor("#333333"));
			}
			
			if ((userInfo.getBirthday() != null) && (!(userInfo.getBirthday().equals("")))) {
				mConsumerBirthday.setRightString(userInfo.getBirthday());
				mConsumerBirthday.setRightTextColor(Color.parseColor("#333333"));
			}else {
				mConsumerBirthday.setRightString(getResources().getString(R.string.tf_enter_date_of_birth));
				mConsumerBirthday.setRightTextColor(Color.parseColor("#999999"));
			}
			
			if ((userInfo.getSignature() != null) && (!(userInfo.getSignature().equals("")))) {
				mConsumerSignature.setRightString(userInfo.getSignature());
				mConsumerSignature.setRightTextColor(Color.parseColor("#333333"));
			}else {
				mConsumerSignature.setRightString(getResources().getString(R.string.tf_enter_your_signature));
				mConsumerSignature.setRightTextColor(Color.parseColor("#999999"));
			}
			
			// Each binding row shows bound in #0dbec8 or unbound in #999999, based on the matching
			// flag in the user object.
			if (userInfo.isBound_phone()) {
				mBindPhone.setRightString(getResources().getString(R.string.tf_bound));
				mBindPhone.setRightTextColor(Color.parseColor("#0dbec8"));
			}else {
				mBindPhone.setRightString(getResources().getString(R.string.tf_unbound));
				mBindPhone.setRightTextColor(Color.parseColor("#999999"));
			}
			
			if (userInfo.isBound_wechat()) {
				mBindWeChat.setRightString(getResources().getString(R.string.tf_bound));
				mBindWeChat.setRightTextColor(Color.parseColor("#0dbec8"));
			}else {
				mBindWeChat.setRightString(getResources().getString(R.string.tf_unbound));
				mBindWeChat.setRightTextColor(Color.parseColor("#999999"));
			}
			
			if (userInfo.isBound_qq()) {
				mBindQQ.setRightString(getResources().getString(R.string.tf_bound));
				mBindQQ.setRightTextColor(Color.parseColor("#0dbec8"));
			}else {
				mBindQQ.setRightString(getResources().getString(R.string.tf_unbound));
				mBindQQ.setRightTextColor(Color.parseColor("#999999"));
			}
			
			if (userInfo.isBound_weibo()) {
				mBindWeibo.setRightString(getResources().getString(R.string.tf_bound));
				mBindWeibo.setRightTextColor(Color.parseColor("#0dbec8"));
			}else {
				mBindWeibo.setRightString(getResources().getString(R.string.tf_unbound));
				mBindWeibo.setRightTextColor(Color.parseColor("#999999"));
			}
			
			if (userInfo.isBound_facebook()) {
				mBindFacebook.setRightString(getResources().getString(R.string.tf_bound));
				mBindFacebook.setRightTextColor(Color.parseColor("#0dbec8"));
			}else {
				mBindFacebook.setRightString(getResources().getString(R.string.tf_unbound));
				mBindFacebook.setRightTextColor(Color.parseColor("#999999"));
			}
		}
	}

	@Override
	public void onResult(Object result,int requestCode) {
		if(requestCode == REQUEST_UPLOAD_AVATAR){
			uploadResult = (UploadPictureResult) result;

			FileUtils.saveIconId(mContext, ((UploadPictureResult.PictureResult) uploadResult.getData().get(0)).getId());
		}
	}

}
