/*
 * Sends HTTP GET requests and returns the body as text. request appends URL-encoded query
 * parameters to the base URL and runs the request on a new Apache HttpClient with 5-second connect
 * and read timeouts. It returns the body only for status 200 and null otherwise.
 * isNetworkConnected separately checks the active network, using the application context taken
 * from MyApp when the object is created.
 */
package com.norbero.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.norbero.activity.MyApp;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequesterImpl extends AbstractRequester {

    
    private static final String TAG = "HttpRequesterImpl";
    /**
     * Read once per instance; if it is null, isNetworkConnected reports false.
     */
    private Context mContext = MyApp.getInstance();
    
    @Override
    public String doGet(String httpurl) throws ClientProtocolException, IOException {
        
         return request(httpurl, null);
    }

    @Override
    public String doGet(String httpurl, Map<String, String> paramMap) throws ClientProtocolException,
            IOException {
        
        return request(httpurl, paramMap);
    }
    
    private String request(String httpurl, Map<String, String> paramMap) throws ClientProtocolException, IOException {
        String content = null;

        String url = httpurl;
        // A null or empty map leaves the URL exactly as passed, including any query string the
        // caller already put in it.
        if (paramMap != null && paramMap.size() != 0) {
            url = url + "?";
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String entryStr = URLEncoder.encode(entry.getKey());
                entryStr += "=";
                entryStr += URLEncoder.encode(entry.getValue());
                entryStr += "&";
                // Parameters appear in the map's iteration order.
                url += entryStr;
                Log.d("(get) request params", "entry : " + entryStr);
            }
            // 去掉末尾多余的 "&"
            url = url.substring(0, url.length() - 1);
            
        }

        try {
            Log.d("(get) request url", "url is : " + url);
            HttpClient client = getHttpClient();
            HttpGet get = new HttpGet(url);
            // Blocks the calling thread until a response arrives or a timeout ends the call;
            // HttpRequesterTask reaches this from doInBackground.
            HttpResponse response = client.execute(get);
            // Any other status, such as 404 or 500, leaves content null and the body unread.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                content = EntityUtils.toString(response.getEntity());
                Log.d("(get) request back", "back : " + content);
            }else{
                Log.d("(get) request back fail", "error code is : " + response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // Only ClientProtocolException becomes a null result. IOException, including connect
            // and read timeouts, is not caught here and propagates to the caller.
            content = null;
        } 
        
        return content;
    }
       
    /**
     * Builds a new client for every request, so no connection or cookie state carries from one
     * call to the next. Both the connection timeout and the socket read timeout are 5000 ms.
     */
    private static HttpClient getHttpClient() {

        HttpParams httpParame = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParame, 5 * 1000);
        HttpConnectionParams.setSoTimeout(httpParame, 5 * 1000);
        HttpClient client = new DefaultHttpClient(httpParame);

        Log.d("(get) create HttpClient", "getHttpClient success!");
        return client;
    }
    
 //判断网络是否连接
    public boolean isNetworkConnected() {
        Log.d("(get) check network connect", "isNetworkConnected mContext is " + mContext);
        // Returns true only when the context, the ConnectivityManager and the active NetworkInfo
        // are all non-null and the network reports itself available. If any of them is missing,
        // the result is false.
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable();
                }
            }
        }
        return false;
    }
}
