package ai.garvinex.deepscan.mobile.helper;

import ai.garvinex.deepscan.mobile.callback.FloatSupplier;
import ai.garvinex.deepscan.mobile.camera.SkewDetector;
import ai.garvinex.deepscan.mobile.struct.DecodeResult;
import ai.garvinex.deepscan.mobile.struct.LineSegment;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

/***
 * 회전을 위한 클래스
 */
public final class ScaledRotationHelper {
    private static final String TAG = "#SG01";

    /**
     * 내부에서 사용되는 x축, y축 배율들의 델리게이트 정의
     */
    private FloatSupplier xScaleProvider;
    private FloatSupplier yScaleProvider;

    /**
     * 내부에서 사용되는 x축, y축 배율
     */
    private float scaleX = 0;
    /**
     * These are instance fields, so each helper fetches and keeps its own scale, apart from every
     * other helper.
     */
    private float scaleY = 0;

    /***
     * 생성자
     */
    private ScaledRotationHelper(FloatSupplier xScaleProvider, FloatSupplier yScaleProvider) {
        this.xScaleProvider = xScaleProvider;
        this.yScaleProvider = yScaleProvider;
    }

    /**
     * 회전된 rect를 path클래스형으로 변환한다.
     *
     * @param rect      rect
     * @param rotateDegree 회전할 각도
     * @return 회전된 rect를 변환한 Path 클래스
     */
    private static Path rotatedRectPath(Rect rect, float rotateDegree) {
        // Under 45 degrees the turn is the negated angle. Between 45 and 90 it is the complement
        // with the original sign: 30 gives -30, 60 gives 30, -60 gives -30.
        float rotDegree = -rotateDegree;

        // 각도가 45도 ~ 90도인 경우에는 90도에서 뺀 각도로 회전하도록 한다.
        if (45 <= Math.abs(rotateDegree) & Math.abs(rotateDegree) <= 90) {
            rotDegree = (90 - Math.abs(rotateDegree));
            if (rotateDegree <0) { rotDegree *= -1; }
        }

        // The corners start as 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, and each
        // turns about the rect center.
        Point[] rotatedPoints = new Point[4];
        // 배열은 좌상, 우상, 우하, 좌하 순서로 진행된다.
        rotatedPoints[0] = rotatePoint(rotDegree, rect.centerX(), rect.centerY(), new Point(rect.left, rect.top));
        rotatedPoints[1] = rotatePoint(rotDegree, rect.centerX(), rect.centerY(), new Point(rect.right, rect.top));
        rotatedPoints[2] = rotatePoint(rotDegree, rect.centerX(), rect.centerY(), new Point(rect.right, rect.bottom));
        rotatedPoints[3] = rotatePoint(rotDegree, rect.centerX(), rect.centerY(), new Point(rect.left, rect.bottom));

        // 각도가 45도 이상인 경우에는 index 1을 비교하도록 하고, 45도 미만이라면 index 3을 비교하도록 한다.
        int compare_index = 3;
        // Index 3 compares the left edge. Index 1 compares the top edge.
        if (Math.abs(rotateDegree) >= 45) {
            compare_index = 1;
        }

        // 기존 포인트의 line 길이를 기록한다.
        int length = SkewDetector.angleBetween(
                new LineSegment(rotatedPoints[0].x, rotatedPoints[0].y),
                new LineSegment(rotatedPoints[compare_index].x, rotatedPoints[compare_index].y)).length;


        // 45도와의 각도 차이에 따라서 길이를 다시 조정한다. (비율은 10 ~ 80 사이)
        int keepPercent = (int)Math.abs(Math.abs(rotateDegree) - 45) / 5;
        // Percent kept: for example, 30 degrees gives 15/5 = 3, so 30. 0 degrees gives 90, clamped
        // to 80. Anything within 5 degrees of 45 gives 0, raised to 10.
        keepPercent *= 10;
        keepPercent = Math.max(keepPercent, 10);
        keepPercent = Math.min(keepPercent, 80);

        new StringBuilder("((int)Math.abs(Math.abs(rotDegree) - 45) / 5 ) = ")
                .append((int)Math.abs(Math.abs(rotateDegree) - 45) / 5);


        // 기준 직선의 길이가 약 keepPercent% 가 되도록 포인트들을 안쪽으로 조정한다.
        adjustPoints(rotatedPoints, compare_index, keepPercent, length);

        new StringBuilder().append(length).append(" ---> ")
                .append(SkewDetector.angleBetween(new LineSegment(rotatedPoints[0].x, rotatedPoints[0].y), new LineSegment(rotatedPoints[compare_index].x, rotatedPoints[compare_index].y)).length);

        Path path = new Path();
        path.moveTo(rotatedPoints[0].x, rotatedPoints[0].y);

        // Drawing order is 0, 3, 2, 1, 0. The last segment returns to the start, so no close() is
        // needed.
        for (int i = 3; i >= 0; i--) {
            path.lineTo(rotatedPoints[i].x, rotatedPoints[i].y);
        }

        return path;
    }

