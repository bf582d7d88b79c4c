/*
 * Builds shareable product links and reads them back. shareProduct calls buildDynamicLink, which
 * combines a signed JWT product-token URL from buildShareToken, a generated preview-image URL from
 * buildShareImageUri and the link parameters. createShortLink then shortens the long link, and the
 * result returns to the caller's callback through ShareTaskListener, onShareComplete and
 * dispatchShareResult. resolveSharedLink and parseTokenUid verify incoming tokens with the same
 * HMAC key from getSigningKey, so the key and the claim names must stay in step on both sides.
 */
package app.presentation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.Tools.StringUtils;
import io.talvilia.android.network.RemoteProductService;

import java.security.Key;
import java.util.HashMap;
import java.util.Map;

public class SharingManager {

    public static void onShareComplete(ResultCallback callback, Task task) {
        dispatchShareResult(callback, task);
    }

    /**
     * Receives the product decoded from a shared link and a mode: 1 for the environment tab, 0
     * otherwise, and -1 when the link could not be parsed.
     */
    public interface ShareCallback {
        void onProductResolved(Product<?> product, int mode);
    }

    /**
     * Builds an image-transformation URL for a 600x316 preview card: the photo (or a placeholder
     * layer) on the left, with title, brand, a coloured bullet and the grade label in a text
     * column to its right. With no photo (ratio 0.79) this gives width 202, height 255, textX 262,
     * titleY 40, photoX 30, and gradeY 255, which is then capped to 160.
     */
    private static Uri buildShareImageUri(Context context, Product product) {
        final String productPhotoUrl = (product.getPhoto() != null) ? product.getPhoto().getUrl() : null;
        // The photo URL is Base64 URL-safe encoded with no line breaks so it can sit inside a
        // fetch layer of the URL path.
        final String photoTransformation = "l_" + ((productPhotoUrl != null) ? "fetch:" + Base64.encodeToString(productPhotoUrl.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) : "product_placeholder");

        // Photo dimensions in px
        final double photoRatio = (productPhotoUrl != null) ? product.getPhoto().getRatio() : 0.79;
        // Width is 256 times the ratio, clamped to 180..300. Ratio 1.5 gives 384, capped to 300,
        // with height 200; ratio 0.5 gives 180 with height 360.
        final int photoWidth = (int) Math.min(Math.max(256.0 * photoRatio, 180.0), 300.0);
        final int photoHeight = (int) (photoWidth / photoRatio);
        // Narrow photos still reserve 180 px, so the text column never starts before x = 240.
        final int photoAreaWidth = Math.max(180, photoWidth);

        // Text column starts after the photo area
        final int textX = photoAreaWidth + 30 + 30;
        // Offset that centres the photo in a 256 px band; it goes negative for tall photos (height
        // 360 gives -52), which is why titleY is clamped to 40..100.
        final int photoTopOffset = (256 - photoHeight) / 2;
        final int titleY = Math.min(Math.max(photoTopOffset + 30, 40), 100);

        // Center (pad) the photo horizontally
        final int photoX = ((photoAreaWidth == photoWidth) ? 0 : (photoAreaWidth - photoWidth) / 2) + 30;

        // Keep the grade line at least 90 px below the title, and 120 px when it would exceed 160 px
        int gradeY = photoTopOffset + photoHeight;
        if (gradeY - titleY > 160) {
            gradeY = titleY + 120;
        }
        if (gradeY - titleY < 90) {
            gradeY = titleY + 90;
        }

        // The title goes through StringUtils.truncateToWidth at size 34, within a width running
        // from textX to 60 px short of the card edge (278 px in the no-photo example).
        final String productTitle = StringUtils.truncateToWidth(product.getName(), 34, 600 - textX - 60, "%2E%2E%2E"); // url-encoded '...'

        // Without a grade, both colour and label are empty strings, so the bullet and label layers
        // are emitted with empty values.
        final String gradeColor = (product.getGrade() != null) ? product.getGrade().getCategory().getColor() : "";
        final String gradeText = (product.getGrade() != null) ? context.getString(product.getGrade().getCategory().getLabelResId()) : "";

        // The overlay height stays fixed at 256, while photoHeight only drives vertical placement.
        // The brand sits 45 px under the title, and the grade label sits 37 px right of the bullet
        // and 2 px below it.
        Uri dynamicLinkImageUri = Uri.parse(String.format("https://res.cloudinary.com/sample-cloud/image/upload/w_600,h_316/%1$s,h_%2$s,w_%3$s,x_%4$s,c_pad,r_5,g_west/l_text:Roboto_34_medium:%5$s,g_north_west,co_rgb:212121,x_%6$s,y_%7$s/l_text:Roboto_28:%8$s,g_north_west,co_rgb:757575,x_%9$s,y_%10$s/l_text:Arial_96_medium:%11$s,g_north_west,co_rgb:%12$s,x_%13$s,y_%14$s/l_text:Roboto_28:%15$s,g_north_west,co_rgb:757575,x_%16$s,y_%17$s/product_header.png",
                //1 photo transformation
                photoTransformation,
                //2 photo height
                "256",
                //3 photo width
                String.valueOf(photoWidth),
                //4 photo x
                String.valueOf(photoX),
                //5 url-encoded product title
                Uri.encode(productTitle),
                //6 title x
                textX,
                //7 title y
                titleY,
                //8 url-encoded product brand
                Uri.encode(product.getBrand()),
                //9 brand x
                textX,
                //10 brand y
                titleY + 45,
                //11 url-encoded bullet
                "%E2%80%A2",
                //12 grade color
                gradeColor,
                //13 bullet x
                textX,
                //14 bullet y
                gradeY,
                //15 url-encoded grade label
                Uri.encode(gradeText),
                //16 grade label x
                textX + 30 + 7,
                //17 grade label y
                gradeY + 2
                ));

        Log.d("SharingManager", dynamicLinkImageUri.toString());

        return dynamicLinkImageUri;
    }

