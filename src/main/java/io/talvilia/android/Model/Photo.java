/*
 * Builds signed image URLs in three sizes for a food, cosmetics or country picture from a raw path
 * and a version, and carries them through Parcel or serialization. Each URL is the media base URL,
 * a size-and-quality format segment, "@" and a SHA-1 signature, followed by a path made of the
 * type suffix, the raw path and "?v=" with the version. The signature hashes the category key from
 * Tools, the format and the path, so each size is signed separately. The getters fall back to
 * other values when a URL is missing.
 */
package io.talvilia.android.Model;

import android.os.Parcel;
import android.os.Parcelable;

import io.talvilia.android.Tools.Tools;

import java.io.Serializable;

public class Photo implements Serializable, Parcelable {

    public enum PhotoType {
        Food,
        Cosmetics,
        Country,
        ;

        public String getSuffix() {
            switch (this) {
                case Cosmetics:
                    return "_cosmetics";
                case Country:
                    return "_country";
                case Food:
                default:
                    return "_food";
            }
        }
    }

    private static final String Dash = Tools.getCategoryKey();
    /**
     * Read from the talvilia.url.media system property when it is set. A trailing slash is removed
     * so that each appended segment starts with exactly one slash.
     */
    private static final String BASE_URL = System.getProperty("talvilia.url.media", "https://CLOUDIMG_TOKEN.cloudimg.io").replaceAll("/$", "");
    private static final String FORMAT = "/bound/300x400/tjpg.q75";
    private static final String FORMAT_LARGE = "/bound/950x2400/tjpg.q85.foil1";
    private static final String FORMAT_SMALL = "/bound/140x140/tjpg.q80";
    private static final String FORMAT_TRIM = "/bound/300x400/tjpg.ftrim10.q75";
    private static final String TAG = "Photo";

    /**
     * For rawUrl "abc" the path is "/_country/abc_transport.png". Unlike the photo URLs, the
     * signature covers only the category key and the path, and goes in a ci_sign query parameter
     * after a /v7 segment.
     */
    public static String getTransportUrl(String rawUrl){
        String path = "/" + Photo.PhotoType.Country.getSuffix() + "/" + rawUrl + "_transport.png";
        String sign = Tools.sha1(Dash + path);
        return BASE_URL + "/v7" + path + "?ci_sign=" + sign;
    }

    private String rawUrl;
    private String url;
    private String urlLarge;
    private String urlSmall;
    private String version;
    private boolean trimmed;
    private Double ratio;

    /**
     * Reads url before rawUrl, the same order writeToParcel uses; a 0 byte before ratio marks
     * null.
     */
    protected Photo(Parcel in) {
        url = in.readString();
        rawUrl = in.readString();
        urlLarge = in.readString();
        urlSmall = in.readString();
        version = in.readString();
        trimmed = in.readByte() != 0;
        if (in.readByte() == 0) {
            ratio = null;
        } else {
            ratio = in.readDouble();
        }
    }

    /**
     * Example: rawUrl "abc", version "2" and Food give the path "/_food/abc?v=2", and url becomes
     * BASE_URL + FORMAT + "@" + sha1(key + FORMAT + path) + path.
     */
    public Photo(String rawUrl, String version, PhotoType photoType, Double ratio){
        String path = "/" + photoType.getSuffix() + "/"+rawUrl+"?v="+version;
        String sign = Tools.sha1(Dash+FORMAT+path);
        String signLarge = Tools.sha1(Dash+FORMAT_LARGE+path);
        String signSmall = Tools.sha1(Dash+FORMAT_SMALL+path);
        this.rawUrl = rawUrl;
        this.url = BASE_URL + FORMAT + "@" + sign + path;
        this.urlLarge = BASE_URL + FORMAT_LARGE + "@" + signLarge + path;
        this.urlSmall = BASE_URL + FORMAT_SMALL + "@" + signSmall + path;
        this.version = version;
        this.trimmed = false;
        this.ratio = ratio;
    }

    /**
     * Unlike the four-argument constructor, a null rawUrl leaves all three URLs null. trimmed
     * changes only the main URL's format and signature; the large and small URLs are the same
     * either way.
     */
    public Photo(String rawUrl, String version, PhotoType photoType, Double ratio, boolean trimmed){
        String path = "/" + photoType.getSuffix() + "/"+rawUrl+"?v="+version;
        String sign = Tools.sha1(Dash+(trimmed?FORMAT_TRIM:FORMAT)+path);
        String signLarge = Tools.sha1(Dash+FORMAT_LARGE+path);
        String signSmall = Tools.sha1(Dash+FORMAT_SMALL+path);
        this.rawUrl = rawUrl;
        this.url = ( null == rawUrl ? null : BASE_URL + (!trimmed?FORMAT:FORMAT_TRIM) + "@" + sign + path);
        this.urlLarge = ( null == rawUrl ? null : BASE_URL + FORMAT_LARGE + "@" + signLarge + path);
        this.urlSmall = ( null == rawUrl ? null : BASE_URL + FORMAT_SMALL + "@" + signSmall + path);
        this.version = version;
        this.trimmed = trimmed;
        this.ratio = ratio;
    }

    public Double getRatio() {
        return ratio;
    }

    public String getRawUrl() {return rawUrl;}

    public String getUrl() {
        if (null == url) return null;
        return url;
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Falls back to the main URL, which may itself be null.
     */
    public String getLargeUrl() {
        if (null == urlLarge)
            return getUrl();
        return urlLarge;
    }

    public String getSmallUrl() {
        // Without a small URL, a fixed local folder path is returned instead of null.
        if (null == urlSmall) return "files/offline-pics/";
        return urlSmall;
    }

    public String getVersion() { return version; }

    public boolean isTrimmed() {
        return this.trimmed;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public Boolean hasSmallUrl(){ return urlSmall != null; }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(rawUrl);
        parcel.writeString(urlLarge);
        parcel.writeString(urlSmall);
        parcel.writeString(version);
        parcel.writeByte((byte) (trimmed ? 1 : 0));
        if (ratio == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(ratio);
        }
    }
}
