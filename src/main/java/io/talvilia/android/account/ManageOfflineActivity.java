/*
 * Runs the screen for managing offline data, with two switches: offline mode and offline pictures.
 * Each switch listener saves its state through Prefs, then either starts a sync through
 * OfflineManager or asks for confirmation before disabling. The skip flags let the confirmation
 * dialog's cancel path re-check a switch without starting a new sync. refreshStorageUsage first
 * draws cached byte counts and then starts a StorageStatsTask, whose StorageUsageUpdater fills in
 * fresh numbers. When RemoteSettings.checkPremium gives a non-null result, a custom country option
 * appears; changing it pushes the country remotely and then stores a refreshed search key in
 * shared preferences.
 */
package io.talvilia.android.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import helpers.ApiClient;
import helpers.Callback;
import helpers.Connectivity;
import helpers.Formatter;
import helpers.Navigation;
import helpers.Prefs;
import helpers.StorageStatsTask;
import helpers.SyncTask;

import io.talvilia.android.Core.CountryHelper;
import io.talvilia.android.Core.OfflineManager;
import io.talvilia.android.Core.PicsSnapshotWorker;
import io.talvilia.android.Core.SyncException;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.network.BackendService;

import java.util.ArrayList;
import java.util.Locale;

import models.SearchKeyResponse;

import retrofit2.Call;
import retrofit2.Response;

public class ManageOfflineActivity extends AppCompatActivity {

    /**
     * Kept as a field so undoOfflineDeactivation can turn the switch back on after the user
     * cancels the dialog.
     */
    private SwitchCompat offlineControlSwitch;
    /**
     * Null until a sync is started from this screen; deactivateOfflineMode cancels it if one
     * exists.
     */
    private SyncTask offlineSyncTask;
    // set before re-checking the switch programmatically, so the listener skips its own handling once
    private boolean skipOfflineToggle = false;

    private SyncTask picsSyncTask;
    private SwitchCompat offlinePicsSwitch;
    /**
     * Works like skipOfflineToggle, but for the pictures switch, and is set by
     * undoPicsDeactivation.
     */
    private boolean skipPicsToggle = false;

