/*
 * Plain data holder for start, end, size and level, with an empty default subclass.
 */
package model;

public class Segment extends Base {
    public long start;
    public long end;
    public long size;
    public int level;

    public static class DefaultSegment extends Segment {}
}