    /**
     * Same test that resolveSharedLink uses before parsing; null gives false.
     */
    public static boolean isTokenLink(String sharedLink) {
        return (sharedLink != null && sharedLink.contains("token="));
    }

    private static DynamicLink.GoogleAnalyticsParameters buildProductMetadata(Product product) {
        return new DynamicLink.GoogleAnalyticsParameters.Builder()
                .setContent(product.getId())
                .build();
    }

    private static DynamicLink.AndroidParameters buildDefaultSocialInfo() {
        return new DynamicLink.AndroidParameters.Builder().build();
    }

    private static DynamicLink.IosParameters buildAppInfo() {
        return new DynamicLink.IosParameters.Builder("YOUR_APP_ID")
                .setAppStoreId("YOUR_APP_ID")
                .build();
    }

    /**
     * The deep link carries the signed product token and has forced redirect enabled. The social
     * preview uses the generated image, with the product name as its title.
     */
    public static DynamicLink buildDynamicLink(Context context, Product product) {

        DynamicLink.SocialMetaTagParameters socialTags = new DynamicLink.SocialMetaTagParameters.Builder()
                .setImageUrl(buildShareImageUri(context, product))
                .setTitle(product.getName())
                .build();

        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(buildShareToken(product))
                .setSocialMetaTagParameters(socialTags)
                .setDomainUriPrefix("https://links.sample.example")
                .setAndroidParameters(buildDefaultSocialInfo())
                .setIosParameters(buildAppInfo())
                .setNavigationInfoParameters(new DynamicLink.NavigationInfoParameters.Builder().setForcedRedirectEnabled(true).build())
                .setGoogleAnalyticsParameters(buildProductMetadata(product))
                .buildDynamicLink();
    }

    /**
     * Verifies the signature with getSigningKey and returns the uid claim. Any parse or signature
     * failure, including a null token, is logged and yields null. Product tokens from
     * buildShareToken carry no uid claim, so they also give null.
     */
    public static String parseTokenUid(String shareToken) {

        String uid;

        try {
            Jws<Claims> parsed = Jwts.parserBuilder().setSigningKey(getSigningKey()).build().parseClaimsJws(shareToken);
            uid = (String) parsed.getBody().get("uid");
        } catch (Exception e) {
            uid = null;
            Tools.logInfo(e.getMessage());
        }

        return uid;
    }

