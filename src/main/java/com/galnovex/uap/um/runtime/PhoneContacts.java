package com.galnovex.uap.um.runtime;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

//获取通讯录关键类
public class PhoneContacts{
	 /**
	  * Supplies the ContentResolver for every query and the Resources used to turn type codes into
	  * labels.
	  */
	 private Context context;
	 private final static String TAG = PhoneContacts.class.getSimpleName();
	 
	 public PhoneContacts(Context cont){
		 super();
		 context=cont;
	 }
	 

	 /***
	  * 获取所有联系人基本信息
	     *
	  * @return JSONArray
	  */
	 public JSONArray getContacts(){
		 ContentResolver resolver = context.getContentResolver();
		 Cursor cursor = null;
	     JSONArray jsonArray = null;
		 try {
			 // Every contact row costs up to five further queries (phone, photo, email, address,
			 // note), so run time grows with the contact count.
			 cursor = resolver.query(Contacts.CONTENT_URI, null, null, null, null);
			 jsonArray = new JSONArray();
			 // A null cursor fails here after jsonArray is created, so the method returns an empty
			 // array. A failure in the query itself returns null.
			 while (cursor.moveToNext())
			 {
				 String _id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				 int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				 String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
				 long photoId = cursor.getLong(cursor.getColumnIndex(Contacts.PHOTO_ID));
				 JSONObject jsonObj = new JSONObject();
				 jsonObj.put("id", _id);
				 jsonObj.put("name", name);
				 // Phones are looked up only when HAS_PHONE_NUMBER is 1, so a contact without
				 // numbers has no phones key at all.
				 if(hasPhoneNumber == 1){
				   this.getPhone(_id, jsonObj);
				 }
				 // Any exception in these lookups ends the whole loop. The returned array then
				 // holds only the contacts completed before it.
				 this.getPhoto(_id, photoId, jsonObj);
				 this.getEmail(_id, jsonObj);
				 this.getAddress(_id, jsonObj);
				 this.getNote(_id,jsonObj);
				 jsonArray.put(jsonObj);
			 }
			 JSONObject result = new JSONObject();
			 result.put("Contacts", jsonArray);	
			 result.put("TIMESTAMP", System.currentTimeMillis());	
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if(cursor!=null)
				cursor.close();
		}
		return jsonArray;
	}
	 
