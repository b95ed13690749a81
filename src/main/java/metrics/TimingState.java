/*
 * Holds a base time, an end time and a marker for one timed operation, along with two flags that
 * classify it. The durations are measured from baseTime, and a value of zero or less on either
 * side makes them return -1 instead of a misleading difference. getCategory turns the flags into a
 * one-character code.
 */
package metrics;

public class TimingState {

    private boolean reused;
    private boolean retried;
    private long baseTime;
    private long endTime;
    private long mark = -1L;

    public void setReused(boolean reused) {
        this.reused = reused;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        // For baseTime 1000 and endTime 1250 this returns 250; if either time is 0 or negative it
        // returns -1.
        return (endTime <= 0 || baseTime <= 0) ? -1L : endTime - baseTime;
    }

    public long durationSince(long point) {
        return (point <= 0 || baseTime <= 0) ? -1L : point - baseTime;
    }

    public String getCategory() {
        // reused takes priority over retried: "1" when reused, else "2" when retried, else "3".
        return reused ? "1" : retried ? "2" : "3";
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getMark() {
        return mark;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public void setRetried(boolean retried) {
        this.retried = retried;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }
}
