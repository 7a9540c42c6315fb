package app.wrapper;

import android.os.IInterface;

/**
 * Remote handle of an object passed across a binder; it carries nothing beyond its binder.
 */
public interface ObjectWrapper extends IInterface {
}
