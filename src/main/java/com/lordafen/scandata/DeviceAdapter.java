package com.lordafen.scandata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The device list is held by reference, so the caller's changes appear only after a notify call on
 * this adapter.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<com.lordafen.scandata.DeviceAdapter.MenuViewHolder> {

    private final Context context;
    private final List<AepsDeviceList> banks;
    private final com.lordafen.scandata.DeviceAdapter.OnDeviceItemClickListener onDeviceItemClickListener;

    public DeviceAdapter(Context context, List<AepsDeviceList> banks, com.lordafen.scandata.DeviceAdapter.OnDeviceItemClickListener onDeviceItemClickListener) {
        this.context = context;
        this.banks = banks;
        this.onDeviceItemClickListener = onDeviceItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.banks.size();
    }

    @Override
    public void onBindViewHolder(com.lordafen.scandata.DeviceAdapter.MenuViewHolder holder, int position) {
        // The click handler captures the item bound at this position. Rebinding the holder
        // replaces the handler.
        AepsDeviceList device = this.banks.get(position);
        holder.getDeviceNameTextView().setText(device.getName());

        holder.itemView.setOnClickListener(view -> {
            this.onDeviceItemClickListener.onDeviceSelected(device);

        });
    }

    @Override
    public com.lordafen.scandata.DeviceAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewTyp) {
        // attachToRoot is false because RecyclerView attaches the view itself. The parent is still
        // passed so that its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sf_item_device_selection, parent, false);
        return new com.lordafen.scandata.DeviceAdapter.MenuViewHolder(view);
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {

        private ImageView deviceImageView;
        private TextView deviceNameTextView;

        public MenuViewHolder(View itemView) {
            super(itemView);

            // The casts assume these ids are an ImageView and a TextView in the item layout. Any
            // other view type throws ClassCastException.
            View findViewById = itemView.findViewById(R.id.deviceImageView);
            this.deviceImageView = (ImageView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.deviceNameTextView);
            this.deviceNameTextView = (TextView) findViewById2;

        }

        public final ImageView getDeviceImageView() {
            return this.deviceImageView;
        }

        public final TextView getDeviceNameTextView() {
            return this.deviceNameTextView;
        }

        public final void setDeviceImageView(ImageView imageView) {
            this.deviceImageView = imageView;
        }

        public final void setDeviceNameTextView(TextView textView) {
            this.deviceNameTextView = textView;
        }

    }

    public interface OnDeviceItemClickListener {
        public void onDeviceSelected(AepsDeviceList device);
    }
}
