/*
 * Fills the product detail header (name, brand, picture, grade or eco score) and binds the tabbed
 * pager of detail pages, from either a full Product or a lighter ProductLight. setLightProduct and
 * setProduct each store their product and update the header, and both end in bindPagerAdapter,
 * which prefers the full product and creates the adapter once, then reuses it. A page listener
 * swaps the header between the grade view on page 0 and the eco score view on page 1. Fragment
 * state given by attachFragmentManager before the adapter exists is held and applied on the first
 * bind. setLoading shows shimmer placeholders and puts back the picture size that resizeImage
 * first recorded.
 */
package io.talvilia.android.ProductDetails;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import app.analytics.Analytics;
import com.squareup.picasso.Callback;
import app.presentation.OfflinePictureLoader;
import io.supercharge.shimmerlayout.ShimmerLayout;
import io.talvilia.android.Model.GradeCategory;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.ProductInterface;
import io.talvilia.android.Model.ProductLight;
import io.talvilia.android.R;
import io.talvilia.android.Tools.AppPreferences;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.NetworkUtils;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.WrapContentViewPager;
import androidx.core.util.Pair;

public class ProductHeaderController {

    /**
     * Package-visible so the nested listeners can use it for resources, dialogs, analytics and
     * starting activities.
     */
    AppCompatActivity activity;
    /**
     * Full product; it wins over lightProduct when the pager is bound, and the picture click and
     * page listeners read it.
     */
    Product currentProduct;
    /**
     * Set only by setLightProduct and never cleared; once it is set, setProduct takes the preview
     * and offline picture URLs from it instead of from the full product.
     */
    private ProductLight lightProduct;

    private View rootView;
    private WrapContentViewPager productViewPager;
    private TabLayout tabLayout;
    /**
     * Created by the first bindPagerAdapter call and reused by every later bind; until then it is
     * null, which makes the delegating public methods do nothing.
     */
    private ProductDetailsPagerAdapter pagerAdapter;
    /**
     * Fragment manager and saved state from attachFragmentManager, held until the adapter exists;
     * both are cleared once applied, so they are restored at most once.
     */
    private FragmentManager fragmentManager;
    private Bundle savedState;
    /**
     * A copy of the first size the header image had. setLoading puts that size back on the view.
     */
    private ViewGroup.LayoutParams originalLayoutParams = null;
    /**
     * Kept so the previous listener can be removed before a new one is added on rebind; without
     * this, each rebind would stack another listener.
     */
    private TabPageChangeListener pageChangeListener;
    /**
     * Id of the product for which the eco score event was last logged; it stops the event from
     * being logged again each time page 1 is shown for the same product.
     */
    private String lastProductId = null;

    public ProductHeaderController(View view, AppCompatActivity activity) {
        rootView = view;
        this.activity = activity;
    }

    /**
     * Static bridge to the private setupTabs for callers outside this class.
     */
    public static void runSetupTabs(ProductHeaderController controller) {
        controller.setupTabs();
    }