    private OnCheckedChangeListener offlineToggleListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
            // The preference is written before the skip check, so the programmatic re-check in
            // undoOfflineDeactivation restores it to true even though that pass starts no sync.
            Prefs.setOfflineEnabled(ManageOfflineActivity.this, isChecked);
            if (!skipOfflineToggle) {
                if (isChecked) {
                    // Enabling needs some network connection; the pictures switch below asks for
                    // Wi-Fi instead.
                    if(Connectivity.hasConnection(ManageOfflineActivity.this)) {
                        offlineSyncTask = new SyncTask();
                        OfflineManager om = new OfflineManager(ManageOfflineActivity.this);
                        om.runOfflineSync(
                                offlineSyncTask,
                                new Callback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean success){
                                        refreshStorageUsage();
                                    }
                                },
                                ManageOfflineActivity.this,
                                (ViewGroup) findViewById(R.id.coordinator_layout)
                        );
                    } else {
                        showNoConnectionError();
                    }
                } else {
                    // The switch already shows off and the preference is already false here; the
                    // dialog either disables storage or flips both back.
                    showDeactivateOfflineDialog();
                }
            } else {
                // The flag is reset on first use, so only the single programmatic change is
                // skipped and later user taps behave normally.
                skipOfflineToggle = false;
            }
            // Runs on every change, including the skipped pass, so the storage bar follows each
            // toggle.
            refreshStorageUsage();
        }
    };

    private CompoundButton.OnCheckedChangeListener picsToggleListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
            Prefs.setPicsEnabled(ManageOfflineActivity.this, isChecked);
            if (!skipPicsToggle) {
                if (isChecked) {
                    // Downloading pictures is only started over Wi-Fi, not over any connection.
                    if(Connectivity.hasWifi(ManageOfflineActivity.this)) {
                        activatePicsOffline();
                    } else {
                        showNoWifiError();
                    }
                } else {
                    showDeactivatePicsDialog();
                }
            } else {
                skipPicsToggle = false;
            }
            refreshStorageUsage();
        }
    };

    /**
     * The dialog can't be cancelled by touching outside it, so one of the two buttons always runs:
     * Deactivate disables storage, and Cancel re-checks the switch.
     */
    private void showDeactivateOfflineDialog() {
        if (Tools.canShowDialog(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.offline_manage_deactivate_title)
                    .setMessage(R.string.offline_manage_deactivate_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string._deactivate_, (dialog, id) -> deactivateOfflineMode(dialog, id))
                    .setNegativeButton(android.R.string.cancel, (dialog, id) -> undoOfflineDeactivation(dialog, id))
                    .create().show();
        }
    }

    private void showDeactivatePicsDialog() {
        if (Tools.canShowDialog(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.offline_manage_deactivate_pics_title)
                    .setMessage(R.string.offline_manage_deactivate_pics_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string._deactivate_, (dialog, id) -> deactivatePicsOffline(dialog, id))
                    .setNegativeButton(android.R.string.cancel, (dialog, id) -> undoPicsDeactivation(dialog, id))
                    .create().show();
        }
    }

    /**
     * Divides by 1,048,576 as a float and truncates. For example, 5,767,168 bytes gives 5.5, which
     * becomes 5. Bar values are kept in megabytes so they fit in an int: a 64 GB total is 65,536
     * here but would overflow as bytes. StorageUsageUpdater also calls this.
     */
    final int toMegabytes(long bytes) {
        final float MEGA  = 1024f * 1024f;
        return (int) (bytes / MEGA);
    }

    private void activatePicsOffline() {
        // Stored so deactivatePicsOffline can cancel the download while it is still running.
        picsSyncTask = new SyncTask();
        OfflineManager om = new OfflineManager(ManageOfflineActivity.this);
        om.runPicsSync(
                picsSyncTask,
                new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success){
                        refreshStorageUsage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An unknown SyncException shows the generic error, and a cancelled one
                        // shows nothing. Every other failure, including a non-SyncException, is
                        // reported as a missing Wi-Fi connection.
                        if (e instanceof SyncException && ((SyncException) e).getErrorType() == SyncException.ErrorType.unknown) {
                            showGenericOfflineError();
                        } else if (e instanceof SyncException && ((SyncException) e).getErrorType() == SyncException.ErrorType.cancelled) {
                            // sync cancelled: nothing to show
                        } else {
                            showNoWifiError();
                        }
                    }
                },
                (ViewGroup) findViewById(R.id.coordinator_layout)
        );
    }

    private void deactivateOfflineMode(DialogInterface dialog, int id) {
        dialog.dismiss();
        // Any sync started from this screen is cancelled before offline storage is disabled.
        if (offlineSyncTask != null) {
            offlineSyncTask.cancel();
        }
        OfflineManager.storage.disableOffline(this);
        refreshStorageUsage();
    }

    private void undoOfflineDeactivation(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (offlineControlSwitch != null) {
            // The flag must be set before setChecked, because setChecked calls the listener at
            // once; the listener then saves true but starts no new sync.
            skipOfflineToggle = true;
            offlineControlSwitch.setChecked(true);
        }
    }

    private void deactivatePicsOffline(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (picsSyncTask != null) {
            picsSyncTask.cancel();
        }
        OfflineManager.storage.disablePics(this);
        refreshStorageUsage();
    }

    private void undoPicsDeactivation(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (offlinePicsSwitch != null) {
            skipPicsToggle = true;
            offlinePicsSwitch.setChecked(true);
        }
    }

    private void navigateBack(View v) {
        onBackPressed();
    }

    private void handleOfflineInfoClick(View v) {
        showOfflineModeInfo();
    }

    private void handlePicsInfoClick(View v) {
        showPicsModeInfo();
    }

    /**
     * Shows the picker row while the switch is on. The row displays the stored custom country, or
     * the default country when none is stored.
     */
    private void updateCustomCountryState(View container, TextView selected, CompoundButton v, boolean isChecked) {
        container.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        if (isChecked) {
            String code = CountryHelper.store.getCustomCountry(this);

            if (code == null) {
                code = CountryHelper.store.getDefaultCountry(this);
            }
            // The code is used as both language and country, but only getDisplayCountry is read,
            // so only the country part matters.
            Locale locale = new Locale(code, code);
            selected.setText(locale.getDisplayCountry());
        } else {
            // Clearing stores null here, which setup reads as off. The default country is then pushed
            // remotely, and the search key is refreshed only if that update succeeds.
            CountryHelper.store.setCustomCountry(this, null);
            RemoteSettings.updateCountry(CountryHelper.store.getDefaultCountry(this), new Callback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    refreshSearchKey();
                }
            });
        }
    }

    private void selectCustomCountry(TextView selected, CharSequence[] countries, DialogInterface dialog, int which) {
        // The index comes from the same getCountryCodes() order used to build the countries array
        // in initCustomCountryOption, so an index in one list matches the other.
        String selectedCode = CountryHelper.store.getCountryCodes()[which];
        // The choice is saved locally before the remote update, and it stays saved even if that
        // update fails. The search key is refreshed only on success.
        CountryHelper.store.setCustomCountry(this, selectedCode);
        RemoteSettings.updateCountry(selectedCode, new Callback<Object>() {
            @Override
            public void onSuccess(Object response) {
                refreshSearchKey();
            }
        });
        dialog.dismiss();
        selected.setText(countries[which].toString());
    }

    private void showCountryPicker(CharSequence[] countries, ArrayList<String> codes, TextView selected, View container) {
        String selectedCode = CountryHelper.store.getCustomCountry(ManageOfflineActivity.this);

        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
                .setTitle(R.string.custom_country_option_title)
                .setSingleChoiceItems(countries, codes.indexOf(selectedCode),
                        (d, index) -> selectCustomCountry(selected, countries, d, index))
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void dismissDialogSilently(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Does nothing when no user is signed in. A failed token task also ends quietly. A failed or
     * empty backend response is only recorded to Crashlytics, so any previously stored key and
     * timestamp stay unchanged.
     */
    private void refreshSearchKey() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            OnCompleteListener<GetTokenResult> onCompleteListener = new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(@NonNull Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        String idToken = task.getResult().getToken();
                        BackendService backendService = ApiClient.create(BackendService.class);
                        Call<SearchKeyResponse> searchKeyCall = backendService.getSearchKey(idToken);
                        searchKeyCall.enqueue(new retrofit2.Callback<SearchKeyResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<SearchKeyResponse> call, @NonNull Response<SearchKeyResponse> response) {
                                if (!response.isSuccessful()) {
                                    FirebaseCrashlytics.getInstance().recordException(new Exception("getSearchKey: !response.isSuccessful()"));
                                    return;
                                }
                                SearchKeyResponse searchKeyResponse = response.body();
                                if (searchKeyResponse == null) {
                                    FirebaseCrashlytics.getInstance().recordException(new Exception("getSearchKey: response.body_en() == null"));
                                    return;
                                }

                                String key = searchKeyResponse.getKey();
                                // Stored in whole seconds, so 12,345 ms becomes 12.
                                Long now = System.currentTimeMillis() / 1000;

                                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                                        "io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("SEARCH_KEY", key);
                                editor.putLong("SEARCH_TS", now);
                                // apply() writes to disk asynchronously, so the key is in memory
                                // before the write finishes.
                                editor.apply();
                            }

                            @Override
                            public void onFailure(@NonNull Call<SearchKeyResponse> call, @NonNull Throwable e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                    }
                }
            };

            // Passing true forces a fresh ID token instead of a cached one before the backend
            // call.
            currentUser.getIdToken(true).addOnCompleteListener(onCompleteListener);
        }
    }

    private void initCustomCountryOption() {
        final TextView selected = ((TextView) findViewById(R.id.selected_custom_country));
        final SwitchCompat toggle = ((SwitchCompat) findViewById(R.id.activate_custom_country_switch));
        final View container = findViewById(R.id.custom_country_option_container);

        String customCountryCode = CountryHelper.store.getCustomCountry(this);

        // The initial state is set before the listener is attached, so restoring the switch
        // doesn't run updateCustomCountryState, which on an off state would clear the country and
        // push the default remotely.
        toggle.setChecked(customCountryCode != null);
        container.setVisibility(customCountryCode != null ? View.VISIBLE : View.GONE);

        if (customCountryCode != null) {
            Locale locale = new Locale(customCountryCode, customCountryCode);
            selected.setText(locale.getDisplayCountry());
        }

        toggle.setOnCheckedChangeListener((v, isChecked) -> updateCustomCountryState(container, selected, v, isChecked));

        // Display names and codes are built in the same order, so the dialog's chosen index maps
        // back to its code.
        CharSequence[] countries = new CharSequence[CountryHelper.store.getCountryCodes().length];
        ArrayList<String> codes = new ArrayList<>();
        int i = 0;
        for (String code : CountryHelper.store.getCountryCodes()) {
            Locale locale = new Locale(code, code);
            countries[i++] = locale.getDisplayCountry();
            codes.add(code);
        }

        // The click handler receives the clicked view, which is the container itself.
        container.setOnClickListener((View v) -> showCountryPicker(countries, codes, selected, v));
    }

    private void showOfflineModeInfo() {
        if (Tools.canShowDialog(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string._offline_mode)
                    .setMessage(R.string.offline_manage_more_info_msg)
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> dismissDialog(dialog, id))
                    .create().show();
        }
    }

    private void showNoConnectionError() {
        if (Tools.canShowDialog(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.err_enable_offline_no_connexion_title)
                    .setMessage(R.string.err_enable_offline_no_connexion_msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private void showNoWifiError() {
        if (Tools.canShowDialog(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.err_enable_offline_no_wifi_title)
                    .setMessage(R.string.err_enable_offline_no_wifi_msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Acknowledging this error also calls
                            // PicsSnapshotWorker.launcher.start; the no-connection dialog does
                            // not.
                            PicsSnapshotWorker.launcher.start(ManageOfflineActivity.this);
                        }
                    }).show();
        }
    }

    private void showPicsModeInfo() {
        if (Tools.canShowDialog(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.offline_manage_pics_more_info_title)
                    .setMessage(R.string.offline_manage_pics_more_info_msg)
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> dismissDialogSilently(dialog, id))
                    .create().show();
        }
    }

    private void showGenericOfflineError() {
        if (Tools.canShowDialog(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.err_unkown_error)
                    .setMessage(R.string.err_offline_generic_msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Same extra step as in showNoWifiError after the dialog is dismissed.
                            PicsSnapshotWorker.launcher.start(ManageOfflineActivity.this);
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by a Navigation call instead of the default finish, and the toolbar's
        // navigation icon takes the same path.
        Navigation.getInstance().goTo(3).navigate(this);
    }

    /**
     * Works in two steps. First it shows the byte counts cached in OfflineManager.storage. Then it
     * starts a StorageStatsTask, whose StorageUsageUpdater overwrites the labels, updates the
     * cache and animates the bar from these cached positions.
     */
    private void refreshStorageUsage() {
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        TextView otherAppsLabel = (TextView) findViewById(R.id.legend_other_apps);
        TextView freeSpaceLabel = (TextView) findViewById(R.id.legend_free_space);
        TextView offlineProductsLabel = (TextView) findViewById(R.id.legend_offline_products);
        OfflineManager.Storage storage = OfflineManager.storage;

        otherAppsLabel.setText(Formatter.format(storage.getOtherAppsBytes(this), this));
        // The cached "used" value counts other apps plus offline products. For example, with a
        // total of 32,000 MB, used 12,000 and other apps 9,000, free space is 20,000 and offline
        // products is 3,000.
        freeSpaceLabel.setText(Formatter.format(Formatter.getTotalSpace() - storage.getUsedBytes(this), this));
        offlineProductsLabel.setText(Formatter.format(storage.getUsedBytes(this) - storage.getOtherAppsBytes(this), this));

        progressBar.setMax(toMegabytes(Formatter.getTotalSpace()));
        // The primary progress is all used space and the secondary progress is other apps, so the
        // part of the primary bar beyond the secondary one shows offline products.
        progressBar.setProgress(toMegabytes(storage.getUsedBytes(this)));
        progressBar.setSecondaryProgress(toMegabytes(storage.getOtherAppsBytes(this)));

        StorageStatsTask task = new StorageStatsTask(this, new StorageUsageUpdater(this, otherAppsLabel, freeSpaceLabel, offlineProductsLabel, progressBar));
        task.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_offline_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));

        offlineControlSwitch = (SwitchCompat) findViewById(R.id.offline_control_switch_compat);
        // The saved state is applied before the listener is attached, so opening the screen
        // neither starts a sync nor shows a dialog.
        offlineControlSwitch.setChecked(Prefs.isOfflineEnabled(this));
        offlineControlSwitch.setOnCheckedChangeListener(offlineToggleListener);

        (findViewById(R.id.more_info)).setOnClickListener(v -> handleOfflineInfoClick(v));

        (findViewById(R.id.more_info_pics)).setOnClickListener(v -> handlePicsInfoClick(v));

        offlinePicsSwitch = (SwitchCompat) findViewById(R.id.offline_pics_control_switch_compat);
        // The switch is on if pictures were enabled, or if no pictures preference was ever set and
        // offline is on by default.
        offlinePicsSwitch.setChecked(Prefs.isPicsEnabled(this) || (!Prefs.isPicsPreferenceSet(this) && Prefs.isOfflineDefault(this)));
        offlinePicsSwitch.setOnCheckedChangeListener(picsToggleListener);

        RemoteSettings.checkPremium(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean isPremium) {
                // Any non-null result, true or false, shows the option. Only null hides it and
                // also clears the stored custom country.
                if (isPremium != null) {
                    findViewById(R.id.custom_country_container).setVisibility(View.VISIBLE);
                    initCustomCountryOption();
                } else {
                    findViewById(R.id.custom_country_container).setVisibility(View.GONE);
                    CountryHelper.store.setCustomCountry(ManageOfflineActivity.this, null);
                }
            }
        });

        // Draws the storage bar at once from cached values while the fresh stats load.
        refreshStorageUsage();
    }
}
