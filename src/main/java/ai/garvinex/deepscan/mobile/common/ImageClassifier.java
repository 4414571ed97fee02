/*
 * Wraps a TensorFlow Lite Interpreter built from the model buffer held in
 * MainActivity.mappedBuffer and shares one Options object between every interpreter it creates.
 * classify converts a Bitmap with OpenCV into the direct inputBuffer: it resizes, drops alpha,
 * converts to float and subtracts three channel means. It then calls the subclass's runInference
 * and records the elapsed time. enableDelegate adds a GPU delegate to the options and rebuilds the
 * interpreter. close releases the interpreter first and then the delegate. Subclasses supply the
 * input size, the inference step and the result accessors.
 */
package ai.garvinex.deepscan.mobile.common;

import ai.garvinex.deepscan.mobile.MainActivity;
import ai.garvinex.deepscan.mobile.helper.GpuSupport;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.tensorflow.lite.Delegate;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Interpreter.Options;

public abstract class ImageClassifier {

  /** Tag for the {@link Log}. */
  protected static final String TAG = "ImageClassifier";
  private static final int BATCH_SIZE = 1;
  private static final int NUM_CHANNELS = 3;
  private int[] pixels;

  /**
   * The loaded TensorFlow Lite model.
   */
  private MappedByteBuffer modelBuffer;

  /**
   * Shared by every Interpreter this class creates, so a delegate added in enableDelegate takes
   * effect when recreateInterpreter builds a new one.
   */
  private final Options options = new Options();

  /**
   * An instance of the driver class to run model inference with Tensorflow Lite.
   */
  protected Interpreter interpreter;

  /**
   * ObjectDetector sizes its output arrays from numBoxes and switches it between 200 and 300 when
   * a run rejects them.
   */
  protected int numBoxes = 200;
  /**
   * ObjectDetector returns this for both width and height, so the model input is a 600×600 square.
   */
  protected int inputSize = 600;

  /**
   * A ByteBuffer to hold image data, to be feed into Tensorflow Lite as inputs.
   */
  protected ByteBuffer inputBuffer;

  /**
   * A detection is kept only if its score is at least scoreThreshold. An overlapping lower-scoring
   * box survives suppression only if its IoU with a kept box is at most iouThreshold.
   */
  float scoreThreshold = .300f;
  float iouThreshold = .450f;

  /**
   * Null until enableDelegate installs the GPU delegate; close releases it and sets it back to
   * null.
   */
  Delegate delegate = null;

  /**
   * inference time, measured in milliseconds
   */
  public String lastInferenceTime = "";

  /**
   * getInputWidth and getInputHeight are subclass methods called before the subclass constructor
   * body runs. This works for ObjectDetector because it answers from inputSize, a field of this
   * class that is already initialized.
   */
  ImageClassifier(Activity activity)
      throws IOException {
    pixels = new int[inputSize * inputSize];
    // The asset branch is disabled; the model is taken from MainActivity.
    if ("Y".equals("N")) {
      AssetFileDescriptor fileDescriptor = activity.getAssets().openFd("detect_no_angle_fastest.tflite");
      FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
      FileChannel fileChannel = inputStream.getChannel();
      long startOffset = fileDescriptor.getStartOffset();
      long declaredLength = fileDescriptor.getDeclaredLength();
      modelBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
    } else {
      pixels = new int[getInputWidth() * getInputHeight()];
      modelBuffer = MainActivity.mappedBuffer;
    }
    interpreter = new Interpreter(modelBuffer, options);
    inputBuffer =
        ByteBuffer.allocateDirect(BATCH_SIZE * getInputWidth() * getInputHeight() * NUM_CHANNELS * Float.BYTES);
    // The FloatBuffer view made in fillInputBuffer inherits this byte order, so the floats are
    // written in native order.
    inputBuffer.order(ByteOrder.nativeOrder());
    Log.d(TAG, "Created a Tensorflow Lite Image Classifier.");
  }

  private MappedByteBuffer loadModelFile(Activity activity)
      throws IOException {
    MappedByteBuffer result;
    if ("Y".equals("N")) {
      AssetFileDescriptor fileDescriptor = activity.getAssets().openFd("detect_no_angle_fastest.tflite");
      FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
      FileChannel fileChannel = inputStream.getChannel();
      long startOffset = fileDescriptor.getStartOffset();
      long declaredLength = fileDescriptor.getDeclaredLength();
      result = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
    } else {
      pixels = new int[getInputWidth() * getInputHeight()];
      result = MainActivity.mappedBuffer;
    }
    return result;
  }

