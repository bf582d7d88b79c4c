package io.talvilia.android;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app's Application as the host runs it: Android creates the manifest's content providers (Firebase's
 * init provider among them) before Application.onCreate; Robolectric does not, so this does it first.
 * Named in src/test/resources/robolectric.properties.
 */
public class HostApplication extends io.talvilia.android.Main.YukaApplication {

    @Override
    public void onCreate() {
        // A device's runtime has a default handler for uncaught exceptions; the JVM has none, so Crashlytics's
        // handler would end the test JVM with System.exit. Background failures are printed instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        // A phone is driven by touch: in touch mode no view takes the first focus (Android 9 and later).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // A phone is normally on Wi-Fi; Robolectric's default network is a mobile one.
        Shadows.shadowOf(getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Android hands a bound service's binder to its client; Robolectric hands none unless told, and
        // Firebase Sessions' client then fails on background threads.
        android.content.Intent sessions = new android.content.Intent(this, com.google.firebase.sessions.SessionLifecycleService.class);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(sessions.getComponent(), Robolectric
                .buildService(com.google.firebase.sessions.SessionLifecycleService.class, sessions).create().get().onBind(sessions));
        try {
            // FileProvider keeps each authority's folders in a static cache; each test has a new data folder.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo info : providers) {
                    Robolectric.buildContentProvider(Class.forName(info.name)
                            .asSubclass(android.content.ContentProvider.class)).create(info);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
