/*
 * Tracks how long the app has been installed, derives a new-user or old-user state from it, and
 * holds a media source string, logging each only in debug builds. logDesignEvent, init, payment
 * success and logEvent all refresh the user state through updateUserState. The install time is
 * read once from the package manager and cached in a static that both elapsed-time getters share.
 * init must run before a media source can be logged, because logMediaSource returns early until
 * s_isInit is set.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.pribenia.mergeall.MainApp;

import unnamed.AdSwitchManager;

public class GameAnalyticsSdk extends SdkInterface {
    
    /**
     * -1 means the install time has not been read yet; 0 is stored when the package info is null.
     */
    private static long s_firstInstallTime = -1;
    /**
     * Holds the last recorded user state, 1 or 2 after the first update; the initial 0 matches
     * neither, so the first update always records a state.
     */
    private static int s_installDays = 0;
    static boolean        s_isInit = false;
    static String s_mediaSource = "";
    
    public class LuaCallCenterImpl implements LuaBridge.LuaCallCenter {
        
        public void logPaySuccess(LuaBridge.LuaObject obj) {
            String productId = obj.getString();
            double price = obj.getDouble();
        }
        
        public void logDesignEvent(LuaBridge.LuaObject obj) {
            GameAnalyticsSdk.updateUserState();
            
            // One argument is a bare event name; any other count is read as a name and then a
            // numeric value, in that order, because each getter advances the argument index.
            int argCount = obj.getArgCount();
            if (argCount == 1) {
                String event = obj.getString();
                if (AppActivity.IsDebug) AppActivity.logDebug("logDesignEvent->" + event);
            }
            else {
                String event = obj.getString();
                double value = obj.getDouble();
                if (AppActivity.IsDebug) AppActivity.logDebug("logDesignEvent->" +  event + ", " + value);
            }
        }
    }
    
    @Override
    public LuaBridge.LuaCallCenter createLuaCallCenter() {
        return new LuaCallCenterImpl();
    }
    
    @Override
    public void init(AppActivity activity) {
        super.init(activity);
        
        updateUserState();
        
        // Set before setMediaSource so that its logMediaSource call does not return early. A
        // source set before init is kept and not replaced by the config value.
        s_isInit = true;
        if (s_mediaSource == null || s_mediaSource.isEmpty()) {
            setMediaSource(AdSwitchManager.getInstance().getConfig().getMediaSource());
        }
    }
    
    public static int getInstallDays() {
        int days = 1;//默认一天
        
        try {
            Context context = MainApp.getContext();
            
            if (s_firstInstallTime == -1) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                s_firstInstallTime = (info == null)?0:info.firstInstallTime;
            }
            
            // Rounds elapsed days up: 30 hours gives 1.25, which becomes 2. A clock earlier than
            // the install time gives 0 or less, which is clamped to 1.
            days = (int)Math.ceil((System.currentTimeMillis() - s_firstInstallTime) / 86400000.0);
            if (days <= 0) days = 1;
        } catch (Exception e) {
            e.printStackTrace();
            days = 1;//默认1天
        }
        
        return days;
    }
    
    public static long getInstallTimeLong() {
        long time = 1;//默认1秒
        
        try {
            Context context = MainApp.getContext();
            
            if (s_firstInstallTime == -1) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                s_firstInstallTime = (info == null)?0:info.firstInstallTime;
            }
            
            // Whole seconds since install, truncated by the cast: 1500 ms gives 1.
            time = (long)((System.currentTimeMillis() - s_firstInstallTime) / 1000.0);
        } catch (Exception e) {
            e.printStackTrace();
            time = 1;//默认1秒
        }
        
        return time;
    }
    
    private static void updateUserState() {
        int days = getInstallDays();
        if (AppActivity.IsDebug) AppActivity.logDebug("installDays:" + days);
        
        // Caps the value at 2 so the state is only new (1) or old (2), and later days never count
        // as a change.
        if (days >= 2) {
            days = 2;
        }
        
        if (s_installDays == days) {
            return;
        }
        
        s_installDays = days;
        
        if (days <= 1) {
            //新用户
            if (AppActivity.IsDebug) AppActivity.logDebug("newUser");
        }
        else {
            //老用户
            if (AppActivity.IsDebug) AppActivity.logDebug("oldUser");
        }
    }
    
    @Override
    public void onIAPPaySuccess(String productID, String orderID, String payID, PayInfo info) {
        updateUserState();
    }
    
    public static void logEvent(String eventName) {
        updateUserState();
    }
    
    public static void setMediaSource(String mediaSource) {
        if (AppActivity.IsDebug) AppActivity.logDebug("setMediaSource:" + mediaSource);
        s_mediaSource = mediaSource;
        logMediaSource();
    }
    
    static void logMediaSource() {
        if (s_isInit == false) return;
        if (s_mediaSource == null || s_mediaSource.isEmpty()) return;
        if (AppActivity.IsDebug) AppActivity.logDebug("logMediaSource:" + s_mediaSource);
    }
}
