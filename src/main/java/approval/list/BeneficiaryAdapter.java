package approval.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import java.math.BigDecimal;
import java.util.List;

import app.core.AppHelper;
import app.databinding.LoadMoreBindingImpl;
import listener.OnLoadMoreListener;
import th.co.torvenor.kbank_gcp.custom_view.approval.BeneficiaryCustomViewGroup;
import th.co.torvenor.kbank_gcp.dao.Beneficiary.BeneficiaryResponseDecrypted;

/**
 * The beneficiaries of a batch inside its expanded row. A leading null entry is the header (the
 * batch's transaction count), a trailing null the footer whose button loads the next page; while
 * that page loads the footer shows its progress bar.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0, TYPE_ITEM = 1, TYPE_FOOTER = 2;

    private final Context context;
    private final List<BeneficiaryResponseDecrypted.Data.InstrumentList> beneficiaries;
    private final String transactionNo;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadingShown;
    private boolean retryShown;

    public BeneficiaryAdapter(Context context, List<BeneficiaryResponseDecrypted.Data.InstrumentList> beneficiaries,
                              RecyclerView recyclerView, RecyclerView innerRecyclerView, String transactionNo) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.transactionNo = transactionNo;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Back to the plain footer: neither loading nor offering a retry. */
    public void clearLoadingState() {
        loadingShown = false;
        retryShown = false;
    }

    /** Ends a page load; a footer still in the list then offers its button again. */
    public void stopLoading() {
        if (loadingShown) {
            retryShown = true;
        }
        loadingShown = false;
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    public boolean isRetryShown() {
        return retryShown;
    }

    @Override
    public int getItemViewType(int position) {
        if (beneficiaries.get(position) != null) {
            return TYPE_ITEM;
        }
        return position == 0 ? TYPE_HEADER : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            LoadMoreBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_button_beneficiary_bottom_approval, parent, false);
            return new FooterViewHolder(binding);
        }
        View view = viewType == TYPE_HEADER ? new TextView(context) : new BeneficiaryCustomViewGroup(context, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            LoadMoreBindingImpl binding = ((FooterViewHolder) holder).binding;
            binding.progressBar.setVisibility(loadingShown ? View.VISIBLE : View.GONE);
            binding.loadMoreButton.setVisibility(loadingShown ? View.INVISIBLE : View.VISIBLE);
            binding.loadMoreButton.setOnClickListener(v -> {
                loadingShown = true;
                retryShown = false;
                notifyItemChanged(holder.getAdapterPosition());
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            });
        } else if (holder.itemView instanceof BeneficiaryCustomViewGroup) {
            BeneficiaryResponseDecrypted.Data.InstrumentList beneficiary = beneficiaries.get(position);
            BeneficiaryCustomViewGroup row = (BeneficiaryCustomViewGroup) holder.itemView;
            row.setImageCustomViewBeneficiary(ContextCompat.getDrawable(context, R.drawable.placeholder_bank));
            row.setTvNameCustomViewBeneficiary(beneficiary.getAccName());
            row.setTvNumberAccountCustomViewBeneficiary(beneficiary.getAccNo());
            row.setTvBalanceCustomViewBeneficiary(AppHelper.formatAmount(new BigDecimal(beneficiary.getAmount().replace(",", ""))));
            row.setTvThbCustomViewBeneficiary(context.getString(R.string.text_currency_thb));
        } else {
            ((TextView) holder.itemView).setText(context.getString(R.string.text_total_transaction) + " " + transactionNo);
        }
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        final LoadMoreBindingImpl binding;

        FooterViewHolder(LoadMoreBindingImpl binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
