/*
 * Plain data holder for a named block with width, height, margin, raw data and a Chunk.
 */
package model;

public class Block extends Base {
  public String name;
  public int width;
  public int height;
  public Chunk meta;
  public byte[] data;
  public int margin;

  public static class DefaultBlock extends Block {
  }
}