    /**
     * 회전을 위한 Clamp 함수
     *
     * @param quad      대상 사각형
     * @param xDistance 어긋나는 x의 거리
     * @param yDistance 어긋나는 y의 거리
     * @param width     캔버스의 폭
     * @param height    캔버스의 높이
     * @return 캔버스 범위로 제한된 Path
     */
    private Path clampedPath(Point[] quad, int xDistance, int yDistance, int width, int height) {
        Path newPath = new Path();
        // Scaling happens before the offset, and clamping to the canvas comes last.
        Point point = scalePoint(quad[0]);
        newPath.moveTo(
                Math.min(Math.max(0, point.x + xDistance), width),
                Math.min(Math.max(0, point.y + yDistance), height));
        for (int i = 3; i >= 0; i--) {
            point = scalePoint(quad[i]);
            newPath.lineTo(
                    Math.min(Math.max(0, point.x + xDistance), width),
                    Math.min(Math.max(0, point.y + yDistance), height));
        }
        return newPath;
    }

    /**
     * 특정 포인트를 각도로 회전시킨다.
     *
     * @param degree 회전할 각도
     * @param x      회전 중심 x축
     * @param y      회전 중심 y축
     * @param point  대상 Point 객체
     * @return 회전된 점
     */
    private static Point rotatePoint(float degree, int x, int y, Point point) {
        Matrix matrix = new Matrix();
        // The pivot is (x, y). Positive degrees turn clockwise on a y-down screen.
        matrix.setRotate(degree, x, y);

        float[] transformedPoint = new float[] {point.x, point.y};
        matrix.mapPoints(transformedPoint);

        // The truncating cast drops fractions toward zero.
        return new Point((int)transformedPoint[0], (int)transformedPoint[1]);
    }

    /**
     * 특정 포인트의 polygon을 스케일에 맞게 변경한다.
     *
     * @param point 스케일을 적용할 위치
     * @return 스케일에 변환된 점
     */
    private Point scalePoint(Point point) {
        // 0 is the not-fetched marker. A provider returning 0 is called again each time.
        if (scaleX == 0) {
            scaleX = xScaleProvider.callDelegate();
        }

        if (scaleY == 0) {
            scaleY = yScaleProvider.callDelegate();
        }
        return new Point(
                (int) ((point.x * 1.0f) * scaleX),
                (int) ((point.y * 1.0f) * scaleY));
    }

    /**
     * 폴리곤의 포인트들을 회전시킨 뒤, 기준점을 scaledPoint로 옮긴다.
     * 문서가 좌로 회전하면 이미지는 우로 회전한다. 즉 1도에 -1로 세팅된다.
     *
     * @param decodeResult 화면에 보여줄 DecodeResult
     * @param rotateDegree 회전 각도
     * @param originDegreePoint  컨버팅된 회전을 위한 포인트
     * @param scaledPoint 스케일된 회전을 위한 포인트
     */
    private static void rotatePolygon(DecodeResult decodeResult,
                                      float rotateDegree,
                                      Point originDegreePoint,
                                      Point scaledPoint)
    {
        // -999 skips the turn, and the point is only moved. Other angles turn by -rotateDegree
        // about originDegreePoint.
        for (int i = 0; i < decodeResult.points.length; i++) {
            // rotate시 처리
            Point rotatedPoint = decodeResult.points[i];


            // 회전 각도가 -999인 경우에는 회전하지 않는다.
            if (rotateDegree != SkewDetector.INVALID_ANGLE) {
                rotatedPoint = rotatePoint(-rotateDegree, originDegreePoint.x, originDegreePoint.y, decodeResult.points[i]);
            }


            // For example, origin (100,100), target (50,60) and rotated point (110,90) give offset
            // (10,-10), which lands at (60,50). The offset is not scaled.
            Point distance = new Point(
                    rotatedPoint.x - originDegreePoint.x,
                    rotatedPoint.y - originDegreePoint.y);
            // New Point objects replace the entries in the caller's array.
            decodeResult.points[i] = new Point(
                    scaledPoint.x + distance.x,
                    scaledPoint.y + distance.y);
        }
    }

