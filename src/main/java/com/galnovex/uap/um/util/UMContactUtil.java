/*
 * Saves one UMEmployee to the Android contacts provider and formats number strings with dashes.
 * saveContactInfo inserts an empty raw contact to get its id, then adds one Data row per non-null
 * employee field, all linked by that id. A single ContentValues is cleared and reused for each
 * row. Any exception is caught: a SecurityException shows a toast about the missing permission,
 * and other errors are printed. formatPhoneNumber only splits the string by position and looks at
 * nothing but its length and whether it starts with "1".
 */
package com.galnovex.uap.um.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.Toast;

public class UMContactUtil {	 
	 public static void saveContactInfo(Context context,UMEmployee em)
     {
       try{        
           //创建一个空的ContentValues  
           ContentValues values = new ContentValues();  
           // Marks the contact as not starred; the insert returns a URI whose last segment is the
           // new raw contact's id.
           values.put(RawContacts.STARRED, 0);  
           //向RawContacts.CONTENT_URI空值插入，  
           //先获取Android系统返回的rawContactId  
           Uri rawContactUri = context.getContentResolver().insert(RawContacts.CONTENT_URI, values);  
           // Every Data row below points back to this id through its RAW_CONTACT_ID column. If the
           // insert returns null, parseId throws and the catch block handles it.
           long rawContactId = ContentUris.parseId(rawContactUri);  
           //再根据rawContactId向Data表插入name数据  
           if(em.getEmployeeName()!=null){
           // clear() is needed because values is shared; keys left over from the previous row
           // would otherwise be written into the next one.
           values.clear();  
           values.put(StructuredName.RAW_CONTACT_ID, rawContactId);  
           values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);  
           values.put(StructuredName.GIVEN_NAME, em.getEmployeeName());  
           context.getContentResolver().insert(Data.CONTENT_URI, values);  
           }
           // One organization row is written if any of the three fields is set; fields that are
           // null are stored as null in that row.
           if(em.getJobName()!=null||em.getOrgName()!=null||em.getUserName()!=null){
           //插入organization表
           values.clear();  
           values.put(Organization.RAW_CONTACT_ID, rawContactId);  
           values.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE); 
           // The user name goes into the LABEL column.
           values.put(Organization.LABEL, em.getUserName());
           values.put(Organization.TITLE, em.getJobName()); 
           values.put(Organization.COMPANY, em.getOrgName());
           values.put(Organization.TYPE, Organization.TYPE_WORK);
           context.getContentResolver().insert(Data.CONTENT_URI, values);
           }
           //插入邮件表 
           if(em.getOfficeEmail()!=null){
           values.clear();    
           values.put(Email.RAW_CONTACT_ID, rawContactId);  
           values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);  
           values.put(Email.DATA, em.getOfficeEmail());  
           values.put(Email.TYPE, Email.TYPE_WORK);  
           context.getContentResolver().insert(Data.CONTENT_URI, values);
           }
           //获取希望保存的电话  
           if(em.getMobile()!=null){
           // "111/222" becomes two work-mobile rows, "111" and "222", while a plain "111" is
           // stored as an ordinary mobile number. Parts are not trimmed, so "111 / 222" stores
           // "111 " and " 222".
           if(em.getMobile().contains("/"))
           {
           String[] phones=em.getMobile().split("/");
           for(String phone:phones)
           {
           values.clear();  
           values.put(Phone.RAW_CONTACT_ID, rawContactId);  
           values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);  
           values.put(Phone.NUMBER, phone);  
           values.put(Phone.TYPE, Phone.TYPE_WORK_MOBILE);
           context.getContentResolver().insert(Data.CONTENT_URI, values);
           }
           }
           else{
           values.clear();  
           values.put(Phone.RAW_CONTACT_ID, rawContactId);  
           values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);  
           values.put(Phone.NUMBER, em.getMobile());  
           values.put(Phone.TYPE, Phone.TYPE_MOBILE);
           context.getContentResolver().insert(Data.CONTENT_URI, values);
           }
           }
           // Office phone and fax are stored as separate phone rows, with work and work-fax types.
           if(em.getOfficeTel()!=null){
           values.clear();  
           values.put(Phone.RAW_CONTACT_ID, rawContactId);  
           values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);  
           values.put(Phone.NUMBER, em.getOfficeTel());  
           values.put(Phone.TYPE, Phone.TYPE_WORK);
           context.getContentResolver().insert(Data.CONTENT_URI, values);
           }
           if(em.getFax()!=null){
           values.clear();  
           values.put(Phone.RAW_CONTACT_ID, rawContactId);  
           values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);  
           values.put(Phone.NUMBER, em.getFax());  
           values.put(Phone.TYPE, Phone.TYPE_FAX_WORK);
           context.getContentResolver().insert(Data.CONTENT_URI, values);
           }
           
           if(em.getAddress()!=null){
           values.clear();  
           values.put(StructuredPostal.RAW_CONTACT_ID, rawContactId);  
           values.put(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);  
           values.put(StructuredPostal.FORMATTED_ADDRESS, em.getAddress());//地址
           // Only the address is checked for null; a null postcode is stored as null.
           values.put(StructuredPostal.POSTCODE, em.getPostCode());
           values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);  
           context.getContentResolver().insert(Data.CONTENT_URI, values); 
           }
           
           // Shown only when every insert has succeeded. If an insert throws partway through, the
           // rows already added stay in the provider.
           Toast.makeText(context, "已保存联系人", Toast.LENGTH_SHORT).show();
       } 
       catch(Exception exception)
       {
         if(exception instanceof java.lang.SecurityException)
         {
           Toast.makeText(context, "没有写联系人的权限，请先配置相应权限", Toast.LENGTH_SHORT)
             .show();
         }
         else
         {
           // The exception is thrown again and caught at once, so it is printed twice and never
           // reaches the caller.
           exception.printStackTrace();
           try
           {
             throw exception;
           }
           catch(Exception exception2)
           {
             exception2.printStackTrace();
           }
         }
       }
     }
	 /**
	  * Adds dashes by length alone and never checks for digits. A null argument throws
	  * NullPointerException; an empty string returns "".
	  */
	 public static String formatPhoneNumber(String num)
     {
	 	String formatNum="";
         // A leading "1" uses groups of 1, 3, 3 and the rest: "12" gives "1-2", "12345" gives
         // "1-234-5", "12345678" gives "1-234-567-8".
         if(num.startsWith("1")){
        	 if(num.length()==1){
             	formatNum=num;
             }else if(num.length()>1&&num.length()<5){
 	       formatNum = (new StringBuilder(String.valueOf(num.substring(0, 1)))).append("-").append(num.substring(1, num.length())).toString();
 	      }else if(num.length()>=5&&num.length()<8){
 	       formatNum = (new StringBuilder(String.valueOf(num.substring(0, 1)))).append("-").append(num.substring(1, 4)).append("-").append(num.substring(4, num.length())).toString();
 	      }else if(num.length()>=8){
 	       formatNum = (new StringBuilder(String.valueOf(num.substring(0, 1)))).append("-").append(num.substring(1, 4)).append("-").append(num.substring(4, 7)).append("-").append(num.substring(7, num.length())).toString();
 	      }
         }else{
       // Other strings use groups of 3, 3 and the rest: "123" is unchanged, "12345" gives
       // "123-45", "5551234" gives "555-123-4".
       if(num.length()<=3){
       	formatNum=num;
       }else if(num.length()>3&&num.length()<7){
       formatNum = (new StringBuilder(String.valueOf(num.substring(0, 3)))).append("-").append(num.substring(3, num.length())).toString();
      }else if(num.length()>=7){
       formatNum = (new StringBuilder(String.valueOf(num.substring(0, 3)))).append("-").append(num.substring(3, 6)).append("-").append(num.substring(6, num.length())).toString();
      }
         }
       return formatNum;
     }

     }
