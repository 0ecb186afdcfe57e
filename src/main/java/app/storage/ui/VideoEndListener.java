/*
 * Video end callback that only defers to the base class behavior.
 */
package app.storage.ui;

import com.google.android.gms.ads.VideoController;

final class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
