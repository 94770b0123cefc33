package com.pelnemex.mirrorcast.event;

import java.util.List;

/**
 * One remote touch gesture: its points in order, each with the delay since the previous one.
 */
public class ActionBean2 {
    private List<Point> points;

    public List<Point> getPoints() {
        return points;
    }

    public static class Point {
        private float x;
        private float y;
        private long delayTime;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public long getDelayTime() {
            return delayTime;
        }
    }
}
