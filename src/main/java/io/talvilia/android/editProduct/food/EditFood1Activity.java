/*
 * Collects the first part of a food product's details: its name, brand, organic flag and front
 * photo. The product comes from the shared NavigationManager session, or from the saved state
 * after the activity is recreated. Pressing next runs two checks in turn: first the annotation
 * validator on the name field, then validateForm. If both pass, goToNextStep copies the form back
 * into the product and opens the category picker or the next step. The brand is chosen in
 * SelectBrandActivity and comes back through onActivityResult. Photo capture and upload are
 * handled by PhotoEditActivity, which reports progress through the upload callbacks here.
 */
package io.talvilia.android.editProduct.food;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import io.talvilia.android.editProduct.infos.SelectBrandActivity;
import io.talvilia.android.editProduct.disclaimer.EditDisclaimerFragment;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;
import io.talvilia.android.Model.Product;
import io.talvilia.android.editProduct.PhotoEditActivity;
import io.talvilia.android.Model.ProductBrand;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;

import java.util.List;

/**
 * First editing step for a food product: name, brand, organic switch and front photo. It validates
 * the input, then hands the product on through NavigationManager.
 */
public class EditFood1Activity extends PhotoEditActivity implements Validator.ValidationListener, PhotoActivity.PhotoUploadListener {

    // Views
    @NotEmpty(message = "Le nom est obligatoire.")
    @Order(1)
    EditText nameInput;
    TextView brandLabel;
    private View nextButton;
    private Switch bioSwitch;
    private CircleProgressView progressView;
    private Toolbar toolbar;

    /**
     * Created in populateForm, so it exists only once a product has been loaded.
     */
    private Validator validator;

