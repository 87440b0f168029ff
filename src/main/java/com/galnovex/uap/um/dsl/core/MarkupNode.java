/*
 * A UNode whose code is its own string form and which has no object; clone copies it into a new
 * MarkupNode, with or without children.
 */
package com.galnovex.uap.um.dsl.core;

/**
 * 标记节点
 */
public class MarkupNode extends UNode {
	
	public MarkupNode(String name) {
		super(name);
	}

	@Override
	public UNode clone(boolean withchilds) {

		return this.copyTo(new MarkupNode(this.getName()),  withchilds);
	}

	@Override
	public Object getCode() {

		return this.toString();
	}

	@Override
	public Object getObject() {
		return null;
	}

}
