/*
 * Subclass of Base that adds no state of its own.
 */
package model;

public class Item extends Base {
}
