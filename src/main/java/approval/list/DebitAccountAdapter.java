package approval.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import app.core.AppHelper;
import th.co.torvenor.kbank_gcp.custom_view.approval.DebitAccountCustomViewGroup;
import th.co.torvenor.kbank_gcp.dao.DebitAccount.DebitAccountResponseDecrypted;

/**
 * The debit account of a batch inside its expanded row: one DebitAccountCustomViewGroup. The
 * optional rows (clearing hold, ENC, intraday, OD) show only for amounts other than zero.
 */
public class DebitAccountAdapter extends RecyclerView.Adapter<DebitAccountAdapter.AccountViewHolder> {

    private final Context context;
    private final DebitAccountResponseDecrypted.Data.Account account;

    public DebitAccountAdapter(Context context, DebitAccountResponseDecrypted response) {
        this.context = context;
        this.account = response.getData().getAccount();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DebitAccountCustomViewGroup row = new DebitAccountCustomViewGroup(context, null);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AccountViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        DebitAccountCustomViewGroup row = holder.row;
        String available = AppHelper.formatAmount(new BigDecimal(account.getAvailableBalance()));
        row.setCurrency(account.getCurrency());
        row.setTvTypeAccountCustomGroup(account.getType());
        row.setTvIdAccountCustomGroup(account.getAccNo());
        row.setTvNameAccountCustomGroup(account.getAccName());
        row.setTvOutstandingCustomGroup(AppHelper.formatAmount(new BigDecimal(account.getOutstandingBalance())));
        row.setTvAvailableCustomGroup(AppHelper.removeLastThreeChars(available));
        row.setTvDecimal(AppHelper.getLastThreeChars(available));
        row.setTvClearingHoldCustomGroup(optional(account.getClearingHoldAmount()));
        row.setTvENCAvailableCustomGroup(optional(account.getEncAvailable()));
        row.setTvENCLimitCustomGroup(optional(account.getEncLimit()));
        row.setTvENCUsedCustomGroup(optional(account.getEncUsed()));
        row.setTvIntraDayAvailableCustomGroup(optional(account.getIntradayAvailable()));
        row.setTvIntraDayLimitCustomGroup(optional(account.getIntradayLimit()));
        row.setTvIntraDayUsedCustomGroup(optional(account.getIntradayUsed()));
        row.setTvODAvailableCustomGroup(optional(account.getOdAvailable()));
        row.setTvODLimit(optional(account.getOdLimit()));
        row.setTvODLimitUsedCustomGroup(optional(account.getOdLimitUsed()));
        row.updateCurrencyLabel();
    }

    /** The formatted amount, or "" (row hidden) for a missing or zero amount. */
    private static String optional(String amount) {
        if (amount == null || amount.isEmpty() || new BigDecimal(amount).signum() == 0) {
            return "";
        }
        return AppHelper.formatAmount(new BigDecimal(amount));
    }

    @Override
    public int getItemCount() {
        return account == null ? 0 : 1;
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        final DebitAccountCustomViewGroup row;

        AccountViewHolder(DebitAccountCustomViewGroup row) {
            super(row);
            this.row = row;
        }
    }
}
