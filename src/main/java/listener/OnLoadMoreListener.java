package listener;

/**
 * Called by a paged list when it is scrolled near its end and the next page should be fetched.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
