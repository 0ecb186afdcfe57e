/*
 * A single callback that a screen supplies so it can go on once the ad consent step has ended.
 */
package app.callback;

/**
 * Called when the consent step is finished.
 */
public interface AdConsentListener {
    void onComplete();
}
