// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a mask that reveals or hides a visual while it animates.
package com.alvaza.internal.editor.modal;

public class AnimationMask {
    public enum Direction {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    public static class Expand extends AnimationMask {
        private final Direction direction;
        private final boolean reverse;

        public Expand(Direction direction, boolean reverse) {
            this.direction = direction;
            this.reverse = reverse;
        }

        public Direction getDirection() { return direction; }

        public boolean isReverse() { return reverse; }
    }
}
