package io.talvilia.android;

import android.app.DownloadManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The app's Application as the host runs it: Android creates the manifest's content providers (Firebase's
 * init provider among them) before Application.onCreate; Robolectric does not, so this does it first.
 * Its JobScheduler, DownloadManager, SurfaceView, Camera and MediaStore images (the shadows below) do their work
 * as a device's do.
 * Named in src/test/resources/robolectric.properties, with the shadows.
 */
public class HostApplication extends io.talvilia.android.Main.YukaApplication {

    @Override
    public void onCreate() {
        // A device's runtime has a default handler for uncaught exceptions; the JVM has none, so Crashlytics's
        // handler would end the test JVM with System.exit. Background failures are printed instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        // Android names the app's main process after its package, in its ApplicationInfo too; Robolectric leaves
        // that name unset, and WorkManager then takes the process for another one and schedules nothing in it.
        getApplicationInfo().processName = getPackageName();
        // Retrofit delivers its callbacks on the main thread when it finds itself on Android's VM, which it
        // asks once, as its Platform class loads.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, HostApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // A phone is driven by touch: in touch mode no view takes the first focus (Android 9 and later).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // A phone is normally on Wi-Fi; Robolectric's default network is a mobile one.
        Shadows.shadowOf(getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Android validates a Wi-Fi network that reaches the internet (WorkManager waits for that before running
        // work that needs a network).
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_METERED, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED}) {
            Shadows.shadowOf(wifi).addCapability(capability);
        }
        Shadows.shadowOf(getSystemService(ConnectivityManager.class))
                .setNetworkCapabilities(getSystemService(ConnectivityManager.class).getActiveNetwork(), wifi);
        // A phone's data partition has a size and free space (64 GB, 20 GB of it free, in 4 KB blocks); Robolectric's
        // StatFs reports every path empty. The app reads it on the data folder.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_777_216, 5_242_880, 5_242_880);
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
            // WorkManager keeps its instance in statics; each test is a new process, whose WorkManager is its own.
            for (String instance : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(instance);
                field.setAccessible(true);
                field.set(null, null);
            }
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

    /**
     * The device's JobScheduler: a job runs in its JobService once its delay has passed and, if it needs one,
     * a network (an unmetered one if asked) is up. The host is a phone left on charge and unused, so a job's
     * charging and idle conditions hold.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Override
        @Implementation
        public int schedule(JobInfo job) {
            int result = super.schedule(job);
            if (result == JobScheduler.RESULT_SUCCESS) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> run(job), job.getMinLatencyMillis());
            }
            return result;
        }

        private void run(JobInfo job) {
            if (getPendingJob(job.getId()) != job) return; // cancelled, or scheduled again since
            Context context = RuntimeEnvironment.getApplication();
            ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
            NetworkInfo active = network.getActiveNetworkInfo();
            if (job.getRequiredNetwork() != null && (active == null || !active.isConnected()
                    || (job.getNetworkType() == JobInfo.NETWORK_TYPE_UNMETERED && network.isActiveNetworkMetered()))) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> run(job), 60_000); // checked again later
                return;
            }
            super.cancel(job.getId()); // a started job is no longer pending
            try {
                JobService service = Robolectric.buildService(Class.forName(job.getService().getClassName())
                        .asSubclass(JobService.class)).create().get();
                service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                        job.getClipData(), job.getClipGrantFlags(), false, job.isExpedited(), job.isUserInitiated(),
                        null, null, network.getActiveNetwork()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The device's DownloadManager: an enqueued request is fetched from its URL into its destination on a
     * thread of its own; then its status turns successful (or failed) and ACTION_DOWNLOAD_COMPLETE is broadcast
     * to the app.
     */
    @Implements(DownloadManager.class)
    public static class HostDownloadManager extends ShadowDownloadManager {
        @Override
        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            long id = super.enqueue(request);
            ShadowRequest download = Shadow.extract(request);
            download.setStatus(DownloadManager.STATUS_RUNNING);
            Context context = RuntimeEnvironment.getApplication();
            Handler main = new Handler(Looper.getMainLooper());
            Thread fetch = new Thread(() -> {
                long size = -1;
                try (InputStream in = new URL(download.getUri().toString()).openStream();
                     OutputStream out = new FileOutputStream(new File(download.getDestination().getPath()))) {
                    size = in.transferTo(out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long fetched = size;
                main.post(() -> {
                    download.setTotalSize(fetched);
                    download.setBytesSoFar(fetched);
                    download.setStatus(fetched < 0 ? DownloadManager.STATUS_FAILED : DownloadManager.STATUS_SUCCESSFUL);
                    context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                            .setPackage(context.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                });
            }, "download-" + id);
            fetch.setDaemon(true);
            fetch.start();
            return id;
        }
    }

    /**
     * The device's SurfaceView: laid out in its window, it gets a surface of its size, and its holder's callbacks
     * hear surfaceCreated, then surfaceChanged (again whenever the size changes).
     */
    @Implements(SurfaceView.class)
    public static class HostSurfaceView extends ShadowSurfaceView {
        private int width, height; // the surface's size; 0 while there is none

        @Override
        @Implementation
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (realView.getWidth() == width && realView.getHeight() == height) return;
            FakeSurfaceHolder holder = getFakeSurfaceHolder();
            if (width == 0 && height == 0) holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
            width = realView.getWidth();
            height = realView.getHeight();
            holder.emitSurfaceChanged(holder.getRequestedFormat(), width, height);
        }
    }

    /**
     * The device's camera (android.hardware.Camera): takePicture stops the preview, then on the main looper calls
     * the shutter callback, the raw one (without data, there being no raw buffer) and the jpeg one with a JPEG of
     * the picture size.
     */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            takePicture(shutter, raw, null, jpeg);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview,
                Camera.PictureCallback jpeg) {
            stopPreview();
            Camera.Size size = getParameters().getPictureSize();
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shutter != null) shutter.onShutter();
                if (raw != null) raw.onPictureTaken(null, camera);
                if (jpeg != null) jpeg.onPictureTaken(picture.toByteArray(), camera);
            });
        }
    }

    /** The device's MediaStore images: getBitmap decodes the picture at the URI (Robolectric's is a blank 100 x 100). */
    @Implements(MediaStore.Images.Media.class)
    public static class HostImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
