/*
 * Plain data holder for a chunk's kind, offset, length, flags and bytes.
 */
package model;

public class Chunk extends Base {
    public int kind;
    public long offset;
    public long length;
    public byte[] bytes;
    public int flags;

    public static class DefaultChunk extends Chunk {}
}
