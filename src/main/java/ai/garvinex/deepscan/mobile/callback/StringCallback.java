/*
 * Callback that receives one String value.
 */
package ai.garvinex.deepscan.mobile.callback;

public interface StringCallback {
    void callDelegate (String value);
}
