package com.solrotec.mbyy.im.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LruCache;
import android.widget.ImageView;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroupMember;

import java.util.List;

/**
 * 群聊图标：取群里前四个成员的头像块拼成田字格，按群 id 缓存。
 */
public class MucIconCacheManager {
	private final Context context;
	private final BitmapCacheManager avatars;
	private final ImageView scratch;
	private final int size;
	private LruCache<String, Bitmap> cache;

	public MucIconCacheManager(Context context) {
		this.context = context;
		avatars = new BitmapCacheManager(context, true, 0, 20);
		scratch = new ImageView(context);
		size = (int) (40 * context.getResources().getDisplayMetrics().density);
	}

	public void generateBitmapCacheWork() {
		avatars.generateBitmapCacheWork();
		cache = new LruCache<String, Bitmap>(64);
	}

	public void loadFormCache(String groupId, ImageView imageView) {
		Bitmap b = cache == null ? null : cache.get(groupId);
		if (b == null) {
			b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			List<YYChatGroupMember> members = YYIMChatManager.getInstance().getChatGroupMemberByid(groupId);
			int n = members == null ? 0 : Math.min(4, members.size());
			int cell = n <= 1 ? size : size / 2;
			for (int i = 0; i < n; i++) {
				YYChatGroupMember m = members.get(i);
				avatars.loadFormCache(m.getName(), null, scratch);
				Bitmap tile = ((android.graphics.drawable.BitmapDrawable) scratch.getDrawable()).getBitmap();
				int x = n <= 1 ? 0 : (i % 2) * cell, y = n <= 1 ? 0 : (i / 2) * cell;
				canvas.drawBitmap(tile, null, new Rect(x, y, x + cell, y + cell), null);
			}
			if (cache != null && n > 0) {
				cache.put(groupId, b);
			}
		}
		imageView.setImageBitmap(b);
	}
}
