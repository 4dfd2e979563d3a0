/*
 * Registers a device with the REST server by posting its name and serial number, then stores the
 * reply's Code and Message on this object for the caller to read.
 */
package com.zalderen.sdk.rest;

import android.util.Log;

import com.zalderen.sdk.util.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDevice
{
	private int Code = -1;
	private String Message="failed";
	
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

	/**
	 * Returns nothing. The result is read through getCode and getMessage, which keep -1 and
	 * "failed" when the post fails. If the reply cannot be parsed, Code may already be updated
	 * while Message keeps its old value.
	 */
	public void getAddEquipResult(String DeviceName, String SN)
	{
		JSONObject param = new JSONObject();
		
		try
		{
			param.put("DeviceName",DeviceName);
			param.put("SerialNumber",SN);
			
			Log.e("rest","json param "+ param.toString());

		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
	
		if (!RestServer.getInstance().postMethod(Global.getRestServerPath() + "Device.svc/AddDevice" , param.toString()))
		{ 
			//post fail
		} else
		{
			String response = RestServer.getInstance().getResponse();
			JSONObject retJson;
			try
			{
				retJson = new JSONObject(response);
			
				this.setCode(retJson.getInt("Code"));
				this.setMessage(retJson.getString("Message"));
				
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		return;
	}
	
}
