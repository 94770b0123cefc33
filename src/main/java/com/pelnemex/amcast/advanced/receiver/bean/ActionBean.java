/*
 * Mutable data holder for one recorded action: a start time, an end time and an ordered list of
 * points, each carrying x and y coordinates and its own delay, with toString output for logs.
 */
package com.pelnemex.amcast.advanced.receiver.bean;

import java.util.List;

public class ActionBean {

    private long startTime;
    private long endTime;
    /**
     * Null until setPoints is called; the setter keeps the caller's list itself, so later changes
     * to that list show here.
     */
    private List<Point> points;

    public long getEndTime() {
        return endTime;
    }

    public List<Point> getPoints() {
        return points;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Points print through List.toString, which calls Point.toString on each element, or print
        // as null when unset.
        return "ActionBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", points=" + points +
                '}';
    }

    /**
     * Static nested, so points can be built without an ActionBean; every field stays settable
     * after construction.
     */
    public static class Point {

        private float x;
        private float y;
        private long delayTime;

        public Point(float x, float y, long delayTime) {
            this.x = x;
            this.y = y;
            this.delayTime = delayTime;
        }

        public long getDelayTime() {
            return delayTime;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setDelayTime(long delayTime) {
            this.delayTime = delayTime;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "Point{" +
                    "x=" + x +
                    ", y=" + y +
                    ", delayTime=" + delayTime +
                    '}';
        }
    }
}
