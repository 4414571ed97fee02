/*
 * Callback that receives a single boolean value from its caller.
 */
package ai.garvinex.deepscan.mobile.callback;

public interface BooleanCallback {
    void callDelegate (boolean value);
}
