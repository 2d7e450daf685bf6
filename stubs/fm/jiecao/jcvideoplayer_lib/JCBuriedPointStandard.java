// Stand-in for the JCBuriedPointStandard hooks of the customized JieCao player build the app was
// written against (not served by a registry; jiecaovideoplayer 4.8.3, which is, reports playback as
// JCUserAction events instead): a JCUserAction, set with JCVideoPlayer.setJcUserAction, that turns
// the player's events into the hooks the app overrides.
package fm.jiecao.jcvideoplayer_lib;

public abstract class JCBuriedPointStandard implements JCUserActionStandard {

    /** Playback was started (the start button or the thumb). */
    public abstract void onAutoStart();

    /** The video played to its end. */
    public abstract void onAutoComplete();

    /** The playback ended, after onAutoComplete. */
    public abstract void onCompletion();

    /** The user moved the progress bar; the player's event carries no positions, so both are -1. */
    public abstract void onSeekTo(int progress, int target);

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        switch (type) {
            case ON_CLICK_START_ICON:
            case ON_CLICK_START_THUMB:
            case ON_CLICK_START_AUTO_COMPLETE:
                onAutoStart();
                break;
            case ON_AUTO_COMPLETE:
                onAutoComplete();
                onCompletion();
                break;
            case ON_SEEK_POSITION:
            case ON_TOUCH_SCREEN_SEEK_POSITION:
                onSeekTo(-1, -1);
                break;
            default:
                break;
        }
    }
}
