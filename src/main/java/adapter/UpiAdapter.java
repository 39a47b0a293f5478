/*
 * Shows a list of strings in a RecyclerView, one upi_item row each, and passes a tapped row's
 * string to the listener. onCreateViewHolder inflates a row and UpiViewHolder looks up its upiText
 * view once; onBindViewHolder then fills that view and sets the click for the row's current
 * position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import upisdk.R;

/**
 * One row per UPI string; tapping a row hands its string to the listener.
 */
public class UpiAdapter extends RecyclerView.Adapter<UpiAdapter.UpiViewHolder> {

    private final Context context;
    /**
     * Held as given, not copied: the adapter reads it on every bind and count, so a change to it
     * shows only after the RecyclerView is notified.
     */
    private final List<String> upiList;
    private final OnUpiSelectedListener listener;

    public UpiAdapter(Context context, List<String> upiList, OnUpiSelectedListener listener) {
        this.context = context;
        this.upiList = upiList;
        this.listener = listener;
    }

    @Override
    public UpiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.upi_item, parent, false);
        return new UpiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UpiViewHolder holder, int position) {
        String upi = upiList.get(position);
        holder.upiText.setText(upi);
        // Set on every bind, because a recycled holder would otherwise still hand over the string
        // of the row it showed before.
        holder.itemView.setOnClickListener(view -> listener.onUpiSelected(upi));
    }

    @Override
    public int getItemCount() {
        return upiList.size();
    }

    public static class UpiViewHolder extends RecyclerView.ViewHolder {
        public final TextView upiText;

        public UpiViewHolder(View itemView) {
            super(itemView);
            upiText = itemView.findViewById(R.id.upiText);
        }
    }

    public interface OnUpiSelectedListener {
        public void onUpiSelected(String upi);
    }
}
