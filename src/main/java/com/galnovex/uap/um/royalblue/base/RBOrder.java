/*
 * Base for instructions: each holds a mnemonic symbol and a list of string operands, and a
 * subclass supplies run against a RoyalBlueContext. Static factories build the matching subclass
 * in one of three ways. The first takes a text mnemonic. The second takes a whole text line split
 * on spaces. The third takes a numeric code resolved through MnemonicSymbol, which covers more
 * kinds than the text path.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.royalblue.order.ACTOrder;
import com.galnovex.uap.um.royalblue.order.ADDOrder;
import com.galnovex.uap.um.royalblue.order.CRTOrder;
import com.galnovex.uap.um.royalblue.order.EVTOrder;
import com.galnovex.uap.um.royalblue.order.FBOrder;
import com.galnovex.uap.um.royalblue.order.FEOrder;
import com.galnovex.uap.um.royalblue.order.MOVOrder;
import com.galnovex.uap.um.royalblue.order.RTNOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通用指令类器
 * 
 */
public abstract class RBOrder implements IRBOrder {
	protected MnemonicSymbol symbol = null;
	protected List<String> operands = new ArrayList<String>();

	public RBOrder(MnemonicSymbol symbol) {
		this.symbol = symbol;
	}

	public RBOrder(MnemonicSymbol symbol, String... ops) {
		this.symbol = symbol;
		for (int i = 0; i < ops.length; i++) {
			addOperand(ops[i]);
		}
	}

	/**
	 * 根据助记符号构造一个RBOrder对象
	 * 
	 * @param key
	 * @param parameters
	 * @return
	 */
	public static IRBOrder buildOrder(String key, String... parameters) {
		RBOrder order = null;
		// Only these four text keys are recognised; any other key, such as "event", raises an
		// Error.
		if (key.equals("create")) {
			order = new CRTOrder();
		} else if (key.equals("move")) {
			order = new MOVOrder();
		} else if (key.equals("return")) {
			order = new RTNOrder();
		} else if (key.equals("add")) {
			order = new ADDOrder();
		}
		if (order == null) {
			throw new Error("无效的助记符 - " + key);
		}
		// Replaces the order's operand list with a fresh list holding the given parameters in
		// their given order.
		order.operands = convert(parameters);
		return order;
	}
	
	/**
	 * 根据字符串构造一个标准的指令对象
	 * @param text
	 * @return
	 */
	public static IRBOrder buildOrder2(String text){
		// For "create btn1 button" the key is "create" and the arguments are "btn1" and "button".
		// Two spaces in a row yield an empty argument. A leading space makes the key empty, which
		// buildOrder rejects.
		String[] pieces = text.split(" "); // 根据空格进行一次拆分
		String key = pieces[0];
		String[] args = new String[pieces.length-1]; // 数据参数
		for (int i = 1; i < pieces.length; i++) {
			args[i-1] = pieces[i];
		}
		return RBOrder.buildOrder(key, args);
	}

	/**
	 * 转换操作数
	 * 
	 * @param params
	 * @return
	 */
	private static List<String> convert(String[] params) {
		List<String> result = new ArrayList<String>(params.length);
		for (int i = 0; i < params.length; i++) {
			result.add(params[i]);
		}
		return result;
	}

	/**
	 * 根据指令代码生成指令对象
	 */
	public static IRBOrder createOrder(int mp) {
		// A code with no constant, such as 0x0001, makes valueOf throw an Error before any order
		// is built.
		MnemonicSymbol ms = MnemonicSymbol.valueOf(mp);
		return createOrder(ms);
	}

	/**
	 * 根据助记符号生成该符号对应的指令对象
	 */
	public static IRBOrder createOrder(MnemonicSymbol mnemonicSymbol) {
		RBOrder order = null;
		switch (mnemonicSymbol) {
		case CREATE:
			order = new CRTOrder();
			break;
		case MOVE:
			order = new MOVOrder();
			break;
		case EVENT:
			order = new EVTOrder();
			break;
		case ADD:
			order = new ADDOrder();
			break;
		case RETURN:
			order = new RTNOrder();
			break;
		case FUNCTION_BEGIN:
			order = new FBOrder();
			break;
		case FUNCTION_END:
			order = new FEOrder();
			break;
		case ACTION:
			order = new ACTOrder();
			break;
		// IIF, REMOVE and UPDATE have symbols but no order class in this switch, so they reach
		// this Error.
		default:
			throw new Error("不支持的指令 -" + mnemonicSymbol);
		}
		return order;
	}

	/**
	 * 添加一个操作数
	 */
	@Override
	public void addOperand(String operand) {
		operands.add(operand);
	}

	/**
	 * 获得指令的操作数
	 * 
	 * @param index
	 * @return
	 */
	public String getOperand(int index) {
		// An index at or past the operand count throws from List.get.
		return operands.get(index);
	}

	/**
	 * 获得指令的操作数列表
	 * 
	 * @return
	 */
	public List<String> getOperandList() {
		// Returns the live list, so edits made through it change this order.
		return operands;
	}

	/**
	 * 获得指令的助记符号
	 * 
	 * @return
	 */
	public MnemonicSymbol getSymbol() {
		return this.symbol;
	}

	/**
	 * 执行指令的方法,执行指令的符号对象所对应的指令业务逻辑
	 * 
	 * @param context
	 */
	public abstract void run(RoyalBlueContext context)
			throws RoyalBlueException;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Writes the symbol name, then each operand in single quotes; symbol CREATE with operands
		// btn1 and button prints CREATE 'btn1' 'button'.
		sb.append(getSymbol().toString());
		Iterator iterator = getOperandList().iterator();
		while (iterator.hasNext()) {
			String obj = (String) iterator.next();
			sb.append(" '" + obj + "'");
		}
		return sb.toString();
	}
}
