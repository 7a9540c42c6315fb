/*
 * Displays one approved slip taken from a batch-verification response. newInstance stores the slip
 * list and an index in the fragment arguments. onCreateView inflates the layout and passes it to
 * bindViews, which reads those arguments back into the slipLists and position fields. bindViews
 * then fills the date, account, batch and transaction texts, feeds a RecyclerView with the items
 * from buildProductList, splits the total amount into whole and decimal parts, and finally hands
 * the approved container to ImageLoader. buildProductList reads both fields, so it works only
 * after bindViews has set them.
 */
package app.slip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import adapter.ProductListAdapter;

import app.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import th.co.torvenor.kbank_gcp.dao.Product.ProductList;
import th.co.torvenor.kbank_gcp.dao.VerifyBatch.VerifyBatchResponseDecrypted;

import image.ImageLoader;

public class SlipApproveFragment extends BaseFragment {

    public FrameLayout approvedContainer;
    public TextView dateTimeView;
    public TextView accountNumberView;
    public TextView totalBatchView;
    public TextView totalTransView;
    public RecyclerView productListView;
    public TextView totalAmountView;
    public TextView decimalView;
    public List<VerifyBatchResponseDecrypted.Data.SlipList> slipLists;
    /**
     * Index of the displayed slip in slipLists; every get in bindViews throws if it lies outside
     * the list.
     */
    public int position;


    @SuppressWarnings("unchecked")
    public static BaseFragment newInstance(
            int position,
            List<VerifyBatchResponseDecrypted.Data.SlipList> slipLists
    ) {
        BaseFragment fragment = new SlipApproveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The list passed in must itself implement Serializable, since this cast throws
        // ClassCastException otherwise.
        bundle.putSerializable("slipLists", (Serializable) slipLists);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_slip_approve, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Maps the current slip's product array to adapter items, one per product in array order,
     * copying only the amount and the name; an empty array yields an empty list.
     */
    public final List<ProductList> buildProductList() {
        List<ProductList> productLists = new ArrayList<>();
        List<VerifyBatchResponseDecrypted.Data.SlipList.ProductList> products = Arrays.asList(slipLists.get(position).getProductList());
        for (VerifyBatchResponseDecrypted.Data.SlipList.ProductList product : products) {
            productLists.add(new ProductList(product.getAmount(), product.getProductName()));
        }
        return productLists;
    }

    public final void bindViews(View view) {
        dateTimeView = view.findViewById(R.id.tv_date_time);
        accountNumberView = view.findViewById(R.id.tv_acc_no);
        totalBatchView = view.findViewById(R.id.tv_total_batch);
        totalTransView = view.findViewById(R.id.tv_total_trans);
        productListView = view.findViewById(R.id.recycler_view_product_list);
        totalAmountView = view.findViewById(R.id.tv_total_amount);
        decimalView = view.findViewById(R.id.tv_decimal);

        // Both fields come from the arguments bundle, so they are set again from it each time the
        // view is created.
        slipLists = (List<VerifyBatchResponseDecrypted.Data.SlipList>) getArguments().getSerializable("slipLists");
        position = getArguments().getInt("position");
        String.valueOf(position);

        dateTimeView.setText(slipLists.get(position).getDatetime());
        accountNumberView.setText(slipLists.get(position).getAccNo());
        totalBatchView.setText(slipLists.get(position).getTotalBatch());
        totalTransView.setText(slipLists.get(position).getTotalTrans());

        // The adapter is built only after slipLists and position are assigned, because
        // buildProductList reads them.
        ProductListAdapter productListAdapter = new ProductListAdapter(getContext(), buildProductList());
        // A fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        productListView.setHasFixedSize(true);
        productListView.setItemAnimator(new DefaultItemAnimator());
        productListView.setLayoutManager(new LinearLayoutManager(getContext()));
        productListView.setAdapter(productListAdapter);

        // The last three characters of the total amount go to the decimal view.
        totalAmountView.setText(slipLists.get(position).getTotalAmount().subSequence(0, slipLists.get(position).getTotalAmount().length() - 3));
        // The amount needs at least three characters or subSequence throws. For a total of
        // "1,250.00" (length 8), the amount view gets characters 0 to 5, "1,250", and this view
        // gets 5 to 8, ".00".
        decimalView.setText(slipLists.get(position).getTotalAmount().subSequence(slipLists.get(position).getTotalAmount().length() - 3, slipLists.get(position).getTotalAmount().length()));

        // The container is looked up only here and is given, with the fragment's context, to the
        // shared ImageLoader instance.
        approvedContainer = view.findViewById(R.id.fl_slip_approved);
        ImageLoader.getInstance().load(getContext(), approvedContainer);
    }
}
