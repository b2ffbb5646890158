/*
 * Thin wrappers over fastjson that turn any parse exception into a null result, so callers check
 * for null instead of catching exceptions.
 */
package com.pelvania.gz.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json解析工具类，解析失败返回null
 */
public class JsonUtil {

	public static <T> List<T> parseObjectArray(String json, Class<T> clazz) {
		try {
			return JSON.parseArray(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> T parseObject(String json, Class<T> clazz) {
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
