/*
 * Single-method listener notified through onReady when something becomes ready.
 */
package ai.garvinex.deepscan.mobile.callback;

public interface ReadyListener {
    void onReady();
}
