package presenter;

import java.lang.reflect.Proxy;

/**
 * Holds a presenter's view until cancel(). After that getView() returns a stand-in view whose
 * methods do nothing, so replies that arrive later neither touch the old view nor throw.
 */
public class Cancellable<V> {
    private final V view;
    private volatile boolean cancelled;

    public Cancellable(V view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        if (!cancelled) {
            return view;
        }
        return (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                view.getClass().getInterfaces(), (proxy, method, args) -> null);
    }

    public void cancel() {
        cancelled = true;
    }
}
