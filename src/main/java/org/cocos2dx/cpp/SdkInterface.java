/*
 * Base class for SDK adapters, where every lifecycle and payment hook is a no-op for subclasses to
 * override. A subclass returns a call center from createLuaCallCenter. initLuaCallCenter then maps
 * the center's handler methods by name, and onLuaCall invokes the one that matches the incoming
 * LuaObject's name.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class SdkInterface {
    private LuaBridge.LuaCallCenter        mLuaCallCenter = null;
    protected AppActivity        mActivity = null;
    /**
     * Maps each handler name to its reflected method; filled by initLuaCallCenter.
     */
    protected HashMap<String, Method>    mMethodList = new HashMap<String, Method>(); 
    
    public class PayInfo
    {
        public String productID = null;
        public String orderID = null;
        public String payID = null;
        public int priceCent = 0;
        
        public PayInfo(String p, String o, String pay, int price)
        {
            productID = p;
            orderID = o;
            payID = pay;
            priceCent = price;
        }
    }
    
    public String getDeviceID() {
        return null;
    }
    
    public void onIAPPaySuccess(String productID, String orderID, String payID, PayInfo info) {
    }
    
    public void onDestroy(AppActivity activity) {
        mActivity = null;
        mLuaCallCenter = null;
    }
    
    public void init(AppActivity activity) {
        mActivity = activity;
    }
    
    public void initAfterCocos(AppActivity activity) {        
    }
    
    public void initLuaCallCenter() {
        LuaBridge.LuaCallCenter center = createLuaCallCenter();
        // With no call center, any earlier mapping and center are left as they were.
        if (center == null) return;
        mLuaCallCenter = center;
        
        // Cleared so that a repeated call rebuilds the map instead of keeping handlers from an
        // earlier center.
        mMethodList.clear();
        
        //获取LuaCallCenter的public方法名
        // Only public methods, inherited ones included, that take exactly one LuaObject become
        // handlers. With two such methods of the same name, the later one overwrites the earlier.
        for(Method m : mLuaCallCenter.getClass().getMethods()) {
            Class argTypes[] = m.getParameterTypes();
            if (argTypes.length == 1) {
                if (argTypes[0] == LuaBridge.LuaObject.class) {
                    mMethodList.put(m.getName(), m);
                }
            }
        }
    }
    
    /**
     * Unknown names return quietly, so NativeCall can offer every call to every SDK. After
     * onDestroy the center is null, so calls stop even though the map stays filled.
     */
    public void onLuaCall(LuaBridge.LuaObject obj) throws InvocationTargetException, IllegalAccessException {
        Method m = mMethodList.get(obj.name);
        if (m == null) return;
        if (mLuaCallCenter == null) return;
        
        // Exceptions thrown by the handler arrive wrapped in InvocationTargetException and
        // propagate to the caller.
        m.invoke(mLuaCallCenter, obj);
    }
    
    public LuaBridge.LuaCallCenter createLuaCallCenter() {
        return null;
    }
    
    public void onResume(AppActivity activity) {
    }
    
    public void onPause(AppActivity activity) {
    }
    
    public boolean exitGame(AppActivity activity) {
        return false;
    }
    
    public void onRequestPermissionsResult(AppActivity act, int requestCode) {
    }
    
    public void onActivityResult(AppActivity act, int requestCode, int resultCode, Intent data) {        
    }
}
