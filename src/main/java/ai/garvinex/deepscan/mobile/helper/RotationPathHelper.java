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
public final class RotationPathHelper {
    private static final String TAG = "#SG01";

    /**
     * 싱글톤
     */
    private static RotationPathHelper instance;

    /**
     * 내부에서 사용되는 x축, y축 배율들의 델리게이트 정의
     */
    private static FloatSupplier xScaleProvider;
    private static FloatSupplier yScaleProvider;

    /**
     * 싱글톤 생성시 동기화 객체
     */
    private static Object lock = new Object();
    /**
     * 내부에서 사용되는 x축, y축 배율
     */
    private static float cachedScaleX = 0;
    private static float cachedScaleY = 0;

    /***
     * 생성자
     */
    private RotationPathHelper() {
    }

    /**
     * x축 변이 배율 가져오기
     */
    private static float getScaleX() {
        // A scale of 0 means not fetched yet. A supplier that returns 0 is asked again on every
        // call.
        if (cachedScaleX == 0) {
            cachedScaleX = xScaleProvider.callDelegate();
        }
        return cachedScaleX;
    }

    /**
     * y축 변이 배율 가져오기
     */
    private static float getScaleY() {
        if (cachedScaleY == 0) {
            cachedScaleY = yScaleProvider.callDelegate();
        }
        return cachedScaleY;
    }

