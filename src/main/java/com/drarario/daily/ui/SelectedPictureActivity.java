/*
 * Lets the user pick up to maxNum images from the device's media store, grouped by parent folder,
 * or take a new photo with the camera, and hands the chosen file paths back to the caller.
 * onCreate reads the limit and any comma-joined earlier selection from the intent. initViews then
 * builds the grid and folder list, and loadPictures queries the media store to fill albums.
 * PictureAdapter shows currentAlbum's pictures behind a camera tile at position 0, and taps toggle
 * paths in selectedPaths. Both ok and a successful camera return join selectedPaths with commas
 * into the "selected" extra and finish with RESULT_OK.
 */
package com.drarario.daily.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.common.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SelectedPictureActivity extends Activity {

    private static final String TAG = "SelectedPictureActivity";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 7;
    /**
     * Request code for the capture intent; onActivityResult does not compare it and acts only on
     * resultCode and cameraFilePath.
     */
    private static final int CAMERA_REQUEST_CODE = 550;
    public static final int BASE_CODE = 100000;

    /**
     * Extra keys for callers; within this class the limit is read through INTENT_MAX_NUM, while
     * the selection is read and returned under the literal key "selected".
     */
    public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";
    public static final String INTENT_MAX_NUM = "intent_max_num";

    private ContentResolver contentResolver;
    Context context;
    Button selectButton;
    ListView dirListView;
    TextView selectedCountView;

    /**
     * Backs AlbumAdapter; index 0 is the all-pictures album added by initAllAlbum, followed by one
     * album per parent folder in the order the query first meets it.
     */
    ArrayList<AlbumDir> albums = new ArrayList<AlbumDir>();
    /**
     * Absolute paths of chosen images in selection order, which is kept in the comma-joined
     * result; CheckClickListener adds a path only when contains reports it absent.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    PictureAdapter pictureAdapter;
    private AlbumAdapter albumAdapter;
    /**
     * Static, so the limit read in onCreate is shared by every instance of this activity; it falls
     * back to 9 when the intent has no value.
     */
    static int maxNum = 9;
    /**
     * File the camera was told to write; set by createCameraUri, read by onActivityResult and
     * carried through the instance-state bundle.
     */
    private String cameraFilePath = null;

    public Handler handler = new Handler();
    private GridView gridView;

    private AlbumDir allAlbum;
    /**
     * Album shown in the grid; PictureAdapter reads its pictures and AlbumAdapter compares against
     * it to place the check mark.
     */
    AlbumDir currentAlbum;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private String initialSelected;
    private TextView previewView;

    /**
     * Grid item views keyed by adapter position, used instead of the convertView the GridView
     * supplies; getView trims it once it holds more than 20 entries.
     */
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_photo);
        maxNum = getIntent().getIntExtra(INTENT_MAX_NUM, 9);
        initialSelected = getIntent().getStringExtra("selected");
        if (initialSelected != null) {
            // An earlier selection arrives as one string, e.g. "/a.jpg,/b.jpg" becomes two entries
            // in selectedPaths.
            String[] tmpPath = initialSelected.split(",");
            for (int k = 0; k < tmpPath.length; k++) {
                selectedPaths.add(tmpPath[k]);
            }
        }
        context = this;
        contentResolver = this.getContentResolver();
        imageLoader = ImageLoader.getInstance();
        // Shared settings for thumbnails and album covers: the default image covers loading, empty
        // and failed loads, images are cached in memory and on disk, turned by EXIF, scaled
        // exactly to the view and decoded as RGB_565.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        initViews();
    }

    /**
     * Toggles the folder list: when visible it runs hideDirList, otherwise it makes the list
     * visible, slides it in and refreshes it so the check mark follows currentAlbum.
     */
    public void select(View v) {
        if (dirListView.getVisibility() == View.VISIBLE) {
            hideDirList();
        } else {
            this.dirListView.setVisibility(View.VISIBLE);
            showDirList();
            this.albumAdapter.notifyDataSetChanged();
        }
    }

    public void showDirList() {
        // Slides the list from one full own height below its place up to its resting position in
        // 200 ms.
        TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        hiddenAction.setDuration(200);
        dirListView.startAnimation(hiddenAction);
    }

    public void hideDirList() {
        // Reverse of showDirList, from rest to one own height down in 200 ms; this method never
        // changes visibility itself, and a HideAnimationListener is attached after the animation
        // starts.
        TranslateAnimation hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        hiddenAction.setDuration(200);
        dirListView.startAnimation(hiddenAction);

        hiddenAction.setAnimationListener(new HideAnimationListener(SelectedPictureActivity.this));
    }

    /**
     * Joins the selection, e.g. ["/a.jpg", "/b.jpg"] becomes "/a.jpg,/b.jpg," and the final comma
     * is removed before it goes under "selected"; an empty selection only shows a toast and keeps
     * the screen open.
     */
    public void ok(View v) {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            Intent intent = new Intent();
            StringBuffer result = new StringBuffer();
            for (int k = 0; k < selectedPaths.size(); k++) {
                result.append(selectedPaths.get(k));
                result.append(",");
            }
            if (result.length() != 0) {
                intent.putExtra("selected", result.deleteCharAt((result.length() - 1)).toString());
            }
            intent.putExtra("result", "select");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            MainThreadToaster.showToast(R.string.tf_toast_select_picture2);
        }

    }

    /**
     * Creates the album that collects every picture, names it from a string resource and makes it
     * current; it must be added before any folder album so that it sits at index 0.
     */
    private void initAllAlbum() {
        allAlbum = new AlbumDir();
        allAlbum.setPath(getResources().getString(R.string.tf_all_picture));
        currentAlbum = allAlbum;
        albums.add(allAlbum);
    }

    /**
     * Order matters: initAllAlbum must run before PictureAdapter is attached, because getCount
     * reads currentAlbum, and albumAdapter must exist before loadPictures, which notifies it.
     */
    private void initViews() {
        initAllAlbum();
        selectedCountView = (TextView) findViewById(R.id.tvw_selected_pics);
        selectButton = (Button) findViewById(R.id.btn_select);
        previewView = (TextView) findViewById(R.id.tv_preview);
        // The counter starts at 0; getView and CheckClickListener rewrite it whenever the
        // selection is non-empty.
        this.selectedCountView.setText("0" + "/" + maxNum);
        gridView = (GridView) findViewById(R.id.gridview);
        this.pictureAdapter = new PictureAdapter();
        gridView.setAdapter(this.pictureAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        dirListView = (ListView) findViewById(R.id.listview);
        this.albumAdapter = new AlbumAdapter();
        this.dirListView.setAdapter(this.albumAdapter);
        dirListView.setOnItemClickListener(new AlbumItemClickListener(this));
        this.loadPictures();
        previewView.setOnClickListener(new PreviewClickListener(this));
    }

    /**
     * Asks for camera and external-storage write access together; the answer arrives in
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    final void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The camera opens only when the first two results, camera then storage in the order
        // requested, are granted; otherwise a toast is shown.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                MainThreadToaster.showToast("授权失败");
            }
        }
    }

    /**
     * Refuses when one more picture would pass the limit, e.g. 9 chosen with maxNum 9 gives 10 >
     * 9; otherwise it starts the system capture intent with an output file from createCameraUri.
     */
    protected void openCamera() {
        if (selectedPaths.size() + 1 > maxNum) {
            MainThreadToaster.showToast(getString(2131689943) + maxNum + getString(2131689952));
        } else {
            try {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.addCategory(Intent.CATEGORY_DEFAULT);

                // createCameraUri records cameraFilePath as a side effect, and onActivityResult
                // later depends on that path.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.createCameraUri());
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                e.getMessage();
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(SelectedPictureActivity.this);
                builder.setMessage("您没有允许开启手机拍照和相册权限，是否开启？");
                builder.setPositiveButtonRes(R.string.tf_confirm, new ConfirmListener(SelectedPictureActivity.this));
                builder.setNegativeButtonRes(R.string.tf_cancel, new CancelListener(SelectedPictureActivity.this));
                CustomAlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putString("filePath", this.cameraFilePath);
    }

    /**
     * The bundle path is used only when this instance holds no camera path yet, so a path already
     * set wins.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        if (!TextUtils.isEmpty(cameraFilePath)) {
            return;
        }
        cameraFilePath = savedInstanceState.getString("filePath");
    }

    /**
     * Names the DCIM file IMG_ plus a yyyyMMdd_HHmmss timestamp and .png, stores its absolute path
     * in cameraFilePath, then returns a file URI for EXTRA_OUTPUT.
     */
    protected Uri createCameraUri() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        File file = new File(path,
                "IMG_"
                        + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date())
                        + ".png");
        this.cameraFilePath = file.getAbsolutePath();
        Log.e("path new", "new pic path" + cameraFilePath);
        return Uri.fromFile(file);
    }

    /**
     * Any RESULT_OK return with a recorded camera path counts as a finished capture: the file is
     * turned per EXIF if needed, appended to selectedPaths, and the whole selection is returned
     * comma-joined as in ok.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (cameraFilePath != null) {
                //是否需要旋转
                int exifRotation = FileUtils.getExifRotation(cameraFilePath);
                if (exifRotation != 0) {
                    //根据exif旋转图片，并重新压缩
                    FileUtils.rotateAndCompressImage(exifRotation, cameraFilePath);
                }

                Intent intent = new Intent();
                selectedPaths.add(cameraFilePath);
                StringBuffer result = new StringBuffer();
                for (int k = 0; k < selectedPaths.size(); k++) {
                    result.append(selectedPaths.get(k));
                    result.append(",");
                }
                if (result.length() != 0) {
                    intent.putExtra("selected", result.deleteCharAt((result.length() - 1)).toString());
                }
                intent.putExtra("result", "select");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Back handler for the layout; it leaves through onBackPressed and sets no result here.
     */
    public void back(View v) {
        onBackPressed();
    }

    /**
     * Grid over currentAlbum with one extra leading camera tile, so position p > 0 shows picture p
     * - 1; e.g. 5 pictures give 6 cells.
     */
    class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return (currentAlbum.pictures.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views come from viewCache by position rather than from convertView, so each position
            // keeps its own inflated view and holder.
            PictureViewHolder holder = null;
            if (viewCache.containsKey(position)
                    && viewCache.get(position) != null) {
                convertView = viewCache.get(position);
                holder = (PictureViewHolder) convertView.getTag();
            } else {
                holder = new PictureViewHolder();
                convertView = View.inflate(context, R.layout.activity_selected_picture_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.slelct_picture_img_view);
                holder.checkButton = (Button) convertView.findViewById(R.id.slelct_picture_check_button);
                convertView.setTag(holder);
                viewCache.put(position, convertView);
            }
            // Drop cached item views that are far outside the visible range
            if (viewCache.size() > 20) {
                synchronized (convertView) {
                    for (int i = 1; i < gridView.getFirstVisiblePosition() - 3; i++) {
                        viewCache.remove(i);
                    }

                    for (int i = gridView.getLastVisiblePosition() + 3; i < this.getCount(); i++) {
                        viewCache.remove(i);
                    }
                }
            }
            // Position 0 shows a fixed camera icon with the check button hidden and gets no click
            // listener here.
            if (position == 0) {
                holder.imageView.setImageResource(R.drawable.btn_select_picture_camera);
                holder.checkButton.setVisibility(View.INVISIBLE);
            } else {
                holder.checkButton.setVisibility(View.VISIBLE);
                // Shift by one past the camera tile.
                PictureItem picInfo = currentAlbum.pictures.get(position - 1);
                imageLoader.displayImage("file://" + picInfo.path, holder.imageView, displayOptions);
                // Check state is worked out from selectedPaths on every bind rather than kept in
                // the view, so reused cached views show the current state.
                boolean selected = selectedPaths.contains(picInfo.path);
                if (selectedPaths.size() > 0) {
                    selectedCountView.setText(selectedPaths.size() + "/" + maxNum);
                }
                // New listeners are bound on each call so that they refer to the picture now at
                // this position.
                holder.checkButton.setOnClickListener(new CheckClickListener(PictureAdapter.this, picInfo));
                holder.checkButton.setSelected(selected);
                // A tap anywhere on the cell is routed to the check button.
                convertView.setOnClickListener(new ItemClickListener(PictureAdapter.this, holder));
            }
            return convertView;

        }
    }

    /**
     * Toggles one picture: a selected path is removed; an unselected one is added unless that
     * would pass maxNum, in which case a formatted toast shows the limit and nothing changes.
     */
    class CheckClickListener implements View.OnClickListener {
        private final PictureAdapter pictureAdapter;
        private final PictureItem picInfo;

        CheckClickListener(PictureAdapter pictureAdapter, PictureItem picInfo) {
            this.pictureAdapter = pictureAdapter;
            this.picInfo = picInfo;
        }

        @Override
        public void onClick(View v) {
            boolean selected = selectedPaths.contains(picInfo.path);
            if (selected) {
                selectedPaths.remove(picInfo.path);
                v.setSelected(false);
            } else if (selectedPaths.size() + 1 > maxNum) {
                MainThreadToaster.showToast(String.format(getString(R.string.tf_selected_picture_tip_max), maxNum));
            } else {
                selectedPaths.add(picInfo.path);
                v.setSelected(true);
            }
            if (selectedPaths.size() > 0) {
                selectedCountView.setText(selectedPaths.size() + "/" + maxNum);
            }
        }
    }

    /**
     * Forwards a cell click to that cell's check button with performClick, so both routes share
     * CheckClickListener's logic.
     */
    class ItemClickListener implements View.OnClickListener {
        private final PictureAdapter pictureAdapter;
        private final PictureViewHolder holder;

        ItemClickListener(PictureAdapter pictureAdapter, PictureViewHolder holder) {
            this.pictureAdapter = pictureAdapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            holder.checkButton.performClick();
        }
    }

    class PictureViewHolder {
        ImageView imageView;
        Button checkButton;
    }

    /**
     * Folder list adapter; unlike PictureAdapter, it reuses convertView with a tag holder.
     */
    class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_selected_picture, null);
                holder = new AlbumViewHolder();
                holder.coverView = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
                holder.nameView = (TextView) convertView.findViewById(R.id.id_dir_item_name);
                holder.countView = (TextView) convertView.findViewById(R.id.id_dir_item_count);
                holder.checkView = (ImageView) convertView.findViewById(R.id.choose);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }

            AlbumDir albumDir = albums.get(position);
            imageLoader.displayImage("file://" + albumDir.getCoverPath(), holder.coverView, displayOptions);
            holder.countView.setText(albumDir.pictures.size() + "张");
            holder.nameView.setText(albumDir.getName());
            // Only the album that is currentAlbum, compared by reference, shows the check mark.
            holder.checkView.setVisibility(currentAlbum == albumDir ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    class AlbumViewHolder {
        TextView nameView;
        TextView countView;
        ImageView coverView;
        ImageView checkView;
    }

    /**
     * Rebuilds albums from the media store, newest DATE_ADDED first. Each image path goes into the
     * all-pictures album and into its parent folder's album, which is created the first time that
     * folder is seen, with that image as its cover. A null cursor shows a toast and leaves only
     * the all-pictures album.
     */
    private void loadPictures() {
        // albums is emptied and re-seeded so that index 0 is again the all-pictures album.
        this.albums.clear();
        this.albumAdapter.notifyDataSetChanged();
        this.initAllAlbum();
        // Maps a folder's absolute path to its index in albums, so each folder gets one album.
        HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, "", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        //没找到图片
        if (cursor == null) {
            MainThreadToaster.showToast(R.string.tf_picture_not_find);
            return;
        }
        Log.d(TAG, "Count: " + cursor.getCount());
        if (cursor.moveToFirst()) {
            //获取图片的路径
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                String path = cursor.getString(pathIndex);
                Log.d(TAG, "Path: " + path);
                allAlbum.pictures.add(new PictureItem(path));
                //获取该图片的父路径名
                File file = new File(path);
                File parentFile = file.getParentFile();
                // A path with no parent stays only in the all-pictures album.
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                AlbumDir album;
                //利用该数据结构判断该文件夹是否已经扫描过
                if (!indexMap.containsKey(dirPath)) {
                    album = new AlbumDir();
                    album.setPath(dirPath);
                    album.setCoverPath(path);
                    albums.add(album);
                    Log.d(TAG, dirPath + "," + path);
                    // indexOf right after add gives the new last index, e.g. 3 when albums held 3
                    // entries before.
                    indexMap.put(dirPath, albums.indexOf(album));
                } else {
                    album = albums.get(indexMap.get(dirPath));
                }
                album.pictures.add(new PictureItem(path));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.albumAdapter.notifyDataSetChanged();
        for (int k = 0; k < albums.size(); k++) {
            AlbumDir dir = albums.get(k);
            Log.d(TAG, k + "-----" + dir.getName() + "---" + dir.pictures.size());
        }
    }

    /**
     * Pictures of one folder; the all-pictures album reuses this type with a display string as its
     * path.
     */
    class AlbumDir {
        private String path;
        private String coverPath;
        private String name;
        public List<PictureItem> pictures = new ArrayList<PictureItem>();

        public String getPath2() {
            return path;
        }

        /**
         * name is the substring from the last slash on, slash included, e.g.
         * "/storage/emulated/0/DCIM/Camera" gives "/Camera".
         */
        public void setPath(String path) {
            this.path = path;
            int lastIndexOf = this.path.lastIndexOf("/");
            this.name = this.path.substring(lastIndexOf);
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds one image path; the same path gets separate PictureItem objects in the all-pictures
     * album and in its folder album.
     */
    class PictureItem {
        String path;

        public PictureItem(String path) {
            this.path = path;
        }
    }

    /**
     * Maps an adapter index to a holder among the list's visible children, counting one row before
     * the first visible one; e.g. with first visible 4, index 3 maps to child 0 and index 4 to
     * child 1, and indexes outside 3..last give null.
     */
    private PictureViewHolder getViewHolderAt(int index) {
        int start = dirListView.getFirstVisiblePosition();
        int end = dirListView.getLastVisiblePosition();
        // Says if the visible range should include one view before start.
        int changeInclude = 1;
        if (index >= (start - changeInclude) && index <= end) {
            int targetIdx = index - start + changeInclude;
            View view = dirListView.getChildAt(targetIdx);
            return (PictureViewHolder) view.getTag();
        }
        return null;
    }

}
