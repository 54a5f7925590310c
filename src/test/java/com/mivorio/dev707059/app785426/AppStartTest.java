/*
 * Launches the app as a launcher would, under Robolectric with native graphics. It resolves this
 * package's MAIN/LAUNCHER activity and builds and sets it up. It gathers every visible, non-empty
 * text in the window and prints them with the application class. It then draws the decor view into
 * a bitmap saved as a PNG. The assertions check that the application is MivorioApplication and
 * that the texts include the expected dashboard title and entry.
 */
package com.mivorio.dev707059.app785426;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher does: prints the texts on the screen and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsTheDashboard() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the intent, rather than naming MainActivity, checks the manifest's launcher
        // entry.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so the window is laid out
        // before it is read.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();

        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(decor, texts);
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen texts: " + texts);

        // Sized from the decor's laid-out bounds, so it relies on the layout done by setup().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist, or the stream
        // cannot be opened.
        File file = new File("target/screenshot.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());

        assertTrue(activity.getApplication() instanceof MivorioApplication);
        assertTrue(texts.contains("Photo Gallery"));
        assertTrue(texts.contains("Photos"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown skips views that are hidden themselves or under a hidden ancestor; empty texts
        // are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