    /***
     * 기준 직선의 길이가 약 40이 되도록 포인트들을 바깥쪽으로 늘린다.
     *
     * @param points 포인트
     * @param compare_index 기준 포인트의 인덱스
     * @param length 기준 길이
     */
    private static void extendPoints(Point[] points, int compare_index, int length) {
        int opposite_index;

        int width = points[0].x - points[compare_index].x;
        int height = points[0].y - points[compare_index].y;

        // For example, length 20 gives 10 to grow. With width 30 and height 10, x grows 7 and y
        // grows 2 after integer truncation.
        int predictedLineLength = 40 - length;
        // x, y축 의 확대할 길이를 계산한다.
        int extendLineLengthX = predictedLineLength/2;
        extendLineLengthX = Math.abs(width) * extendLineLengthX / Math.max(1, Math.abs(width) + Math.abs(height));
        int extendLineLengthY = predictedLineLength/2;
        extendLineLengthY = extendLineLengthY * Math.abs(height) / Math.max(1, Math.abs(width) + Math.abs(height));

        // Signs oppose adjustPoints, pushing corners 0 and opposite_index away from compare_index
        // and 2.
        if (width < 0) {
            points[0].x -= extendLineLengthX;
            points[compare_index].x += extendLineLengthX;

            opposite_index = 3;
            if (compare_index == 3) { opposite_index = 1; }
            points[opposite_index].x -= extendLineLengthX;

            points[2].x += extendLineLengthX;
        }
        else {
            points[0].x += extendLineLengthX;
            points[compare_index].x -= extendLineLengthX;

            opposite_index = 3;
            if (compare_index == 3) { opposite_index = 1; }
            points[opposite_index].x += extendLineLengthX;

            points[2].x -= extendLineLengthX;
        }

        if (height < 0) {
            points[0].y -= extendLineLengthY;
            points[compare_index].y += extendLineLengthY;

            opposite_index = 3;
            if (compare_index == 3) { opposite_index = 1; }
            points[opposite_index].y -= extendLineLengthY;

            points[2].y += extendLineLengthY;
        }
        else {
            points[0].y += extendLineLengthY;
            points[compare_index].y -= extendLineLengthY;

            opposite_index = 3;
            if (compare_index == 3) { opposite_index = 1; }
            points[opposite_index].y += extendLineLengthY;

            points[2].y -= extendLineLengthY;
        }
    }

    /***
     * 기준 직선의 길이가 약 standardValue% 가 되도록 포인트들을 안쪽으로 조정한다.
     *
     * @param points 포인트
     * @param compare_index 기준 포인트의 인덱스
     * @param standardValue 남길 길이의 비율(%)이다. (80이면 20%만 줄이게 됨)
     * @param length 기준 길이
     */
    private static void adjustPoints(Point[] points, int compare_index, int standardValue, int length) {
        int opposite_index;

        int width = points[0].x - points[compare_index].x;
        int height = points[0].y - points[compare_index].y;

        // For example, standardValue 80 with length 50 removes 10, or 5 per side, which is then
        // split by |width| and |height|.
        int predictedLineLength = length - standardValue*length/100;
        predictedLineLength /= 2;

        // x, y축 의 축소할 길이를 계산한다.
        int extendLineLengthX = predictedLineLength;
        extendLineLengthX = Math.abs(width) * extendLineLengthX / Math.max(1, Math.abs(width) + Math.abs(height));
        int extendLineLengthY = predictedLineLength;
        extendLineLengthY = extendLineLengthY * Math.abs(height) / Math.max(1, Math.abs(width) + Math.abs(height));

        if (width < 0) {
            points[0].x += extendLineLengthX;
            points[compare_index].x -= extendLineLengthX;

            opposite_index = 3;
            if (compare_index == 3) { opposite_index = 1; }
            points[opposite_index].x += extendLineLengthX;

            points[2].x -= extendLineLengthX;
        }
        else {
            points[0].x -= extendLineLengthX;
            points[compare_index].x += extendLineLengthX;

            opposite_index = 3;
            if (compare_index == 3) { opposite_index = 1; }
            points[opposite_index].x -= extendLineLengthX;

            points[2].x += extendLineLengthX;
        }

        if (height < 0) {
            points[0].y += extendLineLengthY;
            points[compare_index].y -= extendLineLengthY;

            opposite_index = 3;
            if (compare_index == 3) { opposite_index = 1; }
            points[opposite_index].y += extendLineLengthY;

            points[2].y -= extendLineLengthY;
        }
        else {
            points[0].y -= extendLineLengthY;
            points[compare_index].y += extendLineLengthY;

            opposite_index = 3;
            if (compare_index == 3) { opposite_index = 1; }
            points[opposite_index].y -= extendLineLengthY;

            points[2].y += extendLineLengthY;
        }

    }

