// Stand-in for GifDrawable of android-gif-drawable (pl.droidsonroids.gif:android-gif-drawable,
// served, but its decoder is native code for Android devices only and does not load on this JVM).
// It opens the GIF file, decodes its first frame with BitmapFactory and draws that frame; it keeps
// the play state (playing from the start, as the library's drawable does) for start, stop and
// isPlaying. A file that is no image fails with an IOException, as in the library.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean playing = true;

    public GifDrawable(String filePath) throws IOException {
        if (!new File(filePath).isFile()) {
            throw new IOException("No such file: " + filePath);
        }
        frame = BitmapFactory.decodeFile(filePath);
        if (frame == null) {
            throw new IOException("Not an image: " + filePath);
        }
    }

    @Override
    public void start() {
        playing = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        playing = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRecycled() {
        return frame.isRecycled();
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
