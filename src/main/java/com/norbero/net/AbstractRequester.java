/*
 * GET contract: fetch a URL, optionally with query parameters, and return the response text.
 */
package com.norbero.net;

import java.util.Map;

public abstract class AbstractRequester {

    public abstract String doGet(String httpurl) throws Exception;

    public abstract String doGet(String httpurl, Map<String, String> paramMap) throws Exception;

}
