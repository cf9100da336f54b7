package com.rensavex.vdi;

import android.os.Parcel;
import android.os.Parcelable;

import com.rensavex.FileManagerParam;

import java.util.ArrayList;

/**
 * What the file manager is opened with (extra "param"): the file store's owner and key, whether
 * it is read-only, and the daIds whose files are listed (null lists all).
 */
public class FileManagerRequest implements Parcelable {
    public FileManagerParam param;
    /**
     * Read-only mode: files can be viewed but not deleted.
     */
    public boolean selected;
    public ArrayList<String> paths;

    public FileManagerRequest() {
    }

    public FileManagerRequest(Parcel in) {
        param = in.readParcelable(FileManagerParam.class.getClassLoader());
        selected = in.readByte() != 0;
        paths = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeParcelable(param, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeStringList(paths);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileManagerRequest> CREATOR = new Creator<FileManagerRequest>() {
        @Override
        public FileManagerRequest createFromParcel(Parcel parcel) {
            return new FileManagerRequest(parcel);
        }

        @Override
        public FileManagerRequest[] newArray(int size) {
            return new FileManagerRequest[size];
        }
    };
}
