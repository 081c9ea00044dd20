/*
 * Holds four strings that describe one video. The Parcel constructor reads them back in the order
 * writeToParcel wrote them: id, title, videoUrl, thumbnailUrl. That order is the only link between
 * the two methods, so adding or reordering a field means changing both.
 */
package sdk.player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One on-demand video of a player's list: its id, title, stream and thumbnail. Parcelable, so a
 * list can travel in an intent.
 */
public class VideoItem implements Parcelable {

    private String id;
    private String title;
    private String videoUrl;
    private String thumbnailUrl;

    public VideoItem(String id, String title, String videoUrl, String thumbnailUrl) {
        this.id = id;
        this.title = title;
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    protected VideoItem(Parcel in) {
        // Java evaluates these arguments left to right, so each readString lines up with the
        // matching writeString below.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep these four writes in step with the four reads in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeString(thumbnailUrl);
    }
}
