package io.talvilia.android.Core;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.premium.PremiumActivity;

/**
 * The dialog shown when a premium feature is asked for: it offers the paywall, which is told the
 * source of the purchase. A member is not offered to buy again.
 */
public final class PremiumDialogFactory {

    private PremiumDialogFactory() {
    }

    public static AlertDialog create(final Activity activity, final Purchases.PurchaseSource source,
                                     DialogInterface.OnDismissListener onDismiss, boolean isPremium) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyleGreen)
                .setTitle(R.string.premium_dialog_title)
                .setMessage(R.string.premium_dialog_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDismiss);
        if (!isPremium) {
            builder.setPositiveButton(R.string.premium_dialog_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NavigationManager.getInstance()
                            .putSerializable("ARG_SOURCE", source)
                            .withTransitionType(0)
                            .startActivity(activity, PremiumActivity.class);
                }
            });
        }
        return builder.create();
    }
}
