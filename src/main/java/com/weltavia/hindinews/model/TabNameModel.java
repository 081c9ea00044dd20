/*
 * Holds one tab's name, UI type, URLs and sub-sections. Parcelable lets it travel in a Bundle. The
 * Parcel constructor and writeToParcel must use the same field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.weltavia.hindinews.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.weltavia.hindinews.model.menuselection.Sections;
import java.util.ArrayList;

/**
 * One tab of a section pager; handed to its fragment in a Bundle.
 */
public class TabNameModel implements Parcelable {
    private String tabName;
    private String uiType;
    private String sectionUrl;
    private String section_s3_url;
    private ArrayList<Sections> sub_sections;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url(String section_s3_url) {
        this.section_s3_url = section_s3_url;
    }

    public ArrayList<Sections> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections(ArrayList<Sections> sub_sections) {
        this.sub_sections = sub_sections;
    }

    public TabNameModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * shift every field. The unchecked cast relies on an ArrayList having been written.
     */
    @SuppressWarnings("unchecked")
    protected TabNameModel(Parcel in) {
        tabName = in.readString();
        uiType = in.readString();
        sectionUrl = in.readString();
        section_s3_url = in.readString();
        sub_sections = (ArrayList<Sections>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        dest.writeString(uiType);
        dest.writeString(sectionUrl);
        dest.writeString(section_s3_url);
        // The list goes through Java serialization, so the list and each Sections element must be
        // Serializable. A null list is read back as null.
        dest.writeSerializable(sub_sections);
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<TabNameModel> CREATOR = new Creator<TabNameModel>() {
        @Override
        public TabNameModel createFromParcel(Parcel in) {
            return new TabNameModel(in);
        }

        @Override
        public TabNameModel[] newArray(int size) {
            return new TabNameModel[size];
        }
    };
}
