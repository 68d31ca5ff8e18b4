package com.telnenor.mobile.csdk.umupdate.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET 地址: 基础地址加上编码后的参数
 */
public class UrlParamsBuilder {

    public static StringBuilder build(String baseUrl, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(baseUrl);
        char separator = baseUrl.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url;
    }
}