    /**
     * 사각형의 가로 또는 세로 길이가 0이거나 40 미만이면 포인트들을 늘려서 조정한다.
     *
     * @param points 포인트들
     */
    private static Point[] adjustQuad(Point[] points) {

        // Both measurements start at corner 0: toward 1 for width and toward 3 for height.
        LineSegment widthLength = new LineSegment(points[0].x, points[0].y);
        LineSegment heightLength = new LineSegment(points[0].x, points[0].y);


        widthLength = SkewDetector.angleBetween(widthLength, new LineSegment(points[1].x, points[1].y));
        heightLength = SkewDetector.angleBetween(heightLength, new LineSegment(points[3].x, points[3].y));


        // width값이 0이고, height값이 0보다 크다면 width를 늘린다.
        if (widthLength.length == 0 && heightLength.length > 0) {
            // The log is written before any corner moves.
            Log.d(TAG, "width 0 임. height = " + heightLength.length);
            int width = points[2].x - points[0].x;
            int height = points[2].y - points[0].y;

            // Corners 1 and 2 shift by 6 percent of the opposite delta. For example, deltas 50 and
            // 100 give 6 on x and 3 on y.
            if (width*height > 0) {
                int extendX = Math.abs(height) * 6 / 100;
                int extendY = Math.abs(width) * 6 / 100;

                points[1].x += extendX;
                points[1].y -= extendY;
                points[2].x += extendX;
                points[2].y -= extendY;

            }
            else {
                int extendX = Math.abs(height) * 6 / 100;
                int extendY = Math.abs(width) * 6 / 100;

                points[1].x += extendX;
                points[1].y += extendY;
                points[2].x += extendX;
                points[2].y += extendY;

            }
        }
        else if (heightLength.length == 0 && widthLength.length > 0) {

            // Deltas are taken along the diagonal from 0 to 2, and corners 0 and 1 move.
            int width = points[2].x - points[0].x;
            int height = points[2].y - points[0].y;

            if (width * height < 0) {
                int extendX = Math.abs(height) * 6 / 100;
                int extendY = Math.abs(width) * 6 / 100;

                points[0].x += extendX;
                points[0].y += extendY;
                points[1].x += extendX;
                points[1].y += extendY;
            }
            else {
                int extendX = Math.abs(height) * 6 / 100;
                int extendY = Math.abs(width) * 6 / 100;

                points[0].x += extendX;
                points[0].y -= extendY;
                points[1].x += extendX;
                points[1].y -= extendY;
            }

        }
        else {
            // Width wins when both edges are short, so only one edge grows per call.
            if (widthLength.length < 40) {
                extendPoints(points, 1, widthLength.length);
                Log.d(TAG, "가로 늘리기 = " + widthLength.length + " ----> " + SkewDetector.angleBetween(new LineSegment(points[0].x, points[0].y), new LineSegment(points[1].x, points[1].y)).length);
            }
            else if (heightLength.length < 40) {
                extendPoints(points, 3, heightLength.length);

                Log.d(TAG, "세로 늘리기 = " + heightLength.length + " ----> " + SkewDetector.angleBetween(new LineSegment(points[0].x , points[0].y), new LineSegment(points[3].x, points[3].y)).length);
            }
        }


        // The returned array is the input array, modified in place.
        return points;
    }
}
