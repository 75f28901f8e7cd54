/*
 * Enumerates user types, personal as code 0 and enterprise as code 1. Integer codes resolve to
 * constants through a static map built when the class loads.
 */
package com.ralvirio.api.common;

import java.util.HashMap;
import java.util.Map;

public enum UserType {
    PERSONAL(0,"个人"),
    ENTERPRISE(1,"企业");

    private int code;
    private String name;
    private static Map<Integer,UserType> codeMappingCache = new HashMap<Integer, UserType>();
    static {
        for(UserType v:UserType.values()){
            codeMappingCache.put(v.getCode(),v);
        }
    }
    private UserType(int code,String name){
        this.code = code;
        this.name = name;
    }
    public int getCode(){
        return code;
    }
    public String getName(){
        return name;
    }
    public static boolean contains(int code){
        return codeMappingCache.get(code) != null;
    }
    /**
     * Returns null for any code other than 0 or 1, so callers must check contains first or handle
     * null.
     */
    public static UserType fromCode(int code){
        return codeMappingCache.get(code);
    }
}
