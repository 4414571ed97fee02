/*
 * Supplies the int constants that select a row-wise (HORIZONTAL) or column-wise (VERTICAL) scan in
 * the pixel search helpers.
 */
package ai.garvinex.deepscan.mobile.camera;

/* enum */final class ScanAxis {
        private ScanAxis() {
        }
        public static final int HORIZONTAL = 1;
        public static final int VERTICAL = 2;

        private static final int values[] = {HORIZONTAL, VERTICAL};

        private static int[] values() { return values.clone(); }
    }
