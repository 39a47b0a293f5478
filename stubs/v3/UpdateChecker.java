package v3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the app-update library that CustomMain names as v3, w3 and y3 (not served here).
 * It compares the installed version (the manifest's versionName) with the latest version that the
 * system property "app.latestVersion" names; with none named there is no update. Prompt offers a
 * newer version in a dialog whose Update button opens the app's store page.
 */
public class UpdateChecker {

    public enum Error { VERSION_UNKNOWN }

    public enum Source { GOOGLE_PLAY }

    public enum Display { DIALOG }

    public interface Listener {
        void onError(Error error);

        void onChecked(Update update, Boolean isUpdateAvailable);
    }

    public static class Update {
        private final String latestVersion;

        Update(String latestVersion) { this.latestVersion = latestVersion; }

        public String getLatestVersion() { return latestVersion; }
    }

    private final Context context;
    private Listener listener;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public UpdateChecker setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Tells the listener the latest version and whether it is newer than the installed one. */
    public void check() {
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            installed = null;
        }
        if (installed == null) {
            listener.onError(Error.VERSION_UNKNOWN);
            return;
        }
        String latest = System.getProperty("app.latestVersion", installed);
        listener.onChecked(new Update(latest), newer(latest, installed));
    }

    /** Whether version a is above b, compared number by number ("2.10" is above "2.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Checks, then offers a newer version in a dialog, or says that the app is up to date when asked to. */
    public static class Prompt {
        private final Context context;
        private boolean showWhenUpToDate;

        public Prompt(Context context) { this.context = context; }

        /** The store (only Google Play) and the display (only a dialog) are what the app uses. */
        public Prompt from(Source source) { return this; }

        public Prompt as(Display display) { return this; }

        public Prompt showWhenUpToDate(boolean show) {
            showWhenUpToDate = show;
            return this;
        }

        public void show() {
            new UpdateChecker(context).setListener(new Listener() {
                @Override
                public void onError(Error error) {
                }

                @Override
                public void onChecked(Update update, Boolean isUpdateAvailable) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    if (isUpdateAvailable) {
                        dialog.setTitle("Update available")
                                .setMessage("Version " + update.getLatestVersion() + " is available.")
                                .setPositiveButton("Update", (d, which) -> openStore())
                                .setNegativeButton("Later", null)
                                .show();
                    } else if (showWhenUpToDate) {
                        dialog.setMessage("You have the latest version.").setPositiveButton("OK", null).show();
                    }
                }
            }).check();
        }

        private void openStore() {
            String app = context.getPackageName();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
            }
        }
    }
}
