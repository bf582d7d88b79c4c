/*
 * Holds a pair of strings that never change and can travel either as a Serializable or through a
 * Parcel. CREATOR rebuilds an instance with the protected Parcel constructor.
 */
package io.talvilia.android.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A source cited for an ingredient: its title and, when known, a link.
 */
public class Source implements Serializable, Parcelable {

    private final String title;
    private final String url;

    public Source(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * The reads must follow the order writeToParcel writes, title then url, or the two fields come
     * back swapped.
     */
    protected Source(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override
        public Source createFromParcel(Parcel in) {
            return new Source(in);
        }

        @Override
        public Source[] newArray(int size) {
            return new Source[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing url comes back as null.
        dest.writeString(title);
        dest.writeString(url);
    }
}
