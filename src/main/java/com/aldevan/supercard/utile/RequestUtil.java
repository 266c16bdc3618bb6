/*
 * Builds the JSON bodies and header values for OkHttp POST requests from a session read out of
 * UserCache. Callers pass parameter maps whose keys carry a type after a comma, such as
 * "amount,double"; getJson and getParamsJson turn those entries into typed JSON fields, and userid
 * and devicetype are then added. The static request builders read the session afresh on each call.
 * getHeader and getParamsJson use the instance's own copy, which changes after construction only
 * through refreshUserSession.
 */
package com.aldevan.supercard.utile;

import android.util.Log;

import com.aldevan.supercard.bean.UserSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil {
    /**
     * Created lazily by getInstance on first use and returned for every later call.
     */
    private static RequestUtil requestUtil=null;
    /**
     * Declared above mUserSession because field initializers run in textual order, and
     * mUserSession takes its value from this cache.
     */
    private UserCache cache = UserCache.getInstance();
    private RequestUtil(){

    }
    public static RequestUtil getInstance(){
        if (requestUtil==null){
            requestUtil=new RequestUtil();
        }
        return requestUtil;
    }
    /**
     * Snapshot taken when the singleton is built; it stays null if no user was logged in then,
     * until refreshUserSession runs.
     */
    private UserSession mUserSession = cache.getUserSession();

    /**
     * 重新加载UserSession
     */
    public void refreshUserSession(){
        // Call after login or logout so that getHeader and getParamsJson see the current session.
        mUserSession=cache.getUserSession();
    }
    //生成Request请求
    public static Request getRequest(Map<String,String> paramsMap,String url) {
        // Read from the cache on every call, so this static path needs no refresh.
        UserSession userSession= UserCache.getInstance().getUserSession();
        // Returning null means callers must check the result before sending anything.
        if (userSession==null){//说明没有登录不能进行联网操作
            return null;
        }
        // The Authorization value is "BasicAuth " followed by the ToolClass.getAESstring result
        // for userid and token joined by an underscore.
        String paramAes= ToolClass.getAESstring(userSession.getUserid()+"_"+userSession.getToken());
        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject=getJson(paramsMap);
        try {
            // Written after the caller's fields, so any "userid" or "devicetype" entry in
            // paramsMap is overwritten.
            jsonObject.put("userid",userSession.getUserid());
            jsonObject.put("devicetype","androidcard");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(mediaType,jsonObject.toString());
        Request request=new Request.Builder()
                .url(url)
                .addHeader("contentType","application/json")
                .addHeader("Authorization","BasicAuth "+paramAes)
                .addHeader("TenantSecret", userSession.getTenantSecret())
                .post(requestBody)
                .build();
        return request;
    }


    /**
     * Each key must contain a comma, because the type is read at index 1. For example, "count,int"
     * with "3" gives "count":3, and "tags,JSONArray" with "[1,2]" gives a nested array. Keys with
     * any type other than the five listed cases, such as boolean, are dropped.
     */
    private static JSONObject getJson(Map<String,String> params){
        JSONObject jsonObject=new JSONObject();
        //第一步：将Map集合转为set集合
        Set<?> set= params.entrySet();
        // A JSONException on one entry leaves the whole loop, so any later entries are left out of
        // the returned object.
        try {
            //第二步：遍历set集合
            for(Iterator<?> it= set.iterator(); it.hasNext();) {
                //第三步：取出set中的一个entry
                Map.Entry entry = (Map.Entry) it.next();
                //entry是一个键值对，其中键是具有类型的字符串
                Object key=entry.getKey();
                //通过键获得其值
                Object value=entry.getValue();
                //取出变量的类型
                String keyByType[]=key.toString().split(",");
                // boolean 及未知类型的值不写入
                switch (keyByType[1]){
                    case "String":
                        jsonObject.put(keyByType[0],value.toString());
                        break;
                    case "int":
                        jsonObject.put(keyByType[0],Integer.parseInt(value.toString()));
                        break;
                    case "double":
                        jsonObject.put(keyByType[0],Double.parseDouble(value.toString()));
                        break;
                    case "JSONArray":
                        jsonObject.put(keyByType[0],new JSONArray(value.toString()));
                        break;
                    case "JSONObject":
                        jsonObject.put(keyByType[0],new JSONObject(value.toString()));
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Returns null when no session was cached; otherwise it returns the same three headers that
     * getRequest sets, for callers that build their own requests.
     */
    public  Map<String,String> getHeader(){
        Map<String,String> headerParams=new HashMap<>();
        if (mUserSession==null){//说明没有登录不能进行联网操作
            return null;
        }
        String paramAes= ToolClass.getAESstring(mUserSession.getUserid()+"_"+mUserSession.getToken());
        headerParams.put("contentType","application/json");
        headerParams.put("Authorization","BasicAuth "+paramAes);
        headerParams.put("TenantSecret", mUserSession.getTenantSecret());
        return headerParams;

    }
    public String getParamsJson(Map<String,String> params){
        JSONObject jsonObject=new JSONObject();
        //第一步：将Map集合转为set集合
        Set<?> set=params.entrySet();
        try {
            //第二步：遍历set集合
            for(Iterator<?> it=set.iterator(); it.hasNext();) {
                // Unlike getJson, this catch sits inside the loop, so a malformed JSON value skips
                // only its own entry and the remaining entries are still written.
                try {
                //第三步：取出set中的一个entry
                Map.Entry entry = (Map.Entry) it.next();
                //entry是一个键值对，其中键是具有类型的字符串
                Object key=entry.getKey();
                //通过键获得其值
                Object value=entry.getValue();
                //取出变量的类型
                String keyByType[]=key.toString().split(",");
                // boolean 及未知类型的值不写入
                switch (keyByType[1]){
                    case "String":
                        jsonObject.put(keyByType[0],value.toString());
                        break;
                    case "int":
                        jsonObject.put(keyByType[0],Integer.parseInt(value.toString()));
                        break;
                    case "double":
                        jsonObject.put(keyByType[0],Double.parseDouble(value.toString()));
                        break;
                    case "JSONArray":
                        jsonObject.put(keyByType[0],new JSONArray(value.toString()));
                        break;
                    case "JSONObject":
                        jsonObject.put(keyByType[0],new JSONObject(value.toString()));
                        break;
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // userid is added only when a session exists, while devicetype is always added; both
            // overwrite caller keys with the same name.
            if (mUserSession!=null){
                Log.e("zxl","=========useri不为null");
                jsonObject.put("userid",mUserSession.getUserid());
            }
            jsonObject.put("devicetype","androidcard");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    //获取版本号请求
    public static Request getVersionRequest(String url) {

        // No session is read here, so this request can be sent before login; the body holds only
        // devicetype, and no Authorization or TenantSecret header is sent.
        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("devicetype","androidcard");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(mediaType,jsonObject.toString());
        Request request=new Request.Builder()
                .url(url)
                .addHeader("contentType","application/json")
                .post(requestBody)
                .build();
        return request;
    }





}
