package io.talvilia.android.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.Callback;
import io.talvilia.android.Additives.AdditiveActivity;
import io.talvilia.android.EditEmail.EditEmailActivity;
import io.talvilia.android.Help.help.HelpActivity;
import io.talvilia.android.Model.Additive;
import io.talvilia.android.Model.Category;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Grade;
import io.talvilia.android.Model.Product;
import io.talvilia.android.ProductDetails.EcoFeatures.LabelFeature;
import io.talvilia.android.ProductDetails.EcoFeatures.Origin;
import io.talvilia.android.ProductDetails.FullScreenImageActivity;
import io.talvilia.android.ProductDetails.product.ProductActivity;
import io.talvilia.android.R;
import io.talvilia.android.Reco.RecoActivity;
import io.talvilia.android.scanner.ScanActivity;
import androidx.core.util.Pair;

import org.hashids.Hashids;

import app.presentation.OfflinePictureLoader;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Shared helper methods.
 */

public final class Tools {
	/**
	 * A reference to the firebase storage
	 */
	public static final FirebaseStorage storageRef;

	static {
		// The native library must be loaded before any stringFromJNI call. If loading fails, the
		// whole Tools class fails to initialise.
		System.loadLibrary("native-lib");
		storageRef = FirebaseStorage.getInstance("gs://media-bucket.example/");
	}

	public static void logToCrashlytics(String tag, String message) {
		FirebaseCrashlytics.getInstance().log(tag + " : " + message);
	}

	public static void logDebug(String tag, String message){}

	public static void logInfo(String message){}


	public static String formatNumber(long number){
		// Without the ',' flag, %d adds no grouping, so 1234567 gives "1234567".
		return String.format(Locale.FRANCE, "%d", number);
	}

