/*
 * Answers connectivity questions from the active NetworkInfo: whether a connection exists, whether
 * its type and subtype are fast or usable, and whether it is Wi‑Fi. The Context overloads fetch
 * the ConnectivityManager and share the null-returning lookup in getActiveNetworkInfo.
 */
package io.talvilia.android.Tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * A null context yields null before any system service is requested.
     */
    public static NetworkInfo getActiveNetworkInfo(Context ctx) {
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return getActiveNetworkInfo(cm);
    }

    /**
     * Returns null when the manager is null or reports no active network.
     */
    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager cm) {
        NetworkInfo info = null;
        if (cm != null) {
            info = cm.getActiveNetworkInfo();
        }
        if (null == info) {
            return null;
        }
        return info;
    }

    /**
     * Online means an active network that is connected and passes isUsableNetwork; a null context
     * gives false.
     */
    public static boolean isOnline(Context ctx) {
        if (ctx == null) {
            return false;
        }
        NetworkInfo activeNetInfo = getActiveNetworkInfo(ctx);
        return (
                (activeNetInfo != null)
                        && activeNetInfo.isConnected()
                        && isUsableNetwork(activeNetInfo.getType(), activeNetInfo.getSubtype())
        );
    }

    public static boolean isOnline(ConnectivityManager cm) {
        NetworkInfo activeNetInfo = getActiveNetworkInfo(cm);
        return (
                (activeNetInfo != null)
                        && activeNetInfo.isConnected()
                        && isUsableNetwork(activeNetInfo.getType(), activeNetInfo.getSubtype())
        );
    }

    /**
     * Wi‑Fi, and every type other than mobile, counts as fast. Mobile is slow only for the listed
     * subtypes, so unknown or newer subtypes count as fast.
     */
    public static boolean isFastNetwork(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            // Slow networks
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case 16: // NETWORK_TYPE_GSM:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    public static boolean isFastConnection(Context c) {
        NetworkInfo info = getActiveNetworkInfo(c);
        return (
                (info != null)
                        && info.isConnected()
                        && isFastNetwork(info.getType(), info.getSubtype())
        );
    }

    /**
     * Stricter than isFastNetwork because GPRS and EDGE are also rejected here. For example, a
     * mobile EDGE network gives true from isFastNetwork but false from this method.
     */
    public static boolean isUsableNetwork(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            // Slow networks
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case 16: // NETWORK_TYPE_GSM:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Also returns true while a connection is still being set up, and applies no type or speed
     * check.
     */
    public static boolean isConnecting(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }

    /**
     * True only for a connected active network of the Wi‑Fi type.
     */
    public static boolean isWifiConnected(Context c) {
        NetworkInfo info = getActiveNetworkInfo(c);
        return (
                (info != null)
                        && info.isConnected()
                        && (info.getType() == ConnectivityManager.TYPE_WIFI)
        );
    }
}
