/*
 * Holds one shared uploader that sends queued image files to cloud storage and passes the results
 * on. Callers set a mode plus bucket, folder, size limit and prefix, add tasks, then call
 * startUpload. Each task is popped from a stack and posted to the main thread after a delay. It
 * fetches an upload token if none is cached, uploads the file, then fetches the stored image's
 * info. Results return through onTaskFinished, which in batch mode chains the next task and, after
 * every task has succeeded, submits the keys to the app's server. In check mode it sets the
 * avatar.
 */
package com.drarario.daily.logic.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.request.GsonRequest;
import com.drarario.daily.api.request.RequestHelper;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.Logger;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.util.UrlOpener;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.logic.user.UserManager;
import com.google.gson.annotations.SerializedName;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

public class QiniuStorageManager {

    /**
     * Shared log tag for the helper classes in this package.
     */
    final static String TAG = QiniuStorageManager.class.getSimpleName();

    // 上传图片模式
    public final static int MODE_SINGLE = 1;
    public final static int MODE_BATCH = 2;
    public final static int MODE_CHECK = 3;

    // 图片处理参数模板
    private final static String KEY_PLACEHOLDER = "key";
    /**
     * fetchImageInfo swaps the placeholder for the upload key, and the imageInfo query returns the
     * stored image's width, height, format and color model.
     */
    private final static String URL_TEMPLATE = "http://cdn.example/" + KEY_PLACEHOLDER + "?imageInfo";
    /**
     * The upload host; AppConfig.resolveUrl points it at the host setting when that is set.
     */
    private final static String UPLOAD_URL = "http://upload.example";

    // 单例模式
    private static QiniuStorageManager instance = null;

    // 缓存上传任务
    private Stack<RequestTask> pendingTasks = new Stack<RequestTask>();
    // 缓存上传成功的key
    private List<String> taskKeys = new ArrayList<String>();
    // 缓存上传成功的任务
    private Map<String, RequestTask> succeededTasks = new HashMap<String, RequestTask>();
    // 缓存上传失败的任务
    private Map<String, RequestTask> failedTasks = new HashMap<String, RequestTask>();

    // 缓存基本信息
    private int mode = 0;
    /**
     * The setters store "" for null, but reset sets bucket, folder and prefix to null, so they
     * stay null until set again.
     */
    private String bucket = "";
    private String folder = "";
    /**
     * Kept across reset, and sent to the server as the seqid argument of notifyImagesUploaded.
     */
    private long sizeLimit = 0;
    private String prefix = "";

    // 缓存配置信息
    private int pendingCount = 0;

    // 缓存七牛上传token
    String uploadToken = "";

    private Context context = null;

    // 七牛文件上传类
    private UploadManager uploader = null;

    /**
     * Creates the shared manager on first use, and again after release has cleared it.
     */
    public static QiniuStorageManager getInstance() {
        if (instance == null) {
            synchronized (QiniuStorageManager.class) {
                instance = new QiniuStorageManager();
            }
        }
        return instance;
    }

