/*
 * Holds a text with its start time and deadline, and orders items by deadline only, so an earlier
 * deadline sorts first.
 */
package com.solnorio.sdk.util;

final class PriorityItem implements Comparable {
    private long startTime;
    private String text;
    private long deadline;

    /**
     * startTime and text play no part in ordering, so items with equal deadlines compare as 0 even
     * if their texts differ.
     */
    PriorityItem(String text, long startTime, long deadline) {
        this.text = text;
        this.startTime = startTime;
        this.deadline = deadline;
    }

    private int compareWith(PriorityItem i) {
        return (i != null) ? Long.compare(deadline, i.deadline) : 1;
    }

    private long getDeadline() {
        return deadline;
    }

    final long getStartTime() {
        return startTime;
    }

    final String getText() {
        return this.text;
    }

    @Override
    public final int compareTo(Object o) {
        // The cast throws ClassCastException when given any object that is not a PriorityItem.
        PriorityItem i = (PriorityItem)o;
        // An earlier deadline gives -1, an equal one 0, a later one 1. A null argument gives 1.
        return (i != null) ? Long.compare(this.deadline, i.deadline) : 1;
    }
}
