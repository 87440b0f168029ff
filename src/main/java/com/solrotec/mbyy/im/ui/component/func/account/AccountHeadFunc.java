package com.solrotec.mbyy.im.ui.component.func.account;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestUploadImage;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.ui.component.func.BaseFunc;
import com.solrotec.mbyy.util.FileUtil2;
import com.galnovex.sns.im.entity.YYUser;

/**
 * 我的头像：点击选一张图片，上传后设为自己的头像
 */
public class AccountHeadFunc extends BaseFunc {
	public static final int REQUEST_HEAD_IMAGE = 301;
	private ImageView headView;

	public AccountHeadFunc(Activity activity) {
		super(activity);
	}

	@Override
	public void bindView() {
		AccountActivity accountActivity = (AccountActivity) getActivity();
		YYUser yyUser = accountActivity.getYYUser();
		if (yyUser != null) {
			accountActivity.getBitmapCacheManager().loadFormCache(yyUser.getName(), yyUser.getAvatar(), headView);
		}
	}

	@Override
	public int getFuncIcon() {
		return 0;
	}

	@Override
	public int getFuncId() {
		return R.id.ll_account_head;
	}

	@Override
	public int getFuncName() {
		return R.string.function_account_head;
	}

	@Override
	public boolean hasArrowRight() {
		return false;
	}

	@Override
	protected void initCustomView(LinearLayout llCustom) {
		headView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.item_function_head, null);
		llCustom.addView(headView);
		llCustom.setGravity(Gravity.RIGHT);
		llCustom.setVisibility(View.VISIBLE);
	}

	@Override
	public void onclick() {
		getActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), REQUEST_HEAD_IMAGE);
	}

	@Override
	public boolean acceptRequest(int requestCode) {
		return requestCode == REQUEST_HEAD_IMAGE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String path = FileUtil2.pathOf(getActivity(), data.getData());
		RequestUploadImage request = new RequestUploadImage();
		request.setSendType(1);
		request.setType("image");
		request.setFile(path);
		ApiClient.getInstance().sendRequest(request, new ResponseCallback<ResponseUploadImage>() {
			@Override
			public void onQueryStart() {
			}

			@Override
			public void onQueryFinished(ResponseUploadImage response) {
				AccountActivity activity = (AccountActivity) getActivity();
				YYUser user = activity.getYYUser();
				if (!response.isOk() || user == null) {
					Toast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				// 地址为 "缩略图|原图"，头像用原图
				user.setAvatar(response.getUrls().substring(response.getUrls().indexOf('|') + 1));
				activity.updateUser(user);
			}
		});
	}
}
