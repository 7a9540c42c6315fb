package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import com.kasikornbank.corp.mbanking.R;

import app.core.AppHelper;
import app.databinding.BalanceBaseBinding;

import th.co.torvenor.kbank_gcp.custom_view.balance.BalanceCustomViewGroup;
import th.co.torvenor.kbank_gcp.dao.Balance.BalanceResponseDecrypted;

/**
 * One BalanceCustomViewGroup row per account of a balance response. The currency is set first,
 * because the row's setters copy it into their labels.
 */
public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.BalanceViewHolder> {

    public Context context;
    public BalanceResponseDecrypted.Data.AccountList[] accounts;

    public BalanceAdapter(Context context, BalanceResponseDecrypted response) {
        this.context = context;
        this.accounts = response.getData().getAccountList();
    }

    public static class BalanceViewHolder extends RecyclerView.ViewHolder {

        public BalanceBaseBinding binding;

        public BalanceViewHolder(BalanceBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BalanceBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.recycleview_balance, parent, false);
        return new BalanceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BalanceViewHolder holder, int position) {
        BalanceResponseDecrypted.Data.AccountList account = accounts[position];
        BalanceCustomViewGroup row = holder.binding.balanceView;
        // a recycled row starts with its info bubble closed
        row.hideBubbleInView(holder.itemView, position);
        row.getImageBtnDown().setOnClickListener(row::showBubbleFromDown);

        row.setCurrency(account.getCurrency());
        row.refreshCurrency();
        row.setTvHeaderCustomViewGroup(account.getType());
        row.setTvAccountCustomViewGroup(account.getAccNo());
        row.setTvNameCustomViewGroup(account.getAccName());
        String available = amount(account.getAvailableBalance());
        row.setTvAmountCustomViewGroup(AppHelper.removeLastThreeChars(available));
        row.setTvDecimal(AppHelper.getLastThreeChars(available));
        row.setTvOutstandingCustomViewGroup(context.getString(R.string.lbl_outstanding_balance));
        row.setTvMoneyOutstandingCustomViewGroup(amount(account.getOutstandingBalance()));
        row.setTvClearingHoldCustomGroup(amount(account.getClearingHoldAmount()));
        row.setTvENCAvailableCustomGroup(amount(account.getEncAvailable()));
        row.setTvENCLimitCustomGroup(amount(account.getEncLimit()));
        row.setTvENCUsedCustomGroup(amount(account.getEncUsed()));
        row.setTvIntraDayAvailableCustomGroup(amount(account.getIntradayAvailable()));
        row.setTvIntraDayLimitCustomGroup(amount(account.getIntradayLimit()));
        row.setTvIntraDayUsedCustomGroup(amount(account.getIntradayUsed()));
        row.setTvODAvailableCustomGroup(amount(account.getOdAvailable()));
        row.setTvODLimit(amount(account.getOdLimit()));
        row.setTvODLimitUsedCustomGroup(amount(account.getOdLimitUsed()));
    }

    /** The amount as the app shows it ("1,520,340.75"); a group the account lacks ("") stays empty. */
    private static String amount(String value) {
        return value.isEmpty() ? value : AppHelper.formatAmount(new BigDecimal(value));
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.length;
    }
}
