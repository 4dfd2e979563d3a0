/*
 * Converts between objects and JSON text with Gson, using org.json only to split and rebuild
 * arrays. The single-object methods call Gson directly, and the list methods delegate to them per
 * element: serialize(List) builds a JSONArray from each element's Gson output, and deserializeList
 * parses each array element back through deserialize. Every method catches its exceptions, logs
 * them and returns null instead of throwing.
 */
package com.ixrorel.appframe.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对象与Json字符串互相转化的工具类：主要包括：<br/>
 * 1.将对象及对象列表序列化成Json字符串的方法;<br/>
 * 2.将Json字符串反序列化成对象及对象列表的方法.
 */
public class JsonUtil {
	private static String TAG = "JsonUtil";
	
	/**
	 * 将对象序列化成Json格式的数据
	 *
	 * @param object
	 * 			VO数据结构
	 * @return
	 */
	public static String serialize(Object object) {
        String ret = null;
        try {
            // serializeNulls keeps fields whose value is null as explicit null entries instead of
            // omitting them.
            Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
            ret = gson.toJson(object);
        } catch (Exception e) {
            Log.e(TAG, "serialize()"+e.toString());
        }
        return ret;
	}

	/**
	 * 对象列表序列化成Json字符串
	 *
	 * @param objectList
	 * @return
	 */
	public static String serialize(List objectList){
        String ret = null;
        try {
            ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
            for (int i=0;i<objectList.size();i++) {
                // objectList.get returns Object, so this calls the single-object overload; an
                // element that does not serialize to a JSON object, such as a string or number,
                // makes JSONObject throw and the whole method returns null.
                JSONObject jsonObj = new JSONObject(serialize(objectList.get(i)));
                arrayList.add(jsonObj);
            }
            //在下面，我们把ArrayList再次List进去，输出的就直接是JSONArray的数据结构
            JSONArray jSONArray = new JSONArray(arrayList);
            ret = jSONArray.toString();
        } catch (Exception e) {
            Log.e(TAG, "serialize()..."+e.toString());
        }
        return  ret;

	}
	
	/**
	 * JsonObject json字符串转化成VO数据结构
	 */
	public static <T> T deserialize(String data,Class<T> voclass) {
		Gson gson = new Gson();
        T t = null;
        try {
            t = (T)gson.fromJson(data, voclass);
        }catch (Exception e){
            Log.e("deserialize()",e.toString());
        }
		return t;
	}

    /**
     * Takes a Type rather than a Class so that generic targets, such as one built with Gson's
     * TypeToken, keep their type arguments.
     */
    public static <T> T deserialize(String data,Type type) {

        Gson gson = new Gson();
        T t = null;
        try {
            t = (T)gson.fromJson(data, type);
        }catch (Exception e){
            Log.e("deserialize()",e.toString());
        }
        return t;
    }

	/**
	 * 列表反序列化
	 * .
	 */
	public static <T> List<T> deserializeList(String data,Class<T> voclass) {
		List<T> vo_list = null;
        try {
            vo_list = new ArrayList<T>();
            //查看数据的第一个字符是否为数组标志符
            String regex = "^\\[";
            Pattern pattern = Pattern.compile(regex);
            Matcher mat = pattern.matcher(data);

            //如果是数组才这样处理列表
            if (mat.find() == true) {
                JSONArray jsonarray = new JSONArray(data);
                if(jsonarray == null){
                    return vo_list;
                }
                for (int i = 0; i < jsonarray.length(); i++) {
                    // getJSONObject requires every element to be an object; a primitive element
                    // throws, and the method returns null rather than a partial list.
                    JSONObject jsonObj = jsonarray.getJSONObject(i);
                    T vo = deserialize(jsonObj.toString(),voclass);
                    vo_list.add(vo);
                }
            }else{//如果是单值数据的列表，单独处理
                // Non-array text is read as one value, so a single object yields a one-item list
                // and a null result yields an empty list.
                T value = deserialize(data, voclass);
                if(value != null){
                    vo_list.add(value);
                }
            }
        } catch (Exception e){
            Log.e(TAG, "deserializeList()"+e.toString());
            // Callers must tell null, meaning a parse failure, apart from an empty list, meaning
            // an empty array or no value.
            vo_list = null;
        }
        return vo_list;
	}

    /**
     * 列表反序列化
     * .
     */
    public static <T> List<T> deserializeList(String data,Type type) {
        List<T> vo_list = null;
        try {
            vo_list = new ArrayList<T>();
            //查看数据的第一个字符是否为数组标志符
            String regex = "^\\[";
            Pattern pattern = Pattern.compile(regex);
            Matcher mat = pattern.matcher(data);

            //如果是数组才这样处理列表
            if (mat.find() == true) {
                JSONArray jsonarray = new JSONArray(data);
                if(jsonarray == null){
                    return vo_list;
                }
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObj = jsonarray.getJSONObject(i);
                    // type is applied to each element, so it must describe one item, not the whole
                    // list.
                    T vo = deserialize(jsonObj.toString(), type);
                    vo_list.add(vo);
                }
            }else{//如果是单值数据的列表，单独处理
                T value = deserialize(data, type);
                if(value != null){
                    vo_list.add(value);
                }
            }
        } catch (Exception e){
            Log.e(TAG, "deserializeList()"+e.toString());
            vo_list = null;
        }
        return vo_list;
    }
}
