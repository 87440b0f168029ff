/*
 * Base for photo screens that stores a selection-mode flag and a photo-select listener for
 * subclasses. Subclasses must handle single-item updates through dataChange. The flag starts false
 * and the listener stays null until its setter runs.
 */
package com.solrotec.mbyy.im.activity.fragment;

import com.solrotec.mbyy.im.entity.IPhotoSeclectListener;
import com.galnovex.sns.im.entity.album.YYPhotoItem;

public abstract class PhotoFragment extends BaseFragment {
	private boolean isSelect;
	private IPhotoSeclectListener photoSelectListener;
	
	public abstract void dataChange(YYPhotoItem item);

	public IPhotoSeclectListener getPhotoSelectListener() {
		return photoSelectListener;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setPhotoSelectListener(IPhotoSeclectListener photoSelectListener) {
		this.photoSelectListener = photoSelectListener;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
