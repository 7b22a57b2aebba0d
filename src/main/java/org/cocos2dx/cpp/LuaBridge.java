/*
 * Moves calls between Java and Lua through native methods. The callLua overloads send a call with
 * an id and typed arguments toward Lua, choosing the native entry point from the argument types.
 * They drop the call while no activity is registered between init and onDestroy. LuaObject wraps
 * an incoming call id, reads its arguments in order through a 1-based cursor, and appends or sets
 * results, all through static natives keyed by that id.
 */
package org.cocos2dx.cpp;

public class LuaBridge {
    //调用lua
    static AppActivity s_activity = null;
    static void init(AppActivity activity) {
        s_activity = activity;
    }
    static void onDestroy(AppActivity activity) {
        s_activity = null;
    }
    /**
     * Calls are dropped while no activity is registered, before init or after onDestroy. This
     * overload drops them without a debug log.
     */
    public static void callLua(int id) {
        if (s_activity == null) return;
        
        nativeCallLua(id);
    }
    
    /**
     * Unlike the no-argument overload, a dropped call is logged in debug builds. The remaining
     * overloads follow the same pattern.
     */
    public static void callLua(int id, int value) {
        if (s_activity != null) {
            nativeCallLuaI(id, value);
        }
        else if (AppActivity.IsDebug) {
            AppActivity.logDebug("callLua failed:" + id + "," + value);
        }
    }
    
    public static void callLua(int id, String a) {
        if (s_activity != null) {
            nativeCallLuaS(id, a);
        }
        else if (AppActivity.IsDebug) {
            AppActivity.logDebug("callLua failed:" + id + "," + a);
        }
    }
    
    public static void callLua(int id, String a, boolean b) {
        if (s_activity != null) {
            nativeCallLuaSB(id, a, b);
        }
        else if (AppActivity.IsDebug) {
            AppActivity.logDebug("callLua failed:" + id + "," + a + "," + b);
        }
    }
    
    public static void callLua(int id, String a, int b) {
        if (s_activity != null) {
            nativeCallLuaSI(id, a, b);
        }
        else if (AppActivity.IsDebug) {
            AppActivity.logDebug("callLua failed:" + id + "," + a + "," + b);
        }
    }
    
    public static void callLua(int id, String a, double b) {
        if (s_activity != null) {
            nativeCallLuaSF(id, a, b);
        }
        else if (AppActivity.IsDebug) {
            AppActivity.logDebug("callLua failed:" + id + "," + a + "," + b);
        }
    }
    
    public static void callLua(int id, String a, String b, String c) {
        if (s_activity != null) {
            nativeCallLuaSSS(id, a, b, c);
        }
        else if (AppActivity.IsDebug) {
            AppActivity.logDebug("callLua failed:" + id + "," + a + "," + b + "," + c);
        }
    }
    
    /**
     * Marker type: SdkInterface collects the public methods of an implementation that take one
     * LuaObject and invokes them by name.
     */
    public interface LuaCallCenter {
    }
    
    /**
     * One instance exists per incoming call, and argument reads are stateful, so a handler must
     * read arguments in the order they were passed.
     */
    public static class LuaObject {
        public String            name = null;
        private long            mCallID = 0;
        private int                mArgIndex = 0;
        
        public LuaObject(String name, long callid) {
            this.name = name;
            mCallID = callid;
            // Arguments are numbered from 1, so the first getter reads index 1.
            mArgIndex = 1;
        }
        
        public void reset() {
            mArgIndex = 1;
        }
        
        public int getInt() {
            // The post-increment moves the cursor after each read. The numeric value is truncated
            // by the cast, so 2.9 becomes 2.
            return (int)LuaBridge.getArgNumber(mCallID, mArgIndex++);
        }
        
        public float getFloat() {
            return (float)LuaBridge.getArgNumber(mCallID, mArgIndex++);
        }
        
        public double getDouble() {
            return LuaBridge.getArgNumber(mCallID, mArgIndex++);
        }
        
        public String getString() {
            return LuaBridge.getArgString(mCallID, mArgIndex++);
        }
        
        public boolean getBool() {
            return LuaBridge.getArgBool(mCallID, mArgIndex++);
        }
        
        /**
         * Appends a result; int and float values are widened to double because only a double
         * number native exists.
         */
        public void addResult(int sdkResult) {
            LuaBridge.addResultNumber(mCallID, sdkResult);
        }
            
        public void addResult(float sdkResult) {
            LuaBridge.addResultNumber(mCallID, sdkResult);
        }
        
        public void addResult(double sdkResult) {
            LuaBridge.addResultNumber(mCallID, sdkResult);                
        }
        
        public void addResult(String sdkResult) {
            LuaBridge.addResultString(mCallID, sdkResult);
        }
        
        public void addResult(boolean result) {
            LuaBridge.addResultBool(mCallID, result);
        }
        
        /**
         * Asks the native side rather than the cursor, so calling it does not move the argument
         * index.
         */
        public int getArgCount() {
            return LuaBridge.getArgCount(mCallID);
        }
        
        /**
         * Unlike addResult, this writes at a given index instead of appending.
         */
        public void setResult(int idx, float result) {
            LuaBridge.setResultNumber(mCallID, idx, result);
        }
        
        public void setResult(int idx, double result) {
            LuaBridge.setResultNumber(mCallID, idx, result);
        }
        
        public void setResult(int idx, String result) {
            LuaBridge.setResultString(mCallID, idx, result);
        }
        
        public void setResult(int idx, boolean result) {
            LuaBridge.setResultBool(mCallID, idx, result);
        }
    }
    
    private native static void nativeCallLua(int id);
    private native static void nativeCallLuaI(int id, int intvalue);
    private native static void nativeCallLuaS(int id, String sValue);
    private native static void nativeCallLuaSB(int id, String sValue, boolean bValue);
    private native static void nativeCallLuaSI(int id, String sValue, int iValue);
    private native static void nativeCallLuaSF(int id, String sValue, double fValue);
    private native static void nativeCallLuaSSS(int id, String s1, String s2, String s3);
    
    //native define
    private native static int         getArgCount(long callId);
    private native static int         getArgType(long callId, int idx);
    /**
     * Argument accessors keyed by the call id that LuaObject holds; every number arrives as a
     * double.
     */
    private native static double     getArgNumber(long callId, int idx);
    private native static String     getArgString(long callId, int idx);
    private native static boolean     getArgBool(long callId, int idx);
    private native static void      addResultNil(long callId);
    private native static void        addResultBool(long callId, boolean value);
    private native static void        addResultNumber(long callId, double value);    
    private native static void        addResultString(long callId, String value);
    
    /**
     * Index-based counterparts of the addResult natives, used by LuaObject.setResult.
     */
    private native static void        setResultNil(long callId, int idx);
    private native static void        setResultBool(long callId, int idx, boolean value);
    private native static void        setResultNumber(long callId, int idx, double value);
    private native static void        setResultString(long callId, int idx, String value);
}
