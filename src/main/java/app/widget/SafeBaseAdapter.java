/*
 * Drops a null observer on unregister and passes any other one on to BaseAdapter.
 */
package app.widget;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class SafeBaseAdapter extends BaseAdapter {
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