    /**
     * Switches the header from the grade view to the eco score view and does nothing until a full
     * product is set. The eco icon and description change only when the product has an eco score;
     * otherwise they keep what they last showed.
     */
    final void showEcoScore() {
        if (currentProduct == null) return;

        final ImageView iconEcoScore = rootView.findViewById(R.id.header_product_eco_icon);
        final TextView textScoreEco = rootView.findViewById(R.id.header_product_eco_score);
        final TextView textEcoScoreDescription = rootView.findViewById(R.id.header_product_eco_desc);

        iconEcoScore.setVisibility(View.VISIBLE);
        textScoreEco.setVisibility(View.VISIBLE);
        textEcoScoreDescription.setVisibility(View.VISIBLE);

        final TextView textScore = rootView.findViewById(R.id.header_product_grade);
        final ImageView iconScore = rootView.findViewById(R.id.header_product_round);
        final TextView textScoreDescription = rootView.findViewById(R.id.header_product_grade_desc);
        final TextView textForbiddenMessage = rootView.findViewById(R.id.header_product_forbidden_message);


        textScore.setVisibility(View.INVISIBLE);
        iconScore.setVisibility(View.INVISIBLE);
        textScoreDescription.setVisibility(View.INVISIBLE);
        textForbiddenMessage.setVisibility(View.INVISIBLE);

        if (currentProduct.getEcoScore() != null) {
            iconEcoScore.setImageResource(currentProduct.getEcoScore().getGradeIconRes());
            textEcoScoreDescription.setText(currentProduct.getEcoScore().getGradeDescriptionRes());
        }

        // Both the health scroll view and the bottom sheet are reset to the top; the health scroll
        // view may be absent from the layout.
        NestedScrollView scrollView = rootView.findViewById(R.id.health_nested_scrollview);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        scrollBottomSheetToTop();

        // lastProductId starts as null, so the first eco score shown is always logged, and showing
        // it again for the same id is not.
        if (!currentProduct.getId().equals(lastProductId)) {
            Bundle params = new Bundle();
            params.putString("ean", currentProduct.getEan());

            // Records in preferences that the eco score was shown, then logs an analytics event
            // keyed by the EAN.
            AppPreferences.setEcoScoreShown(activity, true);
            Analytics.getInstance(activity)
                    .logEvent("eco_score_shown", params);

            lastProductId = currentProduct.getId();
        }
    }

