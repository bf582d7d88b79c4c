/*
 * Picasso callback for a product image. On success, Tools.setImageClickListener makes a tap open
 * the picture full screen. On error, the shared ViewClickListener instance is installed instead.
 * The static helpers show an "offline" dialog for a tapped view and dismiss a dialog, and
 * onImageClick and onDialogButtonClick are their public entry points.
 */
package io.talvilia.android.Tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Callback;
import io.talvilia.android.Model.Product;
import io.talvilia.android.R;

/**
 * Image load callback
 */

class ImageLoadCallback implements Callback {
	final Activity activity;
	final ImageView imageView;
	final Product product;
	final String imageUrl;
	final String fallbackUrl;

	ImageLoadCallback(Activity activity, ImageView imageView, Product product, String imageUrl, String fallbackUrl) {
		this.activity = activity;
		this.imageView = imageView;
		this.product = product;
		this.imageUrl = imageUrl;
		this.fallbackUrl = fallbackUrl;
	}

	@Override
	public void onSuccess() {
		Tools.setImageClickListener(activity, imageView, product, imageUrl, fallbackUrl);

	}

	@Override
	public void onError(Exception e) {
		imageView.setOnClickListener(ViewClickListener.INSTANCE);

	}

	public static void onImageClick(View view) {
		ImageLoadCallback.showOfflineMessage(view);
	}

	private static void showOfflineMessage(View view) {
		// The dialog appears only when the device is offline; online, a tap does nothing.
		if (!NetworkUtils.isOnline(view.getContext())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.AppCompatAlertDialogStyle);

			builder
					.setTitle("Photo non disponible")
					.setMessage("Vous devez être connecté à internet pour voir la photo du produit.")
					.setNegativeButton("Fermer", DialogDismissListener.INSTANCE)
					.show();
		}
	}

	public static void onDialogButtonClick(DialogInterface dialog, int which) {
		ImageLoadCallback.dismissDialog(dialog, which);
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		// The pressed button's index is ignored; any button just closes the dialog.
		dialog.dismiss();
	}
}
