/*
 * Holds a file type, a flag and a uid, each set to an empty string, and has no other methods.
 */
package com.solrotec.mbyy.http.request;

public class RequestSummerUpLoadSign extends BaseRequest

{

public RequestSummerUpLoadSign()
{
    fileType = "";
    flag = "";
    uid = "";
}

private String fileType;
private String flag;
private String uid;
}
