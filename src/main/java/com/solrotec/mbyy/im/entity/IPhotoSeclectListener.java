/*
 * Callbacks between photo picking fragments and their host: toggling, listing and querying
 * selected photos, flipping and reading an original flag, and switching to a directory's fragment.
 */
package com.solrotec.mbyy.im.entity;

import com.solrotec.mbyy.im.activity.fragment.PhotoFragment;
import com.galnovex.sns.im.entity.album.YYPhotoItem;

import java.util.List;

public interface IPhotoSeclectListener {
    void selectedChanged(YYPhotoItem photo);
    List<YYPhotoItem> getselectItems();
    boolean isSelected(YYPhotoItem photo);
    void originalChanged();
    boolean isOriginal();
    void changeFragment(PhotoFragment photoFragment, String dir);
}