    // Data
    private FoodProduct product;
    /**
     * Where the screen was opened from, read from the session. "add" picks the add title, and
     * "edit" allows the disclaimer to be shown.
     */
    private String caller;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same "product" key that onCreate and onRestoreInstanceState read back.
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        product = (FoodProduct) savedInstanceState.getSerializable("product");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_food_1);

        Tools.logDebug("EditFood1", "OnCreate");

        NavigationManager session = NavigationManager.getInstance();

        // The session is tried first; the saved state is used only when the session has no
        // product.
        product = (FoodProduct) session.getProduct();
        if (product == null && savedInstanceState != null)
            product = (FoodProduct) savedInstanceState.getSerializable("product");
        // finishActivity does not return early from onCreate, so the following setup still runs;
        // populateForm checks for a null product itself.
        if (product == null)
            session.finishActivity(this);

        caller = session.getString("ARG_CALLER");

        setupToolbar();

        // Must run before populateForm, because it looks up nextButton, and populateForm then
        // attaches the click listener to it.
        showDisclaimer();

        populateForm();
    }

    public void setupToolbar() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onCloseClicked);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_close_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    public void showDisclaimer() {
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        final boolean preferenceSet = prefs.getBoolean("DISCLAIMER_SHOWN", false);
        nextButton = findViewById(R.id.button_next);
        // The disclaimer appears only once per install, and only when editing. The next button
        // stays hidden until the fragment's callback records the preference and shows the button
        // again.
        if (!preferenceSet && "edit".equals(caller)) {
            nextButton.setVisibility(View.GONE);
            Fragment fragment = EditDisclaimerFragment.newInstance(new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    prefs.edit().putBoolean("DISCLAIMER_SHOWN", true).apply();
                    nextButton.setVisibility(View.VISIBLE);
                }
            });
            Bundle args = new Bundle();
            args.putSerializable("PRODUCT_TRANSFER", product);
            args.putString("ARG_CALLER", "edit");
            fragment.setArguments(args);
            // Fades in the mask view behind the disclaimer fragment.
            findViewById(R.id.container_mask).animate().alpha(1f).setDuration(200).start();
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A disclaimer restored after recreation has lost its callback, so it is replaced.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof EditDisclaimerFragment) transaction.remove(restored);
            }
            transaction
                    .setCustomAnimations(android.R.anim.fade_in, R.anim.slide_out_left)
                    .add(R.id.content, fragment)
                    .commit();
        }
    }

    public void populateForm() {

        // A null caller, or any value other than "add", gets the edit title.
        if (caller != null && caller.equals("add")) {
            toolbar.setTitle(R.string.toolbar_add_product);
        } else {
            toolbar.setTitle(R.string.toolbar_edit_product);
        }

        if (product == null)
            return;

        validator = new Validator(this);
        validator.setValidationListener(this);

        ImageButton frontImageButton = (ImageButton)findViewById(R.id.product_image);
        ImageButton photoButton = (ImageButton)findViewById(R.id.add_photo_button);


        setImageHolder(frontImageButton);
        setPhotoButton(photoButton);

        setShowTakeNewDialog(true);
        setPhotoCropEnabled(false);

        nameInput = (EditText)findViewById(R.id.product_name);
        String nameString = product.getName();
        // The placeholder name for an unknown product is shown as an empty field, so the user
        // types a real name instead of keeping the placeholder.
        if (product.getName().equals(getString(R.string._unknown_product)))
            nameString = "";
        nameInput.setText(nameString);
        // Puts the cursor after the last character of the prefilled name.
        nameInput.setSelection(nameInput.getText().length());

        brandLabel = (TextView)findViewById(R.id.product_brand_label);
        brandLabel.setText(product.getBrand());

        progressView = (CircleProgressView)findViewById(R.id.add_product_reload);

        bioSwitch = (Switch)findViewById(R.id.switch_bio);

        if (product.isBio())
            bioSwitch.setChecked(true);

        findViewById(R.id.product_brand).setOnClickListener(this::onBrandClicked);

        nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On "done", focus moves to the dummy layout and the keyboard is hidden. Returning
                // false lets the default editor action run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LinearLayout view = (LinearLayout)findViewById(R.id.dummy_id);
                    view.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
                return false;
            }
        });

        nextButton.setOnClickListener(this::onNextClicked);
    }

    private void onBrandClicked(View view) {
        nameInput.clearFocus();
        // The request code 3243 set here is the one onActivityResult looks for when the brand
        // comes back.
        NavigationManager.getInstance().
            putInt("brandCaller", 1).
            withTransitionType(2).
            startForResult(this, SelectBrandActivity.class, 3243);
    }

    private void onNextClicked(View view) {
        nameInput.clearFocus();
        // The validator reports back asynchronously through onValidationSucceeded or
        // onValidationFailed.
        validator.validate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3243 && resultCode == RESULT_OK) {
            // Both the product and the label are updated; saveFields later reads the brand back
            // from the label.
            String brand = data.getStringExtra("name");
            product.setBrand(brand);
            brandLabel.setText(brand);
        }
    }

    // region Validation

    public void validateForm() {

        // Validate brand
        ProductBrand.Validator brandValidation = ProductBrand.validate(product.getBrand());

        AlertDialog dialog = null;

        // Only the first failing check shows a dialog, in this order: name length, photo, brand.
        // For example, a 70-character name gets the too-long dialog even if the photo is also
        // missing. A name of 63 characters or fewer passes this check.
        if (nameInput.getText().toString().length() > 63) {
            dialog = buildDialogForResource(R.string.edit_product_name_too_long_title,
                    R.string.edit_product_name_too_long_msg, android.R.string.ok);
        } else if (product.getPhotoFrontToken() == null & product.getPhoto() == null) {
            dialog = buildDialogForResource(R.string.edit_product_photo_missing_title,
                    R.string.edit_product_photo_missing_msg, android.R.string.ok);
        } else if (brandValidation.getErrorCode() != -1) {
            dialog = buildDialogForResource(R.string._brand, brandValidation.getErrorCode(), android.R.string.ok);
        } else {
            goToNextStep();
        }

        if (dialog != null)
            dialog.show();
    }

    public void goToNextStep() {

        // Copies the form into the product before the product is handed to the session for the
        // next screen.
        saveFields();

        NavigationManager session = NavigationManager.getInstance();
        session.withProduct(product)
                .withTransitionType(2);

        // A product that already has a category skips the category picker and goes straight to
        // EditFood2Activity.
        if (product.getCategory() != null && !product.getCategory().isEmpty())    {
            session.startActivity(this, EditFood2Activity.class);
        } else {
            session.startActivity(this, EditFood1CategoryActivity.class);
        }
    }

    @Override
    public void onValidationSucceeded() {
        nameInput.clearFocus();
        brandLabel.clearFocus();
        validateForm();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        StringBuilder msg = new StringBuilder();
        // Each error's messages go on a line of their own in a single dialog.
        for (ValidationError error : errors) {
            msg.append(error.getCollatedErrorMessage(this));
            msg.append("\n");
        }
        buildDialog(R.string._error, msg.toString(), R.string._fix).show();
    }

    private AlertDialog buildDialog(int titleId, String message, int positiveId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(positiveId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();

        return dialog;
    }

    private AlertDialog buildDialogForResource(int titleId, int messageId, int positiveId) {
        String msg = getString(messageId);
        AlertDialog dialog = buildDialog(titleId, msg, positiveId);
        return dialog;
    }

    // endregion


    private void saveFields() {

        if (nameInput.getText() != null)
            product.setName(nameInput.getText().toString());
        if (brandLabel.getText() != null)
            product.setBrand(brandLabel.getText().toString());

        // Only the switch's current state is saved; populateForm set it to on when the product was
        // already organic.
        product.setBio(bioSwitch.isChecked());
    }

    @Override
    protected ProductPhotoExtension getPhotoExtension() {
        // Tells PhotoEditActivity that photos taken on this screen are the product's front photo.
        return ProductPhotoExtension.front;
    }

    @Override
    protected Product getProduct() {
        return product;
    }

    @Override
    public void onUploadProgress(float progress) {
        // Values of 10 or less are ignored, so the ring keeps spinning until the upload passes
        // that point. The null check covers the case where populateForm returned before the view
        // was looked up.
        if (progressView != null && progress > 10F)
            progressView.setValueAnimated(progress);
    }

    @Override
    public void onUploadStarted() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            progressView.spin();
        }
    }

    @Override
    public void onUploadFailed(Exception exception) {
        if (progressView != null) {
            progressView.stopSpinning();
            progressView.setVisibility(View.INVISIBLE);
        }
        // The network error toast appears only when an exception was passed in; a null exception
        // just stops and hides the progress ring.
        if (exception != null)
            Toast.makeText(getApplicationContext(), R.string.err_network_error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStepReset() {

    }

    @Override
    public void onBackPressed() {
        // Closes the screen through the session and uses the slide-down exit transition.
        NavigationManager.getInstance().finishActivity(this);
        overridePendingTransition(0, R.transition.slide_down);
    }
}
