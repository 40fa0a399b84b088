/*
 * Static entry points that create a new HttpRequesterImpl for each call and return its doGet
 * result: the body text on status 200, otherwise null. IOException is passed on to the caller.
 */
package com.norbero.net;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class HttpRequesterTool {
    public static String requestUrl(String httpurl) throws ClientProtocolException, IOException {
        HttpRequesterImpl httpimpl=new HttpRequesterImpl();
         
        return httpimpl.doGet(httpurl);
    }
    public static String requestUrl(String httpurl, Map<String, String> paramMap) throws ClientProtocolException, IOException {
        HttpRequesterImpl httpimpl=new HttpRequesterImpl();

        return httpimpl.doGet(httpurl,paramMap);
    }

}
