/*
 * Shows an alert for the first product tag it receives, with a close button and, when the tag has
 * a link, a more-info button that opens that link in WebActivity. The two button listeners call
 * back through static helpers into the private handlers. Showing and dismissing the dialog are
 * both skipped once the activity is no longer alive.
 */
package io.talvilia.android.ProductDetails.product;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import io.talvilia.android.Main.WebActivity;
import io.talvilia.android.Model.ProductTag;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.ResultCallback;
import io.talvilia.android.Tools.Tools;

import java.util.List;

/**
 * A callback to show alerts for tags.
 */
 class ProductTagCallback extends ResultCallback<List<ProductTag>> {

     final ProductActivity activity;

     ProductTagCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ProductTag> productTags) {
        // A null or empty list shows nothing; with several tags, only the first is used.
        if (productTags == null || productTags.isEmpty()) return;
        final ProductTag tag = productTags.get(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyleGreen);

        builder.setTitle(tag.getTitle());
        builder.setMessage(tag.getDescription());

        // A null or empty link leaves out the positive button entirely.
        if (tag.getLink() != null && !tag.getLink().isEmpty()) {
            builder.setPositiveButton(R.string._more_infos,
                    new TagMoreInfoClickListener(this, tag));
        }
        builder.setNegativeButton(R.string._close,
                new TagDismissClickListener(this));
        // The result can arrive after the activity has finished, so the dialog is shown only while
        // it is alive.
        if (Tools.isActivityAlive(activity)) {
            builder.show();
        }
    }

     public static void onTagDismissClick(ProductTagCallback tagCallback, DialogInterface dialog, int which) {
         tagCallback.dismissDialog(dialog, which);
     }

     private void dismissDialog(DialogInterface dialog, int which) {
         if (Tools.isActivityAlive(activity)) {
             dialog.dismiss();
         }
     }

     public static void onTagMoreInfoClick(ProductTagCallback tagCallback, ProductTag tag, DialogInterface dialog, int which) {
         tagCallback.openTagUrl(tag, dialog, which);
     }

     /**
      * The URL is the tag link followed by the product EAN as a query parameter; for example, link
      * L with EAN 123 gives L?ean=123. The EAN is read from the activity's product field.
      */
     private void openTagUrl(ProductTag tag, DialogInterface dialog, int which) {
         //show webview
         NavigationManager.getInstance()
                 .putString("URL_EXTRA", tag.getLink() + "?ean=" + activity.product.getEan())
                 .putString("TITLE_EXTRA", tag.getTitle())
                 .withTransitionType(0)
                 .startFromFragment(activity, WebActivity.class);
     }
 }
