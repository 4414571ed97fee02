/*
 * Orders Sizes by pixel area, multiplying as long so that 50000 x 50000 cannot overflow an int;
 * non-Size arguments throw ClassCastException.
 */
package ai.garvinex.deepscan.mobile.camera;

import android.util.Size;

import java.util.Comparator;

final class SizeAreaComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return compareArea((Size) lhs, (Size) rhs);
    }

    private static int compareArea(Size left, Size right) {
        return Long.signum(((long) left.getWidth() * left.getHeight())
                - ((long) right.getWidth() * right.getHeight()));
    }
}
