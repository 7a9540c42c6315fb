package core;

/**
 * Base class of app.compat.CompatBaseOne; it declares no members.
 */
public class CoreBase {
}
