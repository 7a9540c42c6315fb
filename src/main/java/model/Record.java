/*
 * Plain data holder for a timestamped record with title, summary, status, count, payload, one
 * Block and a list of Items.
 */
package model;

import java.util.ArrayList;

public class Record extends Base {
    public long timestamp;
    public String title;
    public ArrayList<Item> items = new ArrayList<>();
    public String summary;
    public int status;
    public Block detail;
    public int count;
    public byte[] payload;
}
