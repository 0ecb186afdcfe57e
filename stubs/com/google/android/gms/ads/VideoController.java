// Stand-in for com.google.android.gms.ads.VideoController (Google Mobile Ads SDK, 2019 API). The
// blank stand-in ads have no video, so the callbacks are kept but never run.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    public VideoController() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.videoLifecycleCallbacks = callbacks;
    }

    /**
     * Only onVideoEnd here; the real class also has start, play, pause and mute callbacks.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
