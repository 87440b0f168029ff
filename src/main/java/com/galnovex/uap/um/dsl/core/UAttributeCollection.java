/*
 * Keeps a node's attributes in a HashMap keyed by the lower-cased attribute name, so adding,
 * looking up, testing and removing by name all ignore case, while each UAttribute keeps its name
 * as given. Adding under a key that is already present replaces the earlier attribute. clone
 * copies each attribute through its own clone. Both string forms join the attributes with single
 * spaces in the map's iteration order, which HashMap leaves unspecified.
 */
package com.galnovex.uap.um.dsl.core;

import com.galnovex.uap.um.dsl.ICloneable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 属性定义的扩展
 */
public class UAttributeCollection implements
		ICloneable<UAttributeCollection>, Iterable<UAttribute> {
	/**
	 * Keys are always the lower-cased name, so keySet returns these lower-cased keys rather than
	 * the attributes' own spelling.
	 */
	private HashMap<String, UAttribute> attrs;

	public UAttributeCollection() {
		attrs = new HashMap<String, UAttribute>();
	}

	public static boolean isEmpty(UAttributeCollection collection) {
		// A null collection and one with no entries both count as empty, so callers need no
		// separate null check.
		return collection == null || collection.size() < 1;
	}

	/**
	 * 在现有属性列表中增加一个属性
	 * 
	 * @param attribute 属性
	 */
	public void add(UAttribute attribute) {
		// Keying by the lower-cased name means "Android:ID" and "android:id" share one entry, and
		// the later add wins.
		attrs.put(attribute.getName().toLowerCase(), attribute);
	}

	/**
	 * 在现有属性列表中增加一个属性
	 * 
	 * @param name 属性名称
	 * @param value 属性值
	 */
	public void add(String name, String value) {
		attrs.put(name.toLowerCase(), new UAttribute(name, value));
	}

	/**
	 * 克隆属性集合
	 */
	@Override
	public UAttributeCollection clone() {
		UAttributeCollection collection = new UAttributeCollection();
		for (String key : attrs.keySet()) {
			UAttribute attribute = attrs.get(key);
			collection.attrs.put(key, attribute.clone());
		}
		return collection;
	}

	/**
	 * 判断属性定义中是否存在以此名称为的属性
	 * 
	 * @param name
	 *            属性名称
	 * @return
	 */
	public boolean containsKey(String name) {
		return attrs.containsKey(name.toLowerCase());
	}

	/**
	 * 获取指定的属性
	 * 
	 * @param name
	 *            属性名称
	 * @return
	 */
	public UAttribute get(String name) {
		return attrs.get(name.toLowerCase());
	}

	/**
	 * 取得属节点的遍历器
	 * 
	 * @return
	 */
	@Override
	public Iterator<UAttribute> iterator() {
		return attrs.values().iterator();
	}

	/**
	 * 取得属性的名称表
	 * 
	 * @return
	 */
	public Set<String> keySet() {
		return attrs.keySet();
	}

	/**
	 * 删除指定的本节点的属性
	 * 
	 * @param name
	 *            属性名称
	 */
	public void remove(String name) {
		attrs.remove(name.toLowerCase());
	}

	/**
	 * 取得属性的个数
	 * 
	 * @return
	 */
	public int size() {
		return attrs.size();
	}

	/**
	 * 显示标准化的DSL String
	 * 
	 * @return 标准的DSL服务信息
	 */
	public String toDSLString() {
		StringBuffer sb = new StringBuffer();
		// s is "" for the first attribute and " " for every one after it, so three attributes give
		// "a b c" with no leading or trailing space.
		String s = "";
		for (UAttribute attr : this.attrs.values()) {
			sb.append(s + attr.toDSLString());
			s = " ";
		}
		return sb.toString();
	}

	/**
	 * 显示方便人查看的信息
	 * 
	 * @return 调试信息
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		String s = "";
		for (UAttribute attr : this.attrs.values()) {
			sb.append(s + attr.toString());
			s = " ";
		}
		return sb.toString();
	}
}
