package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmResults: the rows a query found, in order.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Realm throws when this is called outside a write transaction, but this stub does not check.
     */
    public boolean deleteAllFromRealm() {
        for (E row : rows) {
            row.deleteFromRealm();
        }
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}
