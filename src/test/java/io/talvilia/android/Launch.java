package io.talvilia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start under Robolectric (README: the start command). Launches the manifest's launcher
 * activity as Android would, follows the activities it starts, then prints the visible texts of the
 * screen it ends on and writes a picture of it to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** The stand-in servers, before the application is created: its objects read their addresses. */
    @BeforeClass
    public static void startServers() {
        stubs.server.LocalServers.start();
    }

    @Test
    public void start() throws Exception {
        Intent intent = launcherIntent();
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 8; hop++) {
            System.out.println("start: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        drawSettled(root, bitmap);
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Draws the screen as a device shows it once its view animations have run. A device draws a frame each
     * vsync at the frame's time: a layout animation starts on the first frame that draws it, and a frame shows
     * the transformation of the frame before (the frame an animation ends on too). Robolectric's window has no
     * surface, so its ViewRootImpl draws no frame and the drawing time stays 0; this draws frames a second
     * apart until no view animates.
     */
    private static void drawSettled(View root, Bitmap bitmap) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        long time = SystemClock.uptimeMillis();
        for (int frame = 0; frame < 10; frame++, time += 1000) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", time);
            bitmap.eraseColor(0);
            root.draw(canvas);
            if (!animating(root)) return;
        }
    }

    private static boolean animating(View view) {
        if (view.getAnimation() != null) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (animating(group.getChildAt(i))) return true;
        }
        return false;
    }

    private static Intent launcherIntent() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        String name;
        if (!found.isEmpty()) {
            name = found.get(0).activityInfo.name;
        } else { // no launcher yet: the first activity of the manifest
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo first = info.activities[0];
            name = first.name;
        }
        return new Intent(main).setClassName(context, name);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