    /**
     * 클래스의 인스턴스를 리턴
     *
     * @param xScaleProvider x축 배율 델리게이트
     * @param yScaleProvider y축 배율 델리게이트
     * @return 싱글톤 객체를 리턴
     */
    public static RotationPathHelper getInstance(FloatSupplier xScaleProvider, FloatSupplier yScaleProvider)
    {
        // Only the first call creates the instance. Later calls return the same object but still
        // run the reset below.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RotationPathHelper();
                }
            }
        }

        // 초기화
        cachedScaleX = 0;
        cachedScaleY = 0;
        // Providers and cached scales are static, so each call replaces them for every holder of
        // the instance. The reset makes the next scaled point read from the new providers.
        RotationPathHelper.xScaleProvider = xScaleProvider;
        RotationPathHelper.yScaleProvider = yScaleProvider;

        return instance;
    }

    /**
     * 회전된 rect를 path클래스형으로 변환한다.
     *
     * @param rect      rect
     * @param rotateDegree 회전할 각도
     * @return 회전된 rect를 변환한 Path 클래스
     */
    private static Path rotatedRectPath(Rect rect, float rotateDegree) {
        // Below 45 degrees the rect turns by the negated angle, so 30 gives -30. Angles above 90
        // are not folded either.
        float rotDegree = -rotateDegree;

        // 각도가 45도 ~ 90도인 경우에는 90도에서 뺀 각도로 회전하도록 한다.
        if (45 <= Math.abs(rotateDegree) & Math.abs(rotateDegree) <= 90) {
            // From 45 to 90 the turn becomes the complement and keeps rotateDegree's sign: 60
            // gives 30, -60 gives -30, and 45 stays 45.
            rotDegree = (90 - Math.abs(rotateDegree));
            if (rotateDegree <0) { rotDegree *= -1; }
        }

        // All four corners turn about the rect center, so the outline stays centered where the
        // rect was.
        Point[] rotatedPoints = new Point[4];
        // 배열은 좌상, 우상, 우하, 좌하 순서로 진행된다.
        rotatedPoints[0] = rotatePoint(rotDegree, rect.centerX(), rect.centerY(), new Point(rect.left, rect.top));
        rotatedPoints[1] = rotatePoint(rotDegree, rect.centerX(), rect.centerY(), new Point(rect.right, rect.top));
        rotatedPoints[2] = rotatePoint(rotDegree, rect.centerX(), rect.centerY(), new Point(rect.right, rect.bottom));
        rotatedPoints[3] = rotatePoint(rotDegree, rect.centerX(), rect.centerY(), new Point(rect.left, rect.bottom));

        // 각도가 45도 이상인 경우에는 index 1을 비교하도록 하고, 45도 미만이라면 index 3을 비교하도록 한다.
        int compare_index = 3;
        // Index 3 measures the left edge (corner 0 to 3). Index 1 measures the top edge (corner 0
        // to 1).
        if (Math.abs(rotateDegree) >= 45) {
            compare_index = 1;
        }

        // 기존 포인트의 line 길이를 기록한다.
        int length = SkewDetector.angleBetween(
                new LineSegment(rotatedPoints[0].x, rotatedPoints[0].y),
                new LineSegment(rotatedPoints[compare_index].x, rotatedPoints[compare_index].y)).length;


        // 45도와의 각도 차이에 따라서 길이를 다시 조정한다. (비율은 10 ~ 80 사이)
        int keepPercent = (int)Math.abs(Math.abs(rotateDegree) - 45) / 5;
        // The cast truncates before the integer division by 5. For example, 30 degrees gives
        // |30-45| = 15, then 15/5 = 3, then 30 percent. 0 degrees gives 9, then 90, clamped to 80.
        // 44.9 degrees gives 0, raised to 10.
        keepPercent *= 10;
        keepPercent = Math.max(keepPercent, 10);
        keepPercent = Math.min(keepPercent, 80);

        new StringBuilder("((int)Math.abs(Math.abs(rotDegree) - 45) / 5 ) = ")
                .append((int)Math.abs(Math.abs(rotateDegree) - 45) / 5);
        // Corners move inward in place, so the measured edge keeps about keepPercent percent of
        // length.
        adjustPoints(rotatedPoints, compare_index, keepPercent, length);

        new StringBuilder().append(length).append(" ---> ")
                .append(SkewDetector.angleBetween(new LineSegment(rotatedPoints[0].x, rotatedPoints[0].y), new LineSegment(rotatedPoints[compare_index].x, rotatedPoints[compare_index].y)).length);

        Path path = new Path();
        path.moveTo(rotatedPoints[0].x, rotatedPoints[0].y);

        // Outline runs 0, 3, 2, 1 and ends on 0 again. The last lineTo closes the shape without
        // close().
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
    public static Path clampedPath(Point[] quad, int xDistance, int yDistance, int width, int height) {
        Path newPath = new Path();
        // Each corner is scaled, then offset, then clamped into 0..width and 0..height. Clamping
        // comes last, so the offset can push a corner onto the canvas border. The traversal order
        // matches rotatedRectPath.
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
    public static Point rotatePoint(float degree, int x, int y, Point point) {
        Matrix matrix = new Matrix();
        // The rotation pivots on (x, y). In Android's y-down screen space, a positive degree turns
        // clockwise.
        matrix.setRotate(degree, x, y);

        float[] transformedPoint = new float[] {point.x, point.y};
        matrix.mapPoints(transformedPoint);

        // Casting truncates toward zero, so 10.9 becomes 10 and -0.5 becomes 0. Repeated rotations
        // can drift by a pixel.
        return new Point((int)transformedPoint[0], (int)transformedPoint[1]);
    }

    /**
     * 특정 포인트의 polygon을 스케일에 맞게 변경한다.
     *
     * @param point 스케일을 적용할 위치
     * @return 스케일에 변환된 점
     */
    public static Point scalePoint(Point point) {
        if (cachedScaleX == 0) {
            cachedScaleX = xScaleProvider.callDelegate();
        }

        if (cachedScaleY == 0) {
            cachedScaleY = yScaleProvider.callDelegate();
        }
        return new Point(
                (int) (point.x * cachedScaleX),
                (int) (point.y * cachedScaleY));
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
    public static void rotatePolygon(DecodeResult decodeResult,
                                      float rotateDegree,
                                      Point originDegreePoint,
                                      Point scaledPoint)
    {
        // With -999 the points are only translated. Otherwise each point is first turned by the
        // negated angle about originDegreePoint.
        for (int i = 0; i < decodeResult.points.length; i++) {
            // rotate시 처리
            Point rotatedPoint = decodeResult.points[i];


            // 회전 각도가 -999인 경우에는 회전하지 않는다.
            if (rotateDegree != SkewDetector.INVALID_ANGLE) {
                rotatedPoint = rotatePoint(-rotateDegree, originDegreePoint.x, originDegreePoint.y, decodeResult.points[i]);
            }


            // The offset from originDegreePoint is kept unscaled and re-applied at scaledPoint.
            // For example, origin (100,100), scaled (50,60) and rotated point (110,90) give offset
            // (10,-10) and a result of (60,50).
            Point distance = new Point(
                    rotatedPoint.x - originDegreePoint.x,
                    rotatedPoint.y - originDegreePoint.y);
            // Entries are replaced with new Point objects, so the caller's points array is changed
            // in place.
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
    public static void extendPoints(Point[] points, int compare_index, int length) {
        int opposite_index;

        // Signed deltas from the reference corner decide which way each axis moves.
        int width = points[0].x - points[compare_index].x;
        int height = points[0].y - points[compare_index].y;

        // The growth is split between the axes by |width| and |height| with integer math. For
        // example, length 20 gives 20/2 = 10. With width 30 and height 10, the x growth is
        // 30*10/40 = 7 and the y growth is 10*10/40 = 2.
        int predictedLineLength = 40 - length;
        // x, y축 의 확대할 길이를 계산한다.
        int extendLineLengthX = predictedLineLength/2;
        extendLineLengthX = Math.abs(width) * extendLineLengthX / Math.max(1, Math.abs(width) + Math.abs(height));
        int extendLineLengthY = predictedLineLength/2;
        extendLineLengthY = extendLineLengthY * Math.abs(height) / Math.max(1, Math.abs(width) + Math.abs(height));

        // Corners 0 and opposite_index move one way, and compare_index and 2 move the other. Both
        // edges parallel to the measured one lengthen by about twice the shift.
        if (width < 0) {
            points[0].x -= extendLineLengthX;
            points[compare_index].x += extendLineLengthX;

            opposite_index = 3;
            // opposite_index is the neighbor of corner 0 that is not compare_index. Corner 2 is
            // diagonal to 0.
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
    public static void adjustPoints(Point[] points, int compare_index, int standardValue, int length) {
        int opposite_index;

        int width = points[0].x - points[compare_index].x;
        int height = points[0].y - points[compare_index].y;

        // For example, length 100 and standardValue 30 remove 70, and half of that is 35 per side.
        // With width -60 and height 80, the x shift is 60*35/140 = 15 and the y shift is 35*80/140
        // = 20.
        int predictedLineLength = length - standardValue*length/100;
        predictedLineLength /= 2;

        // x, y축 의 축소할 길이를 계산한다.
        int extendLineLengthX = predictedLineLength;
        extendLineLengthX = Math.abs(width) * extendLineLengthX / Math.max(1, Math.abs(width) + Math.abs(height));
        int extendLineLengthY = predictedLineLength;
        extendLineLengthY = extendLineLengthY * Math.abs(height) / Math.max(1, Math.abs(width) + Math.abs(height));

        // The signs are the reverse of extendPoints, so corners move toward each other along the
        // measured edge.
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
    public static Point[] adjustQuad(Point[] points) {

        // The top edge (corner 0 to 1) and the left edge (corner 0 to 3) are measured from the
        // same start corner.
        LineSegment widthLength = new LineSegment(points[0].x, points[0].y);
        LineSegment heightLength = new LineSegment(points[0].x, points[0].y);


        widthLength = SkewDetector.angleBetween(widthLength, new LineSegment(points[1].x, points[1].y));
        heightLength = SkewDetector.angleBetween(heightLength, new LineSegment(points[3].x, points[3].y));


        // width값이 0이고, height값이 0보다 크다면 width를 늘린다.
        if (widthLength.length == 0 && heightLength.length > 0) {
            int width = points[2].x - points[0].x;
            int height = points[2].y - points[0].y;

            // Corners 1 and 2 shift by 6 percent of the other axis's delta. For example, deltas 50
            // and 100 give extendX 6 and extendY 3. The sign of width*height picks whether y goes
            // up or down.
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

            Log.d(TAG, "width 0 임. height = " + heightLength.length + " --> width 늘림 : "
                    + SkewDetector.angleBetween(new LineSegment(points[0].x, points[0].y), new LineSegment(points[1].x, points[1].y)));
        }
        else if (heightLength.length == 0 && widthLength.length > 0) {

            // Here the deltas come from the diagonal 0 to 2, and corners 0 and 1 are the ones
            // moved.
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

            Log.d(TAG, "height 0 임. width = " + widthLength.length + " --> height 늘림 : " + SkewDetector.angleBetween(new LineSegment(points[0].x, points[0].y), new LineSegment(points[3].x, points[3].y)));

        }
        else {
            // Width is checked first, so at most one edge is stretched per call even when both are
            // under 40.
            if (widthLength.length < 40) {
                extendPoints(points, 1, widthLength.length);
                Log.d(TAG, "가로 늘리기 = " + widthLength.length + " ----> " + SkewDetector.angleBetween(new LineSegment(points[0].x, points[0].y), new LineSegment(points[1].x, points[1].y)).length);
            }
            else if (heightLength.length < 40) {
                extendPoints(points, 3, heightLength.length);

                Log.d(TAG, "세로 늘리기 = " + heightLength.length + " ----> " + SkewDetector.angleBetween(new LineSegment(points[0].x , points[0].y), new LineSegment(points[3].x, points[3].y)).length);
            }
        }


        // The same array is returned after its Point objects have been mutated.
        return points;
    }
}
