/*
 * Drives the app through Robolectric from SplashActivity onward and records each screen it
 * reaches. start prepares the host, shows the splash and lets its timer run out. It then builds
 * every activity the previous one started, until one starts nothing. show waits out the longest
 * animation in the view tree, prints texts and images through printViews, and draws the decor view
 * into a PNG. Native graphics mode is what makes that drawing produce real pixels.
 */
package ai.garvinex.deepscan.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: runs the app as its launcher does, from SplashActivity to the first screen that waits
 * for the user. Prints each screen's name and texts and writes it as target/screens/<name>.png.
 * Not a test (its name doesn't end in Test); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // Screens go two folders above the robolectric.properties resource: if that file sits in
        // target/test-classes, the PNGs land in target/screens.
        File screens = new File(new File(AppStart.class.getResource("/robolectric.properties").toURI())
                .getParentFile().getParentFile(), "screens");
        screens.mkdirs();

        show(Robolectric.buildActivity(SplashActivity.class).setup().get(), screens);
        // Advances the main looper by the splash time, so the splash's delayed start of the next
        // activity runs.
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(app.getResources().getInteger(R.integer.splashtime)));

        Intent intent;
        // Each started activity is built with the intent that started it, so its extras reach it.
        // The loop stops at the first screen that starts nothing.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(screen, intent).setup().get(), screens);
            // Runs posted work, which may start the next activity for the loop to pick up.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the screen's animations play out, then prints it and writes its PNG. */
    private static void show(Activity activity, File screens) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Without this wait, a screen would be captured in the middle of an animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longestAnimation(decor)));

        System.out.println("Screen: " + activity.getClass().getName());
        printViews(decor);

        // The bitmap is the size of the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(screens, activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file);
    }

    private static long longestAnimation(View view) {
        Animation animation = view.getAnimation();
        // An animation ends at its start offset plus its duration, so an offset of 200 and a
        // duration of 500 ms give 700 ms. Repeats are not counted, and the result is the maximum
        // over the whole subtree.
        long longest = animation == null ? 0 : animation.getStartOffset() + animation.getDuration();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                longest = Math.max(longest, longestAnimation(group.getChildAt(i)));
            }
        }
        return longest;
    }

    /** The texts (TextViews and Buttons) and the named images the screen shows. */
    private static void printViews(View view) {
        // isShown is also false for views under a hidden parent, so a hidden subtree is skipped as
        // a whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews, so they print here too; views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i));
            }
        }
    }
}
