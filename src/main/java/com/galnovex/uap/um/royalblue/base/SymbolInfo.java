/*
 * Holds what a symbol-table entry refers to, either a control or a binder, tagged by a SymbolType
 * that each constructor sets to match. getControl enforces that tag, while the setters change the
 * stored fields and the tag independently of each other.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinder;

/**
 * 符号信息
 * 
 */
public class SymbolInfo {
	private UMThirdControl mControl = null; // 默认的值
	private SymbolType mSymbolType = SymbolType.CONTROL; // 默认的类型
	private String mTagName = ""; // 默认的标签名称

	private IBinder mBinder = null;

	/**
	 * 构造一个控件对象的符号信息
	 * 
	 * @param tagName
	 *            标签显示的名字
	 * @param mc
	 *            符号的值
	 */
	public SymbolInfo(String tagName, UMThirdControl mc) {
		this.mTagName = tagName;
		this.mControl = mc;
		this.mSymbolType = SymbolType.CONTROL;
	}

	public SymbolInfo(String tagName, IBinder mBinder) {
		this.mTagName = tagName;
		this.mBinder = mBinder;
		this.mSymbolType = SymbolType.BINDER;
	}

	public IBinder getBinder() {
		return mBinder;
	}

	/**
	 * 得到当前符号关联的控件,如果当前符号的类型不是"组件",则引发一个异常
	 * 
	 * @return 关联的组件对象
	 */
	public UMThirdControl getControl() {
		// An entry built with a binder has no control, so reading it as one throws an Error naming
		// its tag.
		if (mSymbolType != SymbolType.CONTROL) {
			throw new Error(mTagName + "不是一个控件类型");
		}
		return mControl;
	}

	/**
	 * 得到当前符号的来源类型
	 * 
	 * @return 当前符号的来源类型
	 */
	public SymbolType getSymbolType() {
		return mSymbolType;
	}

	public String getTagName() {
		return this.mTagName;
	}

	public void setBinder(IBinder mBinder) {
		this.mBinder = mBinder;
	}

	public void setControl(UMThirdControl control) {
		this.mControl = control;
	}

	/**
	 * Changing the tag alone leaves the stored objects untouched; switching a binder entry to
	 * CONTROL makes getControl return null.
	 */
	public void setSymbolType(SymbolType mSymbolType) {
		this.mSymbolType = mSymbolType;
	}

	public void setTagName(String tagName) {
		this.mTagName = tagName;
	}
}
