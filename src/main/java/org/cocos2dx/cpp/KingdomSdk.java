/*
 * Lets Lua read the clipboard: the getClipboardText handler returns the activity's clipboard text
 * as a single result.
 */
package org.cocos2dx.cpp;

public class KingdomSdk extends SdkInterface {
    public class LuaCallCenterImpl implements LuaBridge.LuaCallCenter {
        public void getClipboardText(LuaBridge.LuaObject obj) {
            obj.addResult(mActivity.getClipboardText());
        }
    }
    
    @Override
    public LuaBridge.LuaCallCenter createLuaCallCenter() {
        return new LuaCallCenterImpl();
    }
}
