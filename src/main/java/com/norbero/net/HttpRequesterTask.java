/*
 * Runs one GET off the UI thread and reports back through an HttpCallBack. The first argument to
 * execute is the URL, and the map from the constructor supplies the query parameters.
 * HttpRequesterTool performs the request in doInBackground. On the UI thread, onPostExecute parses
 * the body as a JSON object and passes OnComplete a three-item list, or passes null when no body
 * came back; parse errors and callback errors go to OnException.
 */
package com.norbero.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:线程中请求网络，返回字符串数据 </p>
 */
public class HttpRequesterTask extends AsyncTask<String, Integer, String> {

    private HttpCallBack       httpCallback;

    private Map<String, String> paramMap;

    private static final String TAG = "HttpRequesterTask";
    private Context mContext;
    /**
     * The map is kept by reference and read later on the worker thread.
     */
    public HttpRequesterTask(HttpCallBack httpCallback,Map<String, String> paramMap) {
        this.httpCallback = httpCallback;
        this.paramMap=paramMap;
    }

    /**
     * 可用作进度条的显示
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onPreExecute() {
        httpCallback.OnStart();
        super.onPreExecute();
    }

    /**
     * 返回之前总的要做的事情,比如耗时操作，资源下载，后台数据上传等
     */
    @SuppressWarnings("deprecation")
    @Override
    protected String doInBackground(String... param) {
        // Runs on the worker thread, so the callback must not touch views here.
        httpCallback.onDoing();
        // The URL must be passed to execute; param[0] is read with no length check.
        String httpurl = param[0];
        // A non-200 response makes requestUrl return null, and so does a request that throws;
        // onPostExecute then passes that on as OnComplete(null).
        String resultString="";
        try {
            resultString = HttpRequesterTool.requestUrl(httpurl, paramMap);
            Log.d("kui", "doInBackground");
        } catch (Exception e) {
            Log.d("kui", "request exception");
            e.printStackTrace();
            resultString = null;
        }

        return resultString;
    }

    /**
     * 调用 publishProgress 之后，onProgressUpdate 方法将在UI线程中执行
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onProgressUpdate(Integer... values) {

        super.onProgressUpdate(values);

        // Runs only if publishProgress is called, which nothing in this class does.
        Log.i(TAG, "receive progress:" + values[0]);
    }

    /**
     * doInBackground 方法执行后的结果将作为参数传递到此方法中，并在UI线程当中直接使用这个返回的结果 此方法可以更新UI
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Exceptions thrown by OnComplete itself are also caught here and reported through
        // OnException.
        try {
            Log.d("kui", "onPostExecute====" + result);
            
            if(result!=null){
                JSONObject jsonObject = JSON.parseObject(result);
                List<Object> listObject = getListObject(jsonObject);
                httpCallback.OnComplete(listObject);
                
            }else{
                httpCallback.OnComplete(null);
            }
        } catch (Exception e) {
            httpCallback.OnException(e);
            Log.d("kui", "---"+e);
        }
        Log.i(TAG, "" + result);
    }

    //result 和msg 和list 提取出来
    public List<Object> getListObject(JSONObject jsonObject) {

        List<Object> list=new ArrayList<Object>();
        // Positions are fixed: 0 is result, 1 is errormsg and 2 is list. Each is read as a string,
        // so a missing key gives a null entry in its slot.
        list.add(jsonObject.getString("result"));
        list.add(jsonObject.getString("errormsg"));
        list.add(jsonObject.getString("list"));
        return list;
    }

}
