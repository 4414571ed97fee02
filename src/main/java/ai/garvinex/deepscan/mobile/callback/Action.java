/*
 * Parameterless callback the camera classes run to signal an event.
 */
package ai.garvinex.deepscan.mobile.callback;

public interface Action {
    void callDelegate();
}
