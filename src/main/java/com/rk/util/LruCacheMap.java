/*
 * Insertion-ordered LinkedHashMap whose single-entry operations are guarded by a read-write lock:
 * containsKey and containsValue share the read lock, while put, remove and clear take the write
 * lock alone. keyList and valueList snapshot keys and values in iteration order so callers can
 * index them by position, as HttpUtils does. copy clones the map and deep-copies nested
 * LruCacheMap values.
 */
package com.rk.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// 读写锁分离
public class LruCacheMap<K, V> extends LinkedHashMap<K, V> {
	private final int maxSize;
	private final boolean evictionEnabled;
	private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	private Lock readLock = rwLock.readLock();
	private Lock writeLock = rwLock.writeLock();

	public Object clone() {
		return copy();
	}

	public LruCacheMap() {
		// accessOrder false keeps insertion order; with eviction off and maxSize 0,
		// removeEldestEntry returns false and no entry is ever dropped.
		super(16, 0.75f, false);
		maxSize = 0;
		evictionEnabled = false;
	}

	/**
	 * Makes a shallow clone first, then replaces in the clone each value that is itself an
	 * LruCacheMap with its own recursive copy; all other values stay shared with the original.
	 */
	public LruCacheMap<K, V> copy() {
		LruCacheMap<K, V> clone = (LruCacheMap<K, V>) super.clone();

		for (K key : keyList()) {

			V obj = get(key);
			if (obj instanceof LruCacheMap)
				clone.put(key, (V) ((LruCacheMap<K, V>) obj).copy());
		}
		return clone;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return evictionEnabled && size() > maxSize;
	}

	public ArrayList<K> keyList() {
		ArrayList<K> keyList = new ArrayList<K>();
		for (K key : keySet()) {
			keyList.add(key);
		}
		return keyList;
	}

	public ArrayList<V> valueList() {
		ArrayList<V> valueList = new ArrayList<V>();
		for (V value : values()) {
			valueList.add(value);
		}
		return valueList;
	}

	public boolean containsKey(Object key) {
		readLock.lock();
		try {
			return super.containsKey(key);
		} finally {
			readLock.unlock();
		}
	}

	public void clear() {
		writeLock.lock();
		try {
			super.clear();
		} finally {
			writeLock.unlock();
		}
	}

	public V put(K key, V value) {
		writeLock.lock();
		try {
			return super.put(key, value);
		} finally {
			writeLock.unlock();
		}
	}

	public V remove(Object key) {
		writeLock.lock();
		try {
			return super.remove(key);
		} finally {
			writeLock.unlock();
		}
	}

	public boolean containsValue(Object value) {
		readLock.lock();
		try {
			return super.containsValue(value);
		} finally {
			readLock.unlock();
		}

	}
}
