package listener;

/**
 * Called by a list when its end comes into view, to fetch the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
