package ai.garvinex.deepscan.mobile.struct;

/**
 * A point that edge tracing moves, and the angle and length measured from it to another point.
 */
public final class LineSegment {
    public int x;
    public int y;
    public float angle;
    public int length;

    public LineSegment(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
