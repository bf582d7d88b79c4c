/*
 * Shows a tutorial for photographing a cosmetic's composition, with the layout chosen by the flat
 * flag read from NavigationManager. Flat packages use the photo capture inherited from
 * PhotoEditActivity. For round packages, launchCaptureIntent sends the product to
 * EditCosmetic5Activity instead of capturing. After a crop, the file path is kept in photoUri.
 * When onProductChanged is called, the path, product and flag are passed to EditCosmetic6Activity
 * and this screen finishes. Tapping the video area opens FullScreenVideoActivity with a
 * shared-element transition from the transition receiver view.
 */
package io.talvilia.android.editProduct.cosmetic;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

import io.talvilia.android.editProduct.PhotoEditActivity;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.FullScreenVideoActivity;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.deprecaded.PhotoActivity;

public class EditCosmetic4Activity extends PhotoEditActivity implements PhotoActivity.ProductChangedListener {
  private View transitionReceiver;

  private Product product;
  /**
   * The default is overwritten in onCreate from NavigationManager, which itself defaults to true.
   */
  public boolean flat = true;
  private String photoUri = null;

  private void openFullScreenVideo(final View v) {
    // The shared-element transition needs the receiver view, so without it no video opens.
    if (transitionReceiver == null) {
      return;
    }

    // The name must be set before the pair is built, because the pair reads it back.
    transitionReceiver.setTransitionName("video_transition");
    final Intent intent = new Intent(this, FullScreenVideoActivity.class);

    // Picks the flat or cylindric tutorial video from the same flag that chose the layout.
    String videoUrl = flat
        ? "https://media.example/videos/cosmetics-flat.mp4"
        : "https://media.example/videos/cosmetics-cylindric.mp4";
    intent.putExtra("video_url", videoUrl);
    final ActivityOptionsCompat options = ActivityOptionsCompat
        .makeSceneTransitionAnimation(this, Pair.create(transitionReceiver, transitionReceiver.getTransitionName()));

    startActivity(intent, options.toBundle());
  }

  /**
   * Built once when the instance is created, then attached to the video container in setupViews.
   */
  private View.OnClickListener videoClickListener = this::openFullScreenVideo;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Tools.logDebug("EditCosmetic4", "OnCreate");

    // Get product and type from NavigationManager
    flat = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true);
    product = NavigationManager.getInstance().getProduct();
    if (product == null) {
      finish();
    }
    // The layout must be chosen before setupToolbar and setupViews, since both look up views in
    // it.
    setContentView(flat ? R.layout.edit_cosmetic_4_photo_flat_tuto : R.layout.edit_cosmetic_4_photo_round_tuto);

    setupToolbar();
    setupViews();
  }

  public void setupToolbar() {
    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(this::onBackClicked);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  private void onBackClicked(final View v) {
    onBackPressed();
  }

  private void setupViews() {
    setHintVisible(false);
    transitionReceiver = findViewById(R.id.transition_receiver);

    View videoContainer = findViewById(R.id.video_container);
    videoContainer.setOnClickListener(videoClickListener);
    videoContainer.requestFocus();

    findViewById(R.id.take_picture_button).setOnClickListener(this::onTakePictureClicked);
  }

  private void onTakePictureClicked(final View v) {
    onPhotoRequested();
  }

  @Override
  protected void onSaveInstanceState(final Bundle instanceState) {
    instanceState.putSerializable("product", product);
    super.onSaveInstanceState(instanceState);
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    product = (Product) savedInstanceState.getSerializable("product");
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void launchCaptureIntent(final Intent cameraIntent) {
    // Only flat packages go through the inherited camera capture.
    if (flat) {
      super.launchCaptureIntent(cameraIntent);
      return;
    }

    // For round packages no camera intent is launched, and the product and flag go to
    // EditCosmetic5Activity instead.
    NavigationManager.getInstance()
        .withProduct(product)
        .putBoolean("ARGS_TYPE_IS_FLAT", flat)
        .withTransitionType(2)
        .startActivity(this, EditCosmetic5Activity.class);
  }

  @Override
  protected void onCropResult(CropImageView.CropResult result) {
    super.onCropResult(result);
    // Keeps the cropped file's path so onProductChanged can pass it to the next screen.
    photoUri = result.getUri().getPath();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  protected Product getProduct() {
    return product;
  }

  @Override
  protected ProductPhotoExtension getPhotoExtension() {
    // Tells PhotoEditActivity that the photo taken here is the composition photo.
    return ProductPhotoExtension.composition;
  }

  @Override
  public void onProductChanged() {
    NavigationManager.getInstance()
        .withProduct(product)
        .putString("ARG_PHOTO_URI", photoUri)
        .putBoolean("ARGS_TYPE_IS_FLAT", flat)
        .startActivity(this, EditCosmetic6Activity.class);
    // Finishing takes this screen off the back stack, so Back from EditCosmetic6Activity does not
    // return here.
    finish();
  }

  @Override
  protected void onStepReset() {
    // Do nothing
  }
}
