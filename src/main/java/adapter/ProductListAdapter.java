package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import java.util.List;

import app.databinding.AmountBubbleBaseBinding;
import th.co.torvenor.kbank_gcp.dao.Product.ProductList;

/**
 * The products of a slip: product name and amount rows.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    private final Context context;
    private final List<ProductList> products;

    public ProductListAdapter(Context context, List<ProductList> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_view_batch_type_slip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        holder.binding.amountBubble.setText(products.get(position).getProductName());
        holder.binding.textView.setText(products.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final AmountBubbleBaseBinding binding;

        ProductViewHolder(AmountBubbleBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
