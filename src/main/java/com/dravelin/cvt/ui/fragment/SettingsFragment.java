/*
 * Builds the app's settings screen from an XML preference resource and attaches an action to each
 * entry. These actions are reset dialogs for stored favorites, most-used and default-unit data, a
 * dialog for the default input value, a sort-order choice, a switch that starts or stops the
 * copy-conversion service, and links that open external pages. onCreate reads the default
 * SharedPreferences and the user state once; the isPro check on that cached state decides whether
 * the pro-features entry is removed and whether a usage-limit summary is shown. Dialog helpers
 * build AlertDialogs on demand, and their button callbacks do the actual writes through
 * PreferenceHelper or the shared prefs. Each action is reported through track, which forwards to
 * the application's event tracking.
 */
package com.dravelin.cvt.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.PreferenceHelper;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.service.CopyConversionService;
import com.dravelin.cvt.ui.activity.CopyConversionDefaultSettingsActivity;

import java.util.List;

public class SettingsFragment extends PreferenceFragment {

    public static final String EXTRA_IS_ONE_CAT = "isOneCat";
    /**
     * Kept as a field so the change listener and setSortSummary can update its summary after
     * onCreate.
     */
    private ListPreference sort;
    /**
     * Kept as a field so saveInput can refresh its summary after the dialog closes.
     */
    private Preference defVal;
    /**
     * Default shared preferences from the application, read and written under the keys "sort" and
     * "def_value".
     */
    private SharedPreferences prefs;
    /**
     * Read once in onCreate; isPro only checks this cached value, so a state change shows up only
     * when the fragment is created again.
     */
    private int uState;
    private int currTheme;
    private boolean isOneCat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before any findPreference call below, or those lookups
        // find nothing.
        addPreferencesFromResource(R.xml.settings_screen);

        prefs = MyApplication.get().getSpDef();

        // The user state has to be loaded before the pro check right below uses it.
        uState = PreferenceHelper.getUserState(getActivity(), 5);


