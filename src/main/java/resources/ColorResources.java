/*
 * Loads color state lists and drawables by resource id. On API 23 and above, color state lists
 * come directly from the context. Below that, a per-context cache is checked first. A miss is
 * inflated from XML when the resource is not a plain color, and anything left over goes to
 * ContextCompat. Each cache entry stores the configuration it was built under and is dropped once
 * that configuration changes.
 */
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.g0_2;
import androidx.core.content.ContextCompat;

import java.util.WeakHashMap;

public final class ColorResources {
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<TypedValue>();
    /**
     * Weak keys let a context's entries be collected once the context is no longer referenced
     * elsewhere. WeakHashMap is not synchronized, so every access holds cacheLock.
     */
    private final static WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorStateListCache = new WeakHashMap<>(0);
    private final static Object cacheLock = new Object();

    private static void cacheColorStateList(Context context, int resId, ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // SparseArray.append is fastest when ids arrive in increasing order but still works
            // otherwise, and a repeated id replaces the earlier entry.
            entries.append(resId, new ColorStateListEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                ColorStateListEntry entry = entries.get(resId);
                if (entry != null) {
                    // A changed configuration makes the entry stale, so it is removed and null is
                    // returned, which forces a fresh inflation.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        // Context.getColorStateList exists from API 23, so the cache and inflation path below only
        // runs on older releases.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList cached = getCachedColorStateList(context, resId);
        if (cached != null) return cached;

        ColorStateList inflated = inflateColorStateList(context, resId);
        if (inflated != null) {
            cacheColorStateList(context, resId, inflated);
            return inflated;
        }
        // Reached for plain color values and for failed inflations. This result is not cached.
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return g0_2.h().j(context, resId);
    }

    private static TypedValue getTypedValue() {
        // One TypedValue per thread avoids allocating on every lookup without sharing an instance
        // across threads.
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (isColorResource(context, resId)) {
            // Plain color values are not inflated from XML
            return null;
        }
        final Resources r = context.getResources();
        final XmlResourceParser parser = r.getXml(resId);
        try {
            return r0.a_2.a(r, parser, context.getTheme());
        } catch (Exception e) {
            // Any failure is logged and null is returned, so the caller falls back to
            // ContextCompat.
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
        } finally {
            // Runs on success and on failure, so the parser is always closed.
            parser.close();
        }
        return null;
    }

    private static boolean isColorResource(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // With resolveRefs true, references are followed, so a color resource that points to
        // another color still counts as a color.
        r.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    /**
     * Pairs a list with the configuration it was inflated under, so a stale entry can be detected
     * on lookup.
     */
    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList csl, Configuration config) {
            colorStateList = csl;
            configuration = config;
        }
    }

}
