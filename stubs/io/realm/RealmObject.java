package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmObject: the base of every stored class.
 */
public abstract class RealmObject {
    public void deleteFromRealm() {
        Realm.remove(this);
    }
}
