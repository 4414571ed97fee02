// Stands in for org.tensorflow.lite.Delegate (TensorFlow Lite): a hardware back end an Interpreter
// may run on.
package org.tensorflow.lite;

public interface Delegate {
  /** Frees what the back end holds; the stand-ins hold nothing. */
  default void close() {
  }
}
