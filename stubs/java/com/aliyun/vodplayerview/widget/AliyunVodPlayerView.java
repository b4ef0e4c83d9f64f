// Stand-in for the Aliyun VOD player view (com.aliyun.vodplayerview): a plain black renderer that
// prepares a source, and whose play position runs with the clock while it plays.
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

public class AliyunVodPlayerView extends FrameLayout {
    public enum Theme {
        Blue
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(PlayerState playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayerState mState = PlayerState.Idle;
    private AliyunLocalSource mSource;
    private boolean mSourceFlag, mResume;
    private long mPlayed, mStartedAt;
    private Theme mTheme;
    private IAliyunVodPlayer.OnPreparedListener mPrepared;
    private IAliyunVodPlayer.OnCompletionListener mCompletion;
    private IAliyunVodPlayer.OnStoppedListener mStopped;
    private IAliyunVodPlayer.OnSeekCompleteListener mSeekComplete;
    private OnPlayStateBtnClickListener mPlayBtn;
    private OnSeekStartListener mSeekStart;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // A tap is the play/pause button.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == PlayerState.Started) {
                    pause(PlayerState.Paused);
                } else {
                    start();
                }
                if (mPlayBtn != null) {
                    mPlayBtn.onPlayBtnClick(mState);
                }
            }
        });
    }

    /** Takes a new source from its start; the prepared listener hears of it from the main looper. */
    public void setLocalSource(final AliyunLocalSource source, boolean flag) {
        mSource = source;
        mSourceFlag = flag;
        mState = PlayerState.Idle;
        mPlayed = 0;
        mResume = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSource == source && mState == PlayerState.Idle) {
                    mState = PlayerState.Prepared;
                    if (mPrepared != null) {
                        mPrepared.onPrepared();
                    }
                }
            }
        });
    }

    public void start() {
        if (mSource != null && mState != PlayerState.Idle && mState != PlayerState.Started) {
            mStartedAt = SystemClock.uptimeMillis();
            mState = PlayerState.Started;
        }
    }

    /** Milliseconds played. */
    public long getCurrentPosition() {
        return mPlayed + (mState == PlayerState.Started ? SystemClock.uptimeMillis() - mStartedAt : 0);
    }

    private void pause(PlayerState next) {
        if (mState == PlayerState.Started) {
            mPlayed += SystemClock.uptimeMillis() - mStartedAt;
            mState = next;
        }
    }

    public void onStop() {
        if (mState == PlayerState.Started) {
            pause(PlayerState.Stopped);
            mResume = true;
        }
        if (mStopped != null) {
            mStopped.onStopped();
        }
    }

    /** Plays on only if onStop interrupted playing. */
    public void onResume() {
        if (mResume) {
            mResume = false;
            start();
        }
    }

    public void onDestroy() {
        pause(PlayerState.Stopped);
        mResume = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Ends playing, keeping the position. */
    public void setPlayState() {
        pause(PlayerState.Paused);
    }

    /** Turns the screen holding this view back to portrait. */
    public void setPlayPortroit() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            ((Activity) c).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Only stored here; the SDK view recolours its controls by theme.
     */
    public void setTheme(Theme theme) {
        mTheme = theme;
    }

    /**
     * Empty in this stub, whereas the SDK view turns on the native player's log output.
     */
    public void enableNativeLog() {
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener l) {
        mPrepared = l;
    }

    /**
     * Stored but never called here, since playback never ends; the SDK calls it when the video
     * finishes.
     */
    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener l) {
        mCompletion = l;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener l) {
        mStopped = l;
    }

    /**
     * Stored but never called here, as this stub has no seeking; the SDK calls it when a seek
     * ends.
     */
    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener l) {
        mSeekComplete = l;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) {
        mPlayBtn = l;
    }

    public void setOnSeekStartListener(OnSeekStartListener l) {
        mSeekStart = l;
    }
}
