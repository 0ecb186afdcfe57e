/*
 * A no-argument hook that a caller hands over to be run after a step, as fetchConsent does with
 * its Callback.
 */
package app.callback;

/**
 * A plain callback run once a step is done.
 */
public interface Callback {
    void execute();
}
