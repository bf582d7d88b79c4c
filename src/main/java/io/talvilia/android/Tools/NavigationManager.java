/*
 * A single shared instance holds pending navigation state: a Bundle of arguments, an opening
 * transition code and a close mode. Callers chain the with/put setters on getInstance(), then call
 * one of the start methods, which build an Intent, launch the target and play the slide matching
 * the transition code. Start methods copy only the product (and, for results, the scan id) into
 * the Intent; every other argument stays in the shared Bundle for the getters to read. Nothing is
 * cleared after a launch; reset() must be called explicitly, which openDeepLink does after
 * routing.
 */
package io.talvilia.android.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.talvilia.android.Main.DeleteAccount;
import io.talvilia.android.Main.MainActivity;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Model.ProductLight;
import io.talvilia.android.R;
import io.talvilia.android.account.account.AccountActivity;
import io.talvilia.android.account.manageoffline.ManageOfflineActivity;
import io.talvilia.android.editProduct.deprecaded.HelpEditProductDispatcher;
import io.talvilia.android.premium.PremiumActivity;

import java.io.Serializable;

public class NavigationManager {
    /**
     * Created lazily by getInstance and never replaced, so every caller shares the fields below.
     */
    private static NavigationManager instance = null;

    /**
     * Stays null until the first put; every getter treats null as empty and returns its default.
     */
    private Bundle args = null;

    // 0: slide up, 1: slide down, 2: slide in from the right, 3: slide in from the left
    private int transitionType = -1;
    /**
     * Uses the same 0-3 codes as transitionType, with -1 meaning no override; finishWithTransition
     * overwrites it and getCloseIconRes reads it.
     */
    private int closeMode = -1;

    /**
     * Private so the only way to get an instance is through getInstance().
     */
    private NavigationManager() {
    }

    /**
     * Routes on the "screen" query parameter only; for example a link ending in ?screen=profile
     * opens AccountActivity and returns true. "subscribe" opens only for non-premium users and
     * "settings_offline" only for premium users, so a gated or unknown value returns false without
     * launching anything.
     */
    public static boolean openDeepLink(Activity activity, String url) {
        boolean isValid = false;
        if (url != null && activity != null) {
            Tools.logDebug("NavigationManager", "Parsing link: " + url);

            // getQueryParameter returns null when the parameter is absent; for an opaque,
            // non-hierarchical URI Android's Uri throws UnsupportedOperationException instead.
            String screen = Uri.parse(url).getQueryParameter("screen");

            if (screen != null) {
                if ("subscribe".equals(screen) && !AppPreferences.isPremium(activity)) {
                    // Any args and transition left pending by earlier callers still apply here,
                    // because reset() only runs after the launch.
                    getInstance().startActivity(activity, PremiumActivity.class);
                    isValid = true;
                }
                else if ("profile".equals(screen)) {
                    getInstance().startActivity(activity, AccountActivity.class);
                    isValid = true;
                }
                else if ("settings_offline".equals(screen) && AppPreferences.isPremium(activity)) {
                    getInstance().startActivity(activity, ManageOfflineActivity.class );
                    isValid = true;
                }
                else if ("account_delete".equals(screen)) {
                    getInstance().startActivity(activity, DeleteAccount.class );
                    isValid = true;
                }

                // Runs whenever a screen value was present, even if no branch matched, discarding
                // args that other code had queued.
                NavigationManager.getInstance().reset();
            }
        }

        return isValid;
    }