        Preference proFeatures = (Preference) findPreference("pro_features");
        // In pro state the entry is removed from the screen; otherwise clicking it opens the
        // pro-features dialog.
        if (isPro()) {
            getPreferenceScreen().removePreference(proFeatures);
        } else {
            proFeatures.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showProFeaturesDialog();
                    return true;
                }
            });
        }

        Preference rate = findPreference("rate");
        rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                onRateClicked();
                return true;
            }
        });

        sort = (ListPreference) findPreference("sort");
        // The ListPreference stores its value as a string, so "1" is parsed to 1 to pick the
        // summary; with nothing stored, the default "0" picks the by-name summary.
        setSortSummary(Integer.valueOf(prefs.getString("sort", "0")));
        sort.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                // The new value arrives as the entry-value string and is tracked, shown in the
                // summary and copied into the static UnitData.sort, so code reading that field
                // gets the new order without re-reading prefs. Returning true lets the
                // ListPreference persist the value.
                track("settings", "sort", (String) value, Integer.valueOf((String) value));
                int val = Integer.valueOf((String) value);
                setSortSummary(val);
                UnitData.sort = val;
                return true;
            }
        });

        defVal = findPreference("default_val");
        setDefValSummary();
        defVal.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showDefValDialog();
                return true;
            }
        });

        Preference tryCC = findPreference("try_copy_conversion");
        tryCC.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showTryCopyConversionDialog();
                return true;
            }
        });
        Preference fav = findPreference("fav");
        fav.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showResetDialog(ResetType.FAV);
                // Returning false reports the click as not handled; the confirm dialog is already
                // shown by then.
                return false;
            }
        });

        Preference mused = findPreference("mused");
        mused.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showResetDialog(ResetType.MUSED);
                return false;
            }
        });

        Preference resetDefUnits = findPreference("def_units_reset");
        resetDefUnits.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showResetDialog(ResetType.DEF_UNITS);
                return false;
            }
        });
        // A resource boolean chooses the branch. When it is true, the switch starts and stops the
        // service. When it is false, only a summary explaining the requirement is set and no
        // listener is attached, so toggling just stores the value.
        if(getResources().getBoolean(R.bool.has_honeycomb)) {
            SwitchPreference cb_cc = (SwitchPreference) findPreference("cb_copy_conversion");
            cb_cc.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {


                    // newValue is the switch's new state; comparing its string form to "true"
                    // starts the service when enabled and stops it when disabled. Returning true
                    // lets the switch save the state.
                    if (newValue.toString().equals("true")) {
                        getActivity().startService(new Intent(getActivity(), CopyConversionService.class));

                    } else {
                        getActivity().stopService(new Intent(getActivity(), CopyConversionService.class));
                    }
                    return true;
                }
            });
            if(!isPro()) {
                // For non-pro users, a non-empty limit time from PreferenceHelper is formatted
                // into the summary; an empty string keeps the summary from the XML.
                String time = PreferenceHelper.getNotificationLimitTime(getActivity());
                if(!time.equals(""))
                    cb_cc.setSummary(getString(R.string.prefs_cc_use_limit, time));
            }
        }
        else{

            SwitchPreference cb_cc = (SwitchPreference) findPreference("cb_copy_conversion");
            cb_cc.setSummary(getString(R.string.prefs_cc_use_require));
        }
        Preference defUnits = findPreference("def_units");

        defUnits.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens the default-units screen; no value is written here.
                track("settings", "def_units", "", 0);
                startActivity(new Intent(getActivity(),
                        CopyConversionDefaultSettingsActivity.class));
                return false;
            }
        });


    }

    protected void startAgain(int val) {

    }

    /**
     * Only 0 and 1 set a summary; any other value leaves the existing summary unchanged.
     */
    private void setSortSummary(int val) {
        switch (val) {
            case 0:
                sort.setSummary(getString(R.string.prefs_sort_name));
                break;
            case 1:
                sort.setSummary(getString(R.string.prefs_sort_val));
                break;
        }
    }
    /**
     * Shows the raw stored string, falling back to "1" when nothing has been saved yet.
     */
    private void setDefValSummary(){
        defVal.setSummary(prefs.getString("def_value", "1"));
    }
    /**
     * Three parallel switches pick message, title and icon from resetType. The initial msg and
     * title values are the FAV ones, so they stand if a switch matches nothing. The reset itself
     * runs only on OK; cancel, back or an outside touch just close the dialog.
     */
    private void showResetDialog(final ResetType resetType) {
        AlertDialog.Builder resetDlg = new AlertDialog.Builder(getActivity());
        int msg = R.string.dlg_fav_reset;
        switch (resetType) {
            case FAV:
                msg = R.string.dlg_fav_reset;
                break;
            case MUSED:
                msg = R.string.dlg_mused_reset;
                break;
            case DEF_UNITS:
                msg = R.string.dlg_def_units_reset;
                break;
        }
        int title = R.string.prefs_fav_title;
        switch (resetType) {
            case FAV:
                title = R.string.prefs_fav_title;
                break;
            case MUSED:
                title = R.string.prefs_mused_title;
                break;
            case DEF_UNITS:
                title = R.string.prefs_def_units_title;
                break;
        }
        Drawable icon = null;
        switch (resetType) {
            case FAV:
                icon = getActivity().getResources().getDrawable(R.drawable.ic_star_grey600_24dp);
                break;
            case MUSED:
                icon = getActivity().getResources().getDrawable(R.drawable.ic_timelapse_grey600_24dp);
                break;
            case DEF_UNITS:
                icon = getActivity().getResources().getDrawable(R.drawable.ic_content_copy_grey600_24dp);
                break;
        }
        resetDlg.setTitle(
                title
        );
        resetDlg.setMessage(getString(msg));
        resetDlg.setIcon(icon);
        resetDlg.setCancelable(true);
        resetDlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The dialog is closed first, then the matching reset method runs and
                        // shows its toast.
                        dialog.dismiss();
                        switch (resetType) {
                            case FAV:
                                resetFav();
                                break;
                            case MUSED:
                                resetMused();
                                break;
                            case DEF_UNITS:
                                resetDefaultUnits();
                                break;
                        }
                    }
                }
        );
        resetDlg.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }
        );
        resetDlg.create().show();
    }
    /**
     * Each reset method clears one PreferenceHelper group through resetAll, tracks the event and
     * confirms with a toast.
     */
    private void resetMused() {
        track("settings", "reset mused", "", 0);
        PreferenceHelper.resetAll(getActivity(), PreferenceHelper.PREF_MOST_USED);
        Toast.makeText(getActivity(), getString(R.string.toast_mused_reset), Toast.LENGTH_SHORT).show();
    }
    private void resetFav() {
        track("settings", "reset fav", "", 0);
        PreferenceHelper.resetAll(getActivity(), PreferenceHelper.PREF_FAVORITES);
        Toast.makeText(getActivity(), getString(R.string.toast_fav_reset), Toast.LENGTH_SHORT).show();
    }
    private void resetDefaultUnits() {
        track("settings", "reset default units", "", 0);
        PreferenceHelper.resetAll(getActivity(), PreferenceHelper.PREF_DEFAULT_UNITS);
        Toast.makeText(getActivity(), getString(R.string.toast_def_units_reset), Toast.LENGTH_SHORT).show();
    }
    /**
     * Records two events, one under "settings" via track and one "click" event directly, then
     * opens the link from the string resource.
     */
    private void onRateClicked() {
        track("settings", "rate", "", 0);
        MyApplication.get().trackEvent("click", "rate", "", 0L);
        startIntentIfPossible(new Intent(
                Intent.ACTION_VIEW, Uri
                .parse(getString(R.string.util_this_link))
        )
        );
    }
    /**
     * Asks the package manager which activities can handle the intent and starts it only when at
     * least one exists. With no handler, the click does nothing instead of throwing
     * ActivityNotFoundException.
     */
    private void startIntentIfPossible(Intent i) {
        PackageManager manager = getActivity().getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(i, 0);
        if (infos.size() > 0)
            startActivity(i);
    }

    private void showProFeaturesDialog() {

        AlertDialog.Builder proFeaturesDlg = new AlertDialog.Builder(getActivity());
        proFeaturesDlg.setTitle(R.string.prefs_pro_features);
        proFeaturesDlg.setIcon(R.drawable.ic_lock_open_grey600_24dp);
        proFeaturesDlg.setCancelable(true);
        proFeaturesDlg.setMessage(R.string.prefs_pro_features_msg);
        // The OK button runs the same resolve-before-start check as startIntentIfPossible, written
        // inline, after recording the two events.
        proFeaturesDlg.setPositiveButton(R.string.prefs_go_pro_title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        MyApplication.get().trackEvent("money", "click", "settings_go_pro", 1L);
                        track("settings", "settings go pro", "", 0);
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getString(R.string.util_pro_link)));
                        PackageManager manager = getActivity().getPackageManager();
                        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);

                        if (infos.size() > 0)
                            startActivity(intent);

                    }
                });

        // A null listener means cancel only closes the dialog.
        proFeaturesDlg.setNegativeButton(
                android.R.string.cancel,
                null
        );

        proFeaturesDlg.create().show();
    }

    @SuppressLint("NewApi")
    private void showTryCopyConversionDialog() {

        AlertDialog.Builder tryCCDlg = new AlertDialog.Builder(getActivity());
        tryCCDlg.setTitle(R.string.prefs_try_cc_title);
        tryCCDlg.setIcon(
                R.drawable.ic_help_grey600_24dp
        );
        tryCCDlg.setCancelable(true);

        LinearLayout tryCCView = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_try_cc, null);
        tryCCDlg.setView(tryCCView);
        tryCCDlg.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() rather than dismiss() so the OnCancelListener runs and try mode
                        // is removed on OK as well.
                        dialog.cancel();
                    }
                });

        // try mode lasts only while the dialog is shown
        tryCCDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PreferenceHelper.removeTryCCMode(getActivity());
            }
        });
        tryCCDlg.create().show();
        PreferenceHelper.setTryCCMode(getActivity());
    }

    /**
     * Prefills the field with the stored value and hands the edited text to saveInput on OK;
     * cancelling leaves the stored value untouched.
     */
    private void showDefValDialog() {

        AlertDialog.Builder defValDlg = new AlertDialog.Builder(getActivity());
        defValDlg.setTitle(R.string.dlg_def_val_title);
        defValDlg.setIcon(
                R.drawable.ic_clear_grey600_24dp
        );
        defValDlg.setCancelable(true);

        final EditText tv = (EditText) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_enter_default_val, null);
        tv.setText(prefs.getString("def_value", "1"));
        // Places the cursor at the end of the text, e.g. stored "1" gives selection 1, so typing
        // appends.
        tv.setSelection(tv.getText().toString().length());
        defValDlg.setView(tv);
        defValDlg.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveInput(tv.getText().toString());
                        dialog.dismiss();
                    }
                });
        defValDlg.create().show();
    }

    /**
     * Double.valueOf serves only as a check, and the original string is what gets stored. For
     * example, "2.5" is saved as "2.5", while "abc" or "" throws and shows the error toast. commit
     * writes synchronously. The summary is refreshed in both cases, so after a failure it still
     * shows the previous value.
     */
    private void saveInput(final String val) {
        try {
            // only numeric values are stored
            Double.valueOf(val);
            prefs.edit().putString("def_value", val).commit();
        }catch (NumberFormatException e){
            Toast.makeText(getActivity(),getString(R.string.prefs_def_val_error), Toast.LENGTH_SHORT).show();
        }
        setDefValSummary();
    }

    /**
     * Thin wrapper that forwards category, action, label and value to the application's
     * trackEvent.
     */
    public void track(String cat, String action, String label, int val) {

        MyApplication.get().trackEvent(cat, action, label, val);
    }

    /**
     * True only when the cached user state equals 3 or 14.
     */
    private boolean isPro() {
        return uState == 3 || uState == 14;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Selects the text and icon of showResetDialog and which PreferenceHelper group its OK button
     * clears.
     */
    private enum ResetType {
        MUSED,
        FAV,
        DEF_UNITS
    }
}