	/**
	 * Going through Float.toString rounds the printed decimal, not the binary value.
	 * roundFloat(2.675f, 2) gives 2.68. HALF_UP rounds negative halves away from zero: -1.25 at
	 * precision 1 gives -1.3.
	 */
	public static float roundFloat(float value, int precision) {
		BigDecimal bd = new BigDecimal(Float.toString(value));
		bd = bd.setScale(precision, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	/**
	 * Set a product's image.
	 * It shows the cached icon first, then loads imageUrl (after the preview, if the product has one).
	 *
	 * @param activity      the activity used for the placeholder and the full screen picture
	 * @param imageView     the imageView to get the image
	 * @param imageUrl      the url of the image to load
	 * @param fallbackUrl   the url of the large image shown in full screen
	 * @param product       the product, to get the ID
	 */
	public static void loadProductImage(Activity activity, final ImageView imageView, final String imageUrl, String fallbackUrl, final Product product) {
		final Context context = imageView.getContext();

		if (context == null) {
			return;
		}
		// The placeholder depends on connectivity at the moment of the call.
		final int placeholder = getPlaceholderResource(activity, product);
		OfflinePictureLoader iconViewHolder = new OfflinePictureLoader(context, product.getId());
		// The cached icon is shown first and is replaced by whatever Picasso loads afterwards.
		iconViewHolder.displayImage(imageView);

		final Callback callback = new ImageLoadCallback(activity, imageView, product, imageUrl, fallbackUrl);

		// With a preview, the preview is shown while the full image is fetched. The full image is
		// then loaded over it. A failed fetch goes straight to the callback's onError.
		if (product.getPhoto().hasSmallUrl() && imageUrl != null) {
			Picasso.get().load(product.getPhoto().getSmallUrl()).into(imageView);
			Picasso.get().load(imageUrl).fetch(new Callback() {

				@Override
				public void onError(Exception e) {
					callback.onError(e);
				}

				@Override
				public void onSuccess() {
					Picasso.get().load(imageUrl).placeholder(placeholder).into(imageView, callback);
				}
			});
		}
		// Load directly
		else {
			Picasso.get().load(imageUrl)
					.placeholder(placeholder)
					.error(placeholder)
					.into(imageView, callback);
		}
	}

	/**
	 * Load an image from fallbackUrl, and from imageUrl if that fails.
	 * Nothing is loaded when the product's icon is already cached.
	 *
	 * @param imageView     the view containing the image
	 * @param imageUrl      the url loaded in case there is an error with fallbackUrl
	 * @param fallbackUrl   the url loaded first
	 * @param product       the product, used to create ID).
	 */
	public static void loadImageWithFallback(ImageView imageView, String imageUrl, String fallbackUrl, Product product) {
		final Context context = imageView.getContext();
		if (context == null) {
			return;
		}
		final int placeholder = getPlaceholderResource(context, product);

		OfflinePictureLoader iconViewHolder = new OfflinePictureLoader(context, product.getId());
		// already in cache
		if (iconViewHolder.displayImage(imageView)) {
			return;
		}

		Picasso.get().load(fallbackUrl)
				.placeholder(placeholder)
				.error(placeholder)
				.into(imageView, new Callback() {

					@Override
					public void onError(Exception e) {

						// imageUrl is tried only after fallbackUrl fails, and without a
						// placeholder.
						if (imageUrl != null) {
							Picasso.get().load(imageUrl)
									.into(imageView);
						}
					}

					@Override
					public void onSuccess() {

					}
				});
	}

	/**
	 * Open the picture in full screen when the image view is clicked.
	 *
	 * @param activity      the activity starting the full screen picture
	 * @param imageView     the image view
	 * @param product       the product
	 * @param imageUrl      the url of the picture
	 * @param fallbackUrl   the url of the large picture
	 */
	public static void setImageClickListener(final Activity activity, ImageView imageView, final Product product, final String imageUrl, final String fallbackUrl) {
		imageView.setOnClickListener(new ImageClickListener(activity, imageView, imageUrl, fallbackUrl));
	}

	/**
	 * Open the keyboard
	 *
	 * @param view the view that will have the focus
	 */
	public static void showKeyboard(View view) {
		// Focus is requested first so findFocus returns the view or a focused descendant to
		// receive the keyboard.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = view.findFocus();
		if (imm != null && v != null) {
			imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Vibrate the phone in a specific way.
	 *
	 * @param context  the context used to get the vibrate system
	 * @param nVibrate number of vibrations
	 * @param waitTime time to wait (in ms) between vibrations
	 * @param vibTime  time of the active vibration
	 */
	public static void vibratePattern(Context context, int nVibrate, int waitTime, int vibTime) {
		if (context == null) {
			return;
		}
		final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		final Handler handler = new Handler();
		// Each step vibrates and schedules the next with n - 1. With n = 3, waitTime = 300 and
		// vibTime = 100, vibrations start at 300, 600 and 900 ms. With n <= 0 one empty step is
		// still posted. The Handler binds to the calling thread's Looper.
		handler.postDelayed(() -> vibrateRepeatedly(vibrator, nVibrate, vibTime, context, waitTime), waitTime);
	}

	/**
	 * opens the full-screen
	 *
	 * @param activity the activity owning the views
	 * @param imageView the view
	 * @param imageUrl the url to get the image
	 * @param fallbackUrl the url of the large image
	 * @param v         the clicked view
	 */
	public static void openFullScreenImage(final Activity activity, final ImageView imageView, final String imageUrl, String fallbackUrl , View v) {
		startFullScreenImage(activity, imageView, imageUrl, fallbackUrl, v);
	}



	/*
	 * Load the full screen activity of the picture
	 */
	private static void startFullScreenImage(final Activity activity, final ImageView imageView, String imageUrl, String fallbackUrl,
	                                         View v) {
		// A null activity does nothing.
		if (activity != null) {
			// The same name is handed to the shared element for the scene transition.
			imageView.setTransitionName("image_transition");
			Intent fullScreenIntent = new Intent(activity, FullScreenImageActivity.class);
			fullScreenIntent.putExtra("picture_url", imageUrl);
			fullScreenIntent.putExtra("picture_url_large", fallbackUrl);
			ActivityOptionsCompat activityOptionsCompat =
					ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(imageView, imageView.getTransitionName()));
			activity.startActivity(fullScreenIntent, activityOptionsCompat.toBundle());
		}
	}

	private static void vibrateRepeatedly(final Vibrator vibrator, final int nVibrate, int vibTime, final Context context, int waitTime) {
		if (vibrator == null) {
			return;
		}
		if (nVibrate > 0) {
			vibrator.vibrate(vibTime);

			vibratePattern(context, nVibrate - 1, waitTime, vibTime);
		}
	}

	/**
	 * Returns null when SHA-1 or UTF-8 is unavailable.
	 */
	public static String sha1(String text) {
		String sha1 = null;
		try {
			MessageDigest msdDigest = MessageDigest.getInstance("SHA-1");
			msdDigest.update(text.getBytes("UTF-8"));
			sha1 = CryptoUtils.encode(msdDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sha1;
	}

	public static String decodeToDigits(final String key, final String code)  {
		Hashids hashid = new Hashids(key);
		long[] digitsLong = hashid.decode(code);
		StringBuilder digitsStringBuilder = new StringBuilder();
		// Decoded numbers are joined without separators: [4, 2, 7] gives "427". This reverses
		// encodeNumbers.
		for (long digit : digitsLong) {
			digitsStringBuilder.append(digit);
		}
		return digitsStringBuilder.toString();
	}

	public static void logRelease(String string){
		Tools.logToCrashlytics("release", string);
	}

	/**
	 * Any failure yields an empty string instead of an exception.
	 */
	private static String decryptSafely(final String keyDecoded, final String cryptedString)  {
		String decrypted = "";
		try {
			decrypted = CryptoUtils.decrypt(keyDecoded, cryptedString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	/**
	 * Converts density independent pixels to pixels.
	 *
	 * @param dp      to be converted.
	 * @param context needed to get Resources.
	 * @return pixels equivalent to dp according to context's resources metrics.
	 */
	public static int dpToPx(int dp, Context context) {
		// The result is truncated: 3 dp at density 1.5 is 4.5 px, which returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Each digit becomes its own number, so "0427" is encoded as [0, 4, 2, 7]. Empty or non-digit
	 * input returns "".
	 */
	public static String encodeNumbers(final String key, String numberString) {
		String headerEncodedCode = "";
		if (numberString.matches("[0-9]+")) {
			Hashids hashid = new Hashids(key);
			// we have numbers
			String[] digitsStringArray = numberString.split("");
			// Older Java versions give split("") a leading empty entry. Dropping it keeps exactly
			// one entry per digit.
			if (digitsStringArray[0].equals("")) {
				digitsStringArray = Arrays.copyOfRange(digitsStringArray, 1, digitsStringArray.length);
			}
			long[] digitsLongArray = new long[digitsStringArray.length];
			for (int i = 0; i < digitsStringArray.length; i++) {
				digitsLongArray[i] = Long.valueOf(digitsStringArray[i]);
			}
			headerEncodedCode = hashid.encode(digitsLongArray);
		}

		return headerEncodedCode;
	}

	/**
	 * Whole values print without decimals, so 3.0f gives "3". Others use Float.toString, so 2.5f
	 * gives "2.5" with a dot despite Locale.FRANCE.
	 */
	/**
	 * A typed number, with a dot or a comma; 0 when the text is empty or no number.
	 */
	public static float parseFloat(String text) {
		try {
			return Float.parseFloat(text.trim().replace(',', '.'));
		} catch (NumberFormatException | NullPointerException e) {
			return 0F;
		}
	}

	public static String formatFloat(float f){
		String displayWeight ;
		long longWeight = (long)f;
		if(f == longWeight){
			displayWeight = String.format(Locale.FRANCE, "%d", longWeight);
		}
		else{
			displayWeight =String.format(Locale.FRANCE,"%s", f);
		}
		return displayWeight;
	}

	public static String codePointToString(int codePoint) {
		// Code points above U+FFFF yield two chars (a surrogate pair). An invalid code point
		// throws IllegalArgumentException.
		return new String(Character.toChars(codePoint));
	}

	public static FirebaseFirestoreSettings createFirestoreSettings(){
		return new FirebaseFirestoreSettings.Builder()
				.setPersistenceEnabled(true)
				.build();
	}
	/**
	 * Each key getter decrypts a native string with a passphrase built from class simple names.
	 * Renaming any of those classes changes the passphrase, and a failed decryption returns "".
	 */
	public static String getHelpKey() {
		return decryptSafely(stringFromJNI1(), HelpActivity.class.getSimpleName() + AdditiveActivity.class.getSimpleName() + ScanActivity.class.getSimpleName());
	}

	public static String getRecoKey() {
		return decryptSafely(stringFromJNI2(), RecoActivity.class.getSimpleName() + EditEmailActivity.class.getSimpleName() + Additive.class.getSimpleName());
	}

	public static String getAdditiveKey() {
		return decryptSafely(stringFromJNI3(), AdditiveActivity.class.getSimpleName() + LabelFeature.class.getSimpleName() + Grade.class.getSimpleName());
	}

	public static String getScanKey() {
		return decryptSafely(stringFromJNI4(), ScanActivity.class.getSimpleName() + Category.class.getSimpleName() + Additive.class.getSimpleName());
	}

	public static String getHelpEditKey() {
		return decryptSafely(stringFromJNI5(), HelpActivity.class.getSimpleName() + EditEmailActivity.class.getSimpleName() + LabelFeature.class.getSimpleName());
	}

	public static String getCategoryKey() {
		return decryptSafely(stringFromJNI6(), Category.class.getSimpleName() + LabelFeature.class.getSimpleName() + Origin.class.getSimpleName());
	}

	public static String getProductKey() {
		return decryptSafely(stringFromJNI7(), ProductActivity.class.getSimpleName() + RecoActivity.class.getSimpleName() + Origin.class.getSimpleName());
	}

	/**
	 * Offline gives a beverage or a generic offline placeholder. Online always gives the generic
	 * placeholder.
	 */
	public static int getPlaceholderResource(Context context, Product product) {
		int placeholder;
		if (!NetworkUtils.isOnline(context)) {
			if (product instanceof FoodProduct && ((FoodProduct) product).getIsBeverage()) {
				placeholder = R.mipmap.offline_beverage_product_placeholder;
			} else {
				placeholder = R.mipmap.offline_product_placeholder;
			}
		} else {
			placeholder = R.drawable.placeholder;
		}
		return placeholder;
	}
	private static native String stringFromJNI1();

	private static native String stringFromJNI2();

	private static native String stringFromJNI3();

	private static native String stringFromJNI4();

	private static native String stringFromJNI5();

	private static native String stringFromJNI6();

	private static native String stringFromJNI7();

	public static String getCombinedKey(){
		// The product key followed by a fixed suffix decoded from Base64.
		return getProductKey() + new String(Base64.decode("RWt4WVBqb01ROEtnVUZpeHNVenFESzNNeU1HM3V1VmJZTUtQbVp6UG5pVGs=", Base64.CRLF));
	}

	/**
	 * Hide the keyboard
	 *
	 * @param view the view that will lose the focus
	 */
	public static void hideKeyboard(final View view) {
		view.clearFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static boolean isActivityAlive(final Activity activity) {
		// Alive means not null, not destroyed and not finishing. The two methods below apply the
		// same test.
		return (activity != null) && !activity.isDestroyed() && !activity.isFinishing();
	}

	public static boolean isAppCompatActivityAlive(final AppCompatActivity activity) {
		return (activity != null) && !activity.isDestroyed() && !activity.isFinishing();
	}

	public static boolean isFragmentActivityAlive(final FragmentActivity activity) {
		return (activity != null) && !activity.isDestroyed() && !activity.isFinishing();
	}

}
