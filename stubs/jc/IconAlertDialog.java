/*
 * Builder only gathers settings, and build both makes the dialog and shows it; the constructor
 * reads them once to lay out the icon band, the title and message texts and a row where the
 * negative button sits left of the positive one, each taking an equal share of the width.
 */
package jc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the alert-dialog library the app names as jc.* (not served here): a dialog with an
 * icon on a coloured band, a title, a message and two coloured buttons; a button calls its
 * listener and closes the dialog. Its views carry the platform ids icon, title, message, button1
 * (positive) and button2 (negative).
 */
public class IconAlertDialog extends Dialog {

    public enum Animation { POP }

    public enum Icon { Visible }

    public interface Listener {
        void onClick();
    }

    public static class Builder {
        private final Context context;
        private String title, message, positiveText, negativeText;
        private int backgroundColor, positiveColor, negativeColor;
        private Animation animation;
        private boolean cancelable = true;
        private Drawable icon;
        private Icon iconVisibility;
        private Listener positiveListener, negativeListener;

        public Builder(Context context) { this.context = context; }
        public Builder setBackgroundColor(int color) { backgroundColor = color; return this; }
        public Builder setTitle(String text) { title = text; return this; }
        public Builder setMessage(String text) { message = text; return this; }
        public Builder setNegativeText(String text) { negativeText = text; return this; }
        public Builder setNegativeColor(int color) { negativeColor = color; return this; }
        public Builder setPositiveText(String text) { positiveText = text; return this; }
        public Builder setPositiveColor(int color) { positiveColor = color; return this; }
        public Builder setAnimation(Animation animation) { this.animation = animation; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setIcon(Drawable icon, Icon visibility) { this.icon = icon; iconVisibility = visibility; return this; }
        public Builder setPositiveListener(Listener listener) { positiveListener = listener; return this; }
        public Builder setNegativeListener(Listener listener) { negativeListener = listener; return this; }

        /** Makes the dialog and shows it. */
        public IconAlertDialog build() {
            IconAlertDialog dialog = new IconAlertDialog(this);
            dialog.show();
            return dialog;
        }
    }

    private IconAlertDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        Context c = b.context;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(c);
        icon.setId(android.R.id.icon);
        icon.setImageDrawable(b.icon);
        icon.setBackgroundColor(b.backgroundColor);
        icon.setPadding(0, 24, 0, 24);
        icon.setVisibility(b.iconVisibility == Icon.Visible ? View.VISIBLE : View.GONE);
        root.addView(icon);
        root.addView(text(c, android.R.id.title, b.title, 20));
        root.addView(text(c, android.R.id.message, b.message, 16));
        LinearLayout buttons = new LinearLayout(c);
        buttons.addView(button(c, android.R.id.button2, b.negativeText, b.negativeColor, b.negativeListener),
                new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button(c, android.R.id.button1, b.positiveText, b.positiveColor, b.positiveListener),
                new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
        if (b.animation == Animation.POP) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    private static TextView text(Context c, int id, String value, int size) {
        TextView view = new TextView(c);
        view.setId(id);
        view.setText(value);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 12, 24, 12);
        return view;
    }

    private Button button(Context c, int id, String value, int color, final Listener listener) {
        Button view = new Button(c);
        view.setId(id);
        view.setText(value);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
            dismiss();
        });
        return view;
    }
}
