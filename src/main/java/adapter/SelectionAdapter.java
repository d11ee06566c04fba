/*
 * Binds one list into selectable rows, either style names or ratios depending on type. A tap goes
 * through select, which moves the single highlight, rebinds every row and writes the chosen value
 * to the shared preferences. This keeps the highlight and the stored choice changing together.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalio.chataiapp.R;

import java.util.List;

import model.Item;
import model.Ratio;

/**
 * A horizontal choice list: type 0 shows styles (Item) and stores the tapped one as "style", type 1
 * shows ratios (Ratio) and stores it as "ratio", both in the "AIART" preferences.
 */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Holder> {
    /**
     * Raw list: elements must be Item when type is 0 and Ratio otherwise, or the casts in binding
     * and select throw ClassCastException.
     */
    public final List list;
    public final Activity activity;
    public final int type;
    /**
     * NO_POSITION matches no row, so nothing is highlighted until select is called.
     */
    public int selected = RecyclerView.NO_POSITION;

    public SelectionAdapter(List list, Activity activity, int type) {
        this.list = list;
        this.activity = activity;
        this.type = type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (type == 0) {
            holder.image.setVisibility(View.GONE);
            holder.text.setText(((Item) list.get(position)).name);
        } else {
            Ratio ratio = (Ratio) list.get(position);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(ratio.drawable);
            holder.text.setText(ratio.text);
        }
        // Example: after select(2), only the row bound at position 2 reports selected.
        holder.itemView.setSelected(position == selected);
        // The position is read at tap time rather than captured here, because a recycled holder
        // may be bound to another row by then.
        holder.itemView.setOnClickListener(view -> select(holder.getBindingAdapterPosition()));
    }

    public void select(int position) {
        selected = position;
        // Rebinding every row is what clears the old highlight.
        notifyDataSetChanged();
        // Example: with type 1, tapping a Ratio whose text is 16:9 stores ratio as 16:9.
        String value = type == 0 ? ((Item) list.get(position)).name : ((Ratio) list.get(position)).text;
        activity.getSharedPreferences("AIART", Context.MODE_PRIVATE).edit()
                .putString(type == 0 ? "style" : "ratio", value).apply();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.selectionImage);
            text = itemView.findViewById(R.id.selectionText);
        }
    }
}