	 /***
	 * 获取联系人电话
	 * @param contactId 联系人ID
	 */
	private void getPhone(String contactId, JSONObject jsonObj) throws JSONException{
		// Each phone row becomes {phone, type}. For a custom type code the label is the empty
		// string passed to getTypeLabel.
		Cursor phones = null;
		try{
			phones = context.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI,
			null,
			CommonDataKinds.Phone.CONTACT_ID + " = ?",
			new String[]{contactId+""},
			null);
	
			JSONArray phoneJson = new JSONArray();
			while (phones.moveToNext()){
				int phoneType = phones.getInt(phones.getColumnIndex(CommonDataKinds.Phone.TYPE));
				String phoneTypeStr = CommonDataKinds.Phone.getTypeLabel(context.getResources(), phoneType, "").toString();
				String phoneNumber = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.NUMBER));
				JSONObject obj = new JSONObject();
				obj.put("phone", phoneNumber);
				obj.put("type", phoneTypeStr);
				phoneJson.put(obj);
			}
			// phones is set even when no rows match, as an empty array.
			jsonObj.put(KEY_PHONE, phoneJson);
		} finally{
		  if(phones != null)
		    phones.close();
		}
		
	}
	
	/**
	* 获取联系人邮箱
	*
	* @param contactId 联系人ID
	*/
	private void getEmail(String contactId,JSONObject jsonObj) throws JSONException {
		Cursor cursor = null;
		try{
			cursor = context.getContentResolver().query(CommonDataKinds.Email.CONTENT_URI, null,
			CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
			JSONArray addressJson = new JSONArray();
			while (cursor.moveToNext()){
			// DATA1 holds the address itself. Entries are {email, type}, and emails is an empty
			// array when the contact has none.
			String email = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Email.DATA1));
			int typeCode = cursor.getInt(cursor.getColumnIndex(CommonDataKinds.Email.TYPE));
			String type = CommonDataKinds.Email.getTypeLabel(context.getResources(), typeCode, "").toString();
	
			JSONObject obj = new JSONObject();
			obj.put("email", email);
			obj.put("type", type);
			addressJson.put(obj);
			}
			jsonObj.put(KEY_EMAIL, addressJson);
		} 
		finally{
			if(cursor!=null) cursor.close();
		}
	}
	
	
	/***
	* 获取联系人住址
	* @param contactId 联系人ID
	*/
	private void getAddress(String contactId, JSONObject jsonObj ) throws JSONException {
		Cursor cursor = null;
		try{
			cursor = context.getContentResolver().query(CommonDataKinds.StructuredPostal.CONTENT_URI, null,
			CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + contactId, null, null);
			// The indexes are looked up once, because they stay the same for every row of this
			// cursor.
			int contentIdx = cursor.getColumnIndex(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
			int typeIdx = cursor.getColumnIndex(CommonDataKinds.StructuredPostal.TYPE);
			int streetIdx = cursor.getColumnIndex(CommonDataKinds.StructuredPostal.STREET);
	
			JSONArray addressArr = new JSONArray();
			while(cursor.moveToNext()){
			int type = cursor.getInt(typeIdx);
			String typeStr = CommonDataKinds.StructuredPostal.getTypeLabel(context.getResources(), type, "").toString();
			String detailAdd = cursor.getString(contentIdx);
			String streetStr = cursor.getString(streetIdx);
			
			JSONObject obj = new JSONObject();
			obj.put("type", typeStr);
			// The stored text is FORMATTED_ADDRESS followed directly by STREET, with nothing
			// between them.
			obj.put("address", detailAdd+streetStr);
			
			addressArr.put(obj);
		}
		jsonObj.put(KEY_ADDR, addressArr);
		} finally{
			if(cursor != null)
			cursor.close();
		}
	
	}
	
	/**
	* 获取生日
	* @param contactId 联系人ID
	* @throws JSONException
	*/
	@SuppressWarnings("unused")
	private void getBirthday(String contactId, JSONObject jsonObj ) throws JSONException {
			// Only the first birthday event's START_DATE is used. With none, the birthday key is
			// left out.
			Cursor cursor = null;
			try {
					cursor = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Event.START_DATE },
					Data.CONTACT_ID + " = " + contactId + " AND " + Data.MIMETYPE
					+ " = '" + Event.CONTENT_ITEM_TYPE + "' AND " + Event.TYPE + " = " + Event.TYPE_BIRTHDAY, null, null);
					if (cursor.moveToNext()){
						 jsonObj.put(KEY_BIRTH,cursor.getString(0));
					}
			}finally {
					if(cursor!=null)cursor.close();
			}
	}
	
	/**
	* 获取联系人备注
	*
	* @param contactId 联系人ID
	* @throws JSONException
	*/
	private void getNote(String contactId, JSONObject jsonObj ) throws JSONException{
		Cursor cursor = null;
		try{
			String noteWhere = Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
			String[] noteWhereParams = new String[] { contactId,
			ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE };
			cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, noteWhere,
			noteWhereParams, null);
			// Only the first note row counts. With no note the key is still set, to an empty
			// string, so every contact carries notes.
			if (cursor.moveToFirst()) {
				jsonObj.put(KEY_NOTE, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)));
			} else {
				jsonObj.put(KEY_NOTE, "");
			}
		} finally{
			if(cursor!=null)cursor.close();
		}
	}
	
	/**
	获取联系人头像
	*/
	private void getPhoto(String contactId, long photoId, JSONObject jsonObj)
			throws JSONException {
		byte[] photoBytes = null;
		Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
				Long.parseLong(contactId));
		InputStream img_is = Contacts
				.openContactPhotoInputStream(context.getContentResolver(), uri);

		if (img_is == null) {
			Log.d(TAG, "First try failed to load photo!");
		}

		if (photoId > 0) {
			uri = ContentUris.withAppendedId(
					ContactsContract.Data.CONTENT_URI, photoId);
			uri.toString();
			jsonObj.put(KEY_PHOTO, uri.toString());
			// The blob is read only so a missing photo can be logged. A read error is printed and
			// does not stop the contact.
			Cursor cursor = context.getContentResolver().query(
					uri,
					new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO},
					null, null, null);
			try {
				if (cursor.moveToFirst()) {
					photoBytes = cursor.getBlob(0);
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				cursor.close();
			}
			if (photoBytes == null) {
				Log.d(TAG, "Second try also failed!");
			}
		} else {
			jsonObj.put(KEY_PHOTO, "");
		}
	}
	
	
	
	/** 公司信息 */
	private final static String KEY_ORG = "org";
	/** 电话信息 */
	private final static String KEY_PHONE = "phones";
	/** 邮箱信息 */
	private final static String KEY_EMAIL = "emails";
	/** 通讯地址 */
	private final static String KEY_ADDR = "addresses";
	/** 生日 */
	private final static String KEY_BIRTH = "birthday";
	/** 备注 */
	private final static String KEY_NOTE = "notes";
	/** IM */
	private final static String KEY_IM = "IM";
	/** 联系人头像 */
	private final static String KEY_PHOTO = "contactPhoto";
	/** 关系人称呼 */
	private final static String KEY_NICKNAME = "nickname";
	/** 联系人的网址 */
	private final static String KEY_WEBSITE = "website";
	
    /**
     * Adds org as an array of {orgName, title}, one per organization row, empty when there are
     * none.
     */
    private void getOrg(String contactId, JSONObject jsonObj) throws JSONException{
        Cursor cursor = null;
        try{
                String orgWhere = Data.CONTACT_ID + " = ? AND "
                                + Data.MIMETYPE + " = ?";
                String[] orgWhereParams = new String[] { contactId,
                                Organization.CONTENT_ITEM_TYPE };
                cursor = context.getContentResolver().query(Data.CONTENT_URI,
                                null, orgWhere, orgWhereParams, null);
                JSONArray orgName = new JSONArray();

                while (cursor.moveToNext()) {
                        String company = cursor.getString(cursor
                                        .getColumnIndex(Organization.COMPANY));
                        String title = cursor.getString(cursor
                                        .getColumnIndex(Organization.TITLE));

                        JSONObject obj = new JSONObject();
                        obj.put("orgName", company);
                        obj.put("title", title);
                        orgName.put(obj);

                }

                jsonObj.put(KEY_ORG, orgName);
        }finally{
                if(cursor!=null)cursor.close();
        }
    }
    
    
    /**
     * Adds IM as an array of {imName, imType}. imType is the label for the row's TYPE code.
     */
    private void getIM(String contactId, JSONObject jsonObj) throws JSONException {

        Cursor cursor = null;
        try{
                String imWhere = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE
                                + " = ?";
                String[] imWhereParams = new String[] { contactId,
                                Im.CONTENT_ITEM_TYPE };
                cursor = context.getContentResolver().query(Data.CONTENT_URI,
                                null, imWhere, imWhereParams, null);
                JSONArray imlist = new JSONArray();
                while (cursor.moveToNext()) {
                        String IMName = cursor.getString(cursor
                                        .getColumnIndex(CommonDataKinds.Im.DATA1));
                        int typeCode = cursor.getInt(cursor
                                        .getColumnIndex(CommonDataKinds.Im.TYPE));
                        String type = CommonDataKinds.Im.getTypeLabel(
                                        context.getResources(), typeCode, "").toString();

                        JSONObject obj = new JSONObject();
                        obj.put("imName", IMName);
                        obj.put("imType", type);
                        imlist.put(obj);

                }

                jsonObj.put(KEY_IM, imlist);
        }finally{
                if(cursor!=null)cursor.close();
        }
    }
    
    
    private void getNickname(String contactId, JSONObject jsonObj)
                    throws JSONException {
            Cursor cursor = null;
            try {
                    String nickWhere = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE
                                    + " = ?";
                    String[] nickWhereParams = new String[] { contactId,
                                    Nickname.CONTENT_ITEM_TYPE };
                    cursor = context.getContentResolver().query(Data.CONTENT_URI,
                                    null, nickWhere, nickWhereParams, null);
                    // Only the first nickname row is used. With none, the nickname key is left
                    // out.
                    if (cursor.moveToNext()) {
                            jsonObj.put(KEY_NICKNAME, cursor.getString(cursor
                                            .getColumnIndex(Nickname.NAME)));
                    }
            }finally{
                    if(cursor!=null)cursor.close();
            }
    }
    
    private void getWebsite(String contactId, JSONObject jsonObj)
                    throws JSONException {
            Cursor cursor = null;
            try {
                    String webWhere = Data.CONTACT_ID + " = ? AND "
                                    + Data.MIMETYPE + " = ?";
                    String[] webWhereParams = new String[] { contactId,
                                    Website.CONTENT_ITEM_TYPE };
                    cursor = context.getContentResolver().query(Data.CONTENT_URI,
                                    null, webWhere, webWhereParams, null);
                    // Only the first website URL is used. With none, the website key is left out.
                    if (cursor.moveToFirst()) {
                            jsonObj.put(KEY_WEBSITE, cursor.getString(cursor
                                            .getColumnIndex(Website.URL)));
                    }
            }finally{
                    if(cursor!=null)cursor.close();
            }
    }
	
	
}
