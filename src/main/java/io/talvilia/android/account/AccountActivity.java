/*
 * Builds the account settings screen and lets the signed-in user edit name, email, password and
 * zipcode in dialogs. onCreate picks a layout by premium status, fills the name and email rows
 * from the current user and wires each row to a click handler. Every edit dialog comes from
 * buildEditDialog. onDialogShown attaches the buttons, so OK runs submitField, which calls the
 * dialog's FieldEditCallback: first validate, then onSubmit. Each dialog creates its own
 * BusyIndicator, which its callback starts during validation and ends when the update result comes
 * back.
 */
package io.talvilia.android.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import config.AppFlags;
import data.ReferralHelper;
import data.ZipcodeLookup;
import io.talvilia.android.Core.CoreHelper;
import io.talvilia.android.Model.Diet;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.account.dietpreferences.DietPreferencesActivity;
import io.talvilia.android.account.referral.ReferralActivity;
import io.talvilia.android.network.UserService;
import io.talvilia.android.premium.PremiumActivity;
import utils.AppPrefs;
import utils.BusyIndicator;
import utils.FeatureFlags;
import utils.Navigation;
import utils.ResultCallback;

public class AccountActivity extends BaseActivity {
    /**
     * Used only by the zipcode validation: a null result from find rejects the typed value.
     */
    ZipcodeLookup zipcodeLookup;

    /**
     * Decides in onCreate whether the invite-a-friend row is shown and clickable.
     */
    ReferralHelper referralHelper;

    /**
     * Contract for one editable field. validate returns null to accept, or an Error whose message
     * is shown under the field. onSubmit runs only after validate accepted the trimmed text. Being
     * a non-static inner class, subclasses in other files must bind it to an activity instance.
     */
    abstract class FieldEditCallback {
        abstract void onSubmit(DialogInterface dialog, String content, TextInputLayout layout);

        abstract Error validate(String value);

        /**
         * Tolerates a null dialog; cancelEdit closes every edit dialog through this method.
         */
        void dismissDialog(DialogInterface dialog) {
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }

    private void showEmailDialog() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.h();

        // With no user, no dialog opens and the click does nothing.
        if (null == user) {
            return;
        }

        // Shared with the callback so validation and the later update result can start and end the
        // same indicator.
        BusyIndicator progress = new BusyIndicator(this, null);
        FieldEditCallback callback = new EmailEditCallback(this, progress);

        AlertDialog dialog = buildSimpleEditDialog(
                getString(R.string.profile_label_mail),
                callback,
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                user.H1()
        );

        dialog.show();
    }

    private void showNameDialog() {
        BusyIndicator progress = new BusyIndicator(this, null);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.h();

        if (null == user) {
            return;
        }

        FieldEditCallback callback = new NameEditCallback(this, progress);

        final AlertDialog dialog = buildSimpleEditDialog(
                getString(R.string.fui_name_hint),
                callback,
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                user.g2()
        );

        dialog.show();
    }

    private void showPasswordDialog() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.h();

        if (null == user) {
            return;
        }

        BusyIndicator progress = new BusyIndicator(this, null);

