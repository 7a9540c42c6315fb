package approval.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import java.math.BigDecimal;
import java.util.List;

import app.core.AppHelper;
import app.databinding.MerchantDetailBaseBinding;
import th.co.torvenor.kbank_gcp.dao.BillPayment.BillPaymentResponseDecrypted;

/**
 * The bill-payment instructions of a batch inside its expanded row. The leading null entry is the
 * header (the number of instructions); each instruction shows company code, merchant, its
 * references (a row only for a reference that is given) and the amount split into whole and
 * decimals.
 */
public class BillPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0, TYPE_ITEM = 1;

    private final Context context;
    private final List<BillPaymentResponseDecrypted.Data.InstrumentList> instructions;

    public BillPaymentAdapter(Context context, List<BillPaymentResponseDecrypted.Data.InstrumentList> instructions, RecyclerView recyclerView) {
        this.context = context;
        this.instructions = instructions;
    }

    @Override
    public int getItemViewType(int position) {
        return instructions.get(position) == null ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            MerchantDetailBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.recycleview_bill_payment, parent, false);
            return new InstructionViewHolder(binding);
        }
        TextView header = new TextView(context);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof InstructionViewHolder)) {
            ((TextView) holder.itemView).setText(context.getString(R.string.text_total_transaction) + " " + (instructions.size() - 1));
            return;
        }
        MerchantDetailBaseBinding binding = ((InstructionViewHolder) holder).binding;
        BillPaymentResponseDecrypted.Data.InstrumentList instruction = instructions.get(position);
        String amount = AppHelper.formatAmount(new BigDecimal(instruction.getAmount().replace(",", "")));
        binding.compCode.setText(instruction.getCompCode());
        binding.merchantDesc.setText(instruction.getMerchantDesc());
        showReference(binding.ref1Layout, binding.labelReference1, binding.reference1, R.string.text_reference1, instruction.getReference1());
        showReference(binding.ref2Layout, binding.labelReference2, binding.reference2, R.string.text_reference2, instruction.getReference2());
        showReference(binding.ref3Layout, binding.labelReference3, binding.reference3, R.string.text_reference3, instruction.getReference3());
        binding.amount.setText(AppHelper.removeLastThreeChars(amount));
        binding.amountDecimal.setText(AppHelper.getLastThreeChars(amount));
    }

    private void showReference(View layout, TextView label, TextView value, int labelId, String reference) {
        boolean given = reference != null && !reference.isEmpty();
        layout.setVisibility(given ? View.VISIBLE : View.GONE);
        label.setText(labelId);
        value.setText(reference);
    }

    @Override
    public int getItemCount() {
        return instructions.size();
    }

    static class InstructionViewHolder extends RecyclerView.ViewHolder {
        final MerchantDetailBaseBinding binding;

        InstructionViewHolder(MerchantDetailBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
