package com.drarario.daily.wifip2p.contract;

/**
 * The touch-control screen and what drives it.
 */
public interface ModelContract {

    /** The driver of the screen. */
    interface Model {
    }

    /** The screen. */
    interface ModelListener {
        void onModelUpdated(Object data);

        void setDeviceInfo(String info);

        void setControlsEnabled(boolean enabled);
    }
}
