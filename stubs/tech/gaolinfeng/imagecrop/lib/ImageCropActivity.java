// Stand-in for an image-crop screen (tech.gaolinfeng.imagecrop, not served by a registry). It
// crops without asking: the image from inPath, shown fitted to the screen, is cut to the crop box
// (screen pixels "left, top, right, bottom"), and the cut is written as a JPEG to outPath; the
// result is RESULT_OK, or RESULT_CANCELED when the image can't be read or written.
package tech.gaolinfeng.imagecrop.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropActivity extends Activity {
    private static final String IN_PATH = "in_path";
    private static final String OUT_PATH = "out_path";
    private static final String CROP_RECT = "crop_rect";
    private static final String RATIO_FIXED = "ratio_fixed";

    /** The intent that crops inPath to the box cropRect ("left, top, right, bottom") into outPath. */
    public static Intent a(Context context, String inPath, String outPath, String cropRect, boolean ratioFixed) {
        return new Intent(context, ImageCropActivity.class).putExtra(IN_PATH, inPath).putExtra(OUT_PATH, outPath)
                .putExtra(CROP_RECT, cropRect).putExtra(RATIO_FIXED, ratioFixed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bitmap source = BitmapFactory.decodeFile(intent.getStringExtra(IN_PATH));
        int result = RESULT_CANCELED;
        if (source != null) {
            Bitmap cropped = crop(source, intent.getStringExtra(CROP_RECT), getResources().getDisplayMetrics());
            try (FileOutputStream out = new FileOutputStream(intent.getStringExtra(OUT_PATH))) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = RESULT_OK;
            } catch (IOException e) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }

    /** The part of the bitmap under the box when the bitmap is shown fitted and centred on the screen. */
    static Bitmap crop(Bitmap source, String cropRect, DisplayMetrics screen) {
        String[] box = cropRect.split(",");
        float scale = Math.min((float) screen.widthPixels / source.getWidth(), (float) screen.heightPixels / source.getHeight());
        float offsetX = (screen.widthPixels - source.getWidth() * scale) / 2;
        float offsetY = (screen.heightPixels - source.getHeight() * scale) / 2;
        int left = clamp((Integer.parseInt(box[0].trim()) - offsetX) / scale, source.getWidth());
        int top = clamp((Integer.parseInt(box[1].trim()) - offsetY) / scale, source.getHeight());
        int right = clamp((Integer.parseInt(box[2].trim()) - offsetX) / scale, source.getWidth());
        int bottom = clamp((Integer.parseInt(box[3].trim()) - offsetY) / scale, source.getHeight());
        if (right <= left || bottom <= top) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }
}
