/*
 * A UNode that carries its own Fragmentization of named code buffers, reached through w(). merge
 * folds the buffers of the subtree upward, and toString renders the node and its children as
 * indented markup.
 */
package com.galnovex.uap.um.dsl.core;

import com.galnovex.uap.um.dsl.Fragmentization;

/**
 * 程序节点
 */
public class ProgramNode extends UNode {

	Fragmentization frag = new Fragmentization();

	public ProgramNode(String name) {
		super(name);
	}

	public ProgramNode(String name, UNode parent) {
		super(name, parent);
	}

	@Override
	public UNode clone(boolean withchilds) {

		return this.copyTo(new ProgramNode(this.getName()), withchilds);
	}

	@Override
	public Object getCode() {

		return null;
	}

	@Override
	public Object getObject() {

		return null;
	}

	/**
	 * 主要处理分段合并
	 */
	public void merge(){
				
		// Works depth-first: a child that has children merges its own subtree first, then its
		// buffers are appended to this node's, in child order. Every child must be a ProgramNode,
		// as convertProgramNode produces when converting with children.
		for (int i = 0; i < this.getChilds().length() ; i++){
			
			ProgramNode child = (ProgramNode) this.getChild(i);
			if (child.getChilds().length() > 0){
				
				child.merge();
				//继承其内容
			}
			this.w().merge(child.w());
		}
		
	}

	@Override
	public String toString() {

		return this.toString(true);
	}

	@Override
	public String toString(boolean withChilds) {

		return this.toString(withChilds, "");
	}

	/**
	 * Each level indents by one more tab. A node with no children and blank trimmed content closes
	 * itself, as <a/>, while content "x" gives <a>x</a>. Child markup comes before the content,
	 * and without withChilds the children are omitted.
	 */
	@Override
	public String toString(boolean withChilds, String head) {

		StringBuffer bf = new StringBuffer();
		bf.append(head + "<" + this.getName());
		UAttributeCollection atts = this.getAttributes();
		UNodeCollection childs = null;
		if (withChilds)
			childs = this.getChilds();

		if (!UAttributeCollection.isEmpty(atts)) {

			bf.append(" " + atts.toString());
		}
		
		String conv = (this.getContent() == null ? "" : this.getContent()).trim();

		if (StdList.isEmpty(childs) && conv.isEmpty()) {
			bf.append("/>\n");

		} else {
			bf.append(">");
			if (!StdList.isEmpty(childs)) {
				bf.append("\n");
				bf.append(childs.toString(withChilds, head + "\t"));
			}
			if (!conv.isEmpty()) {
				bf.append(conv);
			}
			bf.append(head + "</" + this.getName() + ">\n");

		}

		return bf.toString();
	}

	public Fragmentization w() {
		return frag;
	}
}
