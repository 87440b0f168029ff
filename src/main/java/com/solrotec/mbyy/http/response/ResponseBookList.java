/*
 * Parses a booking list. Flag and message go to Data, with errormsg used on a nonzero flag. Then
 * response.maxsize fills maxSize, and each booklist entry becomes a BookBean. getBooks never
 * returns null, because the field starts as an empty list and is only replaced by another list.
 */
package com.solrotec.mbyy.http.response;

import com.solrotec.mbyy.bean.BookBean;
import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBookList extends Data {
    /**
     * 资料总数
     */
    private int maxSize;

    /**
     * 预约列表
     */
    private ArrayList<BookBean> books = new ArrayList<BookBean>();

    public ResponseBookList(JSONObject response) {
        super(response);

        try {
            LogUtil.debug(this.getClass().getSimpleName(), new Object[]{content});
            JSONObject object = new JSONObject(content);

            int flag = object.optInt("flag", 0);
            String message = object.optString("message", "");
            setFlag(flag);
            setMessage(message);

            if(flag != 0) {
                JSONObject errorObject = object.optJSONObject("error");
                if(errorObject != null) {
                    String errormsg = errorObject.optString("errormsg");
                    setMessage(errormsg);
                }
            }

            JSONObject responseObject = object.optJSONObject("response");
            if (responseObject != null){
                maxSize = responseObject.optInt("maxsize", 0);

                // A missing booklist makes getJSONArray throw, and the catch runs. maxSize has
                // already been set and books is still the initial empty list.
                JSONArray bookList = responseObject.getJSONArray("booklist");
                if(bookList != null) {
                    books = new ArrayList<>();
                    // Keys map onto BookBean as serviceid, servicename, serviceicon, isorder (a
                    // boolean, default false) and detail. If an element is not an object,
                    // getJSONObject throws and the entries added so far are kept.
                    for(int i = 0; i < bookList.length(); i++) {
                        JSONObject bookObject = bookList.getJSONObject(i);
                        String isbn = bookObject.optString("serviceid", "");
                        String name = bookObject.optString("servicename", "");
                        String cover = bookObject.optString("serviceicon", "");
                        boolean available = bookObject.optBoolean("isorder", false);
                        String reserver = bookObject.optString("detail", "");

                        BookBean book = new BookBean();
                        book.setDetail(reserver);
                        book.setServiceIcon(cover);
                        book.setServiceId(isbn);
                        book.setOrdered(available);
                        book.setServiceName(name);
                        books.add(book);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error(this.getClass().getSimpleName(), content);
        }
    }

    public ArrayList<BookBean> getBooks() {
        return books;
    }
}
