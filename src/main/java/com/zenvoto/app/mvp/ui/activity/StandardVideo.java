/*
 * Makes a play request wait on the Video set through Standard; when none has been set, playback
 * starts as the standard controller would.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.content.Context;

import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.zenvoto.app.Utils.Video;

/**
 * 播放器控制器：开始播放前先询问 {@link Video}，返回 true 才播放；
 * 返回 false 时由 Video 的实现处理（如未购买时弹出购买对话框）。
 */
public class StandardVideo extends StandardVideoController {

    private Video mVideo;

    public StandardVideo(Context context) {
        super(context);
    }

    /**
     * 设置播放前询问的对象
     */
    public void Standard(Video video) {
        mVideo = video;
    }

    @Override
    protected void startPlay() {
        // With mVideo set, playback starts only when release(true) returns true.
        if (mVideo == null || mVideo.release(true)) {
            super.startPlay();
        }
    }
}
