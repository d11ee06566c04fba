/*
 * Shows each Prompt's text in a list row and passes a tapped row's prompt to the IndexedListener
 * in onItemClickListener. The list is read on every bind and count query, so changes to it appear
 * only after RecyclerView's usual notify calls.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalio.chataiapp.R;

import java.util.List;

import callback.IndexedListener;
import model.Prompt;

/** Lists the ready prompts; a tap hands the prompt to onItemClickListener. */
public class PromptAdapter extends RecyclerView.Adapter<PromptAdapter.Holder> {
    /**
     * Kept as passed in, not copied, so later edits the caller makes to this list are what the
     * adapter shows.
     */
    public final List<Prompt> prompts;
    /**
     * May stay null, and a tap then does nothing.
     */
    public IndexedListener onItemClickListener;

    public PromptAdapter(List<Prompt> prompts) {
        this.prompts = prompts;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prompt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Prompt prompt = prompts.get(position);
        holder.text.setText(prompt.prompt);
        // The listener field is read when the row is tapped, so a listener set after binding still
        // gets the click.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(prompt);
            }
        });
    }

    @Override
    public int getItemCount() {
        return prompts.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.promptText);
        }
    }
}
