package com.galnovex.uap.um.core.nativeweb;

/**
 * File names of native-web images: a name without extension gets ".png".
 */
public class NativeWebAdapter {
	public static String getFileName(String imageName, boolean withExtension) {
		int dot = imageName.lastIndexOf('.');
		String name = dot > 0 ? imageName.substring(0, dot) : imageName;
		if (!withExtension)
			return name;
		return dot > 0 ? imageName : name + ".png";
	}
}
