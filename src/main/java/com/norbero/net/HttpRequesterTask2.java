/*
 * Has the same callback lifecycle and JSON handling as HttpRequesterTask, but its background step
 * only calls onDoing, logs and returns an empty string, without calling HttpRequesterTool.
 * onPostExecute parses a non-null result into the result, errormsg and list strings for
 * OnComplete. For a null result, it shows a toast asking the user to check the network instead of
 * calling OnComplete. Only the three-argument constructor sets the context that toast uses.
 */
package com.norbero.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:线程中处理请求，返回字符串数据 </p>
 */
public class HttpRequesterTask2 extends AsyncTask<String, Integer, String> {

    private HttpCallBack       httpCallback;

    private Map<String, String> paramMap;

    private static final String TAG = "HttpRequesterTask";
    private Context mContext;
    /**
     * Leaves mContext null.
     */
    public HttpRequesterTask2(HttpCallBack httpCallback,Map<String, String> paramMap) {
        this.httpCallback = httpCallback;
        this.paramMap=paramMap;
    }

    /**
     * Use this form when the null-result toast must be shown, because Toast.makeText takes this
     * context.
     */
    public HttpRequesterTask2(Context mContext,HttpCallBack httpCallback,Map<String, String> paramMap) {
        this.mContext = mContext;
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
        String httpurl = param[0];
        String resultString="";
        try {
            Log.d("kui", "HttpRequesterTask2 mContext is " + mContext);
            Log.d("kui", "doInBackground");
        } catch (Exception e) {
            httpCallback.OnException(e);
            Log.e(TAG, "request exception");
            e.printStackTrace();
            cancel(isCancelled());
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
        try {
            Log.d("kui", "onPostExecute====" + result);
            
            if(result!=null){
                JSONObject jsonObject = JSON.parseObject(result);
                List<Object> listObject = getListObject(jsonObject);
                httpCallback.OnComplete(listObject);
                
            }else{
                
                // Unlike HttpRequesterTask, this does not call OnComplete for a null result, so
                // the callback gets neither a completion nor an exception.
                Toast.makeText(mContext, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                
            }
        } catch (Exception e) {
            // Covers both JSON parse errors and exceptions thrown by OnComplete.
            httpCallback.OnException(e);
            Log.e("kui", "---"+e);
        }
        Log.i(TAG, "" + result);
    }

    //result 和msg 和list 提取出来
    public List<Object> getListObject(JSONObject jsonObject) {

        List<Object> list=new ArrayList<Object>();
        // Positions are fixed, matching HttpRequesterTask: 0 is result, 1 is errormsg and 2 is
        // list. A missing key gives a null entry in its slot.
        list.add(jsonObject.getString("result"));
        list.add(jsonObject.getString("errormsg"));
        list.add(jsonObject.getString("list"));
        return list;
    }

}
