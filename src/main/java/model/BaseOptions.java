package model;

/**
 * Base class of Options; it declares no members.
 */
public class BaseOptions {
}
