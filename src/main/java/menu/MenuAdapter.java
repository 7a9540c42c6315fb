package menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kasikornbank.corp.mbanking.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.MenuItemBinding;
import app.home.HomeFragment;

/**
 * The home menu: Balance, History, Approval and Contact Us, in the order the user dragged them to.
 * A tap opens the item's screen through HomeFragment; a long press hands the item to the drag
 * listener.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public static final int BALANCE = 0, HISTORY = 1, APPROVAL = 2, CONTACT_US = 3;
    private static final int[] LABELS = {R.string.menu_home_balance, R.string.menu_home_history,
            R.string.menu_home_approval, R.string.lbl_contact_us};
    private static final int[] ICONS = {R.drawable.placeholder_bank, R.drawable.placeholder_status,
            R.drawable.placeholder_circle, R.drawable.placeholder_call};

    public interface DragListener {
        void requestDrag(RecyclerView.ViewHolder viewHolder);
    }

    private final Activity activity;
    private final DragListener dragListener;
    private final HomeFragment fragment;
    private final List<Integer> items = new ArrayList<>(Arrays.asList(BALANCE, HISTORY, APPROVAL, CONTACT_US));

    public MenuAdapter(Activity activity, DragListener dragListener, HomeFragment fragment) {
        this.activity = activity;
        this.dragListener = dragListener;
        this.fragment = fragment;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.recycleview_menu_home, parent, false);
        return new MenuViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        int item = items.get(position);
        holder.binding.tvLabel.setText(LABELS[item]);
        holder.binding.imgMenu.setImageResource(ICONS[item]);
        holder.binding.background.setOnClickListener(v -> open(items.get(holder.getAdapterPosition())));
        holder.binding.background.setOnLongClickListener(v -> {
            dragListener.requestDrag(holder);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onRowMoved(int fromPosition, int toPosition) {
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    private void open(int item) {
        if (item == BALANCE) {
            fragment.openBalanceScreen();
        } else if (item == HISTORY) {
            fragment.openHistoryScreen();
        } else if (item == APPROVAL) {
            fragment.openApprovalScreen();
        } else {
            fragment.openContactUsScreen();
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public final MenuItemBinding binding;

        public MenuViewHolder(MenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
