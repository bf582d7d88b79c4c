/*
 * Screen for a product that has no grade: it shows the name, brand, picture and the reason the
 * grade is missing, and offers edit, delete and report actions. The product and caller tag come
 * from the NavigationManager singleton in onCreate and are kept in the instance state bundle. For
 * NoNutritionFacts or BadCountry products, the options menu changes and a Firestore read of the
 * user's contributions document decides which bottom sheet the edit action opens. A confirmed
 * delete returns the scanned id to the caller as an OK result, and back navigation picks its
 * target from the caller tag.
 */
package io.talvilia.android.ProductDetails;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.squareup.picasso.Picasso;

import dialogs.DeleteConfirmDialog;
import dialogs.DeleteListener;
import io.talvilia.android.EditEmail.EditEmailActivity;
import io.talvilia.android.Help.HelpNoGradeProduct;
import io.talvilia.android.Help.help.HelpActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.GradeForbiddenReason;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.NavigationManager;

import java.util.Map;

public class NoGradeActivity extends AppCompatActivity implements DeleteListener {
    private String caller;
    private Product product;
    /**
     * Guards fetchContributions against overlapping reads; cleared on both success and failure.
     */
    private Boolean contributionsFetching = false;
    /**
     * Starts true and is overwritten only when the contributions document exists; showActionSheet
     * reads it.
     */
    private Boolean contributionAllowed = true;
    private final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    /**
     * Defaults to the contact sheet. The completion sheet is used only for a FoodProduct whose
     * reason is NoNutritionFacts or BadCountry, whose nutrition data is incomplete and whose id
     * was not found among the user's contributions. Example: NoNutritionFacts, incomplete data and
     * a contributions document without this id give menu_bottom_complete. While a read is still
     * pending, contributionAllowed keeps its last value.
     */
    private void showActionSheet() {
        int type = R.menu.menu_bottom_contact;
        if (GradeForbiddenReason.NoNutritionFacts.equals(product.getGrade().getForbiddenReason())
                || GradeForbiddenReason.BadCountry.equals(product.getGrade().getForbiddenReason())) {
            if (product instanceof FoodProduct && !((FoodProduct) product).isNutritionDataComplete() && !contributionAllowed) {
                type = R.menu.menu_bottom_complete;
            }
        }
        new BottomSheet.Builder(this, R.style.MyBottomSheetStyle)
                .setSheet(type)
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown(BottomSheet bottomSheet, Object object) {
                    }

                    @Override
                    public void onSheetItemSelected(BottomSheet bottomSheet, MenuItem menuItem, Object object) {
                        if (menuItem.getItemId() == R.id.action_edit) {
                            openEditHelp();
                        } else if (menuItem.getItemId() == R.id.action_error){
                            openEditEmail();
                        }
                    }

                    @Override
                    public void onSheetDismissed(BottomSheet bottomSheet, Object object, int i) {
                    }
                }).show();
    }

    /**
     * Reads users/<uid>/list/contributions once and sets contributionAllowed to true when one of
     * the document's keys equals the product id, false otherwise. It does nothing when signed out
     * or when a read is already in flight, and a missing document leaves the previous value. It is
     * called from onStart and from menu inflation, so the in-flight flag keeps the two from
     * issuing duplicate reads.
     */
    public void fetchContributions() {
        if (user == null || contributionsFetching) {
            return;
        }
        contributionsFetching = true;
        CollectionReference listRef = firestore.collection("users/" + user.getUid() + "/list");
        listRef.document("contributions").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                Boolean contained = false;
                                Log.d("NoGradeActivity", "DocumentSnapshot data: " + document.getData());
                                for (Map.Entry entry : document.getData().entrySet()) {
                                    if (entry.getKey().equals(product.getId())) {
                                        contained = true;
                                    }
                                }
                                contributionAllowed = contained;
                            }
                            contributionsFetching = false;
                        } else {
                            contributionsFetching = false;
                            Log.d("NoGradeActivity", "get failed with ", task.getException());
                        }
                    }
                });
    }

    /**
     * Hands the product over through NavigationManager rather than intent extras, with caller tag
     * "complete" and this class as the caller class.
     */
    public void openEditHelp() {
        NavigationManager.getInstance()
            .putString("ARG_CALLER", "complete")
            .withCallerClass(NoGradeActivity.class)
            .withProduct(this.product)
            .withTransitionType(0)
            .startActivity(this, HelpNoGradeProduct.class);
    }

    /**
     * Registers this activity as the dialog's listener, so a confirmation arrives in
     * onDeleteConfirmed.
     */
    public void showDeleteDialog() {
        FragmentManager fm = getFragmentManager();
        DeleteConfirmDialog dfrag = new DeleteConfirmDialog();
        dfrag.setListener(this);
        dfrag.show(fm, "Delete");
    }

    public void openEditEmail() {
        NavigationManager.getInstance().withTransitionType(0)
            .withProduct(product)
            .startActivity(NoGradeActivity.this, EditEmailActivity.class);
    }

    /**
     * Sends the scanned id, not the product id, under "product".
     */
    @Override
    public void onDeleteConfirmed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("product", product.getScannedId());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * History or Search callers, or arrival from either help screen, just finish with transition
     * 3. Otherwise it returns to a chosen screen: ProductDetailActivity by default, or
     * UngradedProductActivity when the caller tag is "add". It tags itself as the caller on the
     * way. Example: caller "add" with a non-help caller class goes to UngradedProductActivity.
     */
    public void onBackPressed() {
        if (caller != null && (caller.equals("History") || caller.equals("Search"))
                || NavigationManager.getInstance().getCallerClass() == HelpActivity.class
                || NavigationManager.getInstance().getCallerClass() == HelpNoGradeProduct.class) {
            NavigationManager.getInstance().finishWithTransition(this, 3);
        } else {
            Class transferClass = ProductDetailActivity.class;
            if (caller != null && caller.equals("add")) {
                transferClass = UngradedProductActivity.class;
            }
            NavigationManager.getInstance().putString("ARG_CALLER", "NoGradeActivity").setCloseMode(3).returnToPrevious(this, transferClass);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_no_grade);

        // If the product is null, only the toolbar below is set up and the rest of onCreate is
        // skipped.
        product = NavigationManager.getInstance().getProduct();
        caller = NavigationManager.getInstance().getString("ARG_CALLER");

        Toolbar pToolbar = findViewById(R.id.pToolbar);
        setSupportActionBar(pToolbar);
        ActionBar signUpActionBar = getSupportActionBar();
        if (signUpActionBar != null) {
            signUpActionBar.setDisplayHomeAsUpEnabled(true);
        }

        pToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (product == null) {
            return;
        }

        Log.d("NoGradeActivity", "product no grade: " + product.getId());

        final TextView name = findViewById(R.id.item_product_name);
        name.setText(product.getName());
        // An empty name or brand hides its view instead of leaving a blank line.
        if (product.getName().equals("")) {
            name.setVisibility(View.GONE);
        }

        final TextView brand = findViewById(R.id.et_product_brand);
        brand.setText(product.getBrand());
        if (product.getBrand().equals("")) {
            brand.setVisibility(View.GONE);
        }

        // Without a remote photo, the picture saved for offline use.
        String pictureUrl = this.product.getPhoto() == null
                ? this.product.getImagePath(this)
                : this.product.getPhoto().getUrl();

        final ImageView image = findViewById(R.id.product_image);
        // When NetworkUtils reports no connection, both the placeholder and the error image switch
        // to the offline variant.
        Picasso.get().load(pictureUrl)
                .placeholder((NetworkUtils.isOnline(this))
                        ? R.drawable.placeholder
                        : R.mipmap.offline_product_placeholder)
                .error(NetworkUtils.isOnline(this)
                        ? R.drawable.placeholder
                        : R.mipmap.offline_product_placeholder)
                .into(image);

        // For SharedEan the picture is hidden and has no click handler. Otherwise a tap opens it
        // full screen through a shared-element transition named "image_transition", the same name
        // FullScreenImageActivity gives its view.
        if (product.getGrade().getForbiddenReason() == GradeForbiddenReason.SharedEan) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    image.setTransitionName("image_transition");

                    Intent intent = new Intent(NoGradeActivity.this, FullScreenImageActivity.class);
                    // Only remote URLs are sent. A product without a photo sends null for both,
                    // which FullScreenImageActivity accepts because it checks only that the key
                    // exists.
                    intent.putExtra("picture_url", product.getPhoto() == null ? null : product.getPhoto().getUrl());
                    intent.putExtra("picture_url_large", product.getPhoto() == null ? null : product.getPhoto().getLargeUrl());
                    // this line will implement the transition
                    ActivityOptionsCompat transitionActivityOptions;
                    Pair<View, String> sharedImage = Pair.create((View) image, image.getTransitionName());
                    transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(NoGradeActivity.this, sharedImage);
                    startActivity(intent, transitionActivityOptions.toBundle());
                }
            });
        }

        TextView noGradeText = findViewById(R.id.not_supported_reason);
        // The forbidden reason's own message wins. The processing text is used only when there is
        // no reason; in all other cases the layout's default text remains.
        if (product.getGrade().getForbiddenReason() != null) {
            noGradeText.setText(product.getGrade().getForbiddenReason().getMessage(this));
        } else if (product.isProcessing()) {
            noGradeText.setText(R.string.processing_product_description);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("NoGradeActivity", "onCreateOptionsMenu");
        MenuInflater menuInflater = getMenuInflater();
        if ((product.getGrade() != null
                && product.getGrade().getForbiddenReason() == GradeForbiddenReason.NoNutritionFacts)
                || product.getGrade().getForbiddenReason() == GradeForbiddenReason.BadCountry) {
            menuInflater.inflate(R.menu.menu_no_nutrition, menu);
            fetchContributions();
        } else {
            menuInflater.inflate(R.menu.menu_edit_delete, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_remove:
                showDeleteDialog();
                return true;
            case R.id.action_edit:
                showActionSheet();
                return true;
            // Respond to a click on the "Up" arrow button in the app bar
            case android.R.id.home:
                // From History the Up arrow just finishes; any other caller goes through
                // onBackPressed's routing.
                if ("History".equals(caller)) {
                    finish();
                } else {
                    onBackPressed();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart and replaces the product and caller that onCreate read from
        // NavigationManager with the values onSaveInstanceState stored.
        product = ((Product)savedInstanceState.getSerializable("product"));
        caller = savedInstanceState.getString("ARG_CALLER");

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("product", product);
        outState.putString("ARG_CALLER", caller);

        // call superclass to save any view hierarchy
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fetchContributions();
    }
}
