/*
 * Shows the settings from R.xml.pref_settings and keeps each preference's summary equal to its
 * current value. On creation it walks the preference tree recursively, setting summaries from edit
 * text, list entries, or ON/OFF for switches. It then registers a SharedPreferences listener that
 * refreshes the summary of whichever key changed, and removes that same listener in onDestroy.
 */
package ai.garvinex.deepscan.mobile;

import ai.garvinex.deepscan.mobile.helper.SeekBarListPreference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

public class SettingPreferenceFragment extends PreferenceFragment {
    /**
     * The listener is kept in a field because SharedPreferences holds listeners only weakly, and
     * unregister needs this same instance.
     */
    public SettingPreferenceFragment() {
        this.preferenceListener =
                (SharedPreferences sharedPreferences, String key)
                        -> this.onPreferenceChanged(sharedPreferences, key);
    }

    /**
     * Only top-level entries are iterated here; updateSummary recurses into groups.
     */
    private void updateAllSummaries() {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            updateSummary(getPreferenceScreen().getPreference(i));
        }
    }

    private void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference returns null for a key not on this screen; null fails every instanceof
        // check, so nothing changes.
        setSummaryValue(findPreference(key));
    }

    //--------------------------------------------------------------------------------
    // Implementation Details
    //--------------------------------------------------------------------------------
    private void updateSummary(Preference preference) {
        // Groups are descended so nested preferences get summaries; only leaves reach
        // setSummaryValue.
        if (preference instanceof PreferenceCategory) {
            final PreferenceCategory category = (PreferenceCategory) preference;

            for (int i = 0; i < category.getPreferenceCount(); i++) {
                updateSummary(category.getPreference(i));
            }
        } else if (preference instanceof PreferenceGroup) {
            final PreferenceGroup group = (PreferenceGroup) preference;

            for (int i = 0; i < group.getPreferenceCount(); i++) {
                updateSummary(group.getPreference(i));
            }
        } else if (preference instanceof PreferenceScreen) {
            final PreferenceScreen screen = (PreferenceScreen) preference;

            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                updateSummary(screen.getPreference(i));
            }
        } else {
            setSummaryValue(preference);
        }
    }

    /**
     * Summary sources: edit text gives its text, the two list types their selected entry, a switch
     * "ON" or "OFF"; any other type keeps its summary.
     */
    private static void setSummaryValue(Preference preference) {
        if (preference instanceof EditTextPreference) {
            final EditTextPreference editTextPreference = (EditTextPreference) preference;
            preference.setSummary(editTextPreference.getText());
        } else if (preference instanceof SeekBarListPreference) {
            final SeekBarListPreference seekBarListPreference = (SeekBarListPreference) preference;
            preference.setSummary(seekBarListPreference.getEntry());
        } else if (preference instanceof SwitchPreference) {
            final SwitchPreference switchPreference = (SwitchPreference) preference;
            preference.setSummary(switchPreference.isChecked() ? "ON" : "OFF");
        } else if (preference instanceof ListPreference) {
            final ListPreference listPreference = (ListPreference) preference;
            preference.setSummary(listPreference.getEntry());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_settings);

        final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Summaries are filled before the listener is registered, so the screen starts with
        // current values.
        updateAllSummaries();

        sharedPreferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy while getActivity still returns the host.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        super.onDestroy();
    }

    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
}
