package com.galnovex.uap.um.royalblue;

import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.IRBFunction;
import com.galnovex.uap.um.royalblue.base.IRBOrder;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBFunction;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Reads RoyalBlue scripts, the form RBOrder.toString writes: each order is its mnemonic followed
 * by its operands in single quotes, e.g. CREATE 'btn1' 'button'. Spaces, line breaks and commas
 * separate the parts. A compiled script writes the mnemonic as its code (0x11 'btn1' 'button').
 * An unquoted word that is no mnemonic is an operand as well.
 */
public class RoyalBlueAccessor {
	public static IRBFunction loadScript(InputStream in, boolean isCompiled) throws IOException,
			RoyalBlueException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bos.write(buf, 0, n);
		return parse(bos.toString("utf-8"), isCompiled);
	}

	public static IRBFunction loadScript(UMActivity activity, String file, boolean isAsset) throws IOException,
			RoyalBlueException {
		InputStream in = isAsset ? activity.getAssets().open(file)
				: new FileInputStream(ThirdControl.getFile(activity, file));
		try {
			return loadScript(in, false);
		} finally {
			in.close();
		}
	}

	private static MnemonicSymbol symbolOf(String word, boolean isCompiled) {
		try {
			return isCompiled ? MnemonicSymbol.valueOf(Integer.decode(word).intValue())
					: MnemonicSymbol.valueOf(word.toUpperCase(Locale.US));
		} catch (Throwable e) {
			return null;
		}
	}

	private static IRBFunction parse(String text, boolean isCompiled) throws RoyalBlueException {
		RBFunction block = new RBFunction();
		IRBOrder order = null;
		int i = 0, n = text.length();
		while (i < n) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c) || c == ',' || c == '，') {
				i++;
				continue;
			}
			String word;
			boolean quoted = c == '\'';
			if (quoted) {
				int end = text.indexOf('\'', i + 1);
				if (end < 0)
					throw new RoyalBlueException("缺少结束的引号 - " + text.substring(i));
				word = text.substring(i + 1, end);
				i = end + 1;
			} else {
				int s = i;
				while (i < n && !Character.isWhitespace(text.charAt(i)) && text.charAt(i) != ','
						&& text.charAt(i) != '，' && text.charAt(i) != '\'')
					i++;
				word = text.substring(s, i);
			}
			MnemonicSymbol symbol = quoted ? null : symbolOf(word, isCompiled);
			if (symbol != null) {
				order = RBOrder.createOrder(symbol);
				block.addOrder(order);
			} else if (order == null) {
				throw new RoyalBlueException("无效的助记符 - " + word);
			} else {
				order.addOperand(word);
			}
		}
		return block;
	}
}
