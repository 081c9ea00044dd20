/*
 * Wraps the list of push topic switches in one object; the setter swaps in a whole list.
 */
package com.weltavia.hindinews.model.notification;

import java.util.ArrayList;

public class NotificationSetting {
    private ArrayList<NotificationSettingModel> arrayList;

    public ArrayList<NotificationSettingModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<NotificationSettingModel> arrayList) {
        this.arrayList = arrayList;
    }
}
