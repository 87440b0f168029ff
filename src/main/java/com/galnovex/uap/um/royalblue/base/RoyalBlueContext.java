package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.UMActivity;

import java.util.Random;

/**
 * 代表一个皇家空间
 * 
 */
public class RoyalBlueContext {
	/**
	 * One generator is shared by all contexts.
	 */
	private static Random rand = new Random();

	/**
	 * 生成一个ID
	 * 
	 * @return
	 */
	public static int genericId() {
		// nextInt() + 100 wraps on overflow, so the result can be any int, negative values
		// included. Repeats are possible.
		return rand.nextInt() + 100;
	}

	SymbolTable st = new SymbolTable();

	UMActivity activity = null;

	/**
	 * 创建运行上下文
	 * 
	 * @param activity
	 */
	public RoyalBlueContext(UMActivity activity) {
		this.activity = activity;
	}

	public UMActivity getActivity() {
		return this.activity;
	}

	/**
	 * 根据变量的名称得到相应的符号信息
	 * 
	 * @param id
	 * @return
	 */
	public SymbolInfo getSymbol(String id) {
		return st.get(id);
	}

	/**
	 * 获得符号表
	 * 
	 * @return
	 */
	public SymbolTable getSymbolTable() {
		return st;
	}

	/**
	 * 往上下文的符号表结构里放变量，需要传入完整的SymbolInfo对象(包含类型信息)
	 * 
	 * @param id
	 *            变量ID
	 * @param info
	 *            变量信息
	 */
	public void putSymbol(String id, SymbolInfo info) {
		st.put(id, info);
	}

	/**
	 * 往上下文的符号表结构里放变量
	 * 
	 * @param id
	 *            变量符号名称
	 * @param tagName
	 *            变量的 TagName,如果不是一个标签的控件,则不设定
	 * @param control
	 *            符号的值
	 */
	public void putSymbol(String id, String tagName, UMThirdControl control) {
		st.put(id, new SymbolInfo(tagName, control));
	}
}
