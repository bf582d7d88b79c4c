/*
 * Screen for managing offline product data, offline pictures and a premium custom-country option.
 * Two switches save their state to AppPreferences and, through the view model, either start
 * downloads or, after a confirmation dialog, clear stored data; guard flags let the code flip a
 * switch back without running that logic again. View-model LiveData drives the download progress
 * bar, a progress snackbar and the visibility of the country option. Storage use is drawn at once
 * from sizes cached in OfflineRepository, then remeasured by a StorageSizeTask whose
 * StorageUsageUpdater animates the bar. Listener classes in this package reach the private
 * handlers through static handle methods.
 */
package io.talvilia.android.account.manageoffline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.talvilia.android.Main.UiDownloadProgress;
import io.talvilia.android.R;
import io.talvilia.android.Tools.ApiClient;
import io.talvilia.android.Tools.AppPreferences;
import io.talvilia.android.Tools.FileUtils;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.OneShotFlag;
import io.talvilia.android.Tools.StorageSizeTask;
import io.talvilia.android.Tools.SyncSnackbar;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.network.BackendService;

import java.util.ArrayList;
import java.util.Locale;

import app.offline.OfflineRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import search.SearchKeyResponse;
import app.presentation.NutritionCountries;

public class ManageOfflineActivity extends ManageOfflineBaseActivity {

    /**
     * Obtained in onCreate from ViewModelProvider, so it is null before that; the switch listeners
     * and every dialog handler depend on it.
     */
    ManageOfflineViewModel viewModel;

    /**
     * Non-null only while download updates report getShow() true; updateStatusSnackbar sets it
     * back to null when it dismisses it.
     */
    private SyncSnackbar statusSnackbar;
    /**
     * A fresh OneShotFlag is created each time a product download starts; deactivateOfflineMode
     * consumes it. It is null until the first download.
     */
    private OneShotFlag offlineDownloadTask;
    /**
     * Consumed, when non-null, whenever picture data is cleared.
     */
    private OneShotFlag picsDownloadTask;

