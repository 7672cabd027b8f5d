/*
 * Plain mutable holder of integer task tallies by state, with no behavior.
 */
package app.download.notification;

public class TaskCounts {
    public int running;
    public int completed;
    public int pending;
    public int paused;
    public int failed;
    public int count;
}
