package vkey.android.vos;

/**
 * Filled by a V-OS call with the error it ended with (0 when it succeeded).
 */
public class VosError {
    public int errorCode;
}
