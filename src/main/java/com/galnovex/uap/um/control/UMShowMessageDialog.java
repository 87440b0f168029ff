/*
 * Builds a message, confirmation, text-input or loading dialog on an UMAlertDialog.Builder,
 * choosing the layout and buttons from an integer message type. Both constructors store their
 * arguments and then call initView, which makes a fresh builder and runs createDialog, so the
 * dialog content is fixed as soon as construction ends. setAnim and setDismissDelay only store
 * values that show later passes to the builder, so they must be called before show to have any
 * effect.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.alertdialog.UMAlertDialog;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.ResourceUtil;

public class UMShowMessageDialog extends UMAlertDialog{

	/**
	 * Created in initView; every createDialog case writes into it and show displays it, so it must
	 * exist before either runs.
	 */
	private UMAlertDialog.Builder dialogBuilder = null;
	private String title = "";
	private String message = "";
	/**
	 * Selects the case in createDialog; a value that matches no case leaves the builder with no
	 * title, message or buttons.
	 */
	private int MESSAGE_TYPE = -1;
	private Context mContext = null;
	private DialogInterface.OnClickListener oklistener = null;
	private DialogInterface.OnClickListener cancellistener = null;
	private String okbtn = "";
	private String cancelbtn = "";
	private UMTextbox textBox = null;
	public static final int DIALOG_TYPE = 100;
	int bgColors[] = new int[] {0xff777777, 0xff777777 };
	int bgBoxColors[] = new int[] {0xffdcd8d8, 0xffdcd8d8 };

	GradientDrawable bgDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, bgBoxColors);
	GradientDrawable bgBoxDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, bgColors);
	private String anim = "";
	private String dismissDelay = "";
	
	
	
	/**
	 * Leaves okbtn and cancelbtn empty, so type 1 falls back to the "confirm" string resource for
	 * its button; types 103 and 104 read okbtn and cancelbtn, which only the other constructor
	 * fills.
	 */
	public UMShowMessageDialog(Context context, String title,
			String message, DialogInterface.OnClickListener oklistener,
			DialogInterface.OnClickListener cancellistener, int message_type) {
		super(context);
		this.mContext = context;
		this.title = title;
		this.message = message;
		this.oklistener = oklistener;
		this.cancellistener = cancellistener;
		MESSAGE_TYPE = message_type;
		initView();
	}

	/**
	 * Also takes custom button labels and the UMTextbox that type 104 places inside the dialog.
	 */
	public UMShowMessageDialog(Context context, String title,
			String message, UMEventArgs e, String okbtn,
			String cancelbtn, DialogInterface.OnClickListener oklistener,
			DialogInterface.OnClickListener cancellistener,
			UMTextbox textBox, int message_type) {
		super(context);
		this.mContext = context;
		this.title = title;
		this.message = message;
		this.okbtn = okbtn;
		this.cancelbtn = cancelbtn;
		this.oklistener = oklistener;
		this.cancellistener = cancellistener;
		this.textBox = textBox;
		MESSAGE_TYPE = message_type;
        initView();
	}
	
	
	/**
	 * Fills linear with a vertical layout holding a header row and divider, then a row with a
	 * spinning image and a text label; the label reads "loading..." unless msg is non-null and
	 * non-empty, so msg "Saving" shows "Saving" while null or "" keeps "loading...".
	 */
	private void creatDialog(LinearLayout linear, Context context, String msg,
			boolean isshow) {
		LinearLayout.LayoutParams headtextpara = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams animationpara = new LinearLayout.LayoutParams(
				UMAttributeHelper.getSize("50"),
				UMAttributeHelper.getSize("50"));

		LinearLayout relative = new LinearLayout(context);
		int bgColors[] = new int[] { 0xff777777, 0xff777777 };
		GradientDrawable bgDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, bgColors);
		bgDrawable.setCornerRadius(10);
		relative.setOrientation(LinearLayout.VERTICAL);

		LinearLayout headLayout = new LinearLayout(context);
		headLayout.setGravity(Gravity.LEFT);

		TextView headtext = new TextView(context);
		headtext.setTextSize(18);
		headtext.setSingleLine(true);
		headtext.setPadding(10, 10, 0, 10);
		headLayout.addView(headtext);
		relative.addView(headLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout showFontDivider = new LinearLayout(mContext);
		showFontDivider.setBackgroundColor(0xcd0f6fe6);
		relative.addView(showFontDivider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		headtextpara.setMargins(10, 10, 35, 10);
		animationpara.setMargins(15, 15, 20, 15);

		ImageView img = new ImageView(context);
		img.setImageBitmap(BitmapUtil.loadIdImage("publicloading", mContext));
		
		TextView animationtext = new TextView(context);
		animationtext.setSingleLine(true);
		animationtext.setText("loading...");
		

		// The animation resource is looked up by name at run time; it is started before the image
		// is attached and plays once the view is drawn.
		Animation rotate = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context,"loading_animation"));
		img.startAnimation(rotate);
		if (msg != null && !"".equals(msg)) {
			animationtext.setText(msg);
		}
		LinearLayout animationLayout = new LinearLayout(context);
		animationLayout.setGravity(Gravity.CENTER_VERTICAL);

		animationLayout.setOrientation(LinearLayout.HORIZONTAL);
		animationLayout.addView(img, animationpara);
		animationLayout.addView(animationtext, headtextpara);
		relative.addView(animationLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linear.addView(relative, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Header and divider stay in the tree but are set to GONE, so they take no space and only
		// the loading row shows.
		headLayout.setVisibility(View.GONE);
		showFontDivider.setVisibility(View.GONE);
	}
	
	public void createDialog() {
		// Types 1 to 4 take button labels from string resources (type 1 only when okbtn is empty,
		// and its title too when empty), 103 and 104 use the caller's labels, 105 shows no
		// buttons, and 106 replaces the message with the loading view built by creatDialog.
		switch (MESSAGE_TYPE) {
		case 1:
			if (TextUtils.isEmpty(title)) {
				dialogBuilder.setTitle(ResourceUtil.getStringId(mContext, "message"));
			} else {
				dialogBuilder.setTitle(title);
			}
			dialogBuilder.setMessage(message);
			if (TextUtils.isEmpty(okbtn)) {
				dialogBuilder.setPositiveButton(ResourceUtil.getStringId(mContext, "confirm"), oklistener);
			} else {
				dialogBuilder.setPositiveButton(okbtn, oklistener);
			}
			break;
		case 2:
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);
			// Type 2 gives the confirm button a null listener, while type 3 passes oklistener.
			dialogBuilder.setPositiveButton(ResourceUtil.getStringId(mContext, "confirm"), null);
			break;
		case 3:
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);
			dialogBuilder.setPositiveButton(ResourceUtil.getStringId(mContext, "confirm"), oklistener);
			break;
		case 4:
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);
			dialogBuilder.setPositiveButton(ResourceUtil.getStringId(mContext, "confirm"), oklistener);
			dialogBuilder.setNeutralButton(ResourceUtil.getStringId(mContext, "cancel"), cancellistener);
			break;
			
		case 103:
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);
			dialogBuilder.setPositiveButton(okbtn, oklistener);
			dialogBuilder.setNeutralButton(cancelbtn, cancellistener);
			break;

		case 104:
			// The text box is cleared and restyled on each call, then wrapped in a centred layout
			// with 10-pixel side margins and set as the dialog's custom view.
			textBox.setGravity(Gravity.TOP);
			textBox.setLines(1);
			textBox.setBackgroundDrawable(bgBoxDrawable);
			
			LinearLayout linearLayout = new LinearLayout(mContext);
			LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			ll.setMargins(10, 0, 10, 0);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.addView(textBox, ll);
			dialogBuilder.setView(linearLayout);
			textBox.setPadding(0, 2, 0, 2);
			textBox.setText("");
			textBox.setTextColor(Color.BLACK);
			// Applied after setBackgroundDrawable, so the platform edit-box background is the one
			// that shows.
			textBox.setBackgroundResource(android.R.drawable.editbox_background_normal);
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);
			dialogBuilder.setPositiveButton(okbtn, oklistener);
			dialogBuilder.setNeutralButton(cancelbtn, cancellistener);
			break;
		case 105:
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);
			break;

		case 106:
			LinearLayout linear = new LinearLayout(mContext);
			LayoutParams ll1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll1.setMargins(10, 0, 10, 0);
			linear.setGravity(Gravity.CENTER);
			creatDialog(linear, mContext, message, false);
			dialogBuilder.setView(linear);
			dialogBuilder.setTitle(title);
			break;
		}
	}
	
	public void initView() {
		// Built here rather than at declaration because field initializers run before the
		// constructor body assigns mContext.
		dialogBuilder = new Builder(mContext);
		createDialog();
	}
	
	public void setAnim(String anim){
		this.anim=anim;
	}
	
	public void setDismissDelay(String dismissDelay){
		this.dismissDelay=dismissDelay;
	}
    
	@Override
	public void show(){
		// Any exception from the builder's show is caught and dropped, so a failed show produces
		// no dialog and no error for the caller.
		try{
			dialogBuilder.show(anim,dismissDelay);
		}catch(Exception e){
		}
	}
}
