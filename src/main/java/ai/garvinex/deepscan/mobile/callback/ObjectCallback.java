/*
 * Callback that takes one untyped Object argument.
 */
package ai.garvinex.deepscan.mobile.callback;

public interface ObjectCallback {
    void callDelegate(Object object);
}
