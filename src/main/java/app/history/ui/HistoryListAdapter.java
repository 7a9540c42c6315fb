/*
 * Lists history groups with sticky date headers and a trailing loading row; each group is shown as
 * a nested RecyclerView of its entries through HistoryAdapter. A null entry in items marks a row
 * that is not a group: null at the last index is the loading row, null elsewhere a header row. A
 * scroll listener set in the constructor calls the load-more listener once the end is near.
 * loading then stays true until resetLoading, so the caller must call resetLoading after appending
 * results.
 */
package app.history.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CountBarBinding;
import app.databinding.RecyclerViewBinding;

import com.kasikornbank.corp.mbanking.R;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import th.co.torvenor.kbank_gcp.dao.History.HistoryResponseDecrypted;
import th.co.torvenor.kbank_gcp.manager.CustomLinearLayoutManager;

public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<HistoryListAdapter.HeaderViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public final int TYPE_PARENT = 0;
    public final int TYPE_LOADING = 1;
    public final int TYPE_HEADER = 2;
    public LayoutInflater inflater;
    public Context context;
    public boolean loading;
    public OnLoadMoreListener loadMoreListener;
    public List<HistoryResponseDecrypted.Data.HistoryList> items = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Updated on each scroll: firstVisibleItem takes the layout manager's total item count and
     * lastVisibleItem the last visible position.
     */
    public int firstVisibleItem, lastVisibleItem;
    public int visibleThreshold = 5;
    public final LinearLayoutManager layoutManager;

    public HistoryListAdapter(Context context, List<HistoryResponseDecrypted.Data.HistoryList> Item, RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = Item;
        this.recyclerView = recyclerView;
        // Cast at construction, so the RecyclerView must already use a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Loading starts when the item count is within visibleThreshold of the last
                // visible position. With 20 items, visible position 15 gives 20 <= 20 and fires,
                // while 14 gives 20 <= 19 and does not. Checking loading first blocks repeat calls
                // on later scroll events.
                if (!loading && (firstVisibleItem) <= (lastVisibleItem + visibleThreshold)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is attached, so scrolling stops triggering until
                    // resetLoading.
                    loading = true;
                }
            }
        });
    }

    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public void onBindHeaderViewHolder(HistoryListAdapter.HeaderViewHolder holder, int position) {
        new StringBuilder().append("position : ").append(position);
        holder.binding.countText.setText(items.get(position).getDate());
    }

    @Override
    public HistoryListAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        Log.wtf("onCreateHeaderViewHolder", "CreateHeader");
        CountBarBinding itemParent
                = DataBindingUtil.inflate(
                inflater, R.layout.layout_date_header,
                parent, false
        );

        HistoryListAdapter.HeaderViewHolder viewHolder = new HistoryListAdapter.HeaderViewHolder(itemParent);
        return viewHolder;
    }

    public void resetLoading() {
        this.loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public long getHeaderId(int position) {
        // Because the id is the position itself, no two group rows share a header.
        new StringBuilder().append("position : ").append(position);
        // Null entries, the loading row included, get id -1 (no header). Every other position
        // uses its index.
        return items.get(position) == null ? -1 : position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For five entries where indexes 2 and 4 are null, index 4 is TYPE_LOADING, index 2 is
        // TYPE_HEADER and the rest are TYPE_PARENT.
        if (items.get(position) == null && position == items.size() - 1) {
            return TYPE_LOADING;
        } else if (items.get(position) == null) {
            return TYPE_HEADER;
        } else {
            return TYPE_PARENT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HistoryListAdapter.HeaderViewHolder binding = (HistoryListAdapter.HeaderViewHolder) holder;
            // An inline header row shows the date of the next entry, so the entry after a null
            // header must be a group; its container is then hidden.
            binding.binding.countText.setText(items.get(position + 1).getDate());
            binding.binding.containerLayout.setVisibility(View.GONE);
        } else if (holder instanceof ParentViewHolder) {
            ParentViewHolder binding = (ParentViewHolder) holder;
            // Each bind builds a new layout manager and divider for the nested list.
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);

            binding.binding.recyclerView.setHasFixedSize(true);
            binding.binding.recyclerView.addItemDecoration(new DividerItemDecoration(this.context, 0));
            binding.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.binding.recyclerView.setLayoutManager(layoutManager);
            // Created after setLayoutManager because the HistoryAdapter constructor reads the
            // layout manager from this RecyclerView.
            HistoryAdapter adapter = new HistoryAdapter(context, items.get(position).getList(),binding.binding.recyclerView );
            binding.binding.recyclerView.setAdapter(adapter);
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
            // Indeterminate mode animates without a progress value.
            viewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret;
        View itemView;
        // Any view type other than the three codes yields a null holder.
        if (viewType == TYPE_HEADER) {
            CountBarBinding itemParent
                    = DataBindingUtil.inflate(
                    inflater, R.layout.layout_date_header,
                    parent, false
            );

            HeaderViewHolder viewHolder = new HeaderViewHolder(itemParent);
            ret = viewHolder;
        } else if (viewType == TYPE_PARENT) {
            RecyclerViewBinding itemParent
                    = DataBindingUtil.inflate(
                    inflater, R.layout.recycler_view_parent_history,
                    parent, false
            );

            ParentViewHolder viewHolder = new ParentViewHolder(itemParent);
            ret = viewHolder;
        } else if (viewType == TYPE_LOADING) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);

            LoadingViewHolder viewHolder = new LoadingViewHolder(itemView);
            ret = viewHolder;
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * Holds the spinner found by id in the loading row layout.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Wraps the binding whose recyclerView hosts one group's entries.
     */
    public static class ParentViewHolder extends RecyclerView.ViewHolder {

        public RecyclerViewBinding binding;

        public ParentViewHolder(RecyclerViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Wraps the date header binding, used both for sticky headers and for inline header rows.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public CountBarBinding binding;

        public HeaderViewHolder(CountBarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