    public static NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }

    /**
     * Same parsing as openDeepLink, but it only reports whether the link targets the subscribe
     * screen; it ignores premium status, launches nothing and leaves state untouched.
     */
    public static boolean isSubscribeLink(Activity activity, String url) {
        boolean isValid = false;
        if (url != null && activity != null) {
            Tools.logDebug("NavigationManager", "Parsing link: " + url);

            String screen = Uri.parse(url).getQueryParameter("screen");

            if (screen != null && "subscribe".equals(screen))
                isValid = true;
        }

        return isValid;
    }

    // ************************************************** ARGS ***************************************************************************

    public NavigationManager withProduct(Product product) {
        // Of all stored keys, only this one is copied into launch Intents by the start methods.
        return putSerializable("ARG_PRODUCT", product);
    }

    public NavigationManager withProductLight(ProductLight product) {
        // Never copied into Intents; it is read back only through getProductLight().
        return putSerializable("ARG_PRODUCT_LIGHT", product);
    }

    public NavigationManager withProductType(int productType) {
        return putInt("ARG_PRODUCT_TYPE", productType);
    }

    /**
     * After removal getProductType() falls back to -1.
     */
    public NavigationManager clearProductType() {
        return removeArg("ARG_PRODUCT_TYPE");
    }

    public NavigationManager withDetailsFeature(int detailsFeature) {
        return putInt("ARG_DETAILS_FEATURE", detailsFeature);
    }

    public NavigationManager clearDetailsFeature() {
        return removeArg("ARG_DETAILS_FEATURE");
    }

    /**
     * A no-op when there is no Bundle or the key is absent; returns this so it can sit inside a
     * setter chain.
     */
    public NavigationManager removeArg(String key) {
        if (args != null && args.containsKey(key)) {
            args.remove(key);
        }

        return this;
    }

    // ************************************************** END ARGS ***************************************************************************

    public void reset() {
        // Clears state but keeps the same instance, so later getInstance() calls return this
        // object.
        args = null;
        transitionType = -1;
        closeMode = -1;
    }

    public NavigationManager clearProduct() {
        // Acts on the singleton, which is this same object.
        NavigationManager.getInstance().removeArg("ARG_PRODUCT");

        return this;
    }

    public NavigationManager setCloseMode(int closeMode) {
        this.closeMode = closeMode;

        return this;
    }

    public NavigationManager withCallerClass(Class callerClass) {
        // Only Activity subclasses are accepted; for example passing String.class throws a
        // RuntimeException naming String.
        if (Activity.class.isAssignableFrom(callerClass)) {
            if (args == null) {
                args = new Bundle();
            }

            args.putSerializable("ARG_CALLER_CLASS", callerClass);
        } else {
            throw new RuntimeException("Class " + callerClass.getSimpleName() + " should be an Activity.");
        }

        return this;
    }

    public NavigationManager withTransitionType(int transitionType) {
        this.transitionType = transitionType;

        return this;
    }

    public NavigationManager withUpdated(boolean isUpdated) {
        return putBoolean("ARG_UPDATED", isUpdated);
    }

    /**
     * Returns false both when the flag was never set and when no Bundle exists.
     */
    public boolean isUpdated() {
        return getBoolean("ARG_UPDATED", false);
    }

    /**
     * The launch does not consume state: args and transitionType persist and apply to every later
     * launch until reset().
     */
    public <T extends Activity> Intent startActivity(T activity, Class nextActivityClass) {
        Intent intent = new Intent(activity, nextActivityClass);

        if (args != null) {
            // Done whenever any args exist, so a null product is put when only other keys were
            // set.
            intent.putExtra("ARG_PRODUCT", args.getSerializable("ARG_PRODUCT"));
        }

        activity.startActivity(intent);

        // Must follow startActivity for the override to apply to this launch; any code other than
        // 0-3, including -1, keeps the default animation. For example code 2 slides the new screen
        // in from the right while the current one leaves to the left.
        switch (transitionType) {
            case 0:
                activity.overridePendingTransition(R.transition.slide_up, R.transition.slide_stay);
                break;
            case 1:
                activity.overridePendingTransition(R.transition.slide_down, R.transition.slide_stay);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }

        Tools.logDebug("NavigationManager", "Starting " + nextActivityClass.getSimpleName());

        return intent;
    }

    public <T extends FragmentActivity> Intent startFromFragment(T activity, Class nextActivityClass) {
        // Same as startFromFragmentWithExtras with no extra Bundle.
        return startFromFragmentWithExtras(activity, nextActivityClass, null);
    }

    public <T extends FragmentActivity> Intent startFromFragmentWithExtras(T activity, Class nextActivityClass, Bundle extras) {
        Intent intent = new Intent(activity, nextActivityClass);

        // Extras go in before the product, so when args exist the stored ARG_PRODUCT, even a null
        // one, replaces any ARG_PRODUCT passed in extras.
        if (extras != null) {
            intent.putExtras(extras);
        }

        if (args != null) {
            intent.putExtra("ARG_PRODUCT", args.getSerializable("ARG_PRODUCT"));
        }

        activity.startActivity(intent);

        switch (transitionType) {
            case 0:
                activity.overridePendingTransition(R.transition.slide_up, R.transition.slide_stay);
                break;
            case 1:
                activity.overridePendingTransition(R.transition.slide_down, R.transition.slide_stay);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }

        Tools.logDebug("NavigationManager", "Starting " + nextActivityClass.getSimpleName());

        return intent;
    }

    /**
     * A plain Context cannot override pending transitions, so transitionType is ignored on this
     * path.
     */
    public Intent startFromContext (Context context, Class nextActivityClass) {
       final Intent intent = new Intent(context, nextActivityClass);

        if (args != null) {
            intent.putExtra("ARG_PRODUCT", args.getSerializable("ARG_PRODUCT"));
        }

        context.startActivity(intent);

        Tools.logDebug("NavigationManager", "Starting " + nextActivityClass.getSimpleName());

        return intent;
    }

    public Intent startForResult(Activity activity, Class nextActivityClass, int requestCode) {
        Intent intent = new Intent(activity, nextActivityClass);

        if (args != null) {
            // Unlike the other start methods this also forwards ARG_SCAN_ID, which is null when
            // none was stored with putString.
            intent.putExtra("ARG_PRODUCT", args.getSerializable("ARG_PRODUCT"));
            intent.putExtra("ARG_SCAN_ID", args.getString("ARG_SCAN_ID"));
        }

        // The launched activity's result comes back to the caller's onActivityResult tagged with
        // requestCode.
        activity.startActivityForResult(intent, requestCode);

        switch (transitionType) {
            case 0:
                activity.overridePendingTransition(R.transition.slide_up, R.transition.slide_stay);
                break;
            case 1:
                activity.overridePendingTransition(R.transition.slide_down, R.transition.slide_stay);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }

        Tools.logDebug("NavigationManager", "Starting for result " + nextActivityClass.getSimpleName());

        return intent;
    }

    public void finishActivity(Activity activity) {
        // Closes with whatever close mode was last set or last used, -1 meaning the default
        // animation.
        finishWithTransition(activity, closeMode);
    }

    public void finishWithTransition(Activity activity, int transitionType) {
        activity.finish();

        // Stored so a later finishActivity or getCloseIconRes reuses the mode passed here.
        closeMode = transitionType;

        // Codes 0 and 1 keep the revealed screen still and animate the closing one with the
        // slide_up or slide_down resource; codes 2 and 3 use the same pairs as opening.
        switch (closeMode) {
            case 0:
                activity.overridePendingTransition(R.transition.slide_stay, R.transition.slide_up);
                break;
            case 1:
                activity.overridePendingTransition(R.transition.slide_stay, R.transition.slide_down);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }

        Tools.logDebug("NavigationManager", "Finishing " + activity.getClass().getSimpleName());
    }

    public int getCloseIconRes() {
        // Only mode 3 shows a back arrow; every other value, including -1, shows the close icon.
        if (closeMode == 3)
            return R.mipmap.ic_arrow_back_white_24;
        else
            return R.mipmap.ic_close_white_24dp;
    }

    // ************************************************** ARGS ***************************************************************************

    public Class getCallerClass() {
        // Without any args this gives MainActivity.class, the home screen. With args but no caller
        // stored it gives null.
        return args != null ? (Class) args.getSerializable("ARG_CALLER_CLASS") : MainActivity.class;
    }

    public int getDetailsFeature() {
        // Returns -1 when unset, so a stored -1 cannot be told apart from a missing value.
        return getInt("ARG_DETAILS_FEATURE");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return args != null ? args.getBoolean(key, defaultValue) : defaultValue;
    }

    public int getInt(String key) {
        // Checks containsKey first so a missing key yields -1 rather than Bundle's default of 0.
        return args != null && args.containsKey(key) ? args.getInt(key) : -1;
    }

    public Serializable getSerializable(String key) {
        return args != null ? args.getSerializable(key) : null;
    }

    public String getString(String key) {
        return args != null ? args.getString(key) : null;
    }

    public HelpEditProductDispatcher getHelpEditDispatcher() {
        // The cast throws ClassCastException if a different type was stored under this key.
        return (HelpEditProductDispatcher) getSerializable("ARG_HELP_EDIT_DISPATCHER");
    }

    public Product getProduct() {
        return (Product) NavigationManager.getInstance().getSerializable("ARG_PRODUCT");
    }

    public ProductLight getProductLight() {
        return (ProductLight) NavigationManager.getInstance().getSerializable("ARG_PRODUCT_LIGHT");
    }

    public int getProductType() {
        return getInt("ARG_PRODUCT_TYPE");
    }

    // ************************************************** END ARGS ***************************************************************************

    public void returnToPrevious(Activity activity, Class classToOpen) {
        // A null target falls back to the home screen.
        classToOpen = (classToOpen != null) ? classToOpen : MainActivity.class;

        Intent intent = new Intent(activity, classToOpen);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the task has the
        // activities above it removed and receives the Intent through onNewIntent instead of being
        // recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // The current activity is finished too, so it is not left behind in the back stack.
        activity.finish();

        Tools.logDebug("NavigationManager", "Going back to " + classToOpen.getSimpleName());
    }

    /**
     * Each put creates the Bundle on first use and overwrites any earlier value under the same
     * key.
     */
    public NavigationManager putInt(String key, int value) {
        if (args == null) {
            args = new Bundle();
        }

        args.putInt(key, value);

        return this;
    }

    public NavigationManager putSerializable(String key, Serializable serializable ) {
        if (args == null) {
            args = new Bundle();
        }

        args.putSerializable(key, serializable);

        return this;
    }

    public NavigationManager putString(String key, String value) {
        if (args == null) {
            args = new Bundle();
        }

        args.putString(key, value);

        return this;
    }

    public NavigationManager putBoolean(String key, boolean value) {
        if (args == null) {
            args = new Bundle();
        }

        args.putBoolean(key, value);

        return this;
    }

    public NavigationManager withHelpEditDispatcher(HelpEditProductDispatcher dispatcher) {
        // A null dispatcher is ignored and leaves any previous one in place;
        // clearHelpEditDispatcher() is the way to remove it.
        if (dispatcher != null) {
            putSerializable("ARG_HELP_EDIT_DISPATCHER", dispatcher);
        }

        return this;
    }

    public NavigationManager clearHelpEditDispatcher() {
        if (args != null) {
            args.remove("ARG_HELP_EDIT_DISPATCHER");
        }

        return this;
    }
}
