package approval.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.torvenor.kbank_gcp.custom_view.transaction.TransactionCustomViewGroup;
import th.co.torvenor.kbank_gcp.dao.TransactionLog.TransactionLogResponseDecrypted;

/**
 * The transaction log of a batch inside its expanded row: one TransactionCustomViewGroup per
 * entry (action, user, date and time).
 */
public class TransactionLogAdapter extends RecyclerView.Adapter<TransactionLogAdapter.LogViewHolder> {

    private final Context context;
    private final List<TransactionLogResponseDecrypted.Data.LogList> logList;

    public TransactionLogAdapter(Context context, List<TransactionLogResponseDecrypted.Data.LogList> logList) {
        this.context = context;
        this.logList = logList;
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TransactionCustomViewGroup row = new TransactionCustomViewGroup(context, null);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LogViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        TransactionLogResponseDecrypted.Data.LogList log = logList.get(position);
        holder.row.setTvTransactionSummittedCustomViewGroup(log.getAction());
        holder.row.setTvTransactionNameCustomViewGroup(log.getUserName());
        holder.row.setTvTransactionDateCustomViewGroup(log.getDate());
        holder.row.setTvTransactionTimeCustomViewGroup(log.getTime());
    }

    @Override
    public int getItemCount() {
        return logList.size();
    }

    static class LogViewHolder extends RecyclerView.ViewHolder {
        final TransactionCustomViewGroup row;

        LogViewHolder(TransactionCustomViewGroup row) {
            super(row);
            this.row = row;
        }
    }
}
