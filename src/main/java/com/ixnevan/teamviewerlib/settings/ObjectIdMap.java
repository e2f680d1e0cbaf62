/*
 * Stores objects in a SparseArray under integer ids taken from a counter that all maps share, and
 * add returns the id assigned.
 */
package com.ixnevan.teamviewerlib.settings;

import android.util.SparseArray;

class ObjectIdMap<T> {

    private static int nextId = 0;
    private SparseArray<T> values = new SparseArray<T>();

    public synchronized int add(T obj) {
        int newId = allocateId();
        values.append(newId, obj);
        return newId;
    }

    //--------------- helper --------------

    private synchronized int allocateId() {
        // The counter is static, so ids keep rising across every map instance; after
        // Integer.MAX_VALUE it wraps to negative values.
        return nextId++;
    }

}
