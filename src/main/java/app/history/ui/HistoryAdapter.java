/*
 * Shows an array of history entries as rows that expand to reveal a detail panel, with one row
 * tracked as expanded. onBindViewHolder fills the text views from the entry and colours the row by
 * approve or reject status. It also wires the down button to toggleDetails and the panel to
 * collapseDetails. toggleDetails records the tapped row in expandedView and expandedPosition, and
 * binding clears that record when its view is reused for another position.
 */
package app.history.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.databinding.HistoryItemBaseBinding;

import com.kasikornbank.corp.mbanking.R;

import androidx.core.content.ContextCompat;

import th.co.torvenor.kbank_gcp.dao.History.HistoryResponseDecrypted;
import th.co.torvenor.kbank_gcp.manager.CustomLinearLayoutManager;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public HistoryResponseDecrypted.Data.HistoryList.List[] items;
    public CustomLinearLayoutManager layoutManager;
    /**
     * The item view and position last passed to toggleDetails; null and -1 when no row is tracked.
     */
    public View expandedView = null;
    public int expandedPosition = -1;

    public HistoryAdapter(Context context, HistoryResponseDecrypted.Data.HistoryList.List[] Item,
                          RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = Item;
        // Cast at construction, so the RecyclerView must already carry a CustomLinearLayoutManager
        // before this adapter is created.
        this.layoutManager = (CustomLinearLayoutManager) recyclerView.getLayoutManager();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public HistoryItemBaseBinding binding;

        public HistoryViewHolder(HistoryItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryItemBaseBinding binding
                = DataBindingUtil.inflate(
                inflater, R.layout.recycleview_history,
                parent, false
        );

        HistoryViewHolder viewHolder = new HistoryViewHolder(binding);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        HistoryViewHolder binding = (HistoryViewHolder) holder;

        // A reused view may still show an open panel from another entry, so any row that is not
        // the tracked view at the tracked position is collapsed. If this view was the tracked one
        // and is now bound elsewhere, tracking is cleared: tracked position 3 rebound to 10 ends
        // with expandedView null and expandedPosition -1.
        if (binding.itemView != expandedView || expandedPosition != i) {
            binding.binding.layoutVisible.setVisibility(View.GONE);
            binding.binding.btnDown.setVisibility(View.VISIBLE);
            if (binding.itemView == expandedView) {
                expandedView = null;
                expandedPosition = -1;
            }
        }

        // Status is compared case-insensitively with the approve string; any other status gets the
        // reject colours, icon and labels.
        if (items[i].getMyStatusMapped().equalsIgnoreCase(context.getString(R.string.text_approve))) {
            binding.binding.tvLine0Col0.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            binding.binding.tvLine0Col1.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            binding.binding.imgIcon.setImageResource(R.drawable.ic_approve);
            binding.binding.tvActionDate.setText(R.string.text_approved_date);
            binding.binding.tvActionTime.setText(R.string.text_approved_time);
        } else {
            binding.binding.tvLine0Col0.setTextColor(ContextCompat.getColor(context, R.color.bg_oval));
            binding.binding.tvLine0Col1.setTextColor(ContextCompat.getColor(context, R.color.bg_oval));
            binding.binding.imgIcon.setImageResource(R.drawable.ic_reject);
            binding.binding.tvActionDate.setText(R.string.text_rejected_date);
            binding.binding.tvActionTime.setText(R.string.text_rejected_time);
        }

        binding.binding.tvDate.setText(items[i].getEntryDate());

        binding.binding.tvLine0Col0.setText(items[i].getType());
        binding.binding.tvLine0Col1.setText(context.getString(R.string.text_effective_date) + items[i].getEffectiveDate());
        binding.binding.tvLine0Col1.setOnClickListener(view -> ignoreClick(view));

        // The masking preference is read on every bind, so a change shows as rows are rebound,
        // without rebuilding the adapter.
        boolean isMaskEnable = AppHelper.getInstance().getPreferenceStore().getBoolean("isMaskDebit", false);

        if (isMaskEnable) {
            binding.binding.tvLine1Col0.setText(AppHelper.getInstance().maskIdNumber(items[i].getAccNo()));
        } else {
            binding.binding.tvLine1Col0.setText(items[i].getAccNo());
        }

        binding.binding.tvLine1Col1.setText(items[i].getAccName());
        binding.binding.tvLine2Col0.setText(items[i].getTransactionNo());
        // The amount is split across two views: the result of removeLastThreeChars goes to
        // tvLine2Col1 and that of getLastThreeChars to tvRow3Decimal.
        binding.binding.tvLine2Col1.setText(AppHelper.removeLastThreeChars(items[i].getAmount()));
        binding.binding.tvRow3Decimal.setText(AppHelper.getLastThreeChars(items[i].getAmount()));
        binding.binding.tvLine3Col1.setText(items[i].getEntryDate());
        binding.binding.tvLine4Col1.setText(items[i].getActionDate());
        binding.binding.tvLine5Col1.setText(items[i].getActionTime());
        binding.binding.tvLine6Col1.setText(items[i].getMyStatus());
        binding.binding.tvLine7Col1.setText(items[i].getBatchStatus());
        binding.binding.tvLine8Col1.setText(items[i].getBatchRefNo());
        // A new fade-in is built on each bind, running 300 ms from transparent to opaque;
        // toggleDetails starts it when the panel opens.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
        alphaAnimation.setDuration(300);

        // The lambda captures the position bound here, and toggleDetails uses it for scrolling and
        // tracking.
        binding.binding.btnDown.setOnClickListener(v -> {
            toggleDetails(i, binding, alphaAnimation, v);
        });

        binding.binding.layoutVisible.setOnClickListener(v -> collapseDetails(binding, v));
    }

    /**
     * When the panel is hidden, this shows it, hides the down button, fades the panel in and
     * scrolls the row to the top; otherwise it only hides the panel. Then a different previously
     * tracked row has its panel hidden and its button shown, found by id in the stored view.
     * Finally this row becomes the tracked one.
     */
    private void toggleDetails(int i, HistoryViewHolder binding, AlphaAnimation alphaAnimation, View v) {
        if (binding.binding.layoutVisible.getVisibility() == View.GONE) {
            binding.binding.layoutVisible.setVisibility(View.VISIBLE);
            binding.binding.btnDown.setVisibility(View.GONE);
            binding.binding.layoutVisible.startAnimation(alphaAnimation);
            // Offset 0 places the row's top at the top edge of the list.
            layoutManager.scrollToPositionWithOffset(i, 0);
        } else {
            binding.binding.layoutVisible.setVisibility(View.GONE);
        }

        // Collapses the previously expanded item
        if (expandedView != null && expandedPosition != i) {
            View currentExpandedItem = expandedView.findViewById(R.id.layoutVisible);
            if (currentExpandedItem != null) {
                currentExpandedItem.setVisibility(View.GONE);
            }
            View currentExpandedButton = expandedView.findViewById(R.id.image_btnDown);
            if (currentExpandedButton != null) {
                currentExpandedButton.setVisibility(View.VISIBLE);
            }
        }

        // This is recorded even when the tap collapsed the row, so expandedPosition equals the
        // last tapped position until its view is rebound for another entry.
        expandedView = binding.itemView;
        expandedPosition = i;
    }

    /**
     * Hides the panel and shows the down button without touching expandedView or expandedPosition.
     */
    public static void collapseDetails(HistoryViewHolder binding, View v) {
        binding.binding.layoutVisible.setVisibility(View.GONE);
        binding.binding.btnDown.setVisibility(View.VISIBLE);
    }

    public static void ignoreClick(View view) {
        // code reserved to ignore click events as of now.
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
