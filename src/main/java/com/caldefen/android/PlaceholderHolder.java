/*
 * Empty public final class with no fields, constructors or methods.
 */
package com.caldefen.android;

public final class PlaceholderHolder {
}
