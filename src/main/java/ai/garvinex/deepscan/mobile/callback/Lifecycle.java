/*
 * Something that can be started and stopped through two calls.
 */
package ai.garvinex.deepscan.mobile.callback;

public interface Lifecycle {
    void start ();
    void stop ();
}
