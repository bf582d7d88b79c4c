/*
 * Holds a product's numeric grade, the category derived from it and an optional forbidden reason,
 * and passes them between Android components as a Parcel. Each field is written as a presence byte
 * followed by its value.
 */
package io.talvilia.android.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Grade implements Serializable, Parcelable {

    Integer number;
    GradeCategory category;
    GradeForbiddenReason forbiddenReason;

    public static final Parcelable.Creator<Grade> CREATOR = new Parcelable.Creator<Grade>() {
        @Override
        public Grade createFromParcel(Parcel in) {
            return new Grade(in);
        }

        @Override
        public Grade[] newArray(int size) {
            return new Grade[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes. An absent category or reason comes back as
     * Unknown or None, so fields that were null when written are no longer null after a round
     * trip.
     */
    protected Grade(Parcel in) {
        if (in.readByte() == 0) {
            number = null;
        } else {
            number = in.readInt();
        }
        if (in.readByte() == 0) {
            category = GradeCategory.Unknown;
        } else {
            category = (GradeCategory) in.readSerializable();
        }
        if (in.readByte() == 0) {
            forbiddenReason = GradeForbiddenReason.None;
        } else {
            forbiddenReason = (GradeForbiddenReason) in.readSerializable();
        }
    }

    /**
     * forbiddenReason stays null here until setForbiddenReason is called.
     */
    public Grade(Integer number) {
        this.number = number;
        this.category = GradeCategory.fromScore(number);
    }

    public GradeCategory getCategory() {
        return category;
    }

    public GradeForbiddenReason getForbiddenReason() {
        return forbiddenReason;
    }

    public Integer getNumber() {
        return number;
    }

    public void setForbiddenReason(GradeForbiddenReason forbiddenReason) {
        this.forbiddenReason = forbiddenReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 byte marks a null field and a 1 byte marks that a value follows; the constructor
        // above depends on this order.
        if (number == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(number);
        }
        if (category == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeSerializable(category);
        }
        if (forbiddenReason == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeSerializable(forbiddenReason);
        }
    }
}