  public abstract void setRawOutput(float[] rawOutPut);
  public abstract void setClassIds(int[] ClassIds);
  public abstract void setSelected(boolean[] selected);
  public abstract void setLocations(Point[][] locations);
  public abstract void setBoxTypes(int[] boxTypes);

  /**
   * Thresholds that must be met before an object detection is included in the output.
   */
  private void setThresholds(float scoreThreshold, float iouThreshold) {
    this.scoreThreshold = scoreThreshold;
    this.iouThreshold = iouThreshold;
  }

  /**
   * Fills a ByteBuffer with the image's data and formats it for Tensorflow Lite, subtracting the
   * per-channel mean.
   *
   * @param bitmap the image read in as a Bitmap
   */
  private void fillInputBuffer(Bitmap bitmap) {
    if (inputBuffer == null) {
      return;
    }
    // asFloatBuffer starts its view at the current position, so rewinding makes each frame's
    // floats start at byte 0.
    inputBuffer.rewind();
    Mat inputMat = new Mat();
    Utils.bitmapToMat(bitmap, inputMat);
    Mat new_mat = new Mat();
    // Scales to the model's input size without keeping the aspect ratio.
    Imgproc.resize(inputMat, new_mat, new Size(getInputWidth(), getInputHeight()));
    // bitmapToMat yields four 8-bit channels; this conversion drops the fourth (alpha) and keeps
    // the other three in their order.
    Imgproc.cvtColor(new_mat, new_mat, Imgproc.COLOR_BGRA2BGR);
    Mat new_mat_float = new Mat();
    new_mat.convertTo(new_mat_float, CvType.CV_32FC3);
    Scalar channelMeans = new Scalar(123.68f, 116.78f, 103.94f);
    // Subtracts the three values from channels 0, 1 and 2 in turn. For example, a channel-0 value
    // of 200 becomes 76.32, so inputs are no longer limited to 0–255.
    Core.subtract(new_mat_float, channelMeans, new_mat_float);

    // 600·600·3 = 1,080,000 floats, exactly the number of floats the input buffer holds.
    float[] floatData = new float[new_mat_float.rows() * new_mat_float.cols() * new_mat_float.channels()];
    new_mat_float.get(0, 0, floatData);

    FloatBuffer floatBuffer = inputBuffer.asFloatBuffer();
    floatBuffer.put(floatData);
    floatBuffer.position(0);
    // release frees the native pixel data of each temporary Mat on every frame.
    inputMat.release();
    new_mat.release();
    new_mat_float.release();
  }

  /**
   * Does nothing before an interpreter exists or after close. Otherwise the replacement picks up
   * every delegate added to options.
   */
  private void recreateInterpreter() {
    if (interpreter != null) {
      interpreter.close();
      interpreter = new Interpreter(modelBuffer, options);
    }
  }

  private float getScoreThreshold() {
    return scoreThreshold;
  }

  private float getIouThreshold() {
    return iouThreshold;
  }

  /**
   * A second call returns early while delegate is set, and devices without GPU delegate support
   * keep the CPU interpreter.
   */
  public final void enableDelegate() {
    if (delegate != null || !GpuSupport.isGpuDelegateSupported()) {
      return;
    }
    delegate = GpuSupport.createGpuDelegate();
    options.addDelegate(delegate);
    recreateInterpreter();
  }

  /** Fills the input buffer from the bitmap and runs inference, recording the time it took. */
  public final void classify(Bitmap bitmap) {
    // interpreter is null after close, so classify becomes a logged no-op.
    if (interpreter == null) {
      Log.e(TAG, "Image classifier has not been initialized; Skipped.");
      return;
    }
    fillInputBuffer(bitmap);

    // This time covers all of runInference, including any post-processing a subclass does. It
    // replaces whatever lastInferenceTime runInference set; for example, 42 ms is stored as "42".
    Long startTime = SystemClock.uptimeMillis();
    runInference();
    Long endTime = SystemClock.uptimeMillis();
    lastInferenceTime = String.valueOf(endTime - startTime);
  }

  /**
   * Subclasses run the interpreter on inputBuffer here and store their own results; classify calls
   * it only after filling the buffer.
   */
  protected abstract void runInference();

  public abstract int getInputWidth();
  public abstract int getInputHeight();
  protected abstract int getCoordsPerBox();
  public abstract float[] getRawOutput();
  public abstract float[] getScores();
  public abstract float[][] getBoxes();
  public abstract boolean[] getSelected();
  public abstract int[] getClassIds();
  public abstract int[] getBoxTypes();
  public abstract Point[][] getLocations();

  public final void close() {
    interpreter.close();
    interpreter = null;
    modelBuffer = null;
    // The delegate outlives the interpreter that runs on it.
    if (delegate != null) {
      delegate.close();
      delegate = null;
    }
  }
}