    /**
     * Shows the grade view of the header for the full product and hides the eco views.
     * currentProduct must not be null, which is why the page listener checks it first. A
     * processing product shows the processing message; a product that is neither processing nor
     * graded keeps only the unknown icon.
     */
    final void updateGradeHeader() {

        ImageView iconScore = rootView.findViewById(R.id.header_product_round);
        iconScore.setImageResource(R.drawable.round_unknown);

        rootView.findViewById(R.id.header_product_eco_icon).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.header_product_eco_score).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.header_product_eco_desc).setVisibility(View.INVISIBLE);

        if (currentProduct.isProcessing()) {
            setProcessingState(true);
        } else if (currentProduct.getGrade() != null) {

            setProcessingState(false);
            rootView.findViewById(R.id.item_processing_label).setVisibility(View.INVISIBLE);

            final TextView textScore = rootView.findViewById(R.id.header_product_grade);
            final TextView textScoreDescription = rootView.findViewById(R.id.header_product_grade_desc);
            final TextView textForbiddenMessage = rootView.findViewById(R.id.header_product_forbidden_message);

            if (currentProduct.getGrade() == null) {
                iconScore.setImageResource(R.drawable.round_unknown);
            } else if (currentProduct.getGrade().getCategory() == GradeCategory.NoGrade) {
                textScore.setVisibility(View.INVISIBLE);
                textScoreDescription.setVisibility(View.INVISIBLE);
                iconScore.setVisibility(View.INVISIBLE);

                if (currentProduct.getGrade().getForbiddenReason() != null) {
                    textForbiddenMessage.setVisibility(View.VISIBLE);
                    iconScore.setVisibility(View.INVISIBLE);

                    textForbiddenMessage.setText(currentProduct.getGrade().getForbiddenReason().getMessage(activity));

                    rootView.findViewById(R.id.product_view_pager).setVisibility(View.GONE);
                    rootView.findViewById(R.id.diet_smart_container).setVisibility(View.GONE);
                    rootView.findViewById(R.id.vertical_divider).setVisibility(View.INVISIBLE);

                }

            } else {
                // For a graded product the pager is shown again, in case a forbidden product hid
                // it earlier.
                textForbiddenMessage.setVisibility(View.INVISIBLE);
                textScore.setVisibility(View.VISIBLE);
                textScoreDescription.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.product_view_pager).setVisibility(View.VISIBLE);
                iconScore.setVisibility(View.VISIBLE);
                // A grade number of 72 shows as "72/100".
                textScore.setText(currentProduct.getGrade().getNumber() + "/100");
                textScoreDescription.setText(currentProduct.getGrade().getCategory().getLabelResId());
                iconScore.setImageResource(currentProduct.getGrade().getCategory().getIconResId());
            }

        }

        scrollBottomSheetToTop();

        // Lets an adapter that is already bound refresh its environment page; on the first
        // setProduct there is no adapter yet, and bindPagerAdapter runs afterwards.
        if (pagerAdapter != null) {
            pagerAdapter.refreshEnvironment();
        }
    }

    /**
     * Page 1 is the eco score page, since the page listener shows the eco score for it.
     */
    private boolean isOnSecondPage() {
        return (productViewPager != null && productViewPager.getCurrentItem() == 1);
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(productViewPager, true);
    }

    private int setupPager(View view) {
        return bindPagerAdapter(view, false, false);
    }

    /**
     * Binds the product to the pager and sets up the tabs. It returns -1 when there is no product;
     * the earlier pager position when keepCurrent is true and a position was read; otherwise 0.
     * Example: with the pager on page 1 and keepCurrent true it returns 1, and with keepCurrent
     * false it returns 0.
     */
    private int bindPagerAdapter(final View view, Boolean keepCurrent, boolean ignoreProductState) {
        if (currentProduct == null && lightProduct == null) return - 1;

        // The tab layout and pager are looked up once and cached, so later calls do not look them
        // up again under view.
        if (tabLayout == null) {
            tabLayout = view.findViewById(R.id.product_tabs_layout);
        }

        if (productViewPager == null) {
            productViewPager = view.findViewById(R.id.product_view_pager);
        }

        // The full product takes priority over the preview one.
        ProductInterface product = currentProduct;
        if (product == null) {
            product = lightProduct;
        }
        if (product == null) return -1;

        // Read before setAdapter, which can move the pager back to the first page.
        final int previousPosition = productViewPager != null ? productViewPager.getCurrentItem() : -1;


        // Pending fragment state is applied only here, when the adapter is new, and then dropped.
        if (pagerAdapter == null) {
            pagerAdapter = new ProductDetailsPagerAdapter(activity, view);

            if (savedState != null && fragmentManager != null) {
                pagerAdapter.restoreFragmentInstances(fragmentManager, savedState);
                savedState = null;
                fragmentManager = null;
            }

        }
        // The adapter gets the product on every bind, even when it is reused; ignoreProductState
        // is passed straight through.
        pagerAdapter.setProduct(product, ignoreProductState);
        productViewPager.setAdapter(pagerAdapter);

        // Posted on the view's queue, so it runs only after this method and the current message
        // have finished.
        view.post(new DeferredActionRunnable(this));
        productViewPager.setSwipeEnabled(true);

        // With more than one page, the tabs are shown and a fresh listener replaces any earlier
        // one.
        if (pagerAdapter.getCount() > 1) {
            tabLayout.setVisibility(View.VISIBLE);

            // Main-looper handler that the listener uses for its delayed app bar expansion.
            final Handler handler = new Handler(Looper.getMainLooper());
            if (pageChangeListener != null) {
                productViewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new TabPageChangeListener(this, view, handler);
            productViewPager.addOnPageChangeListener(pageChangeListener);

            // Restores the page the user was on when the same product is bound again.
            if (keepCurrent && previousPosition > -1) {
                productViewPager.setCurrentItem(previousPosition);
            }

            // A pending details feature index from NavigationManager is applied after the restored
            // page, so it wins. It is cleared so it applies only once, and values of 0 or below
            // are ignored.
            int detailsFeature = NavigationManager.getInstance().getDetailsFeature();
            if (detailsFeature > 0) {
                NavigationManager.getInstance().clearDetailsFeature();
                productViewPager.setCurrentItem(detailsFeature);
            }
        } else {
            // With a single page, the index is reset to 0, the tabs are hidden and swiping is
            // turned off.
            productViewPager.setIndex(0);
            tabLayout.setVisibility(View.GONE);
            productViewPager.setSwipeEnabled(false);
        }

        return keepCurrent && previousPosition > -1 ? previousPosition: 0;
    }

    /**
     * Toggles between the processing label and message and the grade views. The diet container is
     * hidden when processing and left untouched otherwise.
     */
    private void setProcessingState(boolean isProcessing) {

        rootView.findViewById(R.id.item_processing_label).setVisibility(isProcessing ? View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.header_product_processing_message).setVisibility(isProcessing ? View.VISIBLE : View.INVISIBLE);

        rootView.findViewById(R.id.header_product_grade).setVisibility(isProcessing ? View.INVISIBLE : View.VISIBLE);
        rootView.findViewById(R.id.header_product_round).setVisibility(isProcessing ? View.INVISIBLE : View.VISIBLE);
        rootView.findViewById(R.id.header_product_grade_desc).setVisibility(isProcessing ? View.INVISIBLE : View.VISIBLE);

        if (isProcessing) {
            rootView.findViewById(R.id.diet_smart_container).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a full product; null is ignored. samePrimaryId is computed before currentProduct is
     * replaced and is true only when the old and new products share a non-null EAN, so refreshing
     * the same product keeps the current tab.
     */
    public void setProduct(Product product, boolean ignoreState) {

        if (product == null) return;

        Boolean samePrimaryId = currentProduct != null && currentProduct.getEan() != null && currentProduct.getEan().equals(product.getEan());
        currentProduct = product;

        Tools.logDebug("PRODUCT", "hashedId: " + product.getId());

        View overlay = rootView.findViewById(R.id.black_overlay);
        if (overlay != null) {
            overlay.setVisibility(View.INVISIBLE);
        }

        TextView textProductName = rootView.findViewById(R.id.header_product_name);
        textProductName.setText(product.getName());

        ImageView imageView = rootView.findViewById(R.id.header_product_image);

        boolean isFastConnection = NetworkUtils.isFastConnection(activity);

        // Without a preview product, a fast connection loads the photo URL and a slow one loads
        // the local image path, and the picture is resized only when one of those sources exists.
        // With a preview product its URLs are used, and no resize happens here because
        // setLightProduct, the only setter of lightProduct, has already resized it.
        if (lightProduct == null) {
            Tools.loadProductImage(activity, imageView, isFastConnection ? product.getPhoto().getUrl() : product.getImagePath(activity), product.getPhoto().getLargeUrl(), product);
            if (isFastConnection || product.getImagePath(activity) != null) {
                resizeImage(imageView, product.getPhoto().getRatio());
            }
        } else {
            Tools.loadProductImage(activity, imageView, isFastConnection ? lightProduct.getPhoto().getUrl() : lightProduct.getOfflinePhotoUrl(activity), product.getPhoto().getLargeUrl(), product);
        }

        TextView textProductBrand = rootView.findViewById(R.id.header_product_brand);
        textProductBrand.setText(product.getBrand());

        // The grade header is set before the pager is bound.
        updateGradeHeader();

        // The value is a pager position, not a page count: 1 means page 1, the eco score page, was
        // kept, so the header switches to the eco score.
        final int nbOfPages = bindPagerAdapter(rootView, samePrimaryId, ignoreState);
        if (nbOfPages == 1) {
            showEcoScore();
        }

    }

    /**
     * Shows a preview product before the full one arrives; null is ignored. It fills in name,
     * brand, picture and grade, hides the eco views and binds the pager without keeping the
     * current page. A full product set earlier still wins in the pager.
     */
    public void setLightProduct(ProductLight lightProduct) {

        if (lightProduct == null) return;

        this.lightProduct = lightProduct;

        View overlay = rootView.findViewById(R.id.black_overlay);
        if (overlay != null) {
            overlay.setVisibility(View.INVISIBLE);
        }

        TextView textProductName = rootView.findViewById(R.id.header_product_name);
        textProductName.setText(lightProduct.getName());

        TextView textProductBrand = rootView.findViewById(R.id.header_product_brand);
        textProductBrand.setText(lightProduct.getBrand());

        ImageView imageView = rootView.findViewById(R.id.header_product_image);
        boolean isFastConnection = NetworkUtils.isFastConnection(activity);
        // On a slow connection the offline URL and offline placeholder are used; the callback sets
        // the click behaviour and handles the offline fallback.
        Picasso.get().load(isFastConnection ? lightProduct.getPhoto().getUrl() : lightProduct.getOfflinePhotoUrl(activity))
                .placeholder(isFastConnection ? R.drawable.placeholder : R.mipmap.offline_product_placeholder)
                .error(isFastConnection ? R.drawable.placeholder : R.mipmap.offline_product_placeholder)
                .into(imageView, new PictureLoadCallback(this, imageView, lightProduct));

        // Resized at once from the preview's ratio, without waiting for the load to finish.
        resizeImage(imageView, lightProduct.getPhoto().getRatio());

        final ImageView iconScore = rootView.findViewById(R.id.header_product_round);
        final TextView textScore = rootView.findViewById(R.id.header_product_grade);
        final TextView textScoreDescription = rootView.findViewById(R.id.header_product_grade_desc);
        // With no grade, only the icon changes; the text views keep their current visibility.
        if (lightProduct.getGrade() == null) {
            iconScore.setImageResource(R.drawable.round_unknown);
        } else if (lightProduct.getGrade().getCategory() == GradeCategory.NoGrade) {
            textScore.setVisibility(View.INVISIBLE);
            textScoreDescription.setVisibility(View.INVISIBLE);
            iconScore.setVisibility(View.INVISIBLE);
        } else {
            textScore.setVisibility(View.VISIBLE);
            textScoreDescription.setVisibility(View.VISIBLE);
            iconScore.setVisibility(View.VISIBLE);
            textScore.setText(lightProduct.getGrade().getNumber() + "/100");
            textScoreDescription.setText(lightProduct.getGrade().getCategory().getLabelResId());
            iconScore.setImageResource(lightProduct.getGrade().getCategory().getIconResId());
        }

        rootView.findViewById(R.id.header_product_eco_icon).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.header_product_eco_score).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.header_product_eco_desc).setVisibility(View.INVISIBLE);

        setupPager(rootView);
    }

    /**
     * Animates the bottom sheet back to scrollY 0 over 200 ms and fades the toolbar title out over
     * 150 ms; does nothing when either view is missing.
     */
    public void scrollBottomSheetToTop() {

        NestedScrollView sheet = rootView.findViewById(R.id.bottom_sheet);
        TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);

        if (sheet != null && toolbarTitle != null) {

            ObjectAnimator.ofInt(sheet, "scrollY", 0).setDuration(200).start();
            toolbarTitle.animate().alpha(0)
                    .setDuration(150)
                    .start();
        }
    }

    /**
     * Returns false when there is no adapter; otherwise the adapter decides for the current page.
     * productViewPager is set whenever the adapter exists, since bindPagerAdapter sets both.
     */
    public Boolean closeOpenSheet() {
        return pagerAdapter != null && pagerAdapter.closeOpenSheet(productViewPager.getCurrentItem());
    }

    /**
     * Restores fragment instances now if the adapter exists; otherwise holds them for the first
     * bindPagerAdapter call.
     */
    public void attachFragmentManager(FragmentManager manager, Bundle savedInstanceState) {
        if (pagerAdapter != null) {
            pagerAdapter.restoreFragmentInstances(manager, savedInstanceState);
        } else {
            fragmentManager = manager;
            savedState = savedInstanceState;
        }
    }

    /**
     * Asks the adapter to save its fragment instances into bundle; does nothing before the first
     * bind.
     */
    public void restoreState(FragmentManager manager, Bundle bundle) {
        if (pagerAdapter != null) {
            pagerAdapter.saveFragmentInstances(manager, bundle);
        }
    }

    /**
     * Replays onPageSelected on the adapter for the current page.
     */
    public void refreshCurrentPage() {
        if (pagerAdapter != null) {
            pagerAdapter.onPageSelected(productViewPager.getCurrentItem());
        }
    }

    /**
     * Fits the picture into a frame of 130 by 150 dp while keeping the given ratio. A ratio of 2.0
     * gives 130 by 65 dp; a ratio of 0.5 gives 75 by 150 dp.
     */
    public void resizeImage(ImageView imageView, Double imageScale) {
        final int imageWidthLandscape = Tools.dpToPx(130, activity);
        final int imageHeightLandscape = Tools.dpToPx(150, activity);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // The copy is taken before the first change, and later calls never replace it.
        if (originalLayoutParams == null) {
            originalLayoutParams = new ViewGroup.LayoutParams(layoutParams);
        }

        // 150f / 130f: ratio of the image frame
        if (imageScale > 1.1538461446762085) {

            // Wider than the frame: the width is fixed and the height comes from the ratio.
            layoutParams.width = imageWidthLandscape;
            layoutParams.height = (int) (imageWidthLandscape / imageScale);
        } else {

            // Otherwise the height is fixed and the width comes from the ratio.
            layoutParams.height = imageHeightLandscape;
            layoutParams.width = (int) (imageHeightLandscape * imageScale);
        }

        imageView.setLayoutParams(layoutParams);
    }

    /**
     * When loading starts, it puts the picture back to its first size with a placeholder and shows
     * the shimmer rows, or on page 1 the eco views instead. With false, it hides the shimmer rows
     * and eco views and stops the animation, but does not show the grade views again.
     */
    public void setLoading(boolean isLoading) {

        if (isLoading) {
            ImageView imageView = rootView.findViewById(R.id.header_product_image);
            if (originalLayoutParams != null) {
                ViewGroup.LayoutParams currentParams = imageView.getLayoutParams();
                currentParams.width = originalLayoutParams.width;
                currentParams.height = originalLayoutParams.height;
                imageView.setLayoutParams(currentParams);
            }
            imageView.setImageResource(R.drawable.placeholder);
            setProcessingState(false);
        }

        // isOnSecondPage is read for each view and is false when no pager has been bound.
        rootView.findViewById(R.id.shimmer_product_name).setVisibility((isLoading && !isOnSecondPage()) ? View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.shimmer_product_brand).setVisibility((isLoading && !isOnSecondPage()) ? View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.shimmer_product_note).setVisibility((isLoading && !isOnSecondPage()) ? View.VISIBLE : View.INVISIBLE);

        rootView.findViewById(R.id.header_product_eco_icon).setVisibility((isLoading && isOnSecondPage()) ? View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.header_product_eco_score).setVisibility((isLoading && isOnSecondPage()) ? View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.header_product_eco_desc).setVisibility((isLoading && isOnSecondPage()) ? View.VISIBLE : View.INVISIBLE);

        // The grade, forbidden and processing views are hidden only when loading starts.
        if (isLoading) {
            rootView.findViewById(R.id.header_product_forbidden_message).setVisibility(View.INVISIBLE);

            rootView.findViewById(R.id.header_product_round).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.header_product_grade).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.header_product_grade_desc).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.item_processing_label).setVisibility(View.INVISIBLE);
        }

        if (isLoading) {
            ((ShimmerLayout) rootView.findViewById(R.id.shimmer_product_container)).startShimmerAnimation();
        } else {
            ((ShimmerLayout) rootView.findViewById(R.id.shimmer_product_container)).stopShimmerAnimation();
        }
    }

    /**
     * Forwards the score with the current page to the adapter; does nothing before the first bind.
     */
    public void setCurrentPageScore(Float score) {
        if (this.pagerAdapter != null) {
            pagerAdapter.onPageOffsetChanged(score, productViewPager.getCurrentItem());
        }
    }

    /**
     * Picasso callback for the preview picture. On success, clicking the picture opens it full
     * screen. On error, it tries a URL from OfflinePictureLoader and, if there is none, sets a
     * different click listener on the picture.
     */
    static class PictureLoadCallback implements Callback {

        final ProductHeaderController controller;
        final ImageView image;
        final ProductLight light;

        PictureLoadCallback(ProductHeaderController controller, ImageView view, ProductLight product) {
            this.controller = controller;
            image = view;
            light = product;
        }

        /**
         * Static entry that dismisses the dialog; which is not used.
         */
        public static void handleCloseClick(DialogInterface dialog, int which) {
            closeDialog(dialog, which);
        }

        /**
         * Static entry that runs the unavailable-picture check for the callback.
         */
        public static void handleImageClick(PictureLoadCallback callback, View view) {
            callback.showUnavailableDialog(view);
        }

        @Override
        public void onSuccess() {
            image.setOnClickListener(new PictureClickListener(this));
        }

        @Override
        public void onError(Exception e) {

            boolean isUrlDownloaded = false;
            if (light != null) {
                // A URL from the offline loader is loaded without a callback and counted as a
                // success, so the picture still opens full screen.
                String url = new OfflinePictureLoader(controller.activity, light.getId()).downloadImageUrl();
                if (url != null) {
                    Picasso.get().load(url).into(image);
                    isUrlDownloaded = true;
                    onSuccess();
                }
            }

            if (!isUrlDownloaded) {
                image.setOnClickListener(new InnerViewClickListener(this));
            }
        }

        private static void closeDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        /**
         * Shows the picture-not-available dialog only when offline; when online it does nothing.
         */
        private void showUnavailableDialog(View view) {
            if (!NetworkUtils.isOnline(controller.activity)) {
                new AlertDialog.Builder(controller.activity, R.style.Theme_AppCompat_Dialog_Alert)
                        .setTitle(R.string.pic_not_available_title)
                        .setMessage(R.string.pic_not_available_msg)
                        .setNegativeButton("Fermer", DialogDismissListener.INSTANCE)
                        .show();
            }
        }

        /**
         * Opens FullScreenImageActivity with a shared-element transition from the header picture.
         */
        static class PictureClickListener implements View.OnClickListener {

            final PictureLoadCallback callback;

            PictureClickListener(PictureLoadCallback callback) {
                this.callback = callback;
            }


            @Override
            public void onClick(View v) {
                // The transition name is set first because the pair below reads it.
                callback.image.setTransitionName("image_transition");

                Intent intent = new Intent(callback.controller.activity, FullScreenImageActivity.class);
                // The preview photo URL wins; only a full product adds the large URL, and with
                // neither the intent carries no picture.
                if (callback.light != null) {
                    intent.putExtra("picture_url", callback.light.getPhoto().getUrl());
                } else if (callback.controller.currentProduct != null) {
                    intent.putExtra("picture_url", callback.controller.currentProduct.getPhoto().getUrl());
                    intent.putExtra("picture_url_large", callback.controller.currentProduct.getPhoto().getLargeUrl());
                }

                Pair<View, String> animation = Pair.create(callback.image, callback.image.getTransitionName());
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(callback.controller.activity, animation);
                callback.controller.activity.startActivity(intent, options.toBundle());
            }
        }
    }

    /**
     * Reacts to tab changes: it fades the toolbar title, expands the app bar 50 ms later and
     * switches the header to the grade or eco score.
     */
    static class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        final View view;
        final ProductHeaderController controller;
        final Handler handler;

        TabPageChangeListener(ProductHeaderController controller, View view, Handler handler) {
            this.controller = controller;
            this.view = view;
            this.handler = handler;
        }

        /**
         * Public static so that DelayedScrollRunnable can call it.
         */
        public static void expandAppBar(View view) {
            expandAppBarLayout(view);
        }

        /**
         * Expands with animation; does nothing when the layout has no app bar.
         */
        private static void expandAppBarLayout(View view) {
            AppBarLayout appBarLayout = view.findViewById(R.id.appbar_layout);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Do nothing
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Do nothing
        }

        @Override
        public void onPageSelected(int position) {
            TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
            toolbarTitle.animate().alpha(0)
                    .setDuration(150)
                    .start();

            handler.postDelayed(new DelayedScrollRunnable(view), 50);

            switch (position) {
                case 0:
                    // Page 0 shows the grade only once a full product exists, because
                    // updateGradeHeader needs one.
                    if (controller.currentProduct != null) {
                        controller.updateGradeHeader();
                    }
                    break;
                case 1:
                    // showEcoScore checks currentProduct itself.
                    controller.showEcoScore();
                    break;
            }

            // Page 0 maps to Health and every other page maps to Environment.
            if (controller.activity instanceof SectionListener) {
                SectionListener.DetailsSection selectedSection = position == 0
                        ? SectionListener.DetailsSection.Health : SectionListener.DetailsSection.Environment;
                ((SectionListener) controller.activity).onSectionSelected(selectedSection);
            }
        }

    }
}
