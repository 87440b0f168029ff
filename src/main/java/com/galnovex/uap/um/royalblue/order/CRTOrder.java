/*
 * Creates controls from tag names. getClassInfo maps a tag to its class using a static table
 * loaded once from the assets file configure/controls.xml. createControl builds and registers the
 * control by reflection, and run initialises it and stores it as a symbol so that later orders
 * such as ADD, MOV and EVT can find it by id.
 */
package com.galnovex.uap.um.royalblue.order;

import android.content.Context;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.loader.ILoader;
import com.galnovex.uap.um.dsl.loader.TemplateLoader;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * 加载控件（把tag的内容转换成java类对象）
 */
public class CRTOrder extends RBOrder {
	private static final String CONFIGURE_FILE = null;
	/**
	 * Shared tag table mapping each lower-case tag to its class info; it is null until the first
	 * getClassInfo call loads it.
	 */
	private static HashMap<String, CRTClassInfo> controllist = null;

	public CRTOrder(String... operands) {
		super(MnemonicSymbol.CREATE, operands);
	}

	/**
	 * Instantiates the configured class for the tag and registers it with the activity under
	 * controlId. The class needs a public constructor taking a Context, and any reflection failure
	 * is wrapped in RoyalBlueException. An unconfigured tag throws Error from getClassInfo.
	 */
	@SuppressWarnings("unchecked")
	public static UMThirdControl createControl(UMActivity activity, String tagName, String controlId) throws RoyalBlueException {
		CRTClassInfo classInfo = CRTOrder.getClassInfo(activity, tagName);
		//firstRun 标志是否第一次运行
		boolean firstRun = false;

		UMThirdControl control = null;
		if (!firstRun) {
			try {
				Class<UMThirdControl> cls = (Class<UMThirdControl>) Class.forName(classInfo.getCls());
				Constructor<UMThirdControl> constructor = cls.getConstructor(Context.class);
				control = constructor.newInstance(activity);
			} catch (Exception e) {
				throw new RoyalBlueException(e);
			}
			activity.registerControl(controlId, (View) control);
		}
		return control;
	}

	/**
	 * Tags match regardless of case, since they are lower-cased here and when loading. The first
	 * call loads the configuration. A load failure throws Error and the next call loads again, and
	 * any tag not loaded throws Error.
	 */
	public static CRTClassInfo getClassInfo(Context activity, String tagName) {
		tagName = tagName.toLowerCase();
		if (controllist == null) {
			controllist = new HashMap<String, CRTClassInfo>();
			synchronized (controllist) {
				try {
					loadConfigure(activity);
				} catch (Exception e) {
					e.printStackTrace();
					controllist = null;
					throw new Error("Failed to load controls configuration", e);
				}
			}
		}
		if (!controllist.containsKey(tagName)) {
			throw new Error("未配置的Tag - " + tagName);
		}
		return controllist.get(tagName);
	}

	/**
	 * A name without a dot gets the default package in front, so Button becomes
	 * com.galnovex.uap.um.control.Button. A name with a dot after its first character stays as is,
	 * and an empty name gives "".
	 */
	private static String getFullName(String clsName, String defaultPackage) {
		String result = "";
		if (Common.isEmpty(clsName)) {
		} else if (clsName.indexOf('.') <= 0) {
			result = defaultPackage + "." + clsName;
		} else {
			result = clsName;
		}
		return result;
	}

	/**
	 * Reads configure/controls.xml from the assets. The root's default-package and default-binder
	 * attributes complete short class names, and each child element names a tag by its element
	 * name, with class and binder attributes.
	 */
	private static void loadConfigure(Context context) throws IOException {
		ILoader loader = TemplateLoader.getLoader();
		InputStream input = context.getAssets().open("configure/controls.xml");

		UNode node;
		try {
			node = loader.load(input);
		} finally {
			// The stream is closed even when parsing throws.
			input.close();
		}

		// 内核默认的包名称
		String packageName = node.getAttributeValue("default-package", "com.galnovex.uap.um.control");
		// 内核默认的绑定器名称
		String binderPackage = node.getAttributeValue("default-binder", "com.galnovex.uap.um.binder");

		String tagName;
		for (UNode childNode : node.getChilds()) {
			tagName = childNode.getName().toLowerCase();
			CRTClassInfo info = new CRTClassInfo(tagName);
			info.setCls(getFullName(childNode.getAttributeValue("class", ""), packageName));
			// A child without a class attribute is skipped, so its tag stays unconfigured.
			if (Common.isEmpty(info.getCls())) continue;
			String binderName = getFullName(childNode.getAttributeValue("binder", ""), binderPackage);
			// An absent binder attribute resolves to an empty name, which leaves binder null.
			if (!Common.isEmpty(binderName)) {
				info.setBinder(binderName);
			}
			// A tag repeated in the file keeps only its last entry, compared without regard to
			// case.
			controllist.put(tagName, info);
		}
	}

	@Override
	public void run(RoyalBlueContext context) throws RoyalBlueException {
		UMActivity activity = context.getActivity();

		String tagName = getOperand(0);
		String controlId = getOperand(1);

		UMThirdControl control = CRTOrder.createControl(activity, tagName, controlId);

		// The control is initialised, given an empty attribute set and set up before it is
		// published as a symbol for other orders.
		if (control != null) {
			control.init();
			control.setProperty(new UMAttributeSet());
			control.setup();
			context.putSymbol(controlId, tagName, control);
		}
	}
}
