/*
 * Wraps ConcurrentHashMap so null keys or values are quietly ignored instead of throwing, and adds
 * a lookup that falls back to a default.
 */
package com.greedygame.android.commons.utilities;

import java.util.concurrent.ConcurrentHashMap;

public class DefaultConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {

    @Override
    public boolean containsKey(Object key) {
        return key != null && super.containsKey(key);
    }

    public V get(Object key, V defaultValue) {
        return containsKey(key) ? get(key) : defaultValue;
    }

    @Override
    public V put(K key, V value) {
        // A null key or value is dropped and null is returned, so a rejected put looks the same as
        // a first insertion.
        if (key == null || value == null) return null;
        return super.put(key, value);
    }
}
