/*
 * GET request whose URL is built from a base URL set after construction plus a parameter map. The
 * constructor passes an empty string to h, and toGetUrl combines the current baseUrl with params
 * through UrlParamsBuilder.
 */
package com.telnenor.mobile.csdk.umupdate.net;

import com.telnenor.mobile.csdk.umupdate.util.UrlParamsBuilder;

import java.util.Map;

import org.json.JSONObject;

import u.upd.h;

public class MapGetRequest extends h {

    private Map<String, Object> params;

    public MapGetRequest(final Map<String, Object> params) {
        super("");
        this.params = params;
    }

    @Override
    public String getHttpMethod() {
        return GET;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String toGetUrl() {
        return UrlParamsBuilder.build(this.baseUrl, this.params).toString();
    }

    @Override
    public JSONObject toJson() {
        // Returning null gives this request no JSON body.
        return null;
    }
}
