/*
 * Checks only a reply's resultCode and sets success when it is 1000. It passes a null URL to the
 * superclass, and since the class is final with a protected constructor, only code in this package
 * can create it.
 */
package com.pelnelor.sdk.push.group;

import java.io.UnsupportedEncodingException;

import base.tina.external.http.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleResultRequest extends ResponseBody
{

	protected SimpleResultRequest()
	{
		super(null);
	}

	@Override
	public final int getCode()
	{
		return -6;
	}

	@Override
	public final boolean parse(byte[] response) throws UnsupportedEncodingException, JSONException
	{
		JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
		if (jsonObject.optInt("resultCode") == 1000)
		{
			success = true;
		}
		return true;
	}
}