    /**
     * 解绑
     */
    public void release() {
        // Release drops the uploader and the shared instance, so the next getInstance builds a
        // fresh manager with a new uploader.
        reset();
        if (uploader != null) {
            uploader = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 复位缓存
     */
    public QiniuStorageManager reset() {
        // Returns to mode 0, so startUpload refuses to run until setMode is called again; the
        // cached upload token and size limit are kept.
        pendingTasks.clear();
        pendingTasks.clear();
        succeededTasks.clear();
        taskKeys.clear();
        failedTasks.clear();

        bucket = null;
        folder = null;
        prefix = null;

        pendingCount = 0;
        mode = 0;
        return this;
    }

    public QiniuStorageManager setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public QiniuStorageManager setBucket(String bucket) {
        this.bucket = bucket == null ? "" : bucket;
        return this;
    }

    public QiniuStorageManager setFolder(String folder) {
        this.folder = folder == null ? "" : folder;
        return this;
    }

    public QiniuStorageManager setSizeLimit(long sizeLimit) {
        // Negative limits are clamped, e.g. -5 becomes 0.
        this.sizeLimit = sizeLimit > 0 ? sizeLimit : 0;
        return this;
    }

    public QiniuStorageManager setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        return this;
    }

    /**
     * Tasks go on a stack, so the task added last is uploaded first.
     */
    public QiniuStorageManager addTask(RequestTask task) {
        if (task != null) {
            pendingTasks.push(task);
        }
        return this;
    }

    /**
     * Pushes onto the same stack as addTask, so the order is still last in, first out.
     */
    public QiniuStorageManager enqueueTask(RequestTask task) {
        if (task != null) {
            pendingTasks.push(task);
        }
        return this;
    }

    /**
     * 开始上传文件
     * @param finish
     */
    public void startUpload(boolean finish) {
        // Mode 0 is the value after reset; the upload is refused, with a toast only in debug
        // builds.
        if (mode == 0) {
            if (AppConfig.DEBUG) {
                MainThreadToaster.showToast("上传任务参数错误!!! " + mode);
            }
            return;
        }
        // finish is only honoured in batch mode; in any other mode it falls through to a normal
        // upload.
        if (finish && (MODE_BATCH == mode)) {
            // 批量模式下直接提交空的图片列表
            ArrayList<String> keys = new ArrayList<String>();
            notifyImagesUploaded(bucket, folder, sizeLimit, keys, null);
            return;
        }
        // The count is taken before any task is popped. Batch mode compares against it: three
        // tasks give pendingCount 3, and submission happens on the third success. In single and
        // check modes only the task on top of the stack is dispatched.
        pendingCount = pendingTasks.size();
        dispatchNextTask();
    }

    /**
     * 处理下一个上传任务
     */
    private boolean dispatchNextTask() {
        RequestTask task = popTask();
        boolean hasTask = task != null ? true : false;
        if (hasTask) {
            // Each upload starts on the main thread 600 ms after dispatch.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new RequestTaskRunnable(this, task), 600);
        }
        return hasTask;
    }

    /**
     * Called through RequestTaskCallback when one task's upload ends, with the task's imageInfo
     * already set from the result.
     */
    void onTaskFinished(boolean succeeded, RequestTask task) {
        boolean isSingleMode = (MODE_SINGLE == mode) ? true : false;
        boolean isBatchMode = (MODE_BATCH == mode) ? true : false;
        boolean isCheckMode = (MODE_CHECK == mode) ? true : false;
        if (succeeded) {
            // A duplicate task key adds a second list entry but overwrites the map entry, so the
            // two sizes below differ and batch mode will not submit.
            taskKeys.add(task.key);
            succeededTasks.put(task.key, task);
            if (isSingleMode) {
                if (task.hasImageInfo()) {
                    logImageSize(folder, prefix, task.imageInfo.key, task.imageInfo);
                }
            } else if (isBatchMode) {
                boolean tasksAttribute = (succeededTasks.size() == pendingCount);
                boolean bucketAttribute = (taskKeys.size() == pendingCount);
                boolean failureAttribute = ((failedTasks != null) && (failedTasks.size() > 0));
                // All three checks must hold. With pendingCount 3, the third success makes both
                // sizes 3, and a recorded failure blocks submission.
                if (tasksAttribute && bucketAttribute && !failureAttribute) {
                    ArrayList<String> imagesKey = new ArrayList<String>();
                    for (String key : taskKeys) {
                        RequestTask t = succeededTasks.get(key);
                        // Each key comes from imageInfo, which ImageInfoListener set to the upload
                        // key; tasks without image info are left out.
                        if (t != null && t.hasImageInfo()) {
                            imagesKey.add(t.imageInfo.key);
                        }
                    }
                    notifyImagesUploaded(bucket, folder, sizeLimit, imagesKey, null);
                } else {
                    // Until then the next task is popped and scheduled, so uploads run one after
                    // another.
                    dispatchNextTask();
                }
            } else if (isCheckMode) {
                if (task.hasImageInfo()) {
                    notifyImageUploaded(task.imageInfo.key, task.imageInfo);
                }
            }
        } else {
            // A failure is only recorded and no further task is dispatched, so in batch mode the
            // remaining tasks stay on the stack.
            failedTasks.put(task.key, task);
        }
    }

    /**
     * 获取上传任务
     */
    private RequestTask popTask() {
        // Returns null instead of letting Stack.pop throw on an empty stack.
        boolean empty = pendingTasks.isEmpty();
        return empty ? null : pendingTasks.pop();
    }

    /**
     * 生成图片上传key
     */
    public String generateKey() {
        // The key joins the literal prefix, a dash, a random non-negative int, the device id and
        // the current milliseconds. The last three parts have no separator between them.
        String deviceId = UrlOpener.getDeviceId();
        long randomId = new Random().nextInt(Integer.MAX_VALUE);
        long timestamp = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append("a") // 前缀
               .append("-")
               .append(randomId)
               .append(deviceId)
               .append(timestamp);
        return builder.toString();
    }

    /**
     * 获取图片信息
     */
    void fetchImageInfo(String key, UploadCallback callback) {
        String template = URL_TEMPLATE;
        // String.replace swaps every occurrence of the text key, so the rest of the template must
        // not contain it.
        String url = template.replace(KEY_PLACEHOLDER, key);
        GsonRequest<ImageInfo> request = new GsonRequest<ImageInfo>(
        			url,
        			new ImageInfo(), 
        			new ImageInfoListener(this, callback, key));
        
        // The request goes through the app's shared request queue; ImageInfoListener finishes the
        // upload with the parsed info.
        RequestHelper.getInstance(AppContextProvider.getContext()).addRequest(request);
    }

    /**
     * 上传图片文件
     */
    void uploadWithToken(final String key, final File file, final UploadCallback callback) {
        // 获取上传token
    	if (StringUtils.isEmpty(uploadToken)) {
            // With no cached token, one is requested with the user's session token.
            // UploadTokenListener caches it and continues this upload, and later uploads reuse it.
            DrararioApi.fetchQiniuToken(UserManager.getInstance().getSessionToken(), new UploadTokenListener(this, key, file, callback));
            return;
        }
        uploadFile(uploadToken, key, file, callback);
    }

    /**
     * 向自己的服务器提交新增网络图片请求
     */
    private void notifyImagesUploaded(String bucket, String folder, long seqid, final ArrayList<String> key, ImageInfo imageInfo) {
        // 添加图片到自己的服务器
        int width = imageInfo == null ? 0 : imageInfo.w;
        // Both callers pass a null imageInfo, so the width and height sent are 0.
        int height = imageInfo == null ? 0 : imageInfo.h;
        Logger.d(TAG, "notifyOnImagesUploadRequestResultOk: " + (key == null ? "NULL" : key));
        // The server's reply goes to SilentNotifyCallback, which ignores it.
        InteractionManager.getInstance().submitPostImages(key, bucket, folder, seqid, width, height, new SilentNotifyCallback(this));
    }

    private void logImageSize(String bucket, String folder, String key, ImageInfo imageInfo) {
        int width = imageInfo == null ? 0 : imageInfo.w;
        int height = imageInfo == null ? 0 : imageInfo.h;
    }

    private void notifyImageUploaded(String key, ImageInfo imageInfo) {
        int width = imageInfo == null ? 0 : imageInfo.w;
        int height = imageInfo == null ? 0 : imageInfo.h;
        // The uploaded key becomes the user's avatar, and the result goes to SilentSyncCallback,
        // which ignores it.
        UserManager.getInstance().updateAvatar(key, new SilentSyncCallback(this));
    }

    /**
     * One upload job: path names the local file read when the task runs, key is the storage key,
     * and imageInfo is filled in when the upload ends.
     */
    public static class RequestTask implements Serializable {
        public String path;
        public String key;
        public ImageInfo imageInfo;

        public boolean hasImageInfo() {
            return imageInfo != null;
        }
    }

    /**
     * Gson fills it from the imageInfo response, mapping JSON width, height, format and colorModel
     * onto the fields; ImageInfoListener sets key.
     */
    public class ImageInfo implements Serializable {

        // for serialization
        private static final long serialVersionUID = 645413645420636747L;

        public String key;
        @SerializedName("width")
        public int w;
        @SerializedName("height")
        public int h;
        @SerializedName("format")
        public String format;
        @SerializedName("colorModel")
        public String colorModel;

    }
    
    /**
     * Gets each upload's outcome once; imageInfo is null whenever isOk is false, and present when
     * it is true.
     */
    public interface UploadCallback {
    	
    	void onResult(boolean isOk, ImageInfo imageInfo);
    	
    }
    
    /**
     * 上传文件到七牛
     */
    void uploadFile(String token, final String key, File file, final UploadCallback callback) {
        // The SDK calls QiniuCompletionHandler when the upload ends; no extra upload options are
        // passed.
        uploader.put(file, key, token, new QiniuCompletionHandler(this, callback), null);
    }

    void notifyUploadResult(boolean isOk, ImageInfo imageInfo, UploadCallback callback) {
        if (isOk) {
            Logger.d(TAG, "图片上传成功");
        } else {
            Logger.d(TAG, "图片上传失败");
        }
        // The callback may be null; then only the log line records the result.
        if (callback != null) {
        	callback.onResult(isOk, imageInfo);
        }
    }
    
	private QiniuStorageManager() {
		// 七牛文件上传类: a fixed upload host over http; the SDK's own logs stay on the device.
        Config.isUpload = false;
        // Only the authority of the resolved upload URL is kept, because the zone is given host
        // names rather than URLs.
        String uploadHost = Uri.parse(AppConfig.resolveUrl(UPLOAD_URL)).getEncodedAuthority();
        uploader = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{uploadHost})).useHttps(false).build());
        context = AppContextProvider.getContext();
	}

}
