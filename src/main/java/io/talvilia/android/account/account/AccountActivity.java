/*
 * Runs the account settings screen: it picks a layout by whether the view model reports a user
 * account, fills in the signed-in Firebase user's name and email, and wires each settings cell to
 * a dialog or another screen. All edit dialogs come from createInputDialog, where a FieldEditor
 * first validates the trimmed text and then commits it. The confirm and cancel handlers are
 * attached only once a dialog is shown. Zipcode changes go through the view model, and two
 * LiveData observers write the result back, closing the dialogs held in the loadingDialog and
 * zipcodeDialog fields. Sign-out runs through a yes/no confirmation dialog.
 */
package io.talvilia.android.account.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import config.FeatureFlags;
import io.talvilia.android.Model.Diet;
import io.talvilia.android.R;
import io.talvilia.android.Tools.AppPreferences;
import io.talvilia.android.Tools.CountryUtils;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.account.dietpreferences.DietPreferencesActivity;
import io.talvilia.android.account.manageoffline.ManageOfflineActivity;
import io.talvilia.android.account.premiumstate.PremiumStateActivity;
import io.talvilia.android.account.referral.ReferralActivity;
import io.talvilia.android.network.UserService;
import io.talvilia.android.premium.PremiumActivity;
import app.presentation.ReferenceDataRepository;
import app.presentation.ReferralRepository;
import app.presentation.UserManager;

public class AccountActivity extends AccountActivityBase {

    /**
     * Used only by the zipcode validation: a code for which findWasteSortingInstruction returns
     * null is rejected as unknown.
     */
    ReferenceDataRepository zipcodeLookup;
    /**
     * Set by showZipcodeDialog, shown by that dialog's validation and dismissed in updateZipcode.
     * The email, name and password dialogs use their own local LoadingDialog instances instead.
     */
    LoadingDialog loadingDialog = null;
    /**
     * The most recent zipcode dialog, kept so that updateZipcode can close it once the view model
     * publishes the new code.
     */
    AlertDialog zipcodeDialog = null;
    /**
     * Comes from ViewModelProvider scoped to this activity, so the same instance survives
     * configuration changes. It must exist before setContentView, because it decides the layout.
     */
    AccountViewModel viewModel;
    /**
     * Queried once in onCreate to decide whether the invite cell is shown.
     */
    ReferralRepository referralRepository;

