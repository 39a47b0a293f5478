/*
 * Binds a list of AepsDeviceList items to rows that show each device's name, and passes the tapped
 * device to an OnDeviceItemClickListener. Holders are created from sf_item_device_selection and
 * filled in onBindViewHolder.
 */
package com.lordafen.scandata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.MenuViewHolder> {

    private final Context context;
    private final List<AepsDeviceList> devices;
    private final OnDeviceItemClickListener onDeviceItemClickListener;

    public DeviceAdapter(Context context, List<AepsDeviceList> devices, OnDeviceItemClickListener onDeviceItemClickListener) {
        this.context = context;
        // The list is kept by reference, not copied, so later changes to it show only once
        // RecyclerView is notified.
        this.devices = devices;
        this.onDeviceItemClickListener = onDeviceItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        AepsDeviceList device = this.devices.get(position);
        holder.getDeviceNameTextView().setText(device.getName());

        // The listener captures the device at this position; when the holder is rebound to another
        // position, a new listener replaces it.
        holder.itemView.setOnClickListener(view -> {
            this.onDeviceItemClickListener.onDeviceSelected(device);

        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sf_item_device_selection, parent, false);
        return new MenuViewHolder(view);
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {

        /**
         * onBindViewHolder sets only the name; the image view is held but not filled here.
         */
        private ImageView deviceImageView;
        private TextView deviceNameTextView;

        public MenuViewHolder(View itemView) {
            super(itemView);

            // These ids are assumed to be an ImageView and a TextView in the item layout. Any
            // other view type throws ClassCastException.
            this.deviceImageView = itemView.findViewById(R.id.deviceImageView);

            this.deviceNameTextView = itemView.findViewById(R.id.deviceNameTextView);

        }

        public final ImageView getDeviceImageView() {
            return this.deviceImageView;
        }

        public final TextView getDeviceNameTextView() {
            return this.deviceNameTextView;
        }

        /**
         * These setters swap the held references; they do not change the inflated row.
         */
        public final void setDeviceImageView(ImageView imageView) {
            this.deviceImageView = imageView;
        }

        public final void setDeviceNameTextView(TextView textView) {
            this.deviceNameTextView = textView;
        }

    }

    public interface OnDeviceItemClickListener {
        /**
         * Called on the main thread with the tapped row's device.
         */
        public void onDeviceSelected(AepsDeviceList device);
    }
}
