/*
 * Stand-in for xUtils 2's HttpRequest (xUtils 2 is not served by a registry): only its HttpMethod.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
