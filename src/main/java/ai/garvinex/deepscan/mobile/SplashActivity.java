/*
 * Shows a fullscreen splash with a fading logo and version name, then runs a chain of checks
 * through class e. If any check returns true, an error dialog is shown and the splash stays up.
 * Otherwise SplashNavigator takes over after the configured delay and finishes this activity
 * through a callback.
 */
package ai.garvinex.deepscan.mobile;

import ai.garvinex.deepscan.mobile.helper.SplashNavigator;
import ai.garvinex.deepscan.mobile.helper.UiMessages;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.e;

public class SplashActivity extends Activity {

    private void loadVersionInfo() {
        try {
            // Reads the version from the package manager at run time; the exception only skips
            // showing it.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView versionView = findViewById(R.id.textView_version);
            versionView.setText(packageInfo.versionName);

            Animation fadeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            versionView.startAnimation(fadeAnim);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void animateSplashLogo() {
        ImageView logoView = findViewById(R.id.splashscreen);
        Animation fadeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        logoView.startAnimation(fadeAnim);
    }

    private void closeScreen() {
        // Given to SplashNavigator as its callback; finishing takes the splash off the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Both animations start before the checks, so the logo and version also show behind the
        // error dialog.
        animateSplashLogo();
        loadVersionInfo();

        // The app refuses to run on rooted devices.
        e rootDetector = new e(getApplicationContext());
        // || stops at the first true result, so later checks run only when every earlier one
        // returned false.
        boolean rooted = rootDetector.b() ||
                rootDetector.c() ||
                e.a("su") ||
                e.a("busybox") ||
                e.d() ||
                e.e() ||
                e.a() ||
                e.f() ||
                rootDetector.g() ||
                e.a("magisk");

        if (rooted) {
            UiMessages.showErrorDialog(this, getString(R.string.not_available_rooted));
            // Returning skips the navigator, so no next screen is launched.
            return;
        }

        new SplashNavigator(getApplicationContext()).launchAfterDelay(
                getResources().getInteger(R.integer.splashtime),
                () -> this.closeScreen());
    }
}