        // Password rules live inline here: fewer than 6 characters is rejected. A false result
        // from UserService keeps the dialog open with the format error, and a true result closes
        // it.
        FieldEditCallback callback = new FieldEditCallback() {
            @Override
            void onSubmit(DialogInterface dialog, String content, TextInputLayout layout) {
                // The user is checked again at submit time; with none, no update is sent and the
                // dialog stays open.
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                FirebaseUser user = firebaseAuth.h();
                if (null == user) {
                    return;
                }
                ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        progress.end();
                        if (result) {
                            dialog.dismiss();
                        } else {
                            layout.setError(getString(R.string.error_invalid_password_format));
                        }
                    }
                };
                UserService.updatePassword(content, callback);
            }

            @Override
            Error validate(final String value) {
                // The length test alone would reject empty text; for example "abc12" (5
                // characters) fails and "abc123" passes.
                if (null == value || value.isEmpty() || value.length() < 6) {
                    return new Error(getString(R.string.error_invalid_password_format));
                }
                // The indicator starts only for accepted input and is ended in the result
                // callback.
                progress.begin();
                return null;
            }
        };

        // The password field starts empty; a null current value makes buildEditDialog skip the
        // prefill.
        String currentEmail = null;

        AlertDialog dialog = buildSimpleEditDialog(
                getString(R.string.profile_label_new_password),
                callback,
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
                currentEmail
        );

        dialog.show();
    }

    private void showZipcodeDialog() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.h();

        if (null == user) {
            return;
        }

        BusyIndicator progress = new BusyIndicator(this, null);

        // Zipcode edits go through ZipcodeService. On success the dialog closes and the row on
        // screen shows the new value, while a false result keeps the dialog open with an error.
        FieldEditCallback callback = new FieldEditCallback() {
            @Override
            void onSubmit(DialogInterface dialog, String zipcode, TextInputLayout layout) {
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                FirebaseUser user = firebaseAuth.h();
                if (null == user) {
                    return;
                }
                ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The result can arrive after the screen has closed, so UI work is done
                        // only while the activity is still alive.
                        if (Tools.isActivityAlive(AccountActivity.this)) {
                            if (null != progress) {
                                progress.end();
                            }
                        }
                        if (result) {
                            if (Tools.isActivityAlive(AccountActivity.this)) {
                                if (null != dialog) {
                                    dialog.dismiss();
                                }

                                TextView textView = findViewById(R.id.zipcode_value);
                                textView.setText(zipcode);
                                // An empty saved zipcode hides the row text rather than showing a
                                // blank value.
                                boolean isVisible = null != zipcode && !zipcode.isEmpty();
                                textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            layout.setError(getString(R.string.err_profile_invalid_zipcode_msg));
                        }
                    }
                };
                ZipcodeService.updateZipcode(AccountActivity.this, zipcode, callback);
            }

            @Override
            Error validate(final String value) {
                // Accepts 1 to 5 characters; "123456" gets the format error, while "75001" goes on
                // to the lookup.
                if (null == value || value.isEmpty() || value.length() > 5) {
                    return new Error(getString(R.string.err_profile_invalid_zipcode_format));
                }
                // A well-formed code that zipcodeLookup cannot find gets a different message than
                // a malformed one.
                if (null == zipcodeLookup.find(value)) {
                    return new Error(getString(R.string.err_profile_invalid_zipcode_msg));
                }
                progress.begin();
                return null;
            }
        };

        // Prefilled with the stored zipcode, and this is the only dialog that passes a description
        // line.
        String currentValue = AppPrefs.getZipcode(this);
        String desc = getString(R.string.change_zipcode_desc);
        AlertDialog dialog = buildEditDialog(
                getString(R.string.profile_label_zipcode),
                desc,
                callback,
                InputType.TYPE_CLASS_NUMBER,
                currentValue
        );

        dialog.show();
    }

    /**
     * The confirmation pairs the yes string with disconnectAccount and the no string with
     * dismissDialog.
     */
    private void showDisconnectDialog() {
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
                .g(R.string.confirm_disconnect)
                .m(android.R.string.yes, this::disconnectAccount)
                .i(android.R.string.no, AccountActivity::dismissDialog)
                .a()
                .show();
    }

    /**
     * Passes a null description, so the desc view is hidden.
     */
    private AlertDialog buildSimpleEditDialog(String editTextLabel, FieldEditCallback callback, int inputType, String currentValue) {
        String description = null;
        return buildEditDialog(editTextLabel, description, callback, inputType, currentValue);
    }

    /**
     * Inflates the shared field layout, fills the label, the optional description and the prefill,
     * then sets the input type. The dialog it returns has no working button logic until it is
     * shown.
     */
    private AlertDialog buildEditDialog(String editTextLabel,
                                        String descriptionText,
                                        FieldEditCallback callback,
                                        int inputType,
                                        String currentValue
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen);
        LayoutInflater inflater = getLayoutInflater();
        // No parent is given because the dialog builder hosts the view.
        View view = inflater.inflate(R.layout.field_edit_dialog_view, null);
        builder.t(view);

        TextView labelText = view.findViewById(R.id.label);
        labelText.setText(editTextLabel);

        if (null != descriptionText) {
            ((TextView) view.findViewById(R.id.desc)).setText(descriptionText);
            ((TextView) view.findViewById(R.id.desc)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.desc)).setVisibility(View.GONE);
        }

        TextInputEditText editText = view.findViewById(R.id.edit_text);
        // A null current value leaves the field empty instead of writing the text "null".
        if (null != currentValue) {
            editText.setText(currentValue);
        }

        TextInputLayout inputLayout = view.findViewById(R.id.edit_text_container);

        // Clears any earlier validation error before each edit, so a stale message vanishes as
        // soon as the user types.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != inputLayout) {
                    inputLayout.setError(null);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setInputType(inputType);

        // Exact equality: only a caller passing precisely TYPE_TEXT_VARIATION_PASSWORD, as
        // showPasswordDialog does, gets the visibility toggle and masking.
        boolean isPasswordType = InputType.TYPE_TEXT_VARIATION_PASSWORD == inputType;
        if (isPasswordType) {
            inputLayout.setPasswordVisibilityToggleEnabled(true);
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }

        // Both buttons are registered with null listeners. onDialogShown later fetches them by
        // BUTTON_POSITIVE and BUTTON_NEGATIVE and sets the real click handling.
        builder.m(android.R.string.ok, null);
        builder.i(android.R.string.cancel, null);
        builder.d(false);

        final AlertDialog dialog = builder.a();
        dialog.setOnShowListener(dialogInterface ->
                onDialogShown(editText, currentValue, dialog, callback, inputLayout, dialogInterface));
        return dialog;
    }

    /**
     * Ignores both arguments; disconnecting is delegated entirely to CoreHelper.
     */
    private void disconnectAccount(DialogInterface dialog, int which) {
        CoreHelper.disconnect(this);
    }

    /**
     * Static, matching the two-argument listener shape so it can be passed as a method reference.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Null text becomes "" and is trimmed before validation. For example, "  Al " becomes "Al",
     * which the name rule rejects and shows under the field, so the dialog stays open. Accepted
     * text hides the keyboard, then reaches onSubmit.
     */
    private static void submitField(TextInputEditText editText,
                                 FieldEditCallback callback,
                                 DialogInterface dialog,
                                 TextInputLayout inputLayout,
                                 View v
    ) {
        String value = editText.getText() != null ? editText.getText().toString() : "";
        value = value.trim();
        Error err = callback.validate(value);
        if (null == err) {
            Tools.hideKeyboard(editText);
            callback.onSubmit(dialog, value, inputLayout);
        } else {
            inputLayout.setError(err.getMessage());
        }
    }

    /**
     * Hides the keyboard before dismissing so it does not linger over the screen underneath.
     */
    private static void cancelEdit(TextInputEditText editText,
                                FieldEditCallback callback,
                                DialogInterface dialog, View v
    ) {
        Tools.hideKeyboard(editText);
        callback.dismissDialog(dialog);
    }

    // Button listeners are set once the dialog is shown, so an invalid value keeps it open
    private static void onDialogShown(TextInputEditText editText,
                                      String currentValue,
                                      AlertDialog dialog,
                                      FieldEditCallback callback,
                                      TextInputLayout inputLayout,
                                      DialogInterface dialogInterface
    ) {
        // The keyboard opens as soon as the dialog appears.
        Tools.showKeyboard(editText);
        // Puts the cursor after the prefilled text; for "75001" the selection index is 5.
        if (null != currentValue && currentValue.length() > 0) {
            editText.setCursorVisible(true);
            editText.setSelection(currentValue.length());
        }
        dialog.e(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> submitField(editText, callback, dialogInterface, inputLayout, v));
        dialog.e(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
                v -> cancelEdit(editText, callback, dialogInterface, v));
    }

    /**
     * Each row handler takes a View only so it fits setOnClickListener as a method reference; it
     * just forwards.
     */
    private void onOfflineClick(View v) {
        openManageOffline();
    }

    private void onDietClick(View v) {
        openDietPreferences();
    }

    private void onNameClick(View v) {
        showNameDialog();
    }

    private void onEmailClick(View v) {
        showEmailDialog();
    }

    private void onZipcodeClick(View v) {
        showZipcodeDialog();
    }

    private void onPasswordClick(View v) {
        showPasswordDialog();
    }

    private void onPremiumClick(View v) {
        openPremium();
    }

    private void onReferralClick(View v) {
        openReferral();
    }

    private void onDisconnectClick(View v) {
        showDisconnectDialog();
    }

    /**
     * Navigates back, then applies slide_down as the exit animation.
     */
    private void closeScreen(View v) {
        Navigation.get().back(this);
        overridePendingTransition(0, R.transition.slide_down);
    }

    private void openDietPreferences() {
        Navigation.get()
                .withFlags(2)
                .go(this, DietPreferencesActivity.class);
    }

    private void openManageOffline() {
        Navigation.get()
                .withFlags(2)
                .go(this, ManageOfflineActivity.class);
    }

    /**
     * Premium users go to the premium state screen. Others get RESULT_OK set on this activity
     * before the premium purchase screen opens.
     */
    private void openPremium() {
        Boolean isPremium = CoreHelper.isPremium(this);
        if (isPremium) {
            Navigation.get()
                    .withFlags(2)
                    .go(this, PremiumStateActivity.class);
        } else {
            setResult(Activity.RESULT_OK);
            Navigation.get()
                    .withFlags(0)
                    .go(this, PremiumActivity.class);
        }
    }

    private void openReferral() {
        Navigation.get()
                .withFlags(2)
                .go(this, ReferralActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the premium branch below touches the offline and diet rows, which it expects in the
        // premium layout.
        setContentView(CoreHelper.isPremium(this) ? R.layout.account_premium_activity : R.layout.account_activity);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.h();
        // Without a user the layout stays visible but no values or click listeners are set.
        if (null == user) {
            return;
        }

        ((TextView) findViewById(R.id.name_value)).setText(user.g2());
        ((TextView) findViewById(R.id.email_value)).setText(user.H1());

        Boolean isPremium = CoreHelper.isPremium(this);
        if (isPremium) {
            // The offline row text follows the current AppPrefs setting.
            int offlineFeatureTextId = AppPrefs.isOfflineEnabled(this) ?
                    R.string.profile_label_premium_manage_offline_desc_on :
                    R.string.profile_label_premium_manage_offline_desc_off;
            ((TextView) findViewById(R.id.premium_value_offline)).setText(offlineFeatureTextId);

            findViewById(R.id.settings_cell_premium_offline).setOnClickListener(this::onOfflineClick);
            findViewById(R.id.settings_cell_diet).setOnClickListener(this::onDietClick);

            final TextView dietPref = findViewById(R.id.diet_value);
            dietPref.setText(Diet.Companion.labelFor(this));
        }

        findViewById(R.id.settings_cell_name).setOnClickListener(this::onNameClick);
        findViewById(R.id.settings_cell_mail).setOnClickListener(this::onEmailClick);

        // When locked, the zipcode row is hidden and never wired. Otherwise a stored value is
        // shown at once, or it is fetched asynchronously and filled in by ZipcodeLoadCallback.
        if (FeatureFlags.isZipcodeLocked(this)) {
            findViewById(R.id.settings_cell_zipcode).setVisibility(View.GONE);
        } else {
            findViewById(R.id.settings_cell_zipcode).setVisibility(View.VISIBLE);
            findViewById(R.id.settings_cell_zipcode).setOnClickListener(this::onZipcodeClick);

            String currentZipcode = AppPrefs.getZipcode(this);

            if (null != currentZipcode) {
                ((TextView) findViewById(R.id.zipcode_value)).setText(currentZipcode);
            } else {
                ZipcodeService.loadZipcode(this, new ZipcodeLoadCallback(this));
            }
        }

        // The password row stays only for users CoreHelper treats as password users; others never
        // see it.
        if (CoreHelper.isPasswordUser(user)) {
            findViewById(R.id.settings_cell_password).setOnClickListener(this::onPasswordClick);
        } else {
            findViewById(R.id.settings_cell_password).setVisibility(View.GONE);
        }

        findViewById(R.id.settings_cell_premium).setOnClickListener(this::onPremiumClick);

        if (referralHelper.isInviteEnabled(this)) {
            findViewById(R.id.settings_cell_invite_friend).setVisibility(View.VISIBLE);
            findViewById(R.id.settings_cell_invite_friend).setOnClickListener(this::onReferralClick);
        } else {
            findViewById(R.id.settings_cell_invite_friend).setVisibility(View.GONE);
        }

        findViewById(R.id.settings_cell_disconnect).setOnClickListener(this::onDisconnectClick);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::closeScreen);

        // Precedence is (!AppFlags.flag && isPremium) || isPremiumHidden. For example, if the
        // premium-hidden flag is off, AppFlags.flag is false and the user is premium, the row
        // hides; with AppFlags.flag true it stays.
        boolean shouldHideView = FeatureFlags.isPremiumHidden(this) ||
                ! AppFlags.flag && isPremium;
        if (shouldHideView) {
            findViewById(R.id.settings_cell_premium).setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the diet label each time the screen returns to the front, such as after
     * DietPreferencesActivity. The null check covers a layout without diet_value.
     */
    @Override
    protected void onResume() {
        super.onResume();

        TextView dietPref = findViewById(R.id.diet_value);
        Boolean isPremium = CoreHelper.isPremium(this);

        if (isPremium && dietPref != null) {
            dietPref.setText(Diet.Companion.labelFor(this));
        }
    }
}
