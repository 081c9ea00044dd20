package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's io.realm.Realm (the real one needs its native library on a device): an
 * in-memory object store with one list per class, shared by every instance in the process.
 * A transaction runs at once on the calling thread and is rolled back if it throws.
 */
public class Realm {
    private static final Map<Class<?>, List<RealmObject>> store = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Nothing to load: the store lives in memory for as long as the process. */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            Map<Class<?>, List<RealmObject>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : store.entrySet()) {
                before.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.clear();
                store.putAll(before);
                throw e;
            }
        }
    }

    /** Runs the transaction at once; the callbacks come back on the calling thread. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        try {
            executeTransaction(transaction);
        } catch (Throwable e) {
            onError.onError(e);
            return;
        }
        onSuccess.onSuccess();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            store.remove(clazz);
        }
    }

    public void insert(RealmObject object) {
        synchronized (store) {
            rows(object.getClass()).add(object);
        }
    }

    /** Replaces the stored row with the same @PrimaryKey value, if the class has one. */
    public void insertOrUpdate(RealmObject object) {
        synchronized (store) {
            List<RealmObject> rows = rows(object.getClass());
            String key = RealmQuery.primaryKey(object.getClass());
            if (key != null) {
                Object value = RealmQuery.valueOf(object, key);
                for (int i = 0; i < rows.size(); i++) {
                    if (value != null && value.equals(RealmQuery.valueOf(rows.get(i), key))) {
                        rows.set(i, object);
                        return;
                    }
                }
            }
            rows.add(object);
        }
    }

    /** Nothing is held open: the rows stay in memory for the other instances. */
    public void close() {
    }

    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (store) {
            List<RealmObject> rows = store.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                store.put(clazz, rows);
            }
            return rows;
        }
    }

    static void remove(RealmObject object) {
        synchronized (store) {
            List<RealmObject> rows = rows(object.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    return;
                }
            }
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
    }
}
