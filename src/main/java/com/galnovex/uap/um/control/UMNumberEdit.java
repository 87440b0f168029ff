/*
 * Provides a numeric text field that accepts digits, a point and a minus sign, and holds values to
 * an optional min and max. It can also put a currency code from a fixed list in front of the value
 * and round it to a set number of decimals by one of three rules. Values come in through either
 * setProperty overload, which clamp, round and prefix them before display. When focus is lost,
 * setFocus strips the currency code, checks the text against an unsigned decimal pattern, and then
 * clamps or rounds it. onFocusChanged then clears text that failed the check and opens a dialog.
 * The non-empty minName, maxName and currencyName fields mark that min, max or currency has been
 * set.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMView;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UMNumberEdit extends UMEditText implements UMControl{

	/**
	 * Upper bound, applied only when maxName is non-empty.
	 */
	private float max;
	
	/**
	 * Lower bound, applied only when minName is non-empty.
	 */
	private float min;
	
	/**
	 * Last value given through setProperty; a currency set later is shown as the currency code
	 * followed by this value.
	 */
	private String tValue = "";
	
	/**
	 * Currency code put in front of the shown value, for example "USD".
	 */
	private String currencyValue = "" ;
	
	/**
	 * Created in init(Context); setFocus stores the value present when focus is gained.
	 */
	private UMEventArgs args;
	
	private String currencyName = "";
	
	private String maxName = "";
	
	private String minName = "";
	
	/**
	 * Number of decimal places used by setValueBytype; it is read only when hasdigit is true.
	 */
	private int pointdigit ;
	
	/**
	 * Digit threshold for the "value" rounding type: a next digit at or above it rounds up.
	 */
	private int roundvalue = 5;
	
	/**
	 * One of "top", "floor" or "value"; with any other value setValueBytype returns null and no
	 * rounding is done.
	 */
	private String roundtype = "";
	
	private boolean hasdigit = false;
	
	private boolean hasroundvalue = false;
	
	/**
	 * Result of the last pattern check in setFocus. It starts true, so no dialog appears before a
	 * check has run.
	 */
	private boolean isMatcher = true;
	
	/**
	 * Only these codes are accepted for the currency property; any other code empties the text and
	 * leaves no currency set.
	 */
	private static final String[] zhengzeCurrency = {"CNY","USD",
		 "EUR", "HKD",    
		 "GBP", "JPY", "KRW",
		 "CAD", "AUD", "CHF", 
		 "SGD", "MYR", "IDR", 
		 "NZD", "VND", "THB",
		 "PHP"};//货币规则	
	
	/**
	 * Matches unsigned decimals such as "12" or "12.50", but not "-3" or ".5".
	 */
	private static final String zhengzeValue = "^\\d+(\\.\\d+)?$";
	
	/**
	 * Characters the key listener lets through; all other typed characters are dropped by
	 * NumberKeyListener.filter.
	 */
	char[] numerChars = new char[]{'1','2','3','4','5','6','7','8','9','0','.','-'};
	
	int valign, halign;

	public UMNumberEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UMNumberEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public UMNumberEdit(
			final Context context
			) {
		super(context);
		init(context);
		
		// Only this constructor installs the numeric key listener; the two attribute-set
		// constructors keep the inherited one.
		setKeyListener(new NumberKeyListener() {

			@Override
			public CharSequence filter(CharSequence source, int sstart,
					int send, Spanned dest, int dstart, int dend) {
				// only one decimal point and one minus sign are allowed
               if (dest.toString().contains(".")&&source.equals(".")) {
                   return "";
               }
               if (dest.toString().contains("-")&&source.equals("-")) {
                   return "";
               }
               // NumberKeyListener removes any character of source that is not in
               // getAcceptedChars.
               return super.filter(source, sstart, send, dest, dstart, dend);
			}
			protected char[] getAcceptedChars() {
				return numerChars;
			}
			public int getInputType() {
				// Asks the soft keyboard for a signed decimal number layout.
				return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
			}
		});
		
		UMActivity activity = (UMActivity)context;
		
	}
	
	public String getProperty(String pName)
	{
		
		// max and min come back in float form, so a max of 10 reads "10.0", and an unset bound
		// reads "0.0".
		if (pName.equalsIgnoreCase("type")) return "number";
		
		
		if (pName.equalsIgnoreCase("max")) return max+"";
		if (pName.equalsIgnoreCase("min")) return min+"";
		if(pName.equalsIgnoreCase("roundValue")) return roundvalue+"";
		if(pName.equalsIgnoreCase("roundType")) return roundtype;
		if(pName.equalsIgnoreCase("precision")) return pointdigit+"";
		if(pName.equalsIgnoreCase("placeholder")) return "" + getHint();
		
		return super.getProperty(pName);		
	}
	
	private void init(Context context){
		this.setPadding(5, 0, 5, 0);
		this.setGravity(Gravity.RIGHT);
		this.setSingleLine();
		// The context must be a UMActivity, or this cast throws ClassCastException.
		args = new UMEventArgs((UMActivity)context);
		
	}
	/**
	 * Returns 1 to round up, 0 to round down, or -1 when there is no digit
	 * after the given number of decimal places.
	 */
	private int getUporDown(Object value,int pointdigit,int roundvalue){
			String temp = null;
			int bit = -1;
			if(null != value){
				temp = value.toString();
				int temppointdigit = temp.indexOf(".");
				if(temppointdigit>=0){
					if(temppointdigit+pointdigit+1 < temp.length()){
						// Reads the one digit just after the kept places. For example, with
						// "1.2345", pointdigit 2 and roundvalue 5, this is the '4' at index 4, so
						// the result is 0.
						if(Integer.parseInt(temp.substring(temppointdigit+pointdigit+1,temppointdigit+pointdigit+2))>=roundvalue){
							bit = 1 ;
						}else{
							bit =0 ;
						}
					}
				}
			}
		return  bit;
	}
	
	/**
	 * Shows a value with the currency sign, held to min and max. The comparison is strict, so a
	 * value equal to min is rewritten in float form, e.g. "5" with min 5 becomes "5.0".
	 */
	private void setCurrencyText(String value){
		// The parse runs only when a bound is set; a value that is not a number then throws
		// NumberFormatException.
		if(!minName.equals("") && min >= Float.parseFloat(value)){
			setText(currencyValue+String.valueOf(min));
		}else if(!maxName.equals("") && max <= Float.parseFloat(value)){
			setText(currencyValue+String.valueOf(max));
		}else{
			setText(currencyValue+value);
		}
	}

	/**
	 * Returns the rounded text, or null when roundtype is not recognised. Both ROUND_UP and
	 * ROUND_DOWN work away from or toward zero, so "floor" turns "-1.25" into "-1.2" at one place.
	 * For example, "1.21" with "top" and pointdigit 1 gives "1.3".
	 */
	private String setValueBytype(String newvalue){
		String value=null;
		if(roundtype.equals("top")){
			BigDecimal   b      =   new BigDecimal(newvalue);
			value = b.setScale(pointdigit, BigDecimal.ROUND_UP).toString(); 
		}else if(roundtype.equals("floor")){
			BigDecimal   b      =   new BigDecimal(newvalue);
			value = b.setScale(pointdigit, BigDecimal.ROUND_DOWN).toString();
			
		}else if(roundtype.equals("value")){
			// For example, "1.25" with pointdigit 1 and roundvalue 5 has next digit 5, so the
			// result is ROUND_UP and gives "1.3". "1.24" gives "1.2".
			int upOrdown = getUporDown(newvalue,pointdigit,roundvalue);
			BigDecimal   b      =   new BigDecimal(newvalue);
			switch(upOrdown){
				case 1:
					value = b.setScale(pointdigit, BigDecimal.ROUND_UP).toString();
					break;
				case 0:
					value = b.setScale(pointdigit, BigDecimal.ROUND_DOWN).toString();
					break;
				default:
					// Reached when the value has no digit past the precision, so it only needs
					// padding with zeros.
					value = RepairZero(newvalue);
				break;
			}
		}
		return value;
	}
	
	/**
	 * Pads the fraction with zeros up to pointdigit: "3.5" with pointdigit 3 becomes "3.500", and
	 * "7" with pointdigit 2 becomes "7.00". The caller passes only values with at most pointdigit
	 * decimals.
	 */
	private String RepairZero(String value){
		String temp = "";
		String[] ss = value.split("[.]");
		String ss0 = ss[0];
		// An all-zero integer part such as "000" becomes "0", while "-0" keeps its sign.
		if(Integer.parseInt(ss0)==0 && !ss0.startsWith("-")){
			ss0 = new StringBuilder(String.valueOf(0)).toString();
		}
		if(value.indexOf(".") >=0){
			if(ss[1].length() <= pointdigit){
				int n = pointdigit-ss[1].length();
				String value1 = ss[1];
				for(int i=0;i<n;i++){
					value1 = new StringBuilder(String.valueOf(value1)).append("0").toString();
				}
				temp= new StringBuilder(String.valueOf(ss0)).append(".").append(value1).toString();
				return temp;
			}
		}else{
			String a1 = new StringBuilder(String.valueOf(value)).append(".").toString();
			if(ss0.equals("0")){
				temp ="0.";
			}else{
				temp = a1 ;
			}
			for(int i=0;i<pointdigit;i++){
				temp = new StringBuilder(String.valueOf(temp)).append("0").toString();
			}
		}
		return temp; 
	}
	
	@Override
	public void init()
	{	
		super.init();		
	}
	
	/**
	 * Shows an error dialog and clears the text when invalid input is left on focus loss.
	 * */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setFocus(focused);
		// setFocus has just run and set isMatcher, so this check sees the result for the text just
		// left.
		if (!focused && !isMatcher && !TextUtils.isEmpty(this.getText().toString()) ){
			UMEventArgs args = new UMEventArgs((UMActivity)getContext());
			args.put("title", "提示");
			args.put("message","输入格式不正确");
			args.put("okbuttontitle", "确定");
			args.put("style", "ok");
			// The text is cleared before the dialog opens.
			this.setText("");
			UMView.openDialog(args);
		}
	}
	
	
	@Override
	public void setEvent(String event,OnEventListener eventListener)
	{
		super.setEvent(event, eventListener);
	} 
	
	public void setFocus(boolean focused){
		if(focused){
			// The text at focus gain is kept so that unchanged text is not reprocessed on focus
			// loss.
			oldValue = getText().toString();
			args.put("",oldValue);
		}else{
			if(!oldValue.equals(getText().toString())){
				Pattern p = Pattern.compile(zhengzeValue);   //下面这一段，是去除非法字符
				String text = getText().toString();
				// The code is stripped only when a currency is set and the text starts with it.
				// For example, "CNY5" becomes "5".
				if(!currencyName.equals("") && text.startsWith(currencyValue)){
					text = text.substring(currencyValue.length());
				}
				Matcher m = p.matcher(text);
				
				String matched = null;
				// The pattern is anchored, so find() succeeds only when the whole text is a
				// number. On failure the text is left as typed and the dialog clears it.
				isMatcher = m.find();
				if(isMatcher){
					matched = m.group();
				}
				if(!Common.isEmpty(matched)){
					float tempoldValue = 0;
					try{
						// The matched text always parses, because the pattern permits only digits
						// with one optional point.
						tempoldValue = Float.parseFloat(matched);
					}catch(Exception e)
					{
						
					}
					// The comparisons here are strict, so a value equal to min or max keeps its
					// typed form. For example, with min 10 and a typed "5", the text becomes
					// "10.0", with the currency code in front when one is set.
					if(!minName.equals("")&&min>tempoldValue){
						if(!currencyName.equals("")){
							setText(currencyValue+String.valueOf(min));
						}else{
							setText(String.valueOf(min));
						}
					}else if(!maxName.equals("")&&max<Float.parseFloat(matched)){
						if(!currencyName.equals("")){
							setText(currencyValue+String.valueOf(max));
						}else{
							setText(String.valueOf(max));
						}
					}else{
						// With a precision set, the text is rounded instead of being replaced by
						// the matched part.
						if(hasdigit){
							String value = setValueBytype(matched);
							if(value == null){
								value = matched;
							}
							if(!currencyName.equals("")){
								setText(currencyValue+value);
							}else{
								setText(value);
							}
						
						}else{
							if(!currencyName.equals("")){
								setText(currencyValue+matched);
							}else{
								setText(matched);
							}
							isMatcher = m.matches();
						}
					}
					
				}
			}
		}
	}
	
	@Override
	public void setProperty(UMAttributeSet attris){
		// Each handled key is popped, so super.setProperty receives only the rest.
		if(attris.containsKey("placeholder")){
			setHint(new String(attris.pop("placeholder")));
		}
		if(attris.containsKey("min")){
			min = Float.parseFloat(new String(attris.pop("min")));
			minName = "min";
		}
		if(attris.containsKey("max")){
			max = Float.parseFloat(new String(attris.pop("max")));
			maxName = "max";
		}
		if(attris.containsKey("currency")){
			int i;
			String currencyTemp = new String(attris.pop("currency"));
			// Every code checked before the match clears the text. For example, "USD" clears once
			// at "CNY" and then sets "USD" followed by tValue.
			for(i=0;i<zhengzeCurrency.length;i++){
				if(currencyTemp.equals(zhengzeCurrency[i])){
					setText(currencyTemp+tValue);
					currencyName = "currency";
					currencyValue = currencyTemp;
					break;
				}else{
					setText("");
				}
			}
		}
		
		// Currency, roundType and precision are read before value, so the value below is already
		// rounded and prefixed. When both spellings are present, the lowercase key wins and the
		// other key is passed on.
		if(attris.containsKey("roundType")||attris.containsKey("roundtype")){
			roundtype = new String(attris.containsKey("roundtype") ? attris.pop("roundtype") : attris.pop("roundType"));
		}
		
		if(attris.containsKey("precision")){
			hasdigit = true;
			pointdigit = Integer.parseInt(new String(attris.pop("precision")));
		}
		
		if(attris.containsKey("roundValue")||attris.containsKey("roundvalue")){
			hasroundvalue = true;
			roundvalue = Integer.parseInt(new String(attris.containsKey("roundvalue") ? attris.pop("roundvalue") : attris.pop("roundValue")));
		}
		
		if(attris.containsKey("value")){
			String valueTemp = new String(attris.pop("value"));
			// Rounding happens before clamping, so a clamped bound is shown unrounded, for example
			// "10.0".
			if(hasdigit){
				String rounded = setValueBytype(valueTemp);
				if(rounded != null){
					valueTemp = rounded;
				}
			}
			if(!currencyName.equals("")){
				setCurrencyText(valueTemp);
			}else{
				if(!minName.equals("") && maxName.equals("")){
					// A value equal to min falls to the else branch and shows in float form, for
					// example "5" becomes "5.0".
					if(min < Float.parseFloat(valueTemp)){
						setText(valueTemp);
					}else{
						setText(String.valueOf(min));
					}
				}else if(!maxName.equals("") && minName.equals("")){
					if(max > Float.parseFloat(valueTemp)){
						setText(valueTemp);
					}else{
						setText(String.valueOf(max));
					}
				}else if(!minName.equals("") && !maxName.equals("")){
					if(min > Float.parseFloat(valueTemp)){
						setText(String.valueOf(min));
					}else if(max < Float.parseFloat(valueTemp)){
						setText(String.valueOf(max));
					}else{
						setText(valueTemp);
					}
				}else{
					setText(valueTemp);
				}
			}
		
			
			// Moves the cursor to the end of the new text.
			CharSequence text = getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			// tValue keeps the rounded but unclamped value.
			tValue = valueTemp;
		
		}
		
		super.setProperty(attris);
		
	}
	
	@Override
	public void setProperty(String pName, String pValue)
	{
		if (pName.equals("max"))
		{
		    max = Float.parseFloat(pValue);
			maxName = pName;
		}
		else if (pName.equals("min")){
			min = Float.parseFloat(pValue);
			minName = pName;
		}else if(pName.equals("disabled")){
			if (pValue.equalsIgnoreCase("disabled")) 
			{
				this.setEnabled(false);
				this.setCursorVisible(false);
				this.setFocusable(false);
				this.setFocusableInTouchMode(false);
				
			}else{
				this.setEnabled(true);
				this.setCursorVisible(true);
				this.setFocusable(true);
				this.setFocusableInTouchMode(true);
			}
		}else if (pName.equals("readonly")) {
			// Values other than "true" and "false" leave the enabled state unchanged.
			if (pValue.equalsIgnoreCase("true")) 
			{
				this.setEnabled(false);
			}else if(pValue.equalsIgnoreCase("false")){
				this.setEnabled(true);
			}
		}else if(pName.equals("currency")){
			for(int i=0;i<zhengzeCurrency.length;i++){
				if(pValue.equals(zhengzeCurrency[i])){
					setText(pValue+tValue);
					currencyName = pName;
					currencyValue = pValue;
					break;
				}else{
					setText("");
				}
			}
		}else if(pName.equals("value")){
			
			// Unlike the attribute-set path, this path does no rounding even when a precision is
			// set.
			if(!currencyName.equals("")){
				setCurrencyText(pValue);
			}else{
				if(!minName.equals("") && maxName.equals("")){
					if(min < Float.parseFloat(pValue)){
						setText(pValue);
					}else{
						setText(String.valueOf(min));
					}
				}else if(!maxName.equals("") && minName.equals("")){
					if(max > Float.parseFloat(pValue)){
						setText(pValue);
					}else{
						setText(String.valueOf(max));
					}
				}else if(!minName.equals("") && !maxName.equals("")){
					if(min > Float.parseFloat(pValue)){
						setText(String.valueOf(min));
					}else if(max < Float.parseFloat(pValue)){
						setText(String.valueOf(max));
					}else{
						setText(pValue);
					}
				}else{
					setText(pValue);
				}
			}
			
			tValue = pValue;
		
		}else{
			super.setProperty(pName, pValue);
		}
	}
	
	@Override
	public void setup()
	{
		mControl.setup();
	}
	
}
