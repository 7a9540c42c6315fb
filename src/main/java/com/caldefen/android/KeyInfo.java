/*
 * Holds three public strings and renders them in toString as decoded fragments, each value in
 * single quotes, ending with "'}".
 */
package com.caldefen.android;

public final class KeyInfo {
  private static final byte[] encodedData = new byte[] { 
      30, -25, -36, 28, -6, 4, 27, 18, -5, 7, 
      21, 26, 4, 27, 18, -5, 46, -23, 23, 25, 
      42, -13, 53, 36, 26, -59, 9, 22, 5, 64, 
      36, 26, -64, 27, 2, 22, 54, 36
  };
  
  private static int offset = 126;
  
  public String label;
  
  public String value;
  
  public String detail;
  
  // Rebuilds an obfuscated string from the delta table
  private static String decode(int size, int seed, int start) {
    // The length is start * 13 + 8, so start 1 gives 21 bytes and start 0 gives 8. The first byte
    // is 84 - size * 40, and each next byte subtracts a table value minus 14, reading from index
    // seed + 4.
    int offset = start * 13 + 8;
    int init = 84 - size * 40;
    int num = seed + 4;
    byte[] data = new byte[offset];
    int dataIndex = 0;
    while (true) {
      int i = dataIndex + 1;
      data[dataIndex] = (byte) init;
      if (i == offset)
        return new String(data, 0);
      init -= encodedData[num] - 14;
      num++;
      dataIndex = i;
    } 
  }
  
  @Override
  public final String toString() {
    String decodedString = decode(0, 0, 1).intern();
    String label = this.label;
    // offset & 0x15 is 126 & 21, which is 20.
    return decodedString + label + "'" + decode(encodedData[34] - 1, offset & 0x15, 0).intern() + this.value + "'" + decode(encodedData[34] - 1, encodedData[6], 0).intern() + this.detail + "'}";
  }
}
