package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedex.R;
import com.lanvedex.activity.CustomMain;
import com.lanvedex.activity.LoginActivity;
import com.lanvedex.activity.OTPActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionManager;
import backend.TestBackend;

/**
 * Starts the app: the stand-in backend, then the launcher screen under Robolectric, signing in
 * with -Duser and -Dpassword (a demo retailer by default), and on through each screen the app
 * opens: the OTP screen (-Dotp types the OTP), the main screen, the PIN screen. After each step it
 * prints the texts the screen shows and saves a picture of it to target/screens/; -Dscreen
 * opens one more screen. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private int step;

    @Test
    public void run() throws Exception {
        System.out.println("Stand-in backend at " + TestBackend.start().url());
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        show(activity, "launcher screen");

        ((EditText) activity.findViewById(R.id.uid)).setText(System.getProperty("user", "9000000001"));
        ((EditText) activity.findViewById(R.id.pwd)).setText(System.getProperty("password", "retail@1"));
        activity.findViewById(R.id.login).performClick();
        SessionManager session = new SessionManager(activity);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null || activity.isFinishing());
        show(activity, "after sign-in (session status: " + session.get("loginstatus") + ")");
        // Each screen the app starts from here on is shown in turn, once its requests are answered:
        // the OTP screen (given -Dotp, typed in and sent; else the run stops there), the main
        // screen, the PIN screen.
        Activity current = activity;
        Intent next;
        while ((next = shadowOf(current).getNextStartedActivity()) != null) {
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            TestBackend.settle();
            show(current, current instanceof CustomMain ? "main screen" : "screen the app opened");
            if (current instanceof OTPActivity && System.getProperty("otp") != null) {
                ((EditText) current.findViewById(R.id.otp)).setText(System.getProperty("otp"));
                current.findViewById(R.id.login).performClick();
                TestBackend.settle();
                if (!current.isFinishing()) show(current, "OTP refused");
            }
        }
        // -Dscreen names a screen of com.lanvedex.activity to open next, such as HistoryActivity.
        if (System.getProperty("screen") != null) {
            Activity screen = Robolectric.setupActivity(Class.forName("com.lanvedex.activity." + System.getProperty("screen")).asSubclass(Activity.class));
            TestBackend.settle();
            show(screen, System.getProperty("screen"));
        }
    }

    private void show(Activity activity, String title) throws Exception {
        step++;
        System.out.println("\n== " + step + ". " + title + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + step + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) System.out.println("  " + shown.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
