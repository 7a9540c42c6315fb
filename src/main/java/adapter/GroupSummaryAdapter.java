package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import java.util.List;

import app.core.AppHelper;
import app.databinding.TypeAmountBaseBinding;
import th.co.torvenor.kbank_gcp.dao.GroupByType.BatchGroupByType;

/**
 * The summary of the batches to approve or reject: label and value rows. The first two rows are
 * the batch and transaction counts, the rest the amount per batch type.
 */
public class GroupSummaryAdapter extends RecyclerView.Adapter<GroupSummaryAdapter.SummaryViewHolder> {

    private static final int COUNT_ROWS = 2;

    private final Context context;
    private final List<BatchGroupByType> summaries;

    public GroupSummaryAdapter(Context context, List<BatchGroupByType> summaries) {
        this.context = context;
        this.summaries = summaries;
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SummaryViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_view_batch_approve, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryViewHolder holder, int position) {
        BatchGroupByType summary = summaries.get(position);
        holder.binding.typeName.setText(summary.getType());
        if (position < COUNT_ROWS) {
            holder.binding.typeAmount.setText(AppHelper.formatInteger(summary.getBigDecimal()));
            holder.binding.currency.setText("");
        } else {
            holder.binding.typeAmount.setText(AppHelper.formatAmount(summary.getBigDecimal()));
            holder.binding.currency.setText(R.string.text_currency_thb);
        }
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    static class SummaryViewHolder extends RecyclerView.ViewHolder {
        final TypeAmountBaseBinding binding;

        SummaryViewHolder(TypeAmountBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
