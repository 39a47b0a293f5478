/*
 * Shows past logins in a RecyclerView with device, IP, location, formatted time and an icon chosen
 * by login type, filters them by text, and opens an IP lookup page when a row's IP control is
 * tapped. `logins` is the shown list that getItemCount, binding and clicks read. allLogins is an
 * unfiltered copy made in the constructor, and filter clears logins and refills it from that copy.
 * Because logins is the caller's own list, filtering changes that list too.
 */
package app.history;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanvedex.R;
import com.lanvedex.model.LastLogin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LastLoginAdapter extends RecyclerView.Adapter<LastLoginAdapter.LastLoginHolder> {

    public static final String TAG = LastLoginAdapter.class.getSimpleName();

    public List<LastLogin> logins;
    public List<LastLogin> allLogins;
    public List<LastLogin> snapshotLogins;
    public final Context context;
    public LayoutInflater inflater;
    public ProgressDialog progressDialog;

    public LastLoginAdapter(final Context context, List<LastLogin> logins) {

        this.context = context;
        this.logins = logins;

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        allLogins = new ArrayList<LastLogin>();
        allLogins.addAll(this.logins);

        snapshotLogins = new ArrayList<LastLogin>();
        snapshotLogins.addAll(this.logins);
    }

    /**
     * It is an inner, non-static class, so onClick can reach the adapter's logins and context.
     */
    public class LastLoginHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView deviceNameText;
        public TextView ipText;
        public TextView timeText;
        public TextView locationText;
        public AppCompatImageView typeIcon;
        public AppCompatImageView deviceIcon;

        public LastLoginHolder(View itemView) {
            super(itemView);
            deviceNameText = itemView.findViewById(R.id.device_name);
            ipText = itemView.findViewById(R.id.ip_address);
            locationText = itemView.findViewById(R.id.location);
            timeText = itemView.findViewById(R.id.timedate);
            deviceIcon = itemView.findViewById(R.id.device_svg);
            typeIcon = itemView.findViewById(R.id.type_svg);
            // Only the child with id ip gets the listener; taps elsewhere on the row do nothing
            // here.
            itemView.findViewById(R.id.ip).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.ip:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // getAdapterPosition gives the holder's current position, so the IP
                        // matches the row as shown after a filter. The IP is appended to the
                        // lookup URL without encoding. If the position is NO_POSITION (-1), get
                        // throws and the catch logs it.
                        intent.setData(Uri.parse("https://whatismyipaddress.com/ip/" + logins.get(getAdapterPosition()).getIp()));
                        context.startActivity(intent);
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy hh:mm with an AM/PM marker. Locale.ENGLISH
     * keeps the parsing and the marker text the same on every device locale. A string that fails
     * to parse is returned unchanged, so the row shows the raw value.
     */
    public final String formatTimestamp(String timestamp) {
        try {
            SimpleDateFormat oldCurrentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date date = oldCurrentDate.parse(timestamp);
            SimpleDateFormat newDate = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
            return newDate.format(date);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return timestamp;
        }
    }

    /**
     * An empty query restores every login. Otherwise a login is kept if its lowercased device,
     * type, IP or raw server timestamp contains the query, added at most once through the else-if
     * chain. The timestamp is matched in server form, so "192.168" matches an IP, but a date typed
     * as shown on screen (dd-MM-yyyy) does not match the yyyy-MM-dd stored value.
     */
    public void filter(String charText) {
        try {

            charText = charText.toLowerCase(Locale.getDefault());
            logins.clear();
            if (charText.length() == 0) {
                logins.addAll(allLogins);
            } else {
                for (LastLogin streetObj : allLogins) {
                    if (streetObj.getDevice().toLowerCase(Locale.getDefault()).contains(charText)) {
                        logins.add(streetObj);
                    } else if (streetObj.getTimestamp().toLowerCase(Locale.getDefault()).contains(charText)) {
                        logins.add(streetObj);
                    } else if (streetObj.getType().toLowerCase(Locale.getDefault()).contains(charText)) {
                        logins.add(streetObj);
                    } else if (streetObj.getIp().toLowerCase(Locale.getDefault()).contains(charText)) {
                        logins.add(streetObj);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(LastLoginHolder holder, int position) {
        try {
            if (logins.size() > 0) {
                holder.deviceNameText.setText(logins.get(position).getDevice());
                holder.ipText.setText(logins.get(position).getIp());
                holder.locationText.setText(logins.get(position).getLocation());
                holder.timeText.setText(formatTimestamp(logins.get(position).getTimestamp()));
                // The type is compared case-sensitively. "android", "desktop" and "iphone" each
                // get their own drawable and any other value gets the generic one, and both image
                // views receive the same drawable in every branch.
                if (logins.get(position).getType().equals("android")) {
                    holder.deviceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.last_android_app_icon));
                    holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.last_android_app_icon));
                } else if (logins.get(position).getType().equals("desktop")) {
                    holder.deviceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.last_pc_icon));
                    holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.last_pc_icon));
                } else if (logins.get(position).getType().equals("iphone")) {
                    holder.deviceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.last_apple_iphone));
                    holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.last_apple_iphone));
                } else {
                    holder.deviceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.last_online_banking_icon));
                    holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.last_online_banking_icon));
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public LastLoginHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, as RecyclerView requires so
        // that it can add the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lastlogin, parent, false);
        return new LastLoginHolder(v);
    }

    @Override
    public int getItemCount() {
        return logins.size();
    }
}
