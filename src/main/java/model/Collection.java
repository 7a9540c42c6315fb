/*
 * Holds a growable list of Block entries that starts empty.
 */
package model;

import java.util.ArrayList;

public class Collection extends Base {
  public static class DefaultCollection extends Collection {
  }
  public ArrayList<Block> entries = new ArrayList();
}
