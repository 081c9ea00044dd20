package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmConfiguration. The in-memory store has no file and no
 * schema to migrate, so the builder's settings change nothing.
 */
public class RealmConfiguration {

    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
