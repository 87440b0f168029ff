/*
 * Runs RoyalBlue scripts against one shared context created from the activity. Scripts arrive as a
 * parsed block, a string, or a named file. String and file inputs are loaded by RoyalBlueAccessor
 * and then passed to one of two execute loops. The plain loop runs orders until RETURN and hands
 * back the named control as a View. The DynamicView loop also collects each FUNCTION_BEGIN to
 * FUNCTION_END body into the activity and attaches the returned control to the view.
 */
package com.galnovex.uap.um.royalblue;

import android.view.View;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.control.DynamicView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.IRBFunction;
import com.galnovex.uap.um.royalblue.base.IRBOrder;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

import java.io.ByteArrayInputStream;

/**
 * 语言运行时类
 * 
 */
public class RoyalBlueRunner {
	/**
	 * Lives as long as the runner, so symbols created by one executed script stay visible to later
	 * calls on the same runner.
	 */
	RoyalBlueContext current = null;

	/**
	 * 构造一个运行器
	 * 
	 * @param activity
	 */
	public RoyalBlueRunner(UMActivity activity) {
		current = new RoyalBlueContext(activity);
	}

	/**
	 * 执行一个询块,返回一个组件对象
	 * 
	 * @param block
	 * @return
	 * @throws RoyalBlueException
	 */
	public View execute(IRBFunction block) throws RoyalBlueException {
		View control = null;
		for (int i = 0; i < block.length(); i++) {
			IRBOrder order = block.getOrder(i);
			if (order.getSymbol() == MnemonicSymbol.RETURN) { // 遇到返回指令，退出
				String id = order.getOperand(0);
				// The RETURN order's first operand is a symbol name, and getControl throws an
				// Error if that symbol is not a control; a block with no RETURN leaves the result
				// null.
				control = (View) current.getSymbol(id).getControl();
				break;
			}
			order.run(current);
		}
		return control;
	}

	/**
	 * 执行一个动态视图
	 * 
	 * @param mDC
	 * @param block
	 * @throws RoyalBlueException
	 */
	public void execute(DynamicView mDC, IRBFunction block)
			throws RoyalBlueException {

		boolean isFunction = false; // 当前行是否在发现了函数标记
		String isFName = ""; // 函数标记名称
		UMActivity mActivtiy = (UMActivity) mDC.getContext();

		for (int i = 0; i < block.length(); i++) {
			IRBOrder order = block.getOrder(i);

			// 函数标记结束,清除当前标识
			if (order.getSymbol() == MnemonicSymbol.FUNCTION_END) {
				isFunction = false;
				continue;
			}

			// 如果处于函数状态
			if (isFunction) {
				// While inside a body, every order is handed to the activity under the current
				// name and not run now, including another FUNCTION_BEGIN.
				mActivtiy.addFunctionOrder(isFName, order);
				continue;
			}

			// 函数声明开始
			if (order.getSymbol() == MnemonicSymbol.FUNCTION_BEGIN) { // 如果是函数定义指令
				isFunction = true;
				isFName = order.getOperand(0);
				continue;
			}

			// 遇到return指令
			if (order.getSymbol() == MnemonicSymbol.RETURN) {
				// 执行return指令
				executeReturn(mDC, order);
				break;
			}

			order.run(current);

		}

	}

	/**
	 * 运行RoyalBlue脚本内容,返回一个组件对象
	 * 
	 * @param content
	 * @param isCompiled
	 * @return
	 * @throws RoyalBlueException
	 */
	public View executeContent(String content, boolean isCompiled)
			throws RoyalBlueException {
		try {
			// Any failure from encoding, loading or running is printed and then wrapped in a new
			// RoyalBlueException, even when it already was one.
			ByteArrayInputStream bais = new ByteArrayInputStream(
					content.getBytes("utf-8"));
			IRBFunction block = RoyalBlueAccessor.loadScript(bais, isCompiled);
			return execute(block);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RoyalBlueException(e);
		}
	}

	/**
	 * @param mDC
	 * @param content
	 * @param isCompiled
	 * @throws RoyalBlueException
	 */
	public void executeContent(DynamicView mDC, String content,
			boolean isCompiled) throws RoyalBlueException {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(
					content.getBytes("utf-8"));
			IRBFunction block = RoyalBlueAccessor.loadScript(bais, isCompiled);
			execute(mDC, block);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RoyalBlueException(e);
		}
	}

	public void executeReturn(DynamicView mDC, IRBOrder order) {
		String cid = order.getOperand(0);
		UMThirdControl mc = current.getSymbol(cid).getControl();
		mDC.addView((View) mc);
	}

	/**
	 * 执行一个RoyalBlue指令
	 * 
	 * @param script
	 * @return
	 * @throws RoyalBlueException
	 */
	public View executeScript(String script) throws RoyalBlueException {
		// Treats the argument as the name of an asset file.
		return executeScript(script, true);
	}

	public View executeScript(String file, boolean isAsset)
			throws RoyalBlueException {
		try {
			IRBFunction block = RoyalBlueAccessor.loadScript(
					current.getActivity(), file, isAsset);
			return execute(block);
		} catch (Exception e) {
			throw new RoyalBlueException(e);
		}
	}

	public RoyalBlueContext getContext() {
		return current;
	}
}
