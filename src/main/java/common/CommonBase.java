package common;

/**
 * Base class of app.compat.CompatBaseTwo; it declares no members.
 */
public class CommonBase {
}
