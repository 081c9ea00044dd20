package com.weltavia.hindinews.entity;

import io.realm.RealmObject;

/**
 * Latest news rows; only ever cleared.
 */
public class LatestNewsData extends RealmObject {
}
