package com.zalvolia.geo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app under Robolectric as the system would. The
 * application (App) is created first; then the activity that answers the launcher intent, a
 * VIEW intent with -Dstart.uri=..., or the app's activity -Dstart.activity=<class> (an explicit
 * intent), with extras from -Dstart.extras=key=value,... is started; -Dstart.nav=<destination id
 * name> opens that destination of the activity's navigation graph then; -Dstart.click=a,b,...
 * clicks each in turn, a view by its id name or else the first shown view showing exactly that
 * text (or its nearest clickable parent), in the activity or its open dialog, or else the options
 * menu item with that id name (as picked from the menu key's menu). The main looper runs
 * until the app's work settles (1.5 s without work on it, at most 30 s) after each step. It writes
 * target/screen.png, prints the texts the screen (and an open dialog) shows, the activities the
 * app started (such as a browser's VIEW intent) and the result the activity set if it finished.
 * Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String uri = System.getProperty("start.uri", "");
        String activityClass = System.getProperty("start.activity", "");
        Intent intent = !activityClass.isEmpty() ? new Intent().setClassName(context, activityClass)
                : uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(context.getPackageName());
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) throw new IllegalStateException("no activity answers " + intent);
        intent.setClassName(context, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        String nav = System.getProperty("start.nav", "");
        if (!nav.isEmpty()) {
            NavHostFragment host = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager().getPrimaryNavigationFragment();
            host.getNavController().navigate(context.getResources().getIdentifier(nav, "id", context.getPackageName()));
            settle();
        }
        for (String name : System.getProperty("start.click", "").split(",")) {
            if (name.isEmpty()) continue;
            View view = find(activity, name);
            if (view != null) view.performClick();
            else if (!shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(name, "id", activity.getPackageName()))) {
                throw new IllegalStateException("nothing to click: " + name);
            }
            settle();
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + type.getSimpleName() + " (" + png.getAbsolutePath() + "):");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        for (Intent started; (started = shadowOf((Application) context).getNextStartedActivity()) != null; ) {
            System.out.println("Started activity: " + started.getAction() + " " + started.getDataString());
        }
        if (activity.isFinishing()) {
            System.out.println("Finished with result " + shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            if (result != null && result.getExtras() != null) {
                for (String key : result.getExtras().keySet()) System.out.println("  " + key + "=" + result.getExtras().get(key));
            }
        }
    }

    /**
     * The view to click for a name: the view with that id name, else the first shown view showing
     * exactly that text or its nearest clickable parent; in the open dialog first, then the
     * activity.
     */
    private static View find(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View[] roots = dialog != null && dialog.isShowing()
                ? new View[] {dialog.getWindow().getDecorView(), activity.getWindow().getDecorView()}
                : new View[] {activity.getWindow().getDecorView()};
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        for (View root : roots) {
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) return view;
            view = withText(root, name);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view != null) return view;
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper while the app's work (on its IO threads too) goes on: until 1.5 s pass
     * without anything to run on it, at most 30 s.
     */
    private static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30_000;
        while (System.currentTimeMillis() - quietSince < 1_500 && System.currentTimeMillis() < end) {
            if (!ShadowLooper.shadowMainLooper().isIdle()) {
                ShadowLooper.idleMainLooper();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
