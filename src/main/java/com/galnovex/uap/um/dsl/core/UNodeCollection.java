package com.galnovex.uap.um.dsl.core;

import com.galnovex.uap.um.dsl.ICloneable;

/**
 * 单据服务模型中的DSL部分的字集节点集合定义。
 */
public class UNodeCollection extends StdList<UNode> implements
		ICloneable<UNodeCollection> {

	/**
	 * 在当前节点列表中增加一个子节点
	 * 
	 * @param index
	 *            位置
	 * @param node
	 *            类型节点
	 */
	public void add(int index, UNode node) {
		// Unlike UNode.addChilds, this does not set the node's parent.
		this.innerData.add(index, node);
	}

	/**
	 * 在现有节点列表中增加一个子节点
	 * 
	 * @param node 类型节点
	 */
	public void add(UNode node) {
		this.innerData.add(node);
	}

	/**
	 * 深度克隆
	 */
	@Override
	public UNodeCollection clone() {
		UNodeCollection collection = new UNodeCollection();
		for (UNode node : this) {
			// Each node is cloned with clone(), which calls clone(true), so the whole subtree is
			// copied.
			collection.add(node.clone());
		}
		return collection;
	}

	/**
	 * 显示标准化的DSL String
	 * 
	 * @return 标准的DSL服务信息
	 */
	public String toDSLString() {
		return this.toDSLString(true, "");
	}

	/**
	 * 显示标准化的DSL String
	 * 
	 * @param recursive
	 *            是否递归显示
	 * @param indent
	 *            缩进
	 * @return 标准的DSL服务信息
	 */
	public String toDSLString(boolean recursive, String indent) {
		StringBuffer sb = new StringBuffer();
		for (UNode node : this) {
			// Nodes are concatenated with no separator or line break, so the DSL output stays on
			// one line.
			sb.append(node.toDSLString(recursive, indent));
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
		return this.toString(true, "");
	}

	/**
	 * 显示方便人查看的信息
	 * 
	 * @param recursive
	 *            是否递归显示
	 * @param indent
	 *            缩进
	 * @return 调试信息
	 */
	public String toString(boolean recursive, String indent) {
		StringBuffer sb = new StringBuffer();
		for (UNode node : this) {
			sb.append(node.toString(recursive, indent));
		}
		return sb.toString();
	}
}
