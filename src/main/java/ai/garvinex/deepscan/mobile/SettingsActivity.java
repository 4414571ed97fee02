/*
 * Shows activity_settings, the settings screen MainActivity opens with request code 1999.
 */
package ai.garvinex.deepscan.mobile;

import android.app.Activity;
import android.os.Bundle;

public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
