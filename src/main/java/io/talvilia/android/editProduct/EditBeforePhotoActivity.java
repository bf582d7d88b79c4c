/*
 * Shows the tutorial screen that comes before photographing a product's ingredient or composition
 * list, in a flat or a round layout. onCreate reads the product, the flat flag and the caller from
 * the NavigationManager singleton, and those values drive the toolbar title, the layout, the
 * tutorial video and the photo extension. The take-picture button hands control to the base
 * class's photo flow; launchCaptureIntent decides how capture starts. For round products, capture
 * is forwarded to EditTakePhotoActivity. After a crop, the photo path is kept, and
 * onProductChanged passes the product, path and flag to EditCheckPhotoActivity before closing this
 * screen.
 */
package io.talvilia.android.editProduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.theartofdev.edmodo.cropper.CropImageView;

import io.talvilia.android.editProduct.deprecaded.ProductAnalytics;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.FullScreenVideoActivity;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;

public class EditBeforePhotoActivity extends PhotoEditActivity implements PhotoActivity.ProductChangedListener {

    private String caller = "";
    public boolean isFlat = true;
    private String photoUri = null;
    private Product product;
    private View transitionReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Tools.logDebug("EditBeforePhotoActivity", "OnCreate");

        // The flag defaults to flat when no value was passed.
        isFlat = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT",true);
        product = NavigationManager.getInstance().getProduct();
        caller = NavigationManager.getInstance().getString("ARG_CALLER");
        new ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductIngredientDisclaimer, this);

        if(product == null) {
            // something went wrong...
            finish();
        }

        // Inflate view
        setContentView(isFlat ? R.layout.edit_cosmetic_4_photo_flat_tuto : R.layout.edit_cosmetic_4_photo_round_tuto);

        setFullScreen(true);

        setupToolbar();
        setupViews();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The cosmetic title takes precedence over the caller. For other products, "add" and
        // "complete" pick their own titles, and a null or any other caller falls back to the edit
        // title.
        if(product instanceof CosmeticProduct) {
            toolbar.setTitle(R.string.toolbar_edit_product_cosmetic_composition);
        } else if(caller != null && caller.equals("add")) {
            toolbar.setTitle(R.string.toolbar_add_product);
        } else if(caller != null && caller.equals("complete")) {
            toolbar.setTitle(R.string.toolbar_complete_product);
        } else {
            toolbar.setTitle(R.string.toolbar_edit_product);
        }

        setSupportActionBar(toolbar);
        // The toolbar arrow goes through onBackPressed, so it gets the same slide-out animation as
        // the system back key.
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onNavigateBack(View v) {
        onBackPressed();
    }

    private void setupViews() {

        setHintVisible(false);

        transitionReceiver = findViewById(R.id.transition_receiver);

        // Play video
        View videoContainer = findViewById(R.id.video_container);
        videoContainer.setOnClickListener(videoClickListener);
        videoContainer.requestFocus();

        // Only food products replace the layout's title, with the flat-picture title. Cosmetic
        // products keep the title from the layout.
        if(product instanceof FoodProduct) {
            TextView title = findViewById(R.id.title);
            title.setText(R.string.edit_product_food_take_flat_picture_title);
        }

        findViewById(R.id.take_picture_button).setOnClickListener(this::onTakePictureClick);

    }

    private void onTakePictureClick(View view) {
        onPhotoRequested();
    }

    private View.OnClickListener videoClickListener = this::onVideoClick;

    private void onVideoClick(View v) {

        // The receiver is looked up in setupViews, so a layout without that view leaves it null
        // and taps do nothing.
        if(transitionReceiver == null) return;

        // The name must be set before the Pair is built, because the Pair reads it back through
        // getTransitionName.
        transitionReceiver.setTransitionName("video_transition");
        Intent i = new Intent(this, FullScreenVideoActivity.class);
        // Cosmetic products get the flat or cylindric video according to isFlat. Any other product
        // gets the food flat video whatever the flag says.
        i.putExtra("video_url", product instanceof CosmeticProduct
                ? isFlat
                ? "https://media.example/videos/cosmetics-flat.mp4"
                : "https://media.example/videos/cosmetics-cylindric.mp4"
                : "https://media.example/videos/food-flat.mp4"
        );
        Pair<View, String> p = Pair.create(transitionReceiver, transitionReceiver.getTransitionName());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, p);
        startActivity(i, options.toBundle());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onCreate reads the product from NavigationManager, while a restored instance takes it back from
        // this bundle.
        outState.putSerializable("product", this.product);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The product is restored before super, so it replaces the one read from NavigationManager
        // in onCreate.
        this.product = (Product) savedInstanceState.getSerializable("product");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void launchCaptureIntent(Intent intent) {

        // Flat products use the base class handling. Round ones are sent to EditTakePhotoActivity
        // with transition 2 (slide in from the right), carrying the product and the flag.
        if(isFlat) {
            // Round products never reach the base capture. They are forwarded with transition type
            // 2, and this screen stays open.
            super.launchCaptureIntent(intent);
        } else {
            NavigationManager
                    .getInstance().withProduct(product)
                    .putBoolean("ARGS_TYPE_IS_FLAT", isFlat)
                    .withTransitionType(2)
                    .startActivity(this, EditTakePhotoActivity.class);
        }

    }

    @Override
    protected void onCropResult(final CropImageView.CropResult result) {
        super.onCropResult(result);
        // Kept for onProductChanged. It stays null until a crop has completed.
        photoUri = result.getUri().getPath();
    }

    @Override
    protected boolean validateDetectedText(String input) {
        // Text must have at least four characters: "aqua" (length 4) passes, while "oil" (length
        // 3) is rejected, and so is null.
        return (input != null) && input.length() > 3;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The pending transition is overridden right after super.onBackPressed, so closing slides
        // left to right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected Product getProduct() {
        return this.product;
    }

    @Override
    protected ProductPhotoExtension getPhotoExtension() {
        // Cosmetic products use the composition extension. Every other product, including a null
        // one, uses ingredients.
        return getProduct() instanceof CosmeticProduct
                ? ProductPhotoExtension.composition
                : ProductPhotoExtension.ingredients;
    }

    @Override
    protected void onStepReset() {

    }

    @Override
    public void onProductChanged() {
        // The next screen gets the product, the cropped photo path and the flat flag. finish then
        // takes this screen off the back stack, so going back from the check screen does not
        // return here.
        NavigationManager
                .getInstance().withProduct(this.product)
                .putString("ARG_PHOTO_URI", photoUri)
                .putBoolean("ARGS_TYPE_IS_FLAT", isFlat)
                .startActivity(this, EditCheckPhotoActivity.class);
        finish();
    }
}
