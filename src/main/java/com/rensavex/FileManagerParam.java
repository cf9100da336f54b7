/*
 * Carries a path and a name between Android components as a Parcelable. The chained setters return
 * the same instance, so a caller can build one in a single expression. writeToParcel writes path
 * then name, and the Parcel constructor that CREATOR calls must read them back in that same order.
 */
package com.rensavex;

import android.os.Parcel;
import android.os.Parcelable;

public class FileManagerParam implements Parcelable {
    public String path;
    public String name;

    public FileManagerParam() {
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public FileManagerParam setPath(String path) {
        this.path = path;
        return this;
    }

    public FileManagerParam setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }

    /**
     * Reads in the exact order writeToParcel wrote the fields; changing one side alone would swap
     * path and name.
     */
    public FileManagerParam(Parcel in) {
        path = in.readString();
        name = in.readString();
    }

    public static final Creator<FileManagerParam> CREATOR = new Parcelable.Creator<FileManagerParam>() {
        @Override
        public FileManagerParam createFromParcel(Parcel parcel) {
            return new FileManagerParam(parcel);
        }

        @Override
        public FileManagerParam[] newArray(int i) {
            return new FileManagerParam[i];
        }
    };
}
