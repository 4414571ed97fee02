// Stands in for org.opencv.android.Utils (OpenCV for Android): copies pixels between a Bitmap and
// a Mat.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {

  /** Fills mat with the bitmap as 8-bit RGBA (CV_8UC4), one row per bitmap row. */
  public static void bitmapToMat(Bitmap bmp, Mat mat) {
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    int[] pixels = new int[width * height];
    bmp.getPixels(pixels, 0, width, 0, 0, width, height);
    byte[] rgba = new byte[pixels.length * 4];
    for (int i = 0; i < pixels.length; i++) {
      rgba[i * 4] = (byte) (pixels[i] >> 16);
      rgba[i * 4 + 1] = (byte) (pixels[i] >> 8);
      rgba[i * 4 + 2] = (byte) pixels[i];
      rgba[i * 4 + 3] = (byte) (pixels[i] >>> 24);
    }
    mat.create(height, width, CvType.CV_8UC4);
    mat.put(0, 0, rgba);
  }

  /**
   * Writes a gray (CV_8UC1), RGB (CV_8UC3) or RGBA (CV_8UC4) mat of the bitmap's size into the
   * bitmap's pixels.
   */
  public static void matToBitmap(Mat mat, Bitmap bmp) {
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    if (mat.rows() != height || mat.cols() != width) {
      throw new CvException("matToBitmap: the Mat is " + mat.cols() + "x" + mat.rows()
          + ", the Bitmap " + width + "x" + height);
    }
    Mat rgbaMat = new Mat();
    if (mat.type() == CvType.CV_8UC1) {
      Imgproc.cvtColor(mat, rgbaMat, Imgproc.COLOR_GRAY2RGBA);
    } else if (mat.type() == CvType.CV_8UC3) {
      Imgproc.cvtColor(mat, rgbaMat, Imgproc.COLOR_RGB2RGBA);
    } else if (mat.type() == CvType.CV_8UC4) {
      mat.copyTo(rgbaMat);
    } else {
      throw new CvException("matToBitmap: Mat type " + CvType.typeToString(mat.type())
          + " is not CV_8UC1, CV_8UC3 or CV_8UC4");
    }
    byte[] rgba = new byte[width * height * 4];
    rgbaMat.get(0, 0, rgba);
    rgbaMat.release();
    int[] pixels = new int[width * height];
    for (int i = 0; i < pixels.length; i++) {
      pixels[i] = (rgba[i * 4 + 3] & 0xff) << 24 | (rgba[i * 4] & 0xff) << 16
          | (rgba[i * 4 + 1] & 0xff) << 8 | (rgba[i * 4 + 2] & 0xff);
    }
    bmp.setPixels(pixels, 0, width, 0, 0, width, height);
  }
}
