/*
 * Runs the detection model with two outputs, numBoxes scores and numBoxes four-coordinate boxes,
 * into reused arrays. After each successful run, the first 100 outputs are treated as primary
 * boxes and the next 100 as secondary. Each group is filtered by score threshold, sorted by
 * descending score and reduced by greedy overlap suppression. pack then stores the survivors,
 * primary first, in the arrays the getters return, with classIds, selected and locations left for
 * callers to fill through the setters. If the interpreter throws IllegalArgumentException, the
 * output arrays are reallocated with the other box count and the previous results stay in place.
 */
package ai.garvinex.deepscan.mobile.common;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ObjectDetector extends ImageClassifier
{
  /**
   * These result arrays are replaced as a whole by pack after each successful run and have one
   * entry per kept box, primary boxes first.
   */
  private float[] scores = null;
  private float[][] boxes = null;
  private boolean[] selected = null;
  private int[] classIds = null;
  private int[] boxTypes = null;

  /**
   * pack writes TYPE_PRIMARY into boxTypes for boxes from the first 100 outputs and TYPE_SECONDARY
   * for the next 100.
   */
  public static final int TYPE_SECONDARY = 1;
  public static final int TYPE_PRIMARY = 2;

  private Point[][] locations = null;
  private float[] rawOutput = null;

  /**
   * Output arrays the interpreter fills; their shapes must match the model's outputs, which is why
   * runInference reallocates them when a run throws. They are built after super() returns, while
   * numBoxes is still 200.
   */
  private float[] modelOutput = new float[numBoxes];
  private float[][] decodedBoxes = new float[numBoxes][4];

  public ObjectDetector(Activity activity) throws IOException
  {
    super(activity);
  }

  // Orders box indices by descending score
  private static int compareSecondaryScores(float[] boxScores, Integer m, Integer n) {
    // The arguments are swapped so larger scores sort first; for example, with scores 0.9 at m and
    // 0.4 at n the result is negative, so m comes first.
    return Float.compare(boxScores[n], boxScores[m]);
  }

  /**
   * Non-maximum suppression over decodedBoxes: adds the kept indices of the score-sorted
   * candidates to kept.
   */
  private void suppressOverlapsInDecodedBoxes(ArrayList<Integer> candidates, float[] areas, ArrayList<Integer> kept) {
    ArrayList<Integer> remaining = candidates;
    ArrayList<Integer> survivors;
    while (remaining.size() > 0) {
      int head = remaining.get(0);
      kept.add(head);
      if (remaining.size() == 1) {
        break;
      }
      survivors = new ArrayList<Integer>();
      for (int j = 1; j < remaining.size(); j++) {
        // Compute the area of the intersection of two boxes
        float winx_min = Float.max(decodedBoxes[remaining.get(j)][1], decodedBoxes[head][1]);
        float winy_min = Float.max(decodedBoxes[remaining.get(j)][0], decodedBoxes[head][0]);
        float winx_max = Float.min(decodedBoxes[remaining.get(j)][3], decodedBoxes[head][3]);
        float winy_max = Float.min(decodedBoxes[remaining.get(j)][2], decodedBoxes[head][2]);
        float intersection = Float.max(winx_max - winx_min, 0) * Float.max(winy_max - winy_min, 0);

        float union = (areas[head] + areas[remaining.get(j)] - intersection);
        float iou = intersection / union;
        if (iou <= iouThreshold) {
          survivors.add(remaining.get(j));
        }
      }
      if (survivors.size() == 0) {
        break;
      } else {
        remaining = survivors;
      }
    }
  }

  /**
   * Non-maximum suppression over the given boxes: adds the kept indices of the score-sorted
   * candidates to kept.
   */
  private void suppressOverlaps(ArrayList<Integer> candidates, float[] areas, ArrayList<Integer> kept, float[][] boxList) {
    // Candidates must already be sorted by descending score. Each pass keeps the first remaining
    // box and passes on only later boxes whose IoU with it is at most iouThreshold.
    ArrayList<Integer> remaining = candidates;
    ArrayList<Integer> survivors;
    while (remaining.size() > 0) {
      int head = remaining.get(0);
      kept.add(head);
      if (remaining.size() == 1) {
        break;
      }
      survivors = new ArrayList<Integer>();
      for (int j = 1; j < remaining.size(); j++) {
        // Compute the area of the intersection of two boxes
        float winx_min = Float.max(boxList[remaining.get(j)][1], boxList[head][1]);
        // Boxes are laid out as [y_min, x_min, y_max, x_max]; on each axis the overlap runs from
        // the larger minimum to the smaller maximum.
        float winy_min = Float.max(boxList[remaining.get(j)][0], boxList[head][0]);
        float winx_max = Float.min(boxList[remaining.get(j)][3], boxList[head][3]);
        float winy_max = Float.min(boxList[remaining.get(j)][2], boxList[head][2]);
        // Disjoint boxes give a negative extent that is clamped to 0. For example, [0,0,10,10] and
        // [0,5,10,15] overlap 10×5 = 50.
        float intersection = Float.max(winx_max - winx_min, 0) * Float.max(winy_max - winy_min, 0);

        float union = (areas[head] + areas[remaining.get(j)] - intersection);
        // Continuing the example, the union is 100 + 100 − 50 = 150 and the IoU is about 0.33 ≤
        // 0.45, so the second box survives. If both areas are 0 the IoU is NaN, the comparison is
        // false and the box is dropped.
        float iou = intersection / union;
        if (iou <= iouThreshold) {
          survivors.add(remaining.get(j));
        }
      }
      // Each pass keeps one box and passes on strictly fewer, so the loop always ends.
      if (survivors.size() == 0) {
        break;
      } else {
        remaining = survivors;
      }
    }
  }

  /**
   * Stores the kept boxes as the results, primary boxes first.
   */
  private void pack(ArrayList<Integer> intersect_checked_boxes1, float[] scores1, float[][] filtered_boxes1,
                    ArrayList<Integer> intersect_checked_boxes2, float[] scores2, float[][] filtered_boxes2) {
    // Kept indices point into scores1/filtered_boxes1 and scores2/filtered_boxes2, so secondary
    // results are written starting at offset, the number of primary boxes kept.
    int actual_boxes = (intersect_checked_boxes1.size() + intersect_checked_boxes2.size());
    scores = new float[actual_boxes];
    boxes = new float[actual_boxes][];
    selected = new boolean[actual_boxes];
    classIds = new int[actual_boxes];
    boxTypes = new int[actual_boxes];
    // Each location row holds four null Points, and classIds start at -1, for callers to fill
    // through the setters.
    locations = new Point[actual_boxes][4];
    Arrays.fill(selected, false);
    Arrays.fill(classIds, -1);

    for (int i = 0; i < intersect_checked_boxes1.size(); i++) {
      scores[i] = scores1[intersect_checked_boxes1.get(i)];
      // The row is shared with filtered_boxes1, which is built fresh each run, so stored results
      // are not overwritten by the next inference.
      boxes[i] = filtered_boxes1[intersect_checked_boxes1.get(i)];
      boxTypes[i] = ObjectDetector.TYPE_PRIMARY;
    }
    int offset = intersect_checked_boxes1.size();
    for (int i = 0; i < intersect_checked_boxes2.size(); i++) {
      scores[i + offset] = scores2[intersect_checked_boxes2.get(i)];
      boxes[i + offset] = filtered_boxes2[intersect_checked_boxes2.get(i)];
      boxTypes[i + offset] = ObjectDetector.TYPE_SECONDARY;
    }
  }

  // Deep copies the rows from..to-1 of source into target, starting at row 0
  private static void copyBoxes(float[][] source, float[][] target, int from, int to) {
    int t = 0;
    while (from < to) {
      // Rows are cloned because decodedBoxes is reused as the interpreter's output and would
      // otherwise change under stored results on the next run.
      target[t] = source[from].clone();
      from++;
      t++;
    }
  }

  /**
   * Adds the indices of modelOutput scores at or above the score threshold to selectedIndices
   * and returns the areas of those boxes in decodedBoxes.
   */
  private float[] selectAboveThresholdInModelOutput(ArrayList<Integer> selectedIndices) {
    float[] areas = new float[numBoxes];
    for (int i = 0; i < areas.length; i++) {
      if (modelOutput[i] >= scoreThreshold) {
        selectedIndices.add(i);
        float[] box = decodedBoxes[i];
        areas[i] = (box[3] - box[1]) * (box[2] - box[0]);
      }
    }
    return areas;
  }

  /**
   * Adds the indices of scores at or above the score threshold to selectedIndices and returns
   * the areas of those boxes.
   */
  private float[] selectAboveThreshold(ArrayList<Integer> selectedIndices, int count, float[] boxScores, float[][] boxList) {
    float[] areas = new float[count];
    for (int i = 0; i < areas.length; i++) {
      // Boxes below the threshold keep area 0; suppression only reads areas of selected indices.
      if (boxScores[i] >= scoreThreshold) {
        selectedIndices.add(i);
        // Create an array to hold the areas for the box collection
        float[] box = boxList[i];
        areas[i] = (box[3] - box[1]) * (box[2] - box[0]);
      }
    }
    return areas;
  }

  // Orders box indices by descending score
  private static int comparePrimaryScores(float[] boxScores, Integer m, Integer n) {
    return Float.compare(boxScores[n], boxScores[m]);
  }

  public void setLocations(Point[][] locations)
  {
    this.locations = locations;
  }

  public void setRawOutput(float[] rawOutput)
  {
    this.rawOutput = rawOutput;
  }

  public void setClassIds(int[] classIds) {
    this.classIds = classIds;
  }

  public void setSelected(boolean[] selected) {
    this.selected = selected;
  }
  public void setBoxTypes(int[] boxTypes) {
    this.boxTypes = boxTypes;
  }

  public int getInputWidth()
  {
    return inputSize;
  }
  public int getInputHeight()
  {
    return inputSize;
  }

  protected int getCoordsPerBox()
  {
    return 4;
  }

  public float[] getScores()
  {
    return scores;
  }

  public float[][] getBoxes()
  {
    return boxes;
  }

  public boolean[] getSelected()
  {
    return selected;
  }

  public int[] getClassIds() {
    return classIds;
  }

  public int[] getBoxTypes()
  {
    return boxTypes;
  }

  public Point[][] getLocations()
  {
    return locations;
  }

  public float[] getRawOutput()
  {
    return rawOutput;
  }

  /** Runs inference and applies non-maximum suppression to the primary and secondary boxes. */
  @Override
  protected void runInference() {
    // Input 0 is the preprocessed image. Output 0 receives numBoxes scores and output 1 receives
    // numBoxes boxes of four coordinates.
    Object[] inputArray = {inputBuffer};
    Map<Integer, Object> outputMap = new HashMap<>();
    outputMap.put(0, modelOutput);
    outputMap.put(1, decodedBoxes);

    try {
      Long startTime = SystemClock.uptimeMillis();
      interpreter.runForMultipleInputsOutputs(inputArray, outputMap);
      Long endTime = SystemClock.uptimeMillis();
      // Only the interpreter call is timed here, and classify later overwrites this string.
      lastInferenceTime = String.valueOf(endTime - startTime);
      lastInferenceTime += "ms";

      Log.d("#SG_TC", "runForMultipleInputsOutputs() = " + (endTime - startTime) + "ms");
    } catch (IllegalArgumentException e) {
      // The output size did not fit the model; switch between 200 and 300 boxes for the next run
      numBoxes = (numBoxes == 200) ? 300 : 200;
      modelOutput = new float[numBoxes];
      decodedBoxes = new float[numBoxes][4];
      return;
    }
    // The first 100 outputs are primary boxes, the next 100 secondary boxes
    float[] scores1 = Arrays.copyOfRange(modelOutput, 0, 100);
    float[] scores2 = Arrays.copyOfRange(modelOutput, 100, 200);
    // Deep copy the doubly nested boxes
    float[][] filtered_boxes1 = new float[100][4];
    float[][] filtered_boxes2 = new float[100][4];
    copyBoxes(decodedBoxes, filtered_boxes1, 0, 100);
    copyBoxes(decodedBoxes, filtered_boxes2, 100, 200);
    ArrayList<Integer> intersect_checked_boxes2 = new ArrayList<>();
    ArrayList<Integer> intersect_checked_boxes1 = new ArrayList<>();

    //first 100 boxes
    ArrayList<Integer> filtered_boxes1_selected = new ArrayList<>();
    float[] areas_b1 = selectAboveThreshold(filtered_boxes1_selected, scores1.length, scores1, filtered_boxes1);
    // Sorting by descending score lets suppressOverlaps treat the first remaining index as the
    // best box.
    Collections.sort(filtered_boxes1_selected, (m, n) -> comparePrimaryScores(scores1, m, n));
    suppressOverlaps(filtered_boxes1_selected, areas_b1, intersect_checked_boxes1, filtered_boxes1);

    //second 100 boxes
    ArrayList<Integer> filtered_boxes2_selected = new ArrayList<>();
    float[] areas_b2 = selectAboveThreshold(filtered_boxes2_selected, scores2.length, scores2, filtered_boxes2);
    Collections.sort(filtered_boxes2_selected, (m, n) -> compareSecondaryScores(scores2, m, n));
    // Each group is suppressed separately, so a primary box and a secondary box may overlap and
    // both be kept.
    suppressOverlaps(filtered_boxes2_selected, areas_b2, intersect_checked_boxes2, filtered_boxes2);

    pack(intersect_checked_boxes1, scores1, filtered_boxes1, intersect_checked_boxes2, scores2, filtered_boxes2);
  }
}