    /**
     * Shortens the long link under the same domain prefix. The result arrives through
     * ShareTaskListener, which is registered against the activity, so Play services drops it when
     * the activity stops.
     */
    public static void createShortLink(Activity activity, DynamicLink dynamicLink, ResultCallback<String> callback) {

        String appUrl = "https://links.sample.example/";

        FirebaseDynamicLinks.getInstance()
                .createDynamicLink().setDomainUriPrefix(appUrl)
                .setLongLink(dynamicLink.getUri())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new ShareTaskListener(callback));
    }

    /**
     * Builds the long link synchronously, then requests its short form; the callback receives the
     * short link string or the task's exception.
     */
    public static void shareProduct(Activity activity, Product product, ResultCallback<String> callback) {

        DynamicLink dynamicLink = SharingManager.buildDynamicLink(activity, product);

        createShortLink(activity, dynamicLink, callback);
    }

    /**
     * HMAC-SHA key built from the bytes of Tools.getHelpEditKey() after its first three
     * characters. Signing and verification both call this, so they share one key; a key string
     * shorter than three characters makes substring throw.
     */
    private static Key getSigningKey() {
        String seed = Tools.getHelpEditKey().substring(3);
        return Keys.hmacShaKeyFor(seed.getBytes());
    }

    /**
     * The referral token: the referrer's uid claim, signed with the same key as the product tokens
     * so parseTokenUid reads it back.
     */
    public static String buildReferralToken(String uid) {
        return Jwts.builder()
                .claim("uid", uid)
                .signWith(getSigningKey(), SignatureAlgorithm.HS256)
                .compact();
    }

    /**
     * Signs a claims map describing the product with HS256 and appends the compact token as the
     * token query parameter of the product page URL, where resolveSharedLink reads it back.
     */
    private static Uri buildShareToken(Product<?> product) {
        String uid = "https://www.sample.example/product/";

        // The value -1 stands for no grade; products without a usable photo URL get the default
        // share image.
        int gradeId = (product.getGrade() != null) ? product.getGrade().getNumber() : -1;
        String photoUrl = ((product.getPhoto() != null) && (product.getPhoto().getUrl() != null)) ? product.getPhoto().getUrl() : "https://links.sample.example/img/default/product_default_share.png";

        Map<String, Object> claims = new HashMap<>();
        claims.put("id", product.getId());
        claims.put("title", product.getName());
        claims.put("brand", product.getBrand());
        // Any product that is not a CosmeticProduct is labelled food.
        claims.put("type", (product instanceof CosmeticProduct) ? "cosmetics" : "food");
        claims.put("grade", gradeId);
        claims.put("img", photoUrl);

        String token = Jwts.builder()
                .setClaims(claims)
                .signWith(getSigningKey(), SignatureAlgorithm.HS256)
                .compact();

        return Uri.parse(uid + "?token=" + token);
    }

    /**
     * Only when the task succeeded with a non-null result is it read as a ShortDynamicLink; every
     * other case goes to onError with the task's exception.
     */
    private static void dispatchShareResult(ResultCallback callback, Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            callback.onSuccess(((ShortDynamicLink) task.getResult()).getShortLink().toString());
        } else {
            callback.onError(task.getException());
        }
    }

    /**
     * Only links containing token= are handled; any other link produces no callback at all. The
     * token is verified, its id claim is loaded through RemoteProductService, and the callback
     * gets the product with mode 1 when the tab claim is environment, else 0.
     */
    public static void resolveSharedLink(String sharedLink, ProductRepository productRepository, CategoryRepository categoryRepository, ShareCallback callback) {
        if (sharedLink != null && sharedLink.contains("token=")) {

            try {
                // Parse token
                String shareToken = Uri.parse(sharedLink).getQueryParameter("token");
                Jws<Claims> parsed = Jwts.parserBuilder()
                        .setSigningKey(getSigningKey())
                        .build()
                        .parseClaimsJws(shareToken);

                // Retrieve product id and tab
                String productId = (String) parsed.getBody().get("id");
                // Tokens built by buildShareToken set no tab claim, so tab is null for them and
                // the mode is 0.
                String tab = (String) parsed.getBody().get("tab");

                // Resolve product
                RemoteProductService productService = new RemoteProductService(productRepository, categoryRepository);
                productService.loadProduct(productId,
                    new ResultCallback<Product>() {
                        @Override
                        public void onSuccess(Product result) {
                                callback.onProductResolved(result, "environment".equals(tab) ? 1 : 0);
                        }
                    });

            } catch (Exception e) {
                // A missing or badly signed token, or a claim of the wrong type, lands here: the
                // error is recorded in Crashlytics and the callback gets null with mode -1.
                FirebaseCrashlytics.getInstance().recordException(e);
                callback.onProductResolved(null, -1);
            }
        }
    }
}
