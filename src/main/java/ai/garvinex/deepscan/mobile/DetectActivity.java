/*
 * Hosts one scan screen, picking its fragment from the "DETECT_MODE" string extra set by
 * MainActivity: "DETECT_MODE_AUTO" gives AutoOverlayFragment and "DETECT_MODE_MANUAL" gives
 * ManualControlsFragment, each handed a "PARAM_TITLE" argument. On an unknown mode it only shows a
 * toast and leaves the container empty.
 */
package ai.garvinex.deepscan.mobile;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class DetectActivity extends AppCompatActivity {

    private void setFullScreen() {
        // requestWindowFeature must run before setContentView in onCreate, which is why
        // setFullScreen is called first there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressWarnings("All")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullScreen();

        Intent intent = getIntent();
        setContentView(R.layout.activity_detect);

        // On recreation the fragment manager restores the fragment already in the container, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String detectMode = intent.getStringExtra("DETECT_MODE");
            Fragment fragment;
            String title;

            switch (detectMode) {
                case "DETECT_MODE_AUTO":
                    title = "Auto";
                    fragment = AutoOverlayFragment.newInstance();
                    break;
                case "DETECT_MODE_MANUAL":
                    title = "Manual";
                    fragment = ManualControlsFragment.newInstance();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), String.format(
                            "There is no VCodes.DETECT_MODE (%s). \nPlease define in DetectActivity.java onCreate()",
                            detectMode), Toast.LENGTH_LONG).show();
                    // Returning here leaves R.id.container_detect empty; the activity stays open
                    // on a blank layout.
                    return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("PARAM_TITLE", title);
            fragment.setArguments(bundle);

            getFragmentManager().beginTransaction()
                    .replace(R.id.container_detect, fragment)
                    .commit();
        }
    }
}
