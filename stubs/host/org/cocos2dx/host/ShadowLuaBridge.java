package org.cocos2dx.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Host stand-in for the cocos2d-x Lua engine behind LuaBridge's natives. The engine starts a call
 * with newCall (the id that NativeCall.call gets); the getArg natives read that call's arguments,
 * given as text (a number or a bool is read from its text); the addResult/setResult natives collect
 * its results; every nativeCallLua callback is recorded as "id [arguments]".
 */
@Implements(className = "org.cocos2dx.cpp.LuaBridge", isInAndroidSdk = false)
public class ShadowLuaBridge {
    private static final Map<Long, List<String>> sArgs = new HashMap<>();
    private static final Map<Long, List<String>> sResults = new HashMap<>();
    private static final List<String> sCallbacks = new ArrayList<>();
    private static long sLastCallId = 0;

    public static synchronized long newCall(Object... args) {
        List<String> values = new ArrayList<>();
        for (Object arg : args) {
            values.add(String.valueOf(arg));
        }
        sArgs.put(++sLastCallId, values);
        sResults.put(sLastCallId, new ArrayList<String>());
        return sLastCallId;
    }

    public static synchronized List<String> results(long callId) {
        return new ArrayList<>(sResults.get(callId));
    }

    /** The callbacks to Lua since the last call, oldest first. */
    public static synchronized List<String> takeCallbacks() {
        List<String> callbacks = new ArrayList<>(sCallbacks);
        sCallbacks.clear();
        return callbacks;
    }

    @Resetter
    public static synchronized void reset() {
        sArgs.clear();
        sResults.clear();
        sCallbacks.clear();
    }

    private static synchronized void callback(int id, Object... args) {
        List<String> values = new ArrayList<>();
        for (Object arg : args) {
            values.add(text(arg));
        }
        sCallbacks.add(id + " " + values);
    }

    private static synchronized String arg(long callId, int idx) {
        List<String> args = sArgs.get(callId);
        return args != null && idx >= 1 && idx <= args.size() ? args.get(idx - 1) : null;
    }

    private static synchronized void result(long callId, int idx, Object value) {
        List<String> results = sResults.get(callId);
        while (results.size() < idx) {
            results.add("nil");
        }
        if (idx < 0) {
            results.add(text(value));
        } else {
            results.set(idx - 1, text(value));
        }
    }

    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /**
     * Unlike the engine, no Lua function runs here: the call is only queued for takeCallbacks, so
     * nothing the script would do in answer happens.
     */
    @Implementation
    protected static void nativeCallLua(int id) {
        callback(id);
    }

    @Implementation
    protected static void nativeCallLuaI(int id, int intvalue) {
        callback(id, intvalue);
    }

    @Implementation
    protected static void nativeCallLuaS(int id, String sValue) {
        callback(id, sValue);
    }

    @Implementation
    protected static void nativeCallLuaSB(int id, String sValue, boolean bValue) {
        callback(id, sValue, bValue);
    }

    @Implementation
    protected static void nativeCallLuaSI(int id, String sValue, int iValue) {
        callback(id, sValue, iValue);
    }

    @Implementation
    protected static void nativeCallLuaSF(int id, String sValue, double fValue) {
        callback(id, sValue, fValue);
    }

    @Implementation
    protected static void nativeCallLuaSSS(int id, String s1, String s2, String s3) {
        callback(id, s1, s2, s3);
    }

    @Implementation
    protected static synchronized int getArgCount(long callId) {
        List<String> args = sArgs.get(callId);
        return args == null ? 0 : args.size();
    }

    @Implementation
    protected static double getArgNumber(long callId, int idx) {
        String arg = arg(callId, idx);
        try {
            return arg == null ? 0 : Double.parseDouble(arg);
        } catch (NumberFormatException e) {
            return Boolean.parseBoolean(arg) ? 1 : 0;
        }
    }

    @Implementation
    protected static String getArgString(long callId, int idx) {
        return arg(callId, idx);
    }

    @Implementation
    protected static boolean getArgBool(long callId, int idx) {
        String arg = arg(callId, idx);
        return "true".equals(arg) || getArgNumber(callId, idx) != 0;
    }

    @Implementation
    protected static void addResultNil(long callId) {
        result(callId, -1, "nil");
    }

    @Implementation
    protected static void addResultBool(long callId, boolean value) {
        result(callId, -1, value);
    }

    @Implementation
    protected static void addResultNumber(long callId, double value) {
        result(callId, -1, value);
    }

    @Implementation
    protected static void addResultString(long callId, String value) {
        result(callId, -1, value);
    }

    @Implementation
    protected static void setResultNil(long callId, int idx) {
        result(callId, idx, "nil");
    }

    @Implementation
    protected static void setResultBool(long callId, int idx, boolean value) {
        result(callId, idx, value);
    }

    @Implementation
    protected static void setResultNumber(long callId, int idx, double value) {
        result(callId, idx, value);
    }

    @Implementation
    protected static void setResultString(long callId, int idx, String value) {
        result(callId, idx, value);
    }
}
