/*
 * Supplies a float value on demand through callDelegate.
 */
package ai.garvinex.deepscan.mobile.callback;

public interface FloatSupplier {
    float callDelegate ();
}
