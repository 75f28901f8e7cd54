/*
 * Enumerates signature levels, each with an integer code and a Chinese label. Codes map back to
 * constants through a static map filled once at class initialization.
 */
package com.ralvirio.api.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名等级类型
 */
public enum  SignLevel {

	GENERAL(0,"标准图形章"),
	SEAL(1,"公章或手写"),
	ESIGNSEAL(2,"公章手写或手写");

	private int code;
	private String name;
	private static Map<Integer,SignLevel> codeMappingCache = new HashMap<Integer, SignLevel>();
	static {
		for(SignLevel v:SignLevel.values()){
			codeMappingCache.put(v.getCode(),v);
		}
	}
	private SignLevel(int code,String name){
		this.code = code;
		this.name = name;
	}
	public int getCode(){
		return code;
	}
	public String getName(){
		return name;
	}
	/**
	 * An unknown code such as 3 finds no entry, so this returns false and fromCode returns null.
	 */
	public static boolean contains(int code){
		return codeMappingCache.get(code) != null;
	}
	public static SignLevel fromCode(int code){
		return codeMappingCache.get(code);
	}

}
