package com.solrotec.mbyy.im.ui.component.func;

/**
 * Func请求代码管理类
 * 
 */
public interface IFuncRequestCode {
	
	/** 上传头像，相册获取 */
	public static final int REQUEST_CODE_HEAD_ALBUM = 1001;
	
	/** 上传头像，拍照 */
	public static final int REQUEST_CODE_HEAD_CAMERA = 1002;
	
	/** 上传头像，裁剪 */
	public static final int REQUEST_CODE_HEAD_CROP = 1003;
	
}