    /**
     * Positive-button handler of the disconnect confirmation dialog.
     */
    class SignOutClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            signOut(dialog, which);
        }

    }

    /**
     * The layout is chosen first, then the early return when no user is signed in. The cells are
     * bound next, and the zipcode observers are registered last.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        // Only the account layout has the offline and diet cells, and those are bound only in the
        // isPremium branch below.
        if (viewModel.hasUserAccount()) {
            setContentView(R.layout.account_premium_activity);
        } else {
            setContentView(R.layout.account_activity);
        }

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // With no signed-in user the layout is shown but no cell listeners or observers are
        // installed.
        if (user == null) {
            return;
        }

        ((TextView) findViewById(R.id.name_value)).setText(user.getDisplayName());
        ((TextView) findViewById(R.id.email_value)).setText(user.getEmail());

        // Same value as the layout choice above; it is reused later to decide whether the premium
        // cell is hidden.
        Boolean isPremium = viewModel.hasUserAccount();

        // The offline summary reflects AppPreferences only at creation; onResume refreshes the
        // diet text but not this one.
        if (isPremium) {
            ((TextView) findViewById(R.id.premium_value_offline)).setText(
                    AppPreferences.isOfflineEnabled(this) ? R.string.profile_label_premium_manage_offline_desc_on : R.string.profile_label_premium_manage_offline_desc_off);

            findViewById(R.id.settings_cell_premium_offline).setOnClickListener(new ManageOfflineClickListener());
            findViewById(R.id.settings_cell_diet).setOnClickListener(new DietClickListener(this));

            TextView dietRank = findViewById(R.id.diet_value);

            dietRank.setText(Diet.Companion.describeDiets(this));
        }


        findViewById(R.id.settings_cell_name).setOnClickListener(new NameClickListener());
        findViewById(R.id.settings_cell_mail).setOnClickListener(new EmailClickListener(this));

        // The zipcode cell is hidden whenever CountryUtils.isKnownNotFrench is true; an unknown
        // country keeps it.
        if (CountryUtils.isKnownNotFrench(this)) {
            findViewById(R.id.settings_cell_zipcode).setVisibility(View.GONE);
        } else {
            findViewById(R.id.settings_cell_zipcode).setVisibility(View.VISIBLE);

            findViewById(R.id.settings_cell_zipcode).setOnClickListener(new ZipcodeClickListener(this));

            // A cached zipcode is shown at once; otherwise a fetch starts and its result comes
            // back through the LiveData observers registered at the end of onCreate.
            String zipcode = viewModel.getUserZipCode();

            if (zipcode != null) {
                ((TextView) findViewById(R.id.zipcode_value)).setText(zipcode);
            } else {
                // Starting the fetch before observe() is called still works, because LiveData
                // hands its latest value to an observer once that observer's lifecycle is active.
                viewModel.fetchZipCode();
            }
        }

        // The password cell is only usable for accounts with a password provider; for any other
        // account it is hidden.
        if (UserManager.hasPasswordProvider(user)) {
            findViewById(R.id.settings_cell_password).setOnClickListener(new PasswordClickListener());
        } else {
            findViewById(R.id.settings_cell_password).setVisibility(View.GONE);
        }

        // The listener is always set, but the cell may still be hidden by the country and
        // feature-flag check further down.
        findViewById(R.id.settings_cell_premium).setOnClickListener(new PremiumClickListener());

        // The invite cell leads to the referral screen, where the referral programme is open.
        if (referralRepository.isReferralEligible(this)) {
            findViewById(R.id.settings_cell_invite_friend).setVisibility(View.VISIBLE);
            findViewById(R.id.settings_cell_invite_friend).setOnClickListener(new ReferralClickListener());
        } else {
            findViewById(R.id.settings_cell_invite_friend).setVisibility(View.GONE);
        }
        findViewById(R.id.settings_cell_disconnect).setOnClickListener(new DisconnectClickListener(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));


        // Here && binds tighter than ||, so the cell is hidden for an unlisted country, or when
        // premium is disabled and the user has an account. With the flag off and no account, the
        // cell stays visible unless the country is unlisted.
        if (CountryUtils.isUnlistedCountry(this) ||
                !FeatureFlags.premiumEnabled && isPremium) {
            findViewById(R.id.settings_cell_premium).setVisibility(View.GONE);
        }

        // getZipCodeLiveData drives updateZipcode, which closes the dialogs and sets the text.
        // getDistinctZipCode drives showZipcode, which only sets the text.
        ZipcodeUpdateObserver zipcodeUpdateObserver = new ZipcodeUpdateObserver();
        viewModel.getZipCodeLiveData().observe(this, zipcodeUpdateObserver);

        ZipcodeValueObserver zipcodeValueObserver = new ZipcodeValueObserver();
        viewModel.getDistinctZipCode().observe(this, zipcodeValueObserver);
    }


    /**
     * Re-reads the diet summary each time the screen comes back, for example after the diet
     * preferences screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        TextView dietTv = findViewById(R.id.diet_value);

        // findViewById returns null when the current layout has no diet_value view; the check
        // skips the update in that case.
        if (viewModel.hasUserAccount() && dietTv != null) {
            dietTv.setText(Diet.Companion.describeDiets(this));
        }

    }

    /**
     * Finishes through NavigationManager, then replaces the transition: 0 gives the screen
     * underneath no enter animation, while this one leaves with slide_down.
     */
    void finishWithAnimation(@NonNull View v) {
        NavigationManager.getInstance().finishActivity(this);
        overridePendingTransition(0, R.transition.slide_down);
    }

    /**
     * The handle* methods are the targets of the listener classes below; each ignores the clicked
     * view and opens the matching dialog or screen.
     */
    void handleDisconnectClick(@NonNull View v) {
        showDisconnectDialog();
    }

    private void handlePremiumClick(@NonNull View v) {
        openPremium();
    }

    private void handlePasswordClick(@NonNull View v) {
        showPasswordDialog();
    }

    void handleZipcodeClick(@NonNull View v) {
        showZipcodeDialog();
    }


    void handleEmailClick(@NonNull View v) {
        showEmailDialog();
    }

    private void handleNameClick(@NonNull View v) {
        showNameDialog();
    }

    void handleDietClick(View view) {
        openDietPreferences();
    }

    private void handleManageOfflineClick(@NonNull View v) {
        openManageOffline();
    }

    /**
     * Called for each emission of getZipCodeLiveData. It dismisses the loading dialog and then the
     * zipcode dialog, but only while the activity is alive. It then shows the code, hiding the
     * value view when the code is null or empty: "12345" is shown, "" hides the view.
     */
    private void updateZipcode(String zipcode) {
        if (Tools.isActivityAlive(AccountActivity.this)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        if (Tools.isActivityAlive(AccountActivity.this)) {
            if (zipcodeDialog != null) {
                zipcodeDialog.dismiss();
            }

            TextView zipcodeTv = findViewById(R.id.zipcode_value);
            zipcodeTv.setText(zipcode);
            zipcodeTv.setVisibility(zipcode != null && !zipcode.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same text and visibility rule as updateZipcode, but it leaves any open dialogs alone.
     */
    private void showZipcode(String zipcode) {
        TextView zipcodeTv = findViewById(R.id.zipcode_value);
        zipcodeTv.setText(zipcode);
        zipcodeTv.setVisibility(zipcode != null && !zipcode.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Yes signs out through SignOutClickListener; no just closes the dialog through the shared
     * DismissClickListener.
     */
    private void showDisconnectDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
                .setMessage(R.string.confirm_disconnect)
                .setPositiveButton(android.R.string.yes, new SignOutClickListener())
                .setNegativeButton(android.R.string.no, DismissClickListener.instance)
                .create();

        dialog.show();
    }

    /**
     * Does nothing without a signed-in user. Otherwise the dialog is prefilled with the current
     * email, and EmailEditor drives the local loading dialog.
     */
    private void showEmailDialog() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            return;
        }

        LoadingDialog loadingDialog = new LoadingDialog(AccountActivity.this, null);

        AlertDialog dialog = createSimpleInputDialog(getString(R.string.profile_label_mail),
                new EmailEditor(this, loadingDialog),
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                user.getEmail());
        dialog.show();
    }

    /**
     * The loading dialog is created before the user check and is handed to NameEditor, which shows
     * it once the name passes validation.
     */
    private void showNameDialog() {
        final LoadingDialog loadingDialog = new LoadingDialog(AccountActivity.this, null);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            return;
        }

        AlertDialog dialog = createSimpleInputDialog(getString(R.string.fui_name_hint),
                new NameEditor(this, loadingDialog),
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                user.getDisplayName());
        dialog.show();
    }

    /**
     * The field is not prefilled, and the password input type turns on masking and the visibility
     * toggle in createInputDialog.
     */
    private void showPasswordDialog() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(AccountActivity.this, null);

        AlertDialog dialog = createSimpleInputDialog(getString(R.string.profile_label_new_password), new FieldEditor() {
            @Override
            Error validateInput(String text) {
                // Checks the trimmed length: "abc12" (5 characters) is rejected and "abc123" is
                // accepted. The loading dialog appears only for accepted input.
                if (text == null || text.isEmpty() || text.length() < 6) {
                    return new Error(getString(R.string.error_invalid_password_format));
                }

                loadingDialog.show();

                return null;
            }

            @Override
            void onConfirm(final DialogInterface dialog, String text, final TextInputLayout layout) {
                // The user is read again at confirm time. If none is signed in, only the loading
                // dialog closes and the input dialog stays open.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                if (user == null) {
                    loadingDialog.dismiss();
                    return;
                }

                // A true result closes the dialog. A false result keeps it open with a format
                // error, and a failure shows the exception message on the field.
                UserService.updateUserPassword(text, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        loadingDialog.dismiss();

                        if (success) {
                            dialog.dismiss();
                        } else {
                            layout.setError(getString(R.string.error_invalid_password_format));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        layout.setError(e.getMessage());
                    }
                });

            }

        }, InputType.TYPE_TEXT_VARIATION_PASSWORD, null);
        dialog.show();
    }

    /**
     * Stores both dialogs in fields, because they are closed later by the LiveData observer rather
     * than by this method. The field is prefilled with the stored zipcode.
     */
    private void showZipcodeDialog() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            return;
        }

        loadingDialog = new LoadingDialog(AccountActivity.this, null);

        zipcodeDialog = createInputDialog(getString(R.string.profile_label_zipcode),
                getString(R.string.change_zipcode_desc),
                new FieldEditor() {
                    @Override
                    Error validateInput(String text) {
                        // The trimmed code must have 1 to 5 characters, so "123456" fails here,
                        // while a code like "12345" goes on to the lookup check.
                        if (text == null || text.isEmpty() || text.length() > 5) {
                            return new Error(getString(R.string.err_profile_invalid_zipcode_format));
                        }

                        if (zipcodeLookup.findWasteSortingInstruction(text) == null) {
                            return new Error(getString(R.string.err_profile_invalid_zipcode_msg));
                        }

                        // Shown only after both checks pass; it is dismissed in updateZipcode, not
                        // in onConfirm.
                        loadingDialog.show();
                        return null;
                    }

                    @Override
                    void onConfirm(final DialogInterface dialog, String text, TextInputLayout layout) {
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                        if (user == null) {
                            loadingDialog.dismiss();
                            return;
                        }

                        // Neither dialog is closed here; both close in updateZipcode once
                        // getZipCodeLiveData emits after this update.
                        if (text != null) {
                            viewModel.updateZipCode(text);
                        }
                    }

                }, InputType.TYPE_CLASS_NUMBER, viewModel.getUserZipCode());
        zipcodeDialog.show();
    }

    private void openDietPreferences() {
        NavigationManager.getInstance().withTransitionType(2)
                .startFromFragment(this, DietPreferencesActivity.class);
    }

    private void openManageOffline() {
        NavigationManager.getInstance().withTransitionType(2)
                .startFromFragment(this, ManageOfflineActivity.class);
    }

    /**
     * An account holder goes to the premium state screen. Otherwise RESULT_OK is set on this
     * activity before the premium purchase screen opens, so a caller that started it for a result
     * receives OK when it finishes.
     */
    private void openPremium() {
        if (viewModel.hasUserAccount()) {
            NavigationManager.getInstance().withTransitionType(2)
                    .startFromFragment(this, PremiumStateActivity.class);
        } else {
            setResult(Activity.RESULT_OK);
            NavigationManager.getInstance().withTransitionType(0)
                    .startFromFragment(this, PremiumActivity.class);
        }
    }

    private void openReferral() {
        NavigationManager.getInstance().withTransitionType(2)
                .startFromFragment(this, ReferralActivity.class);
    }

    /**
     * These listeners are inner classes so that they can reach the activity's private handlers.
     */
    class ReferralClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            openReferral();
        }
    }

    class NameClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            handleNameClick(v);
        }
    }

    class PasswordClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            handlePasswordClick(v);
        }
    }

    class PremiumClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            handlePremiumClick(v);
        }
    }

    class ManageOfflineClickListener implements View.OnClickListener {

        @Override
        public void onClick(@NonNull View v) {
            handleManageOfflineClick(v);
        }
    }


    /**
     * Bound to getDistinctZipCode; it only refreshes the displayed value.
     */
    class ZipcodeValueObserver implements Observer<String> {

        @Override
        public void onChanged(String zipcode) {
            showZipcode(zipcode);
        }
    }

    /**
     * Bound to getZipCodeLiveData; each emission also closes the zipcode and loading dialogs.
     */
    class ZipcodeUpdateObserver implements Observer<String> {

        @Override
        public void onChanged(String zipcode) {
            updateZipcode(zipcode);
        }

    }

    /**
     * Holds the views of one dialog built by createInputDialog and forwards them to the static
     * onDialogShow when that dialog appears.
     */
    class DialogShowListener implements DialogInterface.OnShowListener {

        private final AlertDialog dialog;

        private final FieldEditor callback;
        private final TextInputEditText textInput;
        private final String initialText;
        private final TextInputLayout layout;

        private DialogShowListener(TextInputEditText textInput, String initialText, AlertDialog dialog, FieldEditor callback, TextInputLayout layout) {
            this.textInput = textInput;
            this.initialText = initialText;
            this.dialog = dialog;
            this.callback = callback;
            this.layout = layout;
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            AccountActivity.onDialogShow(textInput, initialText, dialog, callback, layout, dialogInterface);
        }
    }

    /**
     * Static, so it holds only the input view, the editor and the dialog it was given.
     */
    static class CancelClickListener implements View.OnClickListener {

        private final TextInputEditText textInput;
        private final FieldEditor callback;
        private final DialogInterface dialog;

        public CancelClickListener(TextInputEditText textInput, FieldEditor callback, DialogInterface dialog) {
            this.textInput = textInput;
            this.callback = callback;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            handleCancel(textInput, callback, dialog, v);
        }
    }


    /**
     * Stateless, so a single shared instance serves every dialog that only needs to close.
     */
    static class DismissClickListener implements DialogInterface.OnClickListener {

        static final DismissClickListener instance = new DismissClickListener();

        private DismissClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissDialog(dialog, which);
        }
    }

    /**
     * The same as createInputDialog, without the description line.
     */
    private AlertDialog createSimpleInputDialog(String title, FieldEditor callback, int inputType, final String initialText) {
        return createInputDialog(title, null, callback, inputType, initialText);
    }

    /**
     * Builds a dialog that is not shown yet, with one text field, a title, an optional description
     * and optional prefilled text. The OK and Cancel buttons get their real handlers in
     * onDialogShow.
     */
    private AlertDialog createInputDialog(String title, String desc, FieldEditor callback, int inputType, final String initialText) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen);

        LayoutInflater inflater = getLayoutInflater();

        View editTextDialogView = inflater.inflate(R.layout.field_edit_dialog_view, null);
        dialogBuilder.setView(editTextDialogView);

        ((TextView) editTextDialogView.findViewById(R.id.label)).setText(title);

        // A null description hides the desc view entirely instead of leaving an empty line.
        if (desc != null) {
            ((TextView) editTextDialogView.findViewById(R.id.desc)).setText(desc);
            ((TextView) editTextDialogView.findViewById(R.id.desc)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) editTextDialogView.findViewById(R.id.desc)).setVisibility(View.GONE);
        }

        final TextInputEditText text = editTextDialogView.findViewById(R.id.edit_text);

        if (initialText != null) {
            text.setText(initialText);
        }

        final TextInputLayout layout = editTextDialogView.findViewById(R.id.edit_text_container);
        // Any edit clears the error left by a failed validation or update, before the change is
        // applied.
        text.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (layout != null) {
                    layout.setError(null);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        text.setInputType(inputType);

        // Exact comparison, so masking and the visibility toggle apply only when the caller passes
        // exactly TYPE_TEXT_VARIATION_PASSWORD.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            layout.setPasswordVisibilityToggleEnabled(true);
            text.setTransformationMethod(new PasswordTransformationMethod());
        }

        // Placeholders: AlertDialog creates its buttons only when shown, so onDialogShow replaces
        // these null handlers then.
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        // Back presses and outside taps do not close the dialog; only Cancel, through
        // FieldEditor.closeDialog, or an editor's own dismiss can.
        dialogBuilder.setCancelable(false);

        final AlertDialog dialog = dialogBuilder.create();

        dialog.setOnShowListener(
                new DialogShowListener(text, initialText, dialog, callback, layout));

        return dialog;
    }

    /**
     * Clears the view model's state first, then signs out through UserManager; the dialog and
     * button arguments are not read.
     */
    private void signOut(DialogInterface dialog, int which) {
        viewModel.logout();
        UserManager.signOut(this);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Reads the field and trims it, then asks the editor to validate. Accepted text hides the
     * keyboard and goes to onConfirm; rejected text puts the error message on the layout and
     * leaves the dialog open.
     */
    static void validateAndSubmit(TextInputEditText textInput, FieldEditor callback, DialogInterface dialog, TextInputLayout layout, View v) {
        // A null Editable is treated as empty input.
        final String text = (textInput.getText() != null)
                ? textInput.getText().toString() : "";
        // Both validation and onConfirm see the trimmed text: " 12345 " becomes "12345".
        String normalized = text.trim();

        Error error = callback.validateInput(normalized);

        if (error == null) {
            Tools.hideKeyboard(textInput);
            callback.onConfirm(dialog, normalized, layout);
        } else {
            layout.setError(error.getMessage());
        }
    }

    /**
     * Hides the keyboard before closing, so it does not stay up over the screen once the dialog is
     * gone.
     */
    private static void handleCancel(TextInputEditText textInput, FieldEditor callback, DialogInterface dialog, View v) {
        Tools.hideKeyboard(textInput);
        callback.closeDialog(dialog);
    }

    /**
     * Runs each time the dialog is shown: it opens the keyboard, puts the cursor after any
     * prefilled text, and installs the button handlers.
     */
    private static void onDialogShow(TextInputEditText textInput, String initialText, AlertDialog dialog, FieldEditor callback, TextInputLayout layout, DialogInterface dialogInterface) {
        Tools.showKeyboard(textInput);

        // For prefilled "abc", the selection is set to 3, the end of the text.
        if (initialText != null && initialText.length() > 0) {
            textInput.setCursorVisible(true);
            textInput.setSelection(initialText.length());
        }

        // Replace the default button handlers so the dialog stays open on invalid input
        Button confirmBt = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirmBt.setOnClickListener(new ConfirmClickListener(textInput, callback, dialogInterface, layout));

        // Cancel goes through the editor's closeDialog, so an editor can override how closing
        // happens.
        Button cancelBt = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancelBt.setOnClickListener(new CancelClickListener(textInput, callback, dialogInterface));
    }

    /**
     * The contract for one editable field: validateInput accepts or rejects the trimmed text, and
     * onConfirm commits accepted text. It is an inner class, so subclasses need an enclosing
     * AccountActivity.
     */
    abstract class FieldEditor {

        /**
         * Returns null to accept, or an Error whose message is shown on the field. The
         * implementations here show their loading dialog when they accept.
         */
        abstract Error validateInput(String text);

        /**
         * Null-safe default used by Cancel.
         */
        void closeDialog(DialogInterface dialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Called only after validateInput returned null. Each path is responsible for eventually
         * closing the loading dialog and, on success, the input dialog.
         */
        abstract void onConfirm(DialogInterface dialog, String normalized, TextInputLayout layout);

    }

}
