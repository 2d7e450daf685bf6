// Stand-in for ijkplayer-java's IMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, which
// jiecaovideoplayer 4.8.3 plays through; not served by a registry): the player's video size and
// the listeners of its events, as jiecaovideoplayer's JCMediaManager uses them.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
