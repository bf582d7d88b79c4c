package io.talvilia.android.ProductDetails;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import dialogs.DeleteConfirmDialog;
import dialogs.DeleteListener;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.editProduct.EditProductActivity;
import io.talvilia.android.editProduct.type.ProductTypeActivity;
import io.talvilia.android.network.ProductMetadataService;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

/**
 * Screen for a product with no grade. It serves as its own add-product listener and as the
 * listener of the delete dialog.
 */
public class UngradedProductActivity extends AppCompatActivity implements DeleteListener, AddProductListener {

    private Product product;
    private AddProductListener addProductListener;
    private LoadingDialog loadingDialog = null;

    private void onNavigateBack(View view) {
        onBackPressed();
    }

    /**
     * Closes the loading dialog, if one was shown, before the edit flow starts, so it does not
     * stay over the next screen.
     */
    private void openEditor(Boolean ingredientsEditable) {
        if(loadingDialog != null) loadingDialog.dismiss();

        EditProductActivity.Companion.startEditFlowForProduct(UngradedProductActivity.this, product, ingredientsEditable);
    }

    /**
     * Static entry point that UngradedProductClickListener uses for the toolbar navigation icon.
     */
    public static void navigateBack(UngradedProductActivity activity, View view) {
        activity.onNavigateBack(view);
    }

    /**
     * Shows the delete confirmation under the tag "Delete", with this activity as its listener.
     */
    public void confirmDelete() {
        FragmentManager fm = getFragmentManager();
        DeleteConfirmDialog dialog= new DeleteConfirmDialog();
        dialog.setListener(UngradedProductActivity.this);
        dialog.show(fm, "Delete");
    }

    public void setAddProductListener(AddProductListener addProductListener) {
        this.addProductListener = addProductListener;
    }

    @Override
    public void addProduct() {
        // Products the backend already holds (any grade but -2, never scanned) go straight to the
        // editor; others pick a product type first
        if (product.getGrade() != null && product.getGrade().getNumber() != null && product.getGrade().getNumber().intValue() != -2) {
            // Locked products skip the metadata lookup and always open the editor with ingredients
            // editable.
            if(product.isLocked()) EditProductActivity.Companion.startEditFlowForProduct(UngradedProductActivity.this, product, true);
            else {
                // The loading dialog stays up until the metadata call answers; openEditor closes
                // it on both outcomes.
                loadingDialog = new LoadingDialog(this, R.string._loading);
                loadingDialog.show();

                new ProductMetadataService(product, new ResultCallback<ProductMetadataService>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed lookup still opens the editor, falling back to ingredients
                        // editable.
                        openEditor(true);
                    }

                    @Override
                    public void onSuccess(ProductMetadataService metadata) {
                        openEditor(metadata.isIngredientsEditable());
                    }
                });
            }
        } else {
            // Without a usable scanned id the user picks a product type first, and this screen is
            // finished so it is not left on the back stack.
            NavigationManager.getInstance()
                    .putString("ARG_CALLER", "add")
                    .withProduct(product)
                    .withTransitionType(0)
                    .startFromFragment(this, ProductTypeActivity.class);
            UngradedProductActivity.this.finish();
        }
    }

    @Override
    public void onDeleteConfirmed() {
        // The identifier is returned under "product" with RESULT_OK; the result has to be set
        // before finishing or the caller never receives it.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("product", this.product.getScannedId());
        this.setResult(RESULT_OK, resultIntent);
        NavigationManager.getInstance()
                .finishWithTransition(this, 3);
    }

    /**
     * Back always finishes through the navigation manager with transition 3, the same path as
     * after an edit.
     */
    @Override
    public void onBackPressed() {
        NavigationManager.getInstance()
                .finishWithTransition(this, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_product);

        Toolbar pToolbar = findViewById(R.id.pToolbar);
        setSupportActionBar(pToolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The navigation click listener is only attached when an action bar exists.
            pToolbar.setNavigationOnClickListener(new UngradedProductClickListener(UngradedProductActivity.this));
        }

        // When no product was handed over, the layout stays unfilled and no click listeners are
        // attached.
        product = NavigationManager.getInstance().getProduct();
        if (product == null)
            return;

        TextView productName = findViewById(R.id.item_product_name);
        productName.setText(product.getName());

        TextView productBrand = findViewById(R.id.et_product_brand);
        productBrand.setText(product.getBrand());
        // The brand is set first and then hidden when it is empty.
        if (product.getBrand().equals(""))
            productBrand.setVisibility(View.GONE);

        // Without an EAN the grade link, the add button and the edit menu item are all hidden.
        TextView getScore = findViewById(R.id.tv_get_grade);
        if (product.getEan() == null)
            getScore.setVisibility(View.GONE);

        // The local path is used only while the photo has no remote reference. Otherwise the photo
        // URL is used, which may itself be null.
        String imagePath = null;
        if ((product.getPhoto() == null || product.getPhoto().getRawUrl() == null) && product.getPath() != null) {
            imagePath = product.getPath();
        } else {
            imagePath = product.getPhoto().getUrl();
        }

        final ImageView image = findViewById(R.id.product_image);
        com.squareup.picasso.Picasso.get().load(imagePath)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(image);

        // The full-screen viewer opens only when an image path exists, and it receives the photo
        // URLs, never the local path.
        if (imagePath != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The transition name must be set before the pair is built, so the shared
                    // element has a name to match.
                    image.setTransitionName("image_transition");
                    Intent intent = new Intent(UngradedProductActivity.this, FullScreenImageActivity.class);

                    intent.putExtra("picture_url", product.getPhoto().getUrl());
                    intent.putExtra("picture_url_large", product.getPhoto().getLargeUrl());

                    Pair<View, String> pair = Pair.create(image, image.getTransitionName());
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(UngradedProductActivity.this, pair);
                    startActivity(intent, options.toBundle());

                }
            });
        }

        // Set before the button listener exists, so a click always reaches a non-null listener:
        // this activity.
        setAddProductListener(this);
        final Button addButton = findViewById(R.id.addProductButton);
        if (product.getEan() != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addProductListener.addProduct();
                }
            });
        } else {
            addButton.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_no_nutrition, menu);
        // The edit item is hidden without an EAN, matching the hidden add button.
        if (product.getEan() == null) {
            MenuItem item = menu.findItem(R.id.action_edit);
            if (item != null) {
                item.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_remove) {
            confirmDelete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Read back under the same "product" key that onSaveInstanceState writes.
        product = (Product) savedInstanceState.getSerializable("product");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }

}
