/*
 * Holds one album photo's file path and flattens it into a Parcel as a single string, which
 * CREATOR reads back in the same order. Only the path travels, so a PhotoBean sent this way
 * arrives without its flags.
 */
package priledor.rocket.camera.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of the album, by its file path. Parcelable, so that a list of photos travels in an
 * Intent.
 */
public class Photo implements Parcelable {
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            // Reads the one string that writeToParcel wrote.
            return new Photo(source.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
