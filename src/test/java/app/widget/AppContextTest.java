package app.widget;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

  @Test
  public void firstApplicationWinsAndHandlerPostsToItsMainLooper() {
    Application application = RuntimeEnvironment.getApplication();
    AppContext.application = null;
    AppContext.init(application);
    AppContext.init(new Application());

    assertSame(application, AppContext.application);
    assertSame(application.getMainLooper(), AppContext.mainHandler.getLooper());
  }

  @Test
  public void nullObserverIsIgnoredOnUnregister() {
    SafeBaseAdapter adapter = new SafeBaseAdapter() {
      @Override public int getCount() { return 0; }
      @Override public Object getItem(int position) { return null; }
      @Override public long getItemId(int position) { return position; }
      @Override public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
      }
    };
    DataSetObserver observer = new DataSetObserver() { };
    adapter.registerDataSetObserver(observer);
    adapter.unregisterDataSetObserver(null);
    adapter.unregisterDataSetObserver(observer);
  }
}
