/*
 * Parses a server reply shaped as code, content and message, and returns content only when code
 * equals the success constant. For example, a reply with code RESULT_OK and content "abc" yields
 * "abc".
 */
package com.pelvania.gz.utils.net;

import com.pelvania.gz.ConstNumbers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本网络返回操作工具类
 *@Description 根据json返回结果进行基本处理,需输入正确的Json字符串
 */
public class BaseResultHandleUtils {
	/**
	 * 根据json返回结果进行基本处理,需输入正确的Json字符串<br/>
	 * 如果Json中的结果返回为0，则返回"content"的内容<br/>
	 * 如果Json中的结果返回为201，则打印错误信息；非0时返回null <br/>
	 * 如果返回结果不正确  返回null <br/>
	 * 如果比如输入的字符串不是正确的JSON格式等，测返回null
	 * @param strResult  :输入正确的JsonString字符
	 * @return
	 */
	public static String basicHandleResult(String strResult) {
		try {
			JSONObject mJsonObject = new JSONObject(strResult);
			// Non-JSON input, a missing code key, or a missing content on success all throw
			// JSONException and end in null.
			if (mJsonObject.getInt("code")==ConstNumbers.ClientResult.RESULT_OK) {
				
				return mJsonObject.getString("content");				
			}else{
				// Every other code also returns null; only the error constant additionally prints
				// message.
				if(mJsonObject.getInt("code")==ConstNumbers.ClientResult.RESULT_WRONG){
					System.out.println(mJsonObject.getString("message"));
				}		
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;

		}
		return null;
	}
}
