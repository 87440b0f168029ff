/*
 * Holds named items in an ArrayList and looks them up by a linear, case-insensitive scan of
 * getName, so duplicate names are allowed. find returns the first match, findByName returns all
 * matches, and remove(String) deletes every match.
 */
package com.galnovex.uap.um.dsl.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 名字集合
 *
 */
public class StdList<T extends INameable> implements Iterable<T> {
	/**
	 * A null list counts as empty.
	 */
	public static boolean isEmpty(StdList<?> list) {
		return (list == null || list.innerData.size() < 1);
	}
	
	protected ArrayList<T> innerData = null;

	public void clear() {
		this.innerData.clear();
	}

	/**
	 * 找到节点
	 * 
	 * @param name
	 * @return
	 */
	public T find(String name) {
		for (T t : innerData) {
			if (t.getName().equalsIgnoreCase(name)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * 多个节点
	 * 
	 * @param name
	 * @return
	 */
	public List<T> findByName(String name) {

		ArrayList<T> retList = new ArrayList<T>();
		for (T t : innerData) {
			if (t.getName().equalsIgnoreCase(name)) {
				retList.add(t);
			}
		}
		return retList;
	}

	public T get(int index) {

		return innerData.get(index);
	}

	public int indexOf(T t) {
		return this.innerData.indexOf(t);
	}

	@Override
	public Iterator<T> iterator() {
		return this.innerData.iterator();
	}

	public int length() {
		return this.innerData.size();
	}

	public void remove(int index) {
		this.innerData.remove(index);
	}

	public void remove(String name) {
		int i = 0;
		while (i < innerData.size()) {
			if (innerData.get(i).getName().equalsIgnoreCase(name)) {
				this.innerData.remove(i);
				// The index is not advanced after a removal, because the next item has moved into
				// slot i; this way adjacent duplicates are all removed.
				continue;
			}
			i++;
		}

	}

	public StdList() {
		innerData = new ArrayList<T>();
	}

	public void set(int index, T t) {
		this.innerData.set(index, t);
	}
}
