// Stand-in for dkplayer's PlayerConfig: the player options the app sets, kept as plain flags.
package com.dueeeke.videoplayer.player;

/**
 * Only stores the flags, and the IjkVideoView stub keeps the config without reading it, whereas
 * dkplayer's player acts on these options.
 */
public class PlayerConfig {

    public final boolean usingSurfaceView;
    public final boolean savingProgress;
    public final boolean disableAudioFocus;

    private PlayerConfig(Builder builder) {
        this.usingSurfaceView = builder.usingSurfaceView;
        this.savingProgress = builder.savingProgress;
        this.disableAudioFocus = builder.disableAudioFocus;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private boolean savingProgress;
        private boolean disableAudioFocus;

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public Builder disableAudioFocus() {
            disableAudioFocus = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
