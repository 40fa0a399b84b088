/*
 * Sends a JSON string to a URL as an HTTP POST and returns the response body as text. DoPost gets
 * a fresh client from getHttpClient on every call and sends the JSON as the single UTF-8 form
 * field req. It reads the body only on status 200; any other status is logged and returns null.
 * Timeouts and transport errors propagate as IOException, so callers must handle both the null and
 * the exception.
 */
package com.norbero.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpUtil {
	
	public static String DoPost(String requestJson, String url) throws  IOException{
		
		HttpClient httpClient = getHttpClient();
		
		NameValuePair pair=new BasicNameValuePair("req", requestJson); 
		List<NameValuePair> pairList=new ArrayList<NameValuePair>(); 
		pairList.add(pair); 
		// The body becomes req=<url-encoded JSON>; e.g. {"id":"5"} goes out as
		// req=%7B%22id%22%3A%225%22%7D.
		HttpEntity requestHttpEntity = new UrlEncodedFormEntity(pairList,HTTP.UTF_8); 
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(requestHttpEntity);
		
				
		HttpResponse response = httpClient.execute(httpPost);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {  
			InputStream inputStream = response.getEntity().getContent();
            StringBuffer result = new StringBuffer();  
            InputStreamReader reader = new InputStreamReader(inputStream,HTTP.UTF_8);  
            // Reads 3072-character chunks until read returns -1, appending only the first len
            // characters of each, since the last chunk is usually partial.
            char[] chars = new char[3 * 1024];  
            while (true) {  
                int len = reader.read(chars, 0, chars.length);  
                if (len == -1)  
                    break;  
                result.append(chars, 0, len);  
            }  
            String back = new String(result);
            // Escaped slashes are unescaped, e.g. "a\/b" is returned as "a/b".
            back = back.replace("\\/", "/");
			return back;
		}
		else{
			Log.d("get back info fail!", "code is :"+response.getStatusLine().getStatusCode());
		}
		
		return null;
	}

	private static HttpClient getHttpClient() {
		
		HttpParams httpParameters = new BasicHttpParams();
		
		int timeoutConnection = 3000;
		// Connecting may take up to 3000 ms, and each wait for socket data up to 5000 ms, before a
		// timeout exception is thrown out of execute or read.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		
		int timeoutSocket = 5000;  
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		
		return httpClient;
		
	}
	
	
}
