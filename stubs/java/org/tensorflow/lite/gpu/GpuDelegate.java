// Stands in for org.tensorflow.lite.gpu.GpuDelegate (TensorFlow Lite GPU): the GPU back end. The
// Interpreter stand-in gives the same outputs whichever back end it is given.
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

public class GpuDelegate implements Delegate {
}
