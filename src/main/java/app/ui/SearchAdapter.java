/*
 * Shows a list of string options in a RecyclerView, narrows it by a case-insensitive substring
 * keyword, and highlights one selected row. filter swaps the list that getItemCount and
 * onBindViewHolder read, then asks for a full rebind. A row tap moves selectedPosition, rebinds
 * the old and new rows, and hands the tapped string to onSelect. selectedPosition indexes
 * whichever list is currently displayed, not necessarily items.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.stepcount.home.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemHolder> {
    /**
     * Full option list; filter always searches this rather than the current subset, so shortening
     * a keyword brings earlier matches back.
     */
    public final List<String> items;
    public int selectedPosition;
    public final Function1<? super String, Unit> onSelect;

    /**
     * List actually displayed; it starts as the same reference as items and is set back to it
     * whenever the keyword is empty.
     */
    public List<String> filtered;

    public SearchAdapter(List<String> items, int selectedPosition, Function1<? super String, Unit> onSelect) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.onSelect = onSelect;
        this.filtered = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_option, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    /**
     * Example: items [Apple, grape, Pear] with keyword "AP" keeps Apple and grape because the
     * match ignores case; an empty keyword shows all three again.
     */
    public final void filter(String keyword) {
        if (keyword.isEmpty()) {
            filtered = items;
        } else {
            List<String> matches = new ArrayList<>();
            for (String item : items) {
                if (StringsKt.contains((CharSequence) item, (CharSequence) keyword, true)) {
                    matches.add(item);
                }
            }
            filtered = matches;
        }
        // A full refresh is used because both the row count and which strings sit at each position
        // may change.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String item = filtered.get(position);
        holder.getText().setText(item);
        // Both branches set text colour and background, so a recycled view never keeps the styling
        // of the row it showed before.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.getText().setTextColor(
                    ContextCompat.getColor(
                            holder.itemView.getContext(),
                            R.color.color_option_selected
                    )
            );
            holder.getText().setBackgroundResource(R.drawable.bg_option_selected);
        } else {
            holder.getText().setTextColor(
                    ContextCompat.getColor(
                            holder.itemView.getContext(),
                            R.color.color_option_normal
                    )
            );
            holder.getText().setBackgroundResource(R.drawable.bg_option_normal);
        }
        // The listener captures this row's string, but reads the position from the holder at click
        // time, so it uses the row's current place.
        holder.itemView.setOnClickListener(v -> {
            int previous = selectedPosition;
            selectedPosition = holder.getAdapterPosition();
            // Rebinding both the previous and the new row leaves exactly one row drawn with the
            // selected style.
            notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
            onSelect.invoke(item);
        });
    }

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ItemHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_option);
        }

        public final TextView getText() {
            return text;
        }
    }
}
