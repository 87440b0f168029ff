/*
 * Keeps items in insertion order in a list, together with a map from lowercase name to index, so
 * lookups by name ignore case and need no scan. Adding an item whose name is already present
 * replaces the old item in place. Removal rebuilds the map because later indexes shift.
 */
package com.galnovex.uap.um.dsl.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 附带Dist的列表
 */
public class DoubleList<T extends INameable> implements Iterable<T> {
	public static boolean isEmpty(DoubleList<?> list) {
		return (list == null || list.innerData.size() < 1);
	}
	
	private ArrayList<T> innerData = new ArrayList<T>();
	private HashMap<String, Integer> map = new HashMap<String, Integer>();
	/**
	 * Null items are ignored. With [a, b], adding an item named B replaces b at index 1 and keeps
	 * the order.
	 */
	public void add(T item) {
		if (item != null) {
			String key = item.getName().toLowerCase();
			if (map.containsKey(key)) {
				int index = map.get(key);
				innerData.set(index, item);
			} else {
				innerData.add(item);
				map.put(key, innerData.size() - 1);
			}
		}

	}

	public boolean containsKey(String key) {
		String k = key.toLowerCase();
		return map.containsKey(k);
	}

	public T get(String key) {
		String k = key.toLowerCase();
		if (map.containsKey(k)) {
			int index = map.get(k);
			if (innerData.size() > index && index >= 0)
				return innerData.get(index);
			else
				return null;
		}
		return null;
	}

	@Override
	public Iterator<T> iterator() {
		return innerData.iterator();
	}

	protected void rebuildmap() {
		map.clear();
		for (int i = 0; i < innerData.size(); i++) {
			map.put(innerData.get(i).getName().toLowerCase(), i);

		}

	}

	/**
	 * Removing a from [a, b, c] shifts b to index 0 and c to index 1, which rebuildmap records.
	 */
	public void remove(String key) {
		String k = key.toLowerCase();
		if (containsKey(k)) {
			int id = map.get(k);
			innerData.remove(id);
			rebuildmap();
		}
	}

	@Override
	public String toString() {
		return this.innerData.toString();
	}
}
