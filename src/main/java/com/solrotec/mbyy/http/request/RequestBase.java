package com.solrotec.mbyy.http.request;

/** Base of the paged person/schedule queries whose callers report errors with the request. */
public abstract class RequestBase extends BaseRequest {
}
