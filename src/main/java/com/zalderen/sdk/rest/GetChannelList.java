/*
 * Fetches channel lists from the REST server and turns each entry of the reply's ChannelList array
 * into a GetChannelListResult. getChannelList asks for all matching channels, and
 * getChannelListPage adds RequestCount and StartCount to the request. Both build the same JSON
 * body apart from those two keys, post it through the shared RestServer instance and parse the
 * reply the same way. A failed post, a parse error and an empty ChannelList array all produce an
 * empty or short list rather than an exception, so callers cannot tell these cases apart from the
 * list alone.
 */
package com.zalderen.sdk.rest;

import android.util.Log;

import com.zalderen.sdk.util.Global;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetChannelList
{
	public static String TAG = "GetChannelList";
	
	/**
	 * Holds one channel entry from the reply. Total, Code and Message come from the top level of
	 * the response and are copied into every entry, so all entries from one call share the same
	 * values for them.
	 */
	public static class GetChannelListResult 
	{
		private int Total;
		private int ChannelId;
		private String ChannelName;
		private int ChannelNumber;
		private int IsEnable;
		private int DeviceId;
		private String DeviceName;
		private int IsAuthorize;
		/**
		 * IsFavorite defaults to 0, Code to -1 and Message to empty, but each parsed entry
		 * overwrites all three from the reply.
		 */
		private int IsFavorite = 0;
		private int IsPlayback;
		private int IsRealVideo;
		private int ResourceGroupId;
		private String ResourceGroupName;
		private String ImagePath;
		private int Code = -1;
		private String Message ="";
		
		public int getTotal(){
			return Total;
		}
		
		public void setTotal(int total){
			Total = total;
		}
		
		public int getChannelId()
		{
			return ChannelId;
		}
		
		public void setChannelId(int channelid)
		{
			ChannelId = channelid;
		}
		
		public String getChannelName()
		{
			return ChannelName;
		}
		
		public void setChannelName(String channelname)
		{
			ChannelName = channelname;
		}
		
		public int getChannelNumber()
		{
			return ChannelNumber;
		}
		
		public void setChannelNumber(int channelnumber)
		{
			ChannelNumber = channelnumber;
		}
		
		public int getIsEnable()
		{
			return IsEnable;
		}
		
		public void setIsEnable(int isenable)
		{
			IsEnable = isenable;
		}
		
		public int getDeviceId()
		{
			return DeviceId;
		}
		
		public void setDeviceId(int deviceid)
		{
			DeviceId = deviceid;
		}
		
		public String getDeviceName()
		{
			return DeviceName;
		}
		
		public void setDeviceName(String devicename)
		{
			DeviceName = devicename;
		}	
		
		public int getIsAuthorize()
		{
			return IsAuthorize;
		}
		
		public void setIsAuthorize(int isauthorize)
		{
			IsAuthorize = isauthorize;
		}
		
		public int getIsFavorite()
		{
			return IsFavorite;
		}
		
		public void setIsFavorite(int isfavorite)
		{
			IsFavorite = isfavorite;
		}
		
		public int getIsPlayback()
		{
			return IsPlayback;
		}
		
		public void setIsPlayback(int isplayback)
		{
			IsPlayback = isplayback;
		}
		
		public int getIsRealVideo()
		{
			return IsRealVideo;
		}
		
		public void setIsRealVideo(int isrealvideo)
		{
			IsRealVideo = isrealvideo;
		}
		
		public int getResourceGroupId()
		{
			return ResourceGroupId;
		}
		
		public void setResourceGroupId(int resourcegroupid)
		{
			ResourceGroupId = resourcegroupid;
		}
		
		public String getResourceGroupName()
		{
			return ResourceGroupName;
		}
		
		public void setResourceGroupName(String resourcegroupname)
		{
			ResourceGroupName = resourcegroupname;
		}
		
		public String getImagePath()
		{
			return ImagePath;
		}
		
		public void setImagePath(String imagepath)
		{
			ImagePath = imagepath;
		}
		
		public int getCode()
		{
			return Code;
		}
		
		public void setCode(int code)
		{
			Code = code;
		}
		
		public String getMessage()
		{
			return Message;
		}
		
		public void setMessage(String message)
		{
			Message = message;
		}
	}
	
	/**
	 * Returns a new list every time, and never null. When the post fails, the list is empty. When
	 * a key is missing partway through, parsing stops at that entry and the entries already added
	 * are kept; that entry itself is dropped because add runs only after all of its fields are
	 * set. For example, if the third entry lacks DeviceName, the list comes back with two entries.
	 */
	public ArrayList<GetChannelListResult> getChannelList(int GroupId, int IsHideDisabled, int IsGetChildren, String SearchKeyWord)
	{
		ArrayList<GetChannelListResult> ChannelLists;
		JSONObject param = new JSONObject();
		
		try
		{
			param.put("GroupId",GroupId);
			param.put("IsHideDisabled",IsHideDisabled);
			param.put("IsGetChildren",IsGetChildren);
			// SearchKeyWord is placed in the body as given; other values go in as JSON numbers.
			param.put("SearchKeyWord",SearchKeyWord);

			Log.e(TAG,"param = "+ param.toString());

		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
	
		if (!RestServer.getInstance().postMethod(Global.getRestServerPath() + "Channel.svc/GetChannelList" , param.toString()))
		{ 
			//post fail
			ChannelLists = new ArrayList<GetChannelListResult >();
		} else
		{
			String response = RestServer.getInstance().getResponse();
			JSONObject retJson;
			JSONArray ja;
			int jsonSize;
			ChannelLists = new ArrayList<GetChannelListResult>();
			try
			{
				retJson = new JSONObject(response);

				ja = retJson.getJSONArray("ChannelList");
				
				jsonSize = ja.length();			
			
				for(int i=0;i<jsonSize;i++)
				{
					GetChannelListResult ChannelList = new GetChannelListResult();
					
					// Total, Code and Message are read from the top-level object on every pass, so
					// a reply missing any of them fails on the first entry and yields an empty
					// list.
					ChannelList.setTotal(retJson.getInt("Total"));
					ChannelList.setChannelId(ja.getJSONObject(i).getInt("ChannelId"));
					ChannelList.setChannelName(ja.getJSONObject(i).getString("ChannelName"));
					ChannelList.setChannelNumber(ja.getJSONObject(i).getInt("ChannelNumber"));
					ChannelList.setIsEnable(ja.getJSONObject(i).getInt("IsEnable"));
					ChannelList.setDeviceId(ja.getJSONObject(i).getInt("DeviceId"));
					ChannelList.setDeviceName(ja.getJSONObject(i).getString("DeviceName"));
					ChannelList.setIsAuthorize(ja.getJSONObject(i).getInt("IsAuthorize"));
					ChannelList.setIsFavorite(ja.getJSONObject(i).getInt("IsFavorite"));
					ChannelList.setIsPlayback(ja.getJSONObject(i).getInt("IsPlayback"));
					ChannelList.setIsRealVideo(ja.getJSONObject(i).getInt("IsRealVideo"));
					ChannelList.setResourceGroupId(ja.getJSONObject(i).getInt("ResourceGroupId"));
					ChannelList.setResourceGroupName(ja.getJSONObject(i).getString("ResourceGroupName"));
					// The server gives a relative path, which is prefixed with
					// Global.getImagePath() to form the full image location.
					ChannelList.setImagePath(Global.getImagePath() + ja.getJSONObject(i).getString("ImagePath"));
					
					ChannelList.setCode(retJson.getInt("Code"));
					ChannelList.setMessage(retJson.getString("Message"));
					
					ChannelLists.add(ChannelList);
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		return ChannelLists;
	}

	/**
	 * Works like getChannelList, but also sends RequestCount and StartCount for the server to
	 * select a page. The reply is parsed with the same per-entry rules: an empty list on post
	 * failure, and the entries before the first bad one on a parse error.
	 */
	public ArrayList<GetChannelListResult> getChannelListPage(int RequestCount, int StartCount, int GroupId, int IsHideDisabled, int IsGetChildren, String SearchKeyWord)
	{
		ArrayList<GetChannelListResult> ChannelLists;
		JSONObject param = new JSONObject();

		try
		{
			param.put("RequestCount",RequestCount);
			param.put("StartCount",StartCount);
			param.put("GroupId",GroupId);
			param.put("IsHideDisabled",IsHideDisabled);
			param.put("IsGetChildren",IsGetChildren);
			param.put("SearchKeyWord",SearchKeyWord);

			Log.e(TAG,"param = "+ param.toString());

		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}


		if (!RestServer.getInstance().postMethod(Global.getRestServerPath() + "Channel.svc/GetChannelListPage" , param.toString()))
		{
			//post fail
			ChannelLists = new ArrayList<GetChannelListResult >();
		} else
		{
			String response = RestServer.getInstance().getResponse();
			JSONObject retJson;
			JSONArray ja;
			int jsonSize;
			ChannelLists = new ArrayList<GetChannelListResult>();
			try
			{
				retJson = new JSONObject(response);

				ja = retJson.getJSONArray("ChannelList");

				jsonSize = ja.length();

				for(int i=0;i<jsonSize;i++)
				{
					GetChannelListResult ChannelList = new GetChannelListResult();

					// Total is copied from the reply's top level into each entry, as in
					// getChannelList; this method does not check it against the number of entries
					// returned.
					ChannelList.setTotal(retJson.getInt("Total"));
					ChannelList.setChannelId(ja.getJSONObject(i).getInt("ChannelId"));
					ChannelList.setChannelName(ja.getJSONObject(i).getString("ChannelName"));
					ChannelList.setChannelNumber(ja.getJSONObject(i).getInt("ChannelNumber"));
					ChannelList.setIsEnable(ja.getJSONObject(i).getInt("IsEnable"));
					ChannelList.setDeviceId(ja.getJSONObject(i).getInt("DeviceId"));
					ChannelList.setDeviceName(ja.getJSONObject(i).getString("DeviceName"));
					ChannelList.setIsAuthorize(ja.getJSONObject(i).getInt("IsAuthorize"));
					ChannelList.setIsFavorite(ja.getJSONObject(i).getInt("IsFavorite"));
					ChannelList.setIsPlayback(ja.getJSONObject(i).getInt("IsPlayback"));
					ChannelList.setIsRealVideo(ja.getJSONObject(i).getInt("IsRealVideo"));
					ChannelList.setResourceGroupId(ja.getJSONObject(i).getInt("ResourceGroupId"));
					ChannelList.setResourceGroupName(ja.getJSONObject(i).getString("ResourceGroupName"));
					// Like the full list, the relative image path is joined to
					// Global.getImagePath().
					ChannelList.setImagePath(Global.getImagePath() + ja.getJSONObject(i).getString("ImagePath"));

					ChannelList.setCode(retJson.getInt("Code"));
					ChannelList.setMessage(retJson.getString("Message"));

					ChannelLists.add(ChannelList);
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return ChannelLists;
	}
	
}
