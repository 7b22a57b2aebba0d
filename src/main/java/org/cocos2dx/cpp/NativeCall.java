/*
 * Dispatches an incoming named call to every registered SDK, and each SDK runs a handler only if
 * it registered that name. Any exception is reported.
 */
package org.cocos2dx.cpp;

import com.crashlytics.android.Crashlytics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class NativeCall {
    static AppActivity s_activity = null;
    static void init(AppActivity activity) {
        s_activity = activity;
    }
    static void onDestroy(AppActivity activity) {
        s_activity = null;
    }
    
    static void call(String name, long callid) {
        if (s_activity == null) return;
        
        LuaBridge.LuaObject obj = new LuaBridge.LuaObject(name, callid);
        
        try {
            if (AppActivity.IsDebug) {
                AppActivity.logDebug("NativeCall method:" + name);
            }
            
            // Rewinds the argument cursor before each SDK so every handler reads from the first
            // argument. The try covers the whole loop, so an exception skips the SDKs after it.
            for (Map.Entry<String, SdkInterface> entry : s_activity.m_sdks.entrySet()) {
                obj.reset();
                entry.getValue().onLuaCall(obj);
            }
        } catch (Exception e) {
            // The stack trace goes to the log, the activity and Crashlytics; a failure while
            // reporting is only printed.
            try {
                StringWriter writer = new StringWriter();
                PrintWriter pw = new PrintWriter(writer);
                e.printStackTrace(pw);
                String errMsg = writer.toString();
                
                AppActivity.logDebug(errMsg);                
                s_activity.sendErrorMsg(errMsg);
                Crashlytics.logException(e);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
