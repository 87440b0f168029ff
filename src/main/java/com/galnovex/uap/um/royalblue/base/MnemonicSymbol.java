/*
 * Lists the instruction kinds with their numeric codes; valueOf(int) maps a code back to its
 * constant by scanning every constant, so 0x0008 gives RETURN, and an unlisted code throws an
 * Error.
 */
package com.galnovex.uap.um.royalblue.base;

/**
 * 指令助记符号枚举
 * 
 */
public enum MnemonicSymbol {
	CREATE(0x0011), MOVE(0x0002), EVENT(0x0003), ADD(0x0004), REMOVE(0x0005), UPDATE(
			0x0006), IIF(0x0007), RETURN(0x0008), FUNCTION_BEGIN(0x0009), FUNCTION_END(
			0x000A), ACTION(0x000B);
	private int mCode = 0x0000; // 指令代码

	MnemonicSymbol(int code) {
		mCode = code;
	}

	public static MnemonicSymbol valueOf(int code) {
		MnemonicSymbol[] mss = MnemonicSymbol.values();
		for (MnemonicSymbol ms : mss) {
			if (ms.mCode == code) {
				return ms;
			}
		}
		throw new Error("没有标识的枚举类型 - " + code);
	}

	/**
	 * 返回枚举的代码
	 */
	public int getCode() {
		return mCode;
	}
}
