/*
 * Abstract tree node of the DSL. Each node has a name, text content, a case-insensitive attribute
 * collection, an ordered child list and a link to its parent. Subclasses supply clone(boolean),
 * getCode and getObject, and copyTo is the shared step that fills a copy. accept walks the tree
 * depth-first with a visitor that may replace a node, drop it, or expand a collection node into
 * its children. after, before, remove and getNextNode work through the parent's child list. Output
 * comes as toDSLString with encoded content, toString with raw content, and an indented multi-line
 * toFormatString.
 */
package com.galnovex.uap.um.dsl.core;

import com.galnovex.uap.um.dsl.ICloneable;
import com.galnovex.uap.um.dsl.IVisitable;
import com.galnovex.uap.um.dsl.IVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * DSL语言的服务节点
 * */
public abstract class UNode implements ICloneable<UNode>,
		IVisitable<UNode>, INameable {
	/**
	 * UNodeCollection
	 */
	public static final String COLLECTION_NODE = "UNodeCollection";

	/**
	 * 窗口
	 */
	public static final String WINDOW = "WINDOW";

	private String name;// 节点名称

	/**
	 * Defaults to "", but the one-argument constructor passes null, so content can be null; every
	 * renderer checks for that.
	 */
	private String content = "";
	// 节点的值（文本部分）
	private UNode parent = null;// 父节点

	private boolean isReportNoMethod = false;

	/**
	 * addChilds sets each child's parent here, while accept and after insert into this list
	 * directly.
	 */
	private UNodeCollection childs = new UNodeCollection();

	private UAttributeCollection attributes = new UAttributeCollection();

	/**
	 * DSL语言节点的构造子
	 * 
	 * @param name
	 *            节点的名称
	 */
	public UNode(String name) {
		// Unlike the (name, parent) constructor, this passes null content, not "".
		this(name, null, null);
	}

	/**
	 * DSL语言节点的构造子
	 * 
	 * @param name
	 *            节点的名称
	 * @param parent
	 *            节点的父节点
	 */
	public UNode(String name, UNode parent) {
		this(name, "", parent);
	}

	/**
	 * DSL语言节点的构造子
	 * 
	 * @param name
	 *            节点的名称
	 * @param content
	 *            节点的内容
	 */
	public UNode(String name, String content) {
		this(name, content, null);
	}

	/**
	 * DSL语言节点的构造子
	 * 
	 * @param name
	 *            节点的名称
	 * @param content
	 *            节点的内容
	 * @param parent
	 *            父节点
	 */
	public UNode(String name, String content, UNode parent) {
		this.setName(name);
		this.setContent(content);
		this.parent = parent;
	}

	/**
	 * 避免产生相同的id
	 * 
	 * @return id
	 */
	private String generateId() {
		// The sequence is zero-padded to at least three digits: 7 gives "mSYS007", 42 gives
		// "mSYS042", 1234 gives "mSYS1234". isSysId tests the "mSYS" prefix.
		int seq = CoreBase.getSequence();
		String id = "mSYS" + (seq < 100 ? "0" : "") + (seq < 10 ? "0" : "")
				+ seq;
		return id;
	}

	/**
	 * 按照指定的格式来显示节点的内容
	 * 
	 * @param level
	 *            级别
	 * @return
	 */
	private String toFormatString(int level) {
		StringBuffer sb = new StringBuffer();
		// 处理自己的显示部分
		String tb = "";
		// Two spaces per level, so a node at level 2 is indented by 4 spaces, and its children by
		// 6.
		for (int i = 0; i < level * 2; i++)
			tb += " ";
		sb.append(tb);
		sb.append("<").append(this.name);
		UAttributeCollection attributes = this.getAttributes();
		if (!UAttributeCollection.isEmpty(attributes)) {
			sb.append(" ").append(attributes.toString());
		}
		sb.append(">");
		UNodeCollection childs = this.getChilds();
		for (UNode child : childs) {
			sb.append("\n");
			sb.append(child.toFormatString(level + 1));
		}
		// Content is trimmed for display only. The closing tag goes on its own line only when
		// there are children or content, so an empty leaf renders as "<name></name>" on one line.
		String sz = this.getContent() == null ? "" : this.getContent().trim();
		if (!sz.isEmpty()) {
			sb.append("\n").append(tb).append("  ").append(sz);
		}
		if (childs.length() != 0 || !sz.isEmpty())
			sb.append("\n").append(tb);
		sb.append("</").append(this.name).append(">");
		return sb.toString();
	}

	/**
	 * 每个结点都含有一个accept方法
	 * 
	 * @param visitor
	 * @return
	 */
	@Override
	public UNode accept(IVisitor visitor) {
		// 1 根据传进来的visitor访问者参数.Visitor的访问方法,将上下文信息填充在节点上.
		UNode r = visitor.visit(this);
		// A null result from the visitor drops this node, and the caller's loop then removes it
		// from its parent.
		if (r == null)
			return null;
		// i moves forward only past a kept child. After a removal the next child slides into slot
		// i, so i must stay where it is.
		int i = 0;
		while (i < r.childs.length()) {
			UNode rchild = r.childs.get(i);
			// Visiting the child first also visits its own children, so the nodes spliced in from
			// a collection node have already been processed.
			rchild = rchild.accept(visitor);// 2 递归调用自己的资源类,填充所有的子节点中的引用关系
			if (rchild == null) {
				r.childs.remove(i);
				continue;
			} else if (rchild.getName().equalsIgnoreCase(
					UNode.COLLECTION_NODE)) {
				// 将集合节点展开为其子节点
				for (int j = 0; j < rchild.getChilds().length(); j++) {
					UNode temp = rchild.getChild(j);
					// Example: children [A, C, B], where C comes back as a collection holding [x,
					// y]. At i=1, x is inserted at 1 and y at 2, giving [A, x, y, C, B] with i=3.
					// Removing index 3 leaves [A, x, y, B], and i now points at B.
					r.childs.add(i++, temp);
				}
				r.childs.remove(i);
			} else {
				// The visitor may return a different node from the one it was given, so the slot
				// is overwritten.
				r.childs.set(i, rchild);
				i++;
			}
		}
		return r;
	}

	/**
	 * 在现有属性列表中增加一个属性
	 * 
	 * @param attribute 属性
	 */
	public void addAttribute(UAttribute attribute) {
		// This form always replaces an existing attribute of the same name, whatever its case.
		this.attributes.add(attribute);
	}

	/**
	 * 在现有节点列表中增加一个属性
	 * 
	 * @param name 属性名称
	 */
	public void addAttribute(String name, Object value) {
		this.addAttribute(name, value, false);
	}

	/**
	 * 在现有节点列表中增加一个属性
	 * 
	 * @param name 属性名称
	 */
	public void addAttribute(String name, Object value, boolean overWrite) {
		// A null value is stored as the empty string.
		this.addAttribute(name, (value == null ? "" : value).toString(),
				overWrite);
	}

	/**
	 * 在现有节点列表中增加一个属性
	 * 
	 * @param name 属性名称
	 */
	public void addAttribute(String name, String value) {
		this.addAttribute(name, value, false);
	}

	/**
	 * 在现有节点列表中增加一个属性
	 * 
	 * @param name 属性名称
	 */
	public void addAttribute(String name, String value, boolean overWrite) {
		// containsKey ignores case, so an existing "ID" blocks adding "id" unless overWrite is
		// true.
		if (this.attributes.containsKey(name) && !overWrite)
			return;
		this.attributes.add(name, value);
	}

	/** 增加一个子节点* */
	public void addChilds(UNode child) {
		// The parent is set before the append, so getParent, after and before work on the new
		// child.
		child.parent = this;
		this.childs.add(child);
	}

	/** 增加多个子节点* */
	public void addChilds(UNodeCollection childs) {
		for (UNode child : childs) {
			this.addChilds(child);
		}
	}

	/**
	 * 
	 * <br>
	 * 功能描述：<在当前的节点后面增加对应的节点>
	 * 
	 * */
	public void after(UNode node) {
		// 当前节点的父节点
		UNodeCollection parentChilds = this.parent.getChilds();
		if (parentChilds.length() < 1) {
			parentChilds.add(node);
		} else {
			int i = parentChilds.indexOf(this);
			// When this node is the last child, the new node is appended instead of inserted at i
			// + 1.
			if (i >= parentChilds.length() - 1) {
				// 添加到最后
				parentChilds.add(node);
			} else {
				parentChilds.add(i + 1, node);
			}
		}

	}

	/**
	 * 
	 * <br>
	 * 功能描述：<在当前的节点前面增加对应的节点>
	 * 
	 **/
	public void before(UNode node) {
		// 当前节点的父节点
		UNodeCollection parentChilds = this.parent.getChilds();
		node.parent = this.parent;
		// Inserting at this node's index puts the new node directly before it and shifts this node
		// one place right.
		parentChilds.add(parentChilds.indexOf(this), node);
	}

	/**
	 * 克隆
	 * */
	@Override
	public UNode clone() {
		// Plain clone is deep, copying children too.
		return this.clone(true);
	}

	/* 提供给子类的克隆方法* */
	public abstract UNode clone(boolean recursive);

	/** 复制相应的响应的数据信息**/
	public UNode copyTo(UNode dest, boolean recursive) {
		dest.setName(this.getName());
		// Attributes are cloned, so changes to the copy's attributes do not reach this node.
		dest.setAttributes(this.attributes.clone());
		if (recursive)
			dest.setChilds(this.childs.clone());
		dest.setContent(this.content);
		// The copy gets the same parent but is not added to that parent's child list.
		dest.parent = this.parent;
		return dest;
	}

	/**
	 * 根据String组成客户端的代码
	 * 
	 */
	public abstract Object getCode();

	/**
	 * 获取Android控件的ID
	 * 
	 * @return
	 */
	public String getAndroidId() {
		UAttribute attr = this.getAttribute("android:id");
		if (attr == null) {
			throw new RuntimeException("节点" + this.getName() + "没有ID\n"
					+ this.toString());
		}
		if (CoreBase.isEmpty(attr.getValue())) {
			throw new RuntimeException("节点" + this.getName() + "的属性ID值为空\n"
					+ this.toString());
		}
		String id = null;
		// "@+id/title" gives "title" and "@android:id/list" gives "list". Any other form throws.
		if (attr.getValue().startsWith("@+id/")) {
			id = attr.getValue().substring("@+id/".length());
		} else if (attr.getValue().startsWith("@android:id/")) {
			id = attr.getValue().substring("@android:id/".length());
		} else {
			throw new RuntimeException("不能识别的ID格式：" + attr.getValue());
		}
		return id;
	}

	/**
	 * 获取指定属性
	 * 
	 * @param name 属性名称
	 * @return 属性
	 */
	public UAttribute getAttribute(String name) {
		return this.attributes.get(name.toLowerCase());
	}

	/**
	 * 获取指定属性的值
	 * 
	 * @param name 属性名称
	 * @param fail 在属性不存在时返回的值
	 * @return 属性值
	 */
	public String getAttributeValue(String name, String fail) {
		UAttribute attr = this.getAttribute(name);
		return attr != null ? attr.getValue() : fail;
	}

	/**
	 * 获取节点的所有属性
	 * 
	 * @return
	 */
	public UAttributeCollection getAttributes() {
		return this.attributes;
	}

	/**
	 * 获取绑定字段的名称
	 * 
	 * @return 如果没有绑定元素，则返回null
	 */
	public String getBindField() {
		// The lookup ignores case, so "bindField" and "BINDFIELD" also match.
		return this.getAttributeValue("bindfield", null);
	}

	/**
	 * 按照索引号获取指定的子节点
	 * 
	 * @param index 索引号
	 * @return 子节点
	 */
	public UNode getChild(int index) {
		return this.getChilds().get(index);
	}

	/**
	 * 根据节点Tag获取子节点
	 * 
	 * @param name Tag
	 * @return 对应名称的子节点
	 */
	public List<UNode> getChild(String name) {
		return this.childs.findByName(name);
	}

	public UNode getChildOne(String name) {
		return this.childs.find(name);
	}

	/**
	 * 获取子节点
	 * 
	 * @return
	 */
	public UNodeCollection getChilds() {
		return this.childs;
	}

	/**
	 * 获取控件的内容
	 */
	public String getContent() {
		return this.content;
	}

	/**
	 * 获取控件的ID
	 * 
	 * @return
	 */
	public String getId() {
		return this.getId(true);
	}

	/**
	 * With create true, a missing id is generated and stored, so later calls return the same
	 * value. With create false, a missing id throws.
	 */
	public String getId(boolean create) {
		UAttribute attr = this.getAttribute("id");
		if (attr == null && create) {
			attr = new UAttribute("id", this.generateId());
			this.addAttribute(attr);
		}
		if (attr == null) {
			throw new RuntimeException("节点" + this.getName() + "没有ID\n"
					+ this.toString());
		}
		if (CoreBase.isEmpty(attr.getValue())) {
			throw new RuntimeException("节点" + this.getName() + "的属性ID值为空\n"
					+ this.toString());
		}
		// Dots become underscores only in the returned value: a stored "order.total" returns
		// "order_total" and stays "order.total" in the attribute.
		return attr.getValue().replace('.', '_');
	}

	/**
	 * 获取节点的名称
	 * 
	 * @return
	 */
	@Override
	public String getName() {
		return this.name;
	}

	public UNode getNextNode() {
		UNode nextNode = null;
		if (this.getParent() != null) {
			int i = this.getParent().getChilds().indexOf(this);
			// Returns null both for a root node and for the last child.
			if (i != this.getParent().getChilds().length() - 1) {// 当前节点不是最后一个子节点
				nextNode = this.getParent().getChilds().get(i + 1);
			} else {// 当前节点为父亲节点的最后一个子节点
				nextNode = null;
			}
		}
		return nextNode;
	}

	/**
	 * 递归获取自己和子节点中属性值与指定值相同的节点
	 * 
	 * @param attributeName 属性名称
	 * @param value 属性值
	 * 
	 */
	public UNode getNodeByAttributeValue(String attributeName, String value) {
		// A null value matches nothing and returns null at once. Otherwise the search is pre-order
		// depth-first, checking this node before its children, and returns the first match. The
		// attribute name ignores case; the value must match exactly.
		if (value == null) {
			return null;
		}
		if (value.equals(getAttributeValue(attributeName, null))) {
			return this;
		}
		UNodeCollection list = getChilds();// 递归子节点
		for (UNode item : list) {
			if (item != null) {
				UNode tempItem = item.getNodeByAttributeValue(attributeName,
						value);
				if (tempItem != null) {
					return tempItem;
				}
			}
		}
		return null;
	}

	/**
	 * 根据TagName递归获取自己和子节点中的对应节点
	 * 
	 * @param tagName 标签名称
	 * 
	 */
	public List<UNode> getNodeByTagName(String tagName) {
		// Unlike the collection-node check in accept, the tag match here is case-sensitive.
		// Matches are returned in pre-order.
		if (tagName == null || tagName.length() == 0) {
			throw new IllegalArgumentException("Tag name can not be null.");
		}
		List<UNode> result = new ArrayList<UNode>();
		if (tagName.equals(getName())) {
			result.add(this);
		}
		UNodeCollection list = getChilds();// 递归子节点
		for (UNode item : list) {
			if (item != null) {
				result.addAll(item.getNodeByTagName(tagName));
			}
		}
		return result;
	}

	/**
	 * 对应的获取相应的值
	 * 
	 * @return
	 */
	public abstract Object getObject();

	/**
	 * 获取该节点的父节点
	 * 
	 * @return
	 */
	public UNode getParent() {
		return this.parent;
	}

	/**
	 * 判断当前的节点是否是系统的生成的节点
	 * 
	 * @return
	 */
	public boolean isSysId() {
		UAttribute attr = this.getAttribute("id");
		if (attr == null || CoreBase.isEmpty(attr.getValue())) {
			return false;
		}
		// Detects ids made by generateId by their prefix, so a user-given id that starts with
		// "mSYS" also counts.
		return attr.getValue().startsWith("mSYS");
	}

	/**
	 * 从父节点中删除自己
	 * */
	public void remove() {
		UNodeCollection childs = this.parent.getChilds();
		// Detaches this node from its parent's list only; its own parent field keeps pointing at
		// the old parent.
		childs.remove(childs.indexOf(this));

	}

	/**
	 * 删除指定的本节点的属性
	 * 
	 * @param name 属性名称
	 */
	public void removeAttribute(String name) {
		this.attributes.remove(name);
	}

	/**
	 * 设置属性
	 * 
	 * @param attributes 设置属性
	 */
	public void setAttributes(UAttributeCollection attributes) {
		// The node keeps the passed collection itself, so later changes through either reference
		// are shared.
		this.attributes = attributes;
	}

	/**
	 * 为节点设置子节点
	 * 
	 * @param childs 子节点集合
	 */
	public void setChilds(UNodeCollection childs) {
		// Appends to the existing children rather than replacing them.
		this.addChilds(childs);
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 为当前的节点设置节点明 *
	 * 
	 * @param name
	 *            要设置的名称.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 为节点设置父节点
	 * 
	 * @param parent 父节点
	 */
	public void setParent(UNode parent) {
		this.parent = parent;
	}

	/**
	 * 显示成一段服务文件的段落
	 * 
	 * @return 服务文件的段落
	 */
	public String toDSLString() {
		return this.toDSLString(true);
	}

	/**
	 * 显示成一段服务文件的段落
	 * 
	 * @param recursive
	 *            是否递归显示
	 * @return 服务文件的段落
	 */
	public String toDSLString(boolean recursive) {
		// 所有的DSLString都不输出\r\n,否则层次会被破坏
		StringBuffer sb = new StringBuffer();
		// The output has no line breaks. Attributes are space-separated, children nest inline, and
		// content passes through CoreBase.dslEncoding.
		sb.append("<" + this.name);
		UAttributeCollection attributes = this.getAttributes();
		if (!UAttributeCollection.isEmpty(attributes)) {
			sb.append(" " + attributes.toDSLString());
		}
		sb.append(">");
		// With recursive false, the children are left out and only this node's tag, attributes and
		// content are written.
		UNodeCollection childs = recursive ? this.getChilds() : null;
		if (!StdList.isEmpty(childs)) {
			sb.append(childs.toDSLString());
		}
		sb.append(this.getContent() == null ? "" : CoreBase
				.dslEncoding(this.getContent())).append("</" + this.name + ">");
		return sb.toString();
	}

	/**
	 * 显示成一段服务文件的段落
	 * 
	 * @param recursive
	 *            是否递归显示
	 * @param indent
	 *            缩进
	 * @return 服务文件的段落
	 */
	public String toDSLString(boolean recursive, String indent) {
		// indent is ignored, and the result is the same as toDSLString(recursive).
		return this.toDSLString(recursive);
	}

	/**
	 * 按照指定的格式来显示节点的内容
	 * 
	 * @return
	 */
	public String toFormatString() {
		return this.toFormatString(0);
	}

	/**
	 * 显示方便人查看的信息
	 * 
	 * @return 调试信息
	 */
	@Override
	public String toString() {
		return this.toString(true);
	}

	/**
	 * 显示方便人查看的信息
	 * 
	 * @param recursive
	 *            是否递归显示
	 * @return 调试信息
	 */
	public String toString(boolean recursive) {
		// 所有的toString都不输出\r\n,否则层次会被破坏
		StringBuffer sb = new StringBuffer();
		sb.append("<" + this.name);
		UAttributeCollection attributes = this.getAttributes();
		UNodeCollection childs = recursive ? this.getChilds() : null;
		if (!UAttributeCollection.isEmpty(attributes)) {
			sb.append(" " + attributes.toString());
		}
		sb.append(">");
		if (!StdList.isEmpty(childs)) {
			sb.append(childs.toString());
		}
		// Content is written as is here, without the encoding that toDSLString applies.
		sb.append(this.getContent() == null ? "" : this.getContent()).append(
				"</" + this.name + ">");
		return sb.toString();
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
		// indent is ignored here as well.
		return this.toString(recursive);
	}

}