    private SwitchCompat offlineSwitch;
    /**
     * Set just before restoreOfflineSwitch turns the switch back on, so that callback only saves
     * the preference and clears this flag instead of starting a download or dialog again.
     */
    private boolean ignoreOfflineToggle = false;
    private CompoundButton.OnCheckedChangeListener offlineCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Written before the guard check so that a programmatic revert also puts the saved
            // preference back in line with the switch.
            AppPreferences.setOfflineEnabled(ManageOfflineActivity.this, isChecked);
            if (!ignoreOfflineToggle) {
                if (isChecked) {
                    setupPicsSwitchVisible();
                    // Products download only when a connection exists. Without one the dialog only
                    // informs, and the switch stays on with the preference saved as enabled.
                    if (NetworkUtils.isOnline(ManageOfflineActivity.this)) {
                        // Each download gets a new flag; any earlier one is simply replaced.
                        offlineDownloadTask = new OneShotFlag();
                        viewModel.downloadProduct();
                    } else {
                        showNoConnexionDialog();
                    }
                } else {
                    // Unchecking clears nothing yet. The confirmation dialog decides, and its
                    // cancel button turns the switch back on.
                    showDeactivateDialog();
                }
            } else {
                ignoreOfflineToggle = false;
            }
            // Runs on every change, guarded reverts included, so the storage bar follows the new
            // state.
            refreshStorageUsage();
        }
    };

    private SwitchCompat offlinePicsSwitch;
    /**
     * Same role as ignoreOfflineToggle, for the picture switch: set by setupPicsSwitch and
     * restorePicsSwitch around their programmatic setChecked calls.
     */
    private boolean ignorePicsToggle = false;
    private CompoundButton.OnCheckedChangeListener picsCheckListener
            = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppPreferences.setOfflinePicsEnabled(ManageOfflineActivity.this, isChecked);
            if (!ignorePicsToggle) {
                if (isChecked) {
                    // Pictures need Wi-Fi, not just any connection. Without it, the dialog's OK
                    // button hands the picture download to scheduled work instead.
                    if (NetworkUtils.isWifiConnected(ManageOfflineActivity.this)) {
                        viewModel.downloadPicture();
                    } else {
                        showNoWifiDialog();
                    }
                } else {
                    showDeactivatePicsDialog();
                }
            } else {
                ignorePicsToggle = false;
            }
            refreshStorageUsage();
        }
    };

    @Override
    public void onBackPressed() {
        // Back goes through NavigationManager with close mode 3 instead of the default finish.
        NavigationManager.getInstance().setCloseMode(3).finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.manage_offline_activity);

        // Begin obtaining the view-model
        viewModel = new ViewModelProvider(this).get(ManageOfflineViewModel.class);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new OfflineNavigateUpClickListener(this));

        // Offline mode
        offlineSwitch = findViewById(R.id.offline_control_switch_compat);
        // The saved state is applied before the listener is attached, so restoring it at start-up
        // starts no download and opens no dialog.
        offlineSwitch.setChecked(AppPreferences.isOfflineEnabled(this));
        offlineSwitch.setOnCheckedChangeListener(offlineCheckListener);

        findViewById(R.id.more_info).setOnClickListener(new OfflineMoreInfoClickListener(this));

        // Pics offline mode
        findViewById(R.id.more_info_pics).setOnClickListener(new OfflinePicsMoreInfoClickListener(this));

        // Attaches the picture switch and shows its row only when offline mode is enabled.
        setupPicsSwitch();

        // Custom country
        viewModel.getCountryOverridden().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean overridden) {
                final View container = findViewById(R.id.custom_country_container);
                // When the option is allowed, the container is shown and setupCustomCountry
                // rebuilds the switch, the label and the picker list; otherwise the whole
                // container is hidden.
                if (overridden) {
                    container.setVisibility(View.VISIBLE);
                    setupCustomCountry();
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getOverridingCountryCodePossibility();

        // Downloads
        viewModel.getCountryUpdated().observe(this, new OfflineProgressObserver(this));

        viewModel.getDataCleared().observe(this, new OfflineStateObserver(this));


        viewModel.getDownloading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean downloading) {
                updateProgressVisibility(downloading);
            }
        });

        viewModel.getDownloadResults().observe(this, new Observer<UiDownloadProgress>() {
            @Override
            public void onChanged(UiDownloadProgress result) {
                updateStatusSnackbar(result);
            }
        });

        viewModel.subscribePremiumDownloadUpdate();

        // This first refresh shows the cached sizes at once and starts a fresh measurement.
        refreshStorageUsage();
    }

    /**
     * Used when offline mode is switched on. It reveals the picture row, then reruns
     * setupPicsSwitch, which reads the offline preference that the listener has just saved as
     * enabled.
     */
    private void setupPicsSwitchVisible() {
        final View pictureDownload = findViewById(R.id.layout_download_picture);
        pictureDownload.setVisibility(View.VISIBLE);
        setupPicsSwitch();
    }

    private void setupPicsSwitch() {
        offlinePicsSwitch = findViewById(R.id.offline_pics_control_switch_compat);

        final View pictureDownload = findViewById(R.id.layout_download_picture);
        // The row's visibility follows the offline preference, so pictures can be managed only
        // while offline mode is on.
        pictureDownload.setVisibility(AppPreferences.isOfflineEnabled(this) ? View.VISIBLE : View.GONE);

        // The picture listener may already be attached from an earlier call, so the guard stops
        // this programmatic setChecked from downloading or opening a dialog. It is cleared right
        // after because setChecked fires no callback when the state is unchanged, which would
        // otherwise leave the guard set and swallow the user's next tap.
        ignorePicsToggle = true;

        // && binds tighter than ||, so the switch is checked when pictures are enabled, or when
        // hasOfflinePicsSetting is false and auto-enable is on. Example: hasOfflinePicsSetting
        // false with auto-enable on gives true; hasOfflinePicsSetting true with pictures disabled
        // gives false.
        offlinePicsSwitch.setChecked(AppPreferences.isOfflinePicsEnabled(this) ||
                !AppPreferences.hasOfflinePicsSetting(this) && AppPreferences.isOfflinePicsAutoEnabled(this));
        ignorePicsToggle = false;
        // Attached after the initial state is set, as with the offline switch, so the initial
        // state itself triggers nothing.
        offlinePicsSwitch.setOnCheckedChangeListener(picsCheckListener);
    }

    void showMoreInfoDialog() {
        // Each dialog is built only while Tools.isActivityAlive reports the activity alive, which
        // avoids showing a window for an activity that is going away.
        if (Tools.isActivityAlive(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string._offline_mode)
                    .setMessage(R.string.offline_manage_more_info_msg)
                    .setPositiveButton(android.R.string.ok, OfflineDialogCancelListener.instance)
                    .create()
                    .show();
        }
    }

    /**
     * Only informs the user; the switch and the saved preference stay enabled, but nothing
     * downloads.
     */
    private void showNoConnexionDialog() {
        if (Tools.isActivityAlive(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.err_enable_offline_no_connexion_title)
                    .setMessage(R.string.err_enable_offline_no_connexion_msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private void showNoWifiDialog() {
        if (Tools.isActivityAlive(this)) {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.err_enable_offline_no_wifi_title)
                    .setMessage(R.string.err_enable_offline_no_wifi_msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Picture download is deferred to work scheduled through the view
                            // model rather than started now.
                            viewModel.scheduleOfflinePictureWork(ManageOfflineActivity.this);
                        }
                    }).show();
        }
    }

    void showPicsMoreInfoDialog() {
        if (Tools.isActivityAlive(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.offline_manage_pics_more_info_title)
                    .setMessage(R.string.offline_manage_pics_more_info_msg)
                    .setPositiveButton(android.R.string.ok, OfflineDialogDismissListener.instance)
                    .create()
                    .show();
        }
    }

    /**
     * Not cancelable, so the only ways out are the two buttons: confirm clears data and cancel
     * turns the switch back on. A back-press dismissal would otherwise leave the switch off with
     * nothing cleared.
     */
    private void showDeactivateDialog() {
        if (Tools.isActivityAlive(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

            builder.setTitle(R.string.offline_manage_deactivate_title)
                    .setMessage(R.string.offline_manage_deactivate_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string._deactivate_, new OfflineDeactivateConfirmListener(this))
                    .setNegativeButton(android.R.string.cancel, new RevertSwitchListener(this))
                    .create()
                    .show();
        }
    }

    /**
     * Not cancelable, like the offline dialog, so picture data is either cleared or the picture
     * switch is turned back on.
     */
    private void showDeactivatePicsDialog() {
        if (Tools.isActivityAlive(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.offline_manage_deactivate_pics_title)
                    .setMessage(R.string.offline_manage_deactivate_pics_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string._deactivate_, new OfflinePicsDeactivateConfirmListener(this))
                    .setNegativeButton(android.R.string.cancel, new OfflinePicsRevertConfirmListener(this))
                    .create()
                    .show();
        }
    }

    /**
     * Confirmed deactivation. It clears product data, consumes any pending download flag and
     * refreshes storage, then turns pictures off as well, because the picture row exists only
     * while offline mode is on.
     */
    private void deactivateOfflineMode(DialogInterface dialog, int which) {
        dialog.dismiss();
        viewModel.clearProductRelatedData();
        if (offlineDownloadTask != null) {
            offlineDownloadTask.tryConsume();
        }
        refreshStorageUsage();
        disablePicsDownload();
    }

    /**
     * Hides the row and stores pictures as disabled before setupPicsSwitch, so the switch is
     * rebuilt from that value under its guard without firing downloads or dialogs; then picture
     * data is cleared.
     */
    private void disablePicsDownload() {
        View pictureDownload = findViewById(R.id.layout_download_picture);
        pictureDownload.setVisibility(View.GONE);
        AppPreferences.setOfflinePicsEnabled(this, false);
        setupPicsSwitch();
        viewModel.clearPictureRelatedData();

        if (picsDownloadTask != null) {
            picsDownloadTask.tryConsume();
        }

        refreshStorageUsage();
    }

    /**
     * Cancel path. It dismisses the dialog, then sets the guard before setChecked(true), so the
     * listener saves the preference as enabled again and clears the guard without reopening a
     * dialog or downloading. The switch is null only before onCreate assigns it.
     */
    private void restoreOfflineSwitch(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (offlineSwitch != null) {
            ignoreOfflineToggle = true;
            offlineSwitch.setChecked(true);
        }
    }

    /**
     * Confirmed picture deactivation clears only picture data; product data and the offline switch
     * are left as they are.
     */
    private void deactivatePicsMode(DialogInterface dialog, int which) {
        dialog.dismiss();
        viewModel.clearPictureRelatedData();
        if (picsDownloadTask != null) {
            picsDownloadTask.tryConsume();
        }
        refreshStorageUsage();
    }

    /**
     * Cancel path for pictures, mirroring restoreOfflineSwitch with ignorePicsToggle.
     */
    private void restorePicsSwitch(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (offlinePicsSwitch != null) {
            ignorePicsToggle = true;
            offlinePicsSwitch.setChecked(true);
        }
    }

    /**
     * The progress bar and the offline-products legend are shown one at a time: the legend returns
     * when the download ends.
     */
    private void updateProgressVisibility(Boolean downloading) {
        final View progressView = findViewById(R.id.progress_bar_offline_downloading);
        progressView.setVisibility(downloading ? View.VISIBLE : View.GONE);

        final View still = findViewById(R.id.legend_offline_products);
        still.setVisibility(downloading ? View.GONE : View.VISIBLE);
    }

    /**
     * Three cases by getShow(). Hidden with a snackbar present: dismiss it, drop the reference and
     * refresh storage. Shown: create the snackbar once with the title, then update progress and
     * label on every update. Hidden with no snackbar: only refresh storage.
     */
    private void updateStatusSnackbar(UiDownloadProgress progress) {
        if (!progress.getShow() && statusSnackbar != null) {

            statusSnackbar.dismiss();
            statusSnackbar = null;

            refreshStorageUsage();
            return;
        }

        if (progress.getShow()) {

            if (statusSnackbar == null) {
                // Built with the application context and the coordinator layout as parent;
                // LENGTH_INDEFINITE keeps it up until this method dismisses it.
                statusSnackbar = new SyncSnackbar(getApplicationContext(),
                        (ViewGroup) findViewById(R.id.coordinator_layout), progress.getTitle(),
                        Snackbar.LENGTH_INDEFINITE);
            }

            // show() and both setters run on every update, so an existing snackbar also gets the
            // latest progress and title.
            statusSnackbar.show();
            statusSnackbar.setProgress(progress.getProgress());
            statusSnackbar.setLabel(progress.getTitle());

        } else if (!progress.getShow() && statusSnackbar == null) {
            refreshStorageUsage();
        }
    }

    /**
     * Works in two phases. It first fills the legends and the bar synchronously from sizes cached
     * in OfflineRepository by the last StorageUsageUpdater run, then starts a StorageSizeTask
     * whose result replaces them and animates the bar.
     */
    private void refreshStorageUsage() {
        final ProgressBar progressBar = findViewById(R.id.progress_bar);
        final TextView otherAppsText = findViewById(R.id.legend_other_apps);
        final TextView freeSpaceText = findViewById(R.id.legend_free_space);
        final TextView offlineProductsText = findViewById(R.id.legend_offline_products);

        // The cache holds lastTotalSize as other apps and lastOfflineSize as other apps plus
        // offline data, so their difference is the offline-only size. Example: cached 2000 MB and
        // 2300 MB give legends of 2000 MB for other apps and 300 MB for offline products.
        otherAppsText.setText(FileUtils.formatSize(OfflineRepository.Companion.getLastTotalSize(this), this));
        // Free space here is total storage minus the cached other-plus-offline size. Example:
        // 64000 MB total and 2300 MB cached gives 61700 MB.
        freeSpaceText.setText(FileUtils.formatSize(FileUtils.getTotalStorageSize() - OfflineRepository.Companion.getLastOfflineSize(this), this));
        offlineProductsText.setText(FileUtils.formatSize(OfflineRepository.Companion.getLastOfflineSize(this) -
                OfflineRepository.Companion.getLastTotalSize(this), this));

        // The bar works in whole megabytes because ProgressBar takes ints, and byte counts above
        // Integer.MAX_VALUE (about 2 GB) would not fit. Primary progress is other plus offline and
        // secondary is other alone, so the offline part shows as the stretch between them.
        progressBar.setMax(bytesToMegabytes(FileUtils.getTotalStorageSize()));
        progressBar.setProgress(bytesToMegabytes(OfflineRepository.Companion.getLastOfflineSize(this)));
        progressBar.setSecondaryProgress(bytesToMegabytes(OfflineRepository.Companion.getLastTotalSize(this)));

        // The task's StorageStats result goes to StorageUsageUpdater.onSuccess, which rewrites
        // these same views and the cache read above.
        StorageSizeTask storageSizeTask = new StorageSizeTask(this, new StorageUsageUpdater(this, otherAppsText, freeSpaceText, offlineProductsText, progressBar));
        storageSizeTask.execute();
    }

    /**
     * Gets a fresh Firebase ID token, sends it to the backend to obtain a search key, and stores
     * the key with a timestamp in private SharedPreferences. Without a signed-in user, or when the
     * token task fails, nothing happens. HTTP errors, empty bodies and network failures are only
     * reported to Crashlytics.
     */
    private void fetchSearchKey() {
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            // Get Firebase ID token
            currentUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(@NonNull Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        String idToken = task.getResult().getToken();

                        // Create service
                        BackendService backendService = ApiClient.createService(BackendService.class);

                        // Make request
                        Call<SearchKeyResponse> searchKeyCall = backendService.generateAlgoliaKey(idToken);

                        // Asynchronous request
                        searchKeyCall.enqueue(new Callback<SearchKeyResponse>() {

                            // In case of response
                            @Override
                            public void onResponse(Call<SearchKeyResponse> call,
                                                   Response<SearchKeyResponse> response) {

                                // Check if the response is successful
                                if (!response.isSuccessful()) {
                                    // A non-2xx response is recorded as an exception and no key is
                                    // stored, so any previously saved key stays in place.
                                    FirebaseCrashlytics.getInstance()
                                            .recordException(new Exception("getSearchKey: !response.isSuccessful()"));
                                } else if (response.body() == null) {
                                    FirebaseCrashlytics.getInstance()
                                            .recordException(new Exception("getSearchKey: response.body_en() == null"));
                                } else {
                                    // nominal case
                                    String searchKey = response.body().getSearchKey();
                                    // Seconds since the epoch, truncated: 12345 ms becomes 12.
                                    Long ts = System.currentTimeMillis() / 1000;
                                    SharedPreferences prefs;
                                    prefs = getApplicationContext().getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("SEARCH_KEY", searchKey);
                                    editor.putLong("SEARCH_TS", ts);
                                    // apply() writes to disk asynchronously, so the network
                                    // callback does not wait on storage.
                                    editor.apply();

                                }
                            }

                            // In case of failure
                            @Override
                            public void onFailure(Call<SearchKeyResponse> call, Throwable t) {
                                FirebaseCrashlytics.getInstance().recordException(t);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The argument is ignored; the call refreshes the stored search key for whichever Firebase
     * user is current now.
     */
    void onAccountChanged(@NonNull kotlin.Unit unit) {
        // Will download searchKey and store it in prefs
        fetchSearchKey();
    }

    /**
     * The argument is ignored; storage legends and the bar are recomputed.
     */
    void onStorageChanged(@NonNull kotlin.Unit unit) {
        refreshStorageUsage();
    }

    /**
     * Runs each time the option becomes available. The switch is on only for premium users with a
     * stored country code, and the option row follows it. The picker list is rebuilt from the
     * European country codes.
     */
    private void setupCustomCountry() {
        final TextView customCountryText = findViewById(R.id.selected_custom_country);
        final SwitchCompat selectCountrySwitch = findViewById(R.id.activate_custom_country_switch);

        final View customCountryContainer = findViewById(R.id.custom_country_option_container);
        final String forcedCountryCode = viewModel.getCountryCode();
        final boolean isCountryForced = viewModel.isPremium() && forcedCountryCode != null;

        selectCountrySwitch.setChecked(isCountryForced);
        customCountryContainer.setVisibility(isCountryForced ? View.VISIBLE : View.GONE);

        if (isCountryForced) {
            // Locale(code, code).getDisplayCountry() turns an ISO country code into a country name
            // in the device's default language, for example "FR" into "France" in English.
            customCountryText.setText(
                    new Locale(forcedCountryCode, forcedCountryCode).getDisplayCountry()
            );
        }

        selectCountrySwitch.setOnCheckedChangeListener(new CustomCountryToggleListener(this, customCountryContainer, customCountryText));

        // Labels and codes are parallel lists in getEuropeanCountries() order: index i of each
        // refers to the same country, and onCountrySelected relies on that to map the picked index
        // back to a code.
        final CharSequence[] countryLabels = new CharSequence[NutritionCountries.Companion.getEuropeanCountries().length];
        final ArrayList<String> countryCodes = new ArrayList<>();
        int i = 0;
        for (String code : NutritionCountries.Companion.getEuropeanCountries()) {
            countryLabels[i++] = new Locale(code, code).getDisplayCountry();
            countryCodes.add(code);
        }

        customCountryContainer.setOnClickListener(new CountryPickerListener(this, countryLabels, countryCodes, customCountryText));
    }

    /**
     * Turning on shows the row, marks the country as overridden and premium, and displays the
     * stored code or, when there is none, the detected one. Turning off resets the stored country
     * to the detected one. If detection returns null, the label keeps its old text.
     */
    private void onCustomCountryToggled(View customCountryContainer, TextView customCountryText, CompoundButton buttonView, boolean isChecked) {
        customCountryContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        viewModel.updateIsCountryOverridden(isChecked);
        viewModel.setPremium(isChecked);

        if (isChecked) {
            String code = viewModel.getCountryCode();
            if (code == null)
                code = NutritionCountries.Companion.detectCountryCode(this);
            if (code != null)
                customCountryText.setText(new Locale(code, code).getDisplayCountry());
        } else {

            String detectedCountry = NutritionCountries.Companion.detectCountryCode(this);
            if (detectedCountry != null) {
                viewModel.updateCountry(detectedCountry);
                customCountryText.setText(new Locale(detectedCountry, detectedCountry).getDisplayCountry());
            }
        }
    }

    /**
     * which indexes both getEuropeanCountries() and the label array, which works because
     * setupCustomCountry built the labels in that order. Example: picking the third entry stores
     * code [2] and shows label [2].
     */
    private void onCountrySelected(TextView countryText, CharSequence[] countriesArray, DialogInterface dialog, int which) {
        final String country = NutritionCountries.Companion.getEuropeanCountries()[which];
        viewModel.updateCountry(country);
        dialog.dismiss();
        countryText.setText(countriesArray[which].toString());
    }

    /**
     * Preselects the position of the detected country. indexOf returns -1 when that code is absent
     * from the list or null, and setSingleChoiceItems then checks no item. The item listener gets
     * the text view and the labels so it can apply the pick.
     */
    private void showCountryPicker(CharSequence[] displayedFavLabels, ArrayList<String> displayedCountries, TextView customCountryText, View customCountryContainer) {
        final String country = NutritionCountries.Companion.detectCountryCode(ManageOfflineActivity.this);
        new AlertDialog.Builder(ManageOfflineActivity.this, R.style.AppCompatAlertDialogStyleGreen)
                .setTitle(R.string.custom_country_option_title)
                .setSingleChoiceItems(displayedFavLabels, displayedCountries.indexOf(country), new OfflineDialogItemListener(this, customCountryText, displayedFavLabels))
                .show();
    }

    /**
     * Static and without an activity parameter, so handleDialogDismiss can be called from listener
     * objects that keep no activity reference.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissInfoDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Entry points used by the listener classes of this package.
    public static void handleDeactivateCancel(ManageOfflineActivity activity, DialogInterface dialog, int which) {
        // Cancel button of the offline deactivation dialog, reached from RevertSwitchListener.
        activity.restoreOfflineSwitch(dialog, which);
    }

    public static void handleDeactivateConfirm(ManageOfflineActivity activity, DialogInterface dialog, int which) {
        // Confirm button of the offline deactivation dialog; clears product data and then picture
        // data.
        activity.deactivateOfflineMode(dialog, which);
    }

    public static void handlePicsDeactivateConfirm(ManageOfflineActivity activity, DialogInterface dialog, int which) {
        activity.deactivatePicsMode(dialog, which);
    }

    public static void handlePicsDeactivateCancel(ManageOfflineActivity activity, DialogInterface dialog, int which) {
        activity.restorePicsSwitch(dialog, which);
    }

    public static void handleCountrySelected(ManageOfflineActivity activity, TextView countryText,
                                             CharSequence[] countriesArray, DialogInterface dialog, int which) {
        activity.onCountrySelected(countryText, countriesArray, dialog, which);
    }

    public static void handleInfoDialogDismiss(DialogInterface dialog, int which) {
        dismissInfoDialog(dialog, which);
    }

    public static void handleDialogDismiss(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    public static void handleCustomCountryToggle(ManageOfflineActivity activity, View customCountryContainer,
                                                 TextView customCountryText, CompoundButton buttonView, boolean isChecked) {
        activity.onCustomCountryToggled(customCountryContainer, customCountryText, buttonView, isChecked);
    }

    public static void handleShowCountryPicker(ManageOfflineActivity activity, CharSequence[] labels,
                                               ArrayList countryCodes, TextView countryText, View view) {
        // countryCodes holds the String codes built in setupCustomCountry; the clicked view is
        // passed on as the container argument.
        activity.showCountryPicker(labels, countryCodes, countryText, view);
    }

    /**
     * Bytes to whole mebibytes, truncated toward zero: 5368709120 bytes gives 5120, and 1.5 MiB
     * gives 1. StorageUsageUpdater also uses it to scale the bar.
     */
    final int bytesToMegabytes(long size) {
        return (int) (size / 1048576f);
    }
}
