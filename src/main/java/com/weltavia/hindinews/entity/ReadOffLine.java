package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * Rows saved for offline reading; only ever cleared.
 */
public class ReadOffLine extends RealmObject {
}
