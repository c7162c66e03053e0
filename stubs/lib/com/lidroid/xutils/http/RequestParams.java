/*
 * Stand-in for xUtils 2's RequestParams (xUtils 2 is not served by a registry): the query string,
 * body and content type of an HttpUtils request.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
    private final StringBuilder query = new StringBuilder();
    private InputStreamUploadEntity bodyEntity;
    private String contentType;

    public void addQueryStringParameter(String name, String value) {
        try {
            query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(name, "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes only an InputStreamUploadEntity here, whereas xUtils accepts any Apache HttpEntity as
     * the body.
     */
    public void setBodyEntity(InputStreamUploadEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getQueryString() {
        return query.toString();
    }

    public InputStreamUploadEntity getBodyEntity() {
        return bodyEntity;
    }

    public String getContentType() {
        return contentType;
    }
}
