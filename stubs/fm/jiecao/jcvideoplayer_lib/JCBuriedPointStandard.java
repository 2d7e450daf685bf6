// Stand-in for JCBuriedPointStandard of the older jiecaovideoplayer releases, which are not served;
// 4.8.3, the release served, reports a player's events through JCUserAction.onEvent instead. This
// listener takes those events (set it with JCVideoPlayer.setJcUserAction) and hands them on under
// the callback names the code overrides: start of playback, completion, and a seek on the
// progress bar with its percentage and the position it seeks to.
package fm.jiecao.jcvideoplayer_lib;

public abstract class JCBuriedPointStandard implements JCUserActionStandard {

    public abstract void onAutoStart();

    public abstract void onAutoComplete();

    public abstract void onCompletion();

    public abstract void onSeekTo(int progress, int target);

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        switch (type) {
            case ON_CLICK_START_THUMB:
                // startPlayLogic, which starts playback without a tap on the start button.
                onAutoStart();
                break;
            case ON_AUTO_COMPLETE:
                onAutoComplete();
                onCompletion();
                break;
            case ON_SEEK_POSITION:
                JCMediaPlayerListener current = JCVideoPlayerManager.getFirst();
                if (current instanceof JCVideoPlayer) {
                    JCVideoPlayer player = (JCVideoPlayer) current;
                    int progress = player.progressBar.getProgress();
                    onSeekTo(progress, progress * player.getDuration() / 100);
                }
                break;
            default:
                break;
        }
    }
}
