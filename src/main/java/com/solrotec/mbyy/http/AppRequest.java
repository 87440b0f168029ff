package com.solrotec.mbyy.http;

import com.solrotec.mbyy.http.request.BaseRequest;

/** A request as the AppCallback hooks see it. */
public class AppRequest extends BaseRequest {
}
