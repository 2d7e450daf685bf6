/*
 * Holds one shared mirror and rotation state for views. toggleMirror flips a horizontal scale
 * between 1 and -1, and rotate steps an angle by 90 degrees, wrapping 360 back to 0. applyScale
 * and applyRotation copy that state onto a given view. Changing the state notifies no one, so
 * callers must call notifyMirrorChanged or notifyRotationChanged afterwards.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.util.Logger;

import java.util.ArrayList;

/**
 * 旋转、镜像管理
 *
 */
public class ViewTransformManager {
    private static final String TAG = "ToyfxUI";
    private static ViewTransformManager instance;
    /**
     * 1 means normal and -1 mirrored; it is stored as a float for setScaleX, and getScale casts it
     * back to int.
     */
    private float scale = 1;
    private final int ROTATION_0 = 0;
    private final int ROTATION_90 = 90;
    private final int ROTATION_180 = 180;
    private final int ROTATION_270 = 270;
    private final int ROTATION_360 = 360;
    /**
     * Angle in degrees; rotate keeps it among 0, 90, 180 and 270 when it starts on one of those,
     * but setRotation accepts any value.
     */
    private int rotation = 0;
    private int rotationStep =  ROTATION_90;
    private ArrayList<ViewTransformManager.TransformListener> listeners = new ArrayList<>();

    private ViewTransformManager() {

    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static ViewTransformManager getInstance() {
        if (instance == null) {
            synchronized (ViewTransformManager.class) {
                if (instance == null) {
                    instance = new ViewTransformManager();
                }
            }
        }
        return instance;
    }


    /**
     * 切换镜像模式
     */
    public void toggleMirror() {
        // Negating flips 1 and -1, and the log reports the new mode; a value such as 2 from
        // setScale becomes -2, which logs as normal mode.
        scale *= -1;
        Logger.debug(TAG, -1 == scale ? "镜像模式" : "正常模式");
    }

    public int getScale() {
        return (int) scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * 应用镜像
     */
    public void applyScale(View view) {
        if (view != null) {
            view.setScaleX(scale);
        }
    }

    /**
     * 通知更新镜像模式
     */
    public void notifyMirrorChanged() {
        // Mirror changes reach listeners as onTransformReset, and rotation changes as
        // onTransformUpdate.
        if (listeners != null && !listeners.isEmpty()) {
            for (ViewTransformManager.TransformListener listener : listeners) {
                listener.onTransformReset();
            }
        }
    }

    public void rotate() {
        // Adds 90 then wraps, so 270 + 90 = 360 becomes 0. Other sums are left unchanged and never
        // wrap: a setRotation(45) start gives 135, then 225.
        rotation += rotationStep;
        switch (rotation) {
            case ROTATION_90:
                rotation = ROTATION_90;
                break;
            case ROTATION_180:
                rotation = ROTATION_180;
                break;
            case ROTATION_270:
                rotation = ROTATION_270;
                break;
            case ROTATION_360:
                rotation = ROTATION_0;
                break;
            default:
                break;
        }
        // A toast with the new angle is shown on every call.
        MainThreadToaster.showToast("旋转角度：" + rotation + "度");
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void applyRotation(View view, boolean isRotation) {
        if (view != null) {
            // With isRotation true the view gets a fixed 90 degrees whatever the stored angle is;
            // otherwise the stored angle is used.
            view.setRotation(isRotation ? ROTATION_90 : rotation);
        }
    }

    public void notifyRotationChanged() {
        if (listeners != null && !listeners.isEmpty()) {
            for (ViewTransformManager.TransformListener listener : listeners) {
                listener.onTransformUpdate();
            }
        }
    }


    public void addListener(ViewTransformManager.TransformListener listener) {
        // Null and duplicates are ignored, so each listener is called at most once per notify; the
        // list keeps a reference until removeListener is called.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ViewTransformManager.TransformListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    public interface TransformListener {
        void onTransformReset();

        void onTransformUpdate();
    }
}
