/*
 * Four arrow directions as int codes from 1 to 4, in a class that cannot be instantiated.
 */
package ai.garvinex.deepscan.mobile.camera;

/* enum */final class ArrowType {
        private ArrowType() {
        }
        public static final int UP = 1;
        public static final int DOWN = 2;
        public static final int LEFT = 3;
        public static final int RIGHT = 4;
    }
