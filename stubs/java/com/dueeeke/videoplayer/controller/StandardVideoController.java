// Stand-in for dkplayer's StandardVideoController (the player's on-screen controls): a thumbnail, the
// title and a play/pause button over the video view; the button starts, pauses or resumes the player.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class StandardVideoController extends FrameLayout {

    protected IjkVideoView mMediaPlayer;
    protected final ImageView mThumb;
    protected final TextView mTitle;
    protected final ImageView mStartPlayButton;
    protected int mCurrentPlayState = IjkVideoView.STATE_IDLE;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumb.setOnClickListener(v -> doPauseResume());
        addView(mThumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(0x66000000);
        int pad = (int) (8 * density);
        mTitle.setPadding(pad, pad, pad, pad);
        mTitle.setSingleLine(true);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartPlayButton = new ImageView(context);
        mStartPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mStartPlayButton.setContentDescription("play");
        mStartPlayButton.setOnClickListener(v -> doPauseResume());
        int size = (int) (56 * density);
        addView(mStartPlayButton, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** The thumbnail shown until playback starts. */
    public ImageView getThumb() {
        return mThumb;
    }

    /** Called by IjkVideoView.setVideoController. */
    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Called by IjkVideoView whenever its state (or title) changes. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        mTitle.setText(mMediaPlayer == null ? null : mMediaPlayer.getTitle());
        mThumb.setVisibility(playState == IjkVideoView.STATE_IDLE ? VISIBLE : GONE);
        if (playState == IjkVideoView.STATE_PLAYING) {
            mStartPlayButton.setImageResource(android.R.drawable.ic_media_pause);
            mStartPlayButton.setContentDescription("pause");
        } else {
            mStartPlayButton.setImageResource(android.R.drawable.ic_media_play);
            mStartPlayButton.setContentDescription("play");
        }
    }

    /** What the play button and the thumbnail do: start when idle, otherwise pause or resume. */
    protected void doPauseResume() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else if (mCurrentPlayState == IjkVideoView.STATE_PAUSED) {
            mMediaPlayer.resume();
        } else {
            startPlay();
        }
    }

    /** Starts the player from idle; a subclass may override it to decide first whether to play. */
    protected void startPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /** True when the controller used the back press; this one never does. */
    public boolean onBackPressed() {
        return false;
    }
}
