/*
 * Bridges Lua game scripts to native ad, purchase, analytics, consent and utility services on
 * Android. init builds the reward and dialog ad controllers, the payment manager and the AB
 * listener, and initAfterCocos adds the open-ad controller. Lua then calls LuaCallCenterImpl
 * methods, which read their arguments from a LuaObject and move SDK work to the UI thread. They
 * answer by posting LuaBridge.callLua with a numeric id to the GL thread. mHasConsent gates most
 * ad loading and showing, and flips once in onUserDone. Purchases store a PayInfo in mPays so
 * onPaySuccess can pass it to every SDK of the activity.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.ad.ClientABBean;
import com.pribenia.mergeall.pay.PayManager;
import com.pribenia.mergeall.privacy.PrivacyActivity;
import com.snail.utilsdk.IntentUtil;
import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.NetworkUtil;
import com.st.ad.adSdk.AdSdk;

import org.cocos2dx.cpp.LuaBridge.LuaCallCenter;
import org.cocos2dx.cpp.LuaBridge.LuaObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ABConfigManager;
import unnamed.AdData;
import unnamed.AnalyticsManager;
import unnamed.BottomAdBanner;
import unnamed.ConsentManager;
import unnamed.DialogAdController;
import unnamed.EmailUtil;
import unnamed.ExitDialog;
import unnamed.OpenAdController;
import unnamed.RewardAdController;
import unnamed.RewardItem;
import unnamed.TimeSource;

import static org.cocos2dx.cpp.AppActivity.IsDebug;
import static org.cocos2dx.cpp.AppActivity.logDebug;

public class SnailGameSdk extends SdkInterface implements ConsentManager.ConsentListener, MainApp.MopubInitListener,
        PayManager.PayCallback {

    /**
     * PayInfo per product id, written by recharge, rechargeSUBS and querySUBS and read in
     * onPaySuccess. A second request for the same id replaces the earlier entry, and nothing in
     * this class removes entries.
     */
    private Map<String, PayInfo> mPays = new HashMap<>();
    //控制，用于广告的显示
    private boolean m_isShowBanner = false;
    //ad control
    private BottomAdBanner mBottomAdController = null;
    //开屏广告
    private OpenAdController mOpenAdController = null;
    /**
     * Reward ad controller, created in init and nulled in onDestroy; the Lua reward calls
     * dereference it without a null check, so they must not arrive after onDestroy.
     */
    private RewardAdController mRewardAdController = null;
    /**
     * Ordinary dialog ads; a second DialogAdController instance below serves level-up dialogs so
     * the two call paths never share a controller object.
     */
    private DialogAdController mDialogAdController = null;
    private DialogAdController mLevelUpDialogAdController = null;
    private ABTestListenerImpl mABTestListener = null;
    private PayManager mPayForGpManager = null;
    /**
     * Starts true but init overwrites it from ConsentManager; once true it is never set back to
     * false in this class.
     */
    private boolean mHasConsent = true;

    /**
     * Parses a comma-separated id list, e.g. "3,7,12" gives {3, 7, 12}. There is no trimming or
     * empty check: "" or "3, 7" makes Integer.parseInt throw NumberFormatException, which surfaces
     * on the thread that called the Lua method, because callers parse before posting to the UI
     * thread.
     */
    static int[] toPositionIdList(String str) {
        //转int数组
        String[] positionIdsStr = str.split(",");
        int[] positionIds = new int[positionIdsStr.length];
        for (int i = 0; i < positionIds.length; i++) {
            positionIds[i] = Integer.parseInt(positionIdsStr[i]);
        }
        return positionIds;
    }

    /**
     * One instance is shared by the reward controller and both dialog controllers in init, so the
     * 2002 and 2015 callbacks carry only the ad type and not which controller raised them.
     */
    public class AdCallBackImpl implements DialogAdController.Listener, RewardAdController.Listener {
        @Override
        public void onRewarded(RewardItem item) {
            // The state is read with a null id list before posting, so Lua receives the state as
            // it was at reward time rather than when the GL thread runs the Runnable.
            final String adState = mRewardAdController.getAdState(null);
            //回调那么结果
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LuaBridge.callLua(2003, "rewardedVideo", "Finish", adState);
                }
            });
        }

        @Override
        public void onAdShow(final int adType) {//需要有个广告类型参数
            // The ad type is captured as a final parameter so the Runnable can pass it to Lua
            // under id 2002.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LuaBridge.callLua(2002, adType);
                }
            });
        }

        /**
         * Close and destroy events are accepted but not forwarded to Lua.
         */
        @Override
        public void onAdClose(int adType) {
        }

        @Override
        public void onAdDestroy(AdData adData) {
        }

        @Override
        public void onAdStateUpdate(final String state) {
            // Uses the same Lua id 2013 as hasRewardAdsResource, so Lua handles pushed state
            // updates and explicit queries through one path.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LuaBridge.callLua(2013, state);
                }
            });
        }

        @Override
        public void onDialogAdShow(final int adType) {
            // Dialog-ad shows go to Lua as 2015, separate from 2002 used for onAdShow.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LuaBridge.callLua(2015, adType);
                }
            });
        }
    }

    public class ABTestListenerImpl implements ABConfigManager.Listener {
        @Override
        public void onGetSuccess(final int configId, boolean success) {
            // The success flag is not passed on. Lua gets only the config id, on the GL thread.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LuaBridge.callLua(800, configId);
                }
            });
        }
    }

    @Override
    public void init(AppActivity activity) {
        // The superclass init runs first, which is where mActivity is set before the Runnables
        // below use it.
        super.init(activity);
        AnalyticsManager.init();
        // Without consent, this object registers as a listener so ConsentManager can later call
        // onUserDone; onDestroy removes it again.
        if (ConsentManager.getInstance().hasConsent()) {
            mHasConsent = true;
        } else {
            mHasConsent = false;
            ConsentManager.getInstance().addListener(this);
        }
        //mopub初始化
        initMopubSdk(activity);
        // Controllers must exist before Lua can call the reward and dialog methods, which
        // dereference them without null checks.
        AdCallBackImpl adCallBackImpl = new AdCallBackImpl();
        //广告回调我们自己做一层转接
        mRewardAdController = new RewardAdController(activity, adCallBackImpl);
        mABTestListener = new ABTestListenerImpl();
        mPayForGpManager = new PayManager(activity, this);
        //弹窗广告
        mDialogAdController = new DialogAdController(activity, adCallBackImpl);
        mLevelUpDialogAdController = new DialogAdController(activity, adCallBackImpl);
        // Registers the same listener for config ids 93, 94 and 95; each result reaches Lua as
        // callback 800 carrying only the id, and postRequestAB asks for these same three ids.
        ABConfigManager.getInstance().addListener(93, mABTestListener, true);
        ABConfigManager.getInstance().addListener(94, mABTestListener, true);
        ABConfigManager.getInstance().addListener(95, mABTestListener, true);
    }

    private void initMopubSdk(AppActivity activity) {
        // MainApp must be initialised before isMopubInitialized is queried on the next line.
        MainApp.init(activity);
        // Both paths end in ConsentManager.onMopubInitialized. If the SDK is already up it is
        // called now, otherwise it is called from onMopubInitializationFinished.
        if (MainApp.getInstance().isMopubInitialized()) {
            ConsentManager.getInstance().onMopubInitialized(activity);
        } else {
            MainApp.getInstance().setInitListener(this);
        }
    }

    /**
     * Creates the banner at most once: it runs only when no banner exists and showBanner has set
     * the flag, so calls from both showBanner and onUserDone cannot create a second banner. It
     * uses views from the activity, so it is called only from the UI thread.
     */
    private void initAndShowBanner() {
        if (LogUtil.isDebug()) {
            LogUtil.log("BottomAdController", "initAndShowBanner, mBottomAdController:" + mBottomAdController + ", m_isShowBanner:" + m_isShowBanner);
        }
        // If removeBanner cleared the flag before this Runnable ran, no banner is created.
        if ((mBottomAdController == null) && m_isShowBanner) {
            mBottomAdController = new BottomAdBanner(mActivity.getBottomLayout(), mActivity.getAdCloseView());
            mBottomAdController.requestAd();
        }
    }

    @Override
    public void initAfterCocos(AppActivity activity) {
        // Created only after the engine is up; until then showOpenAd finds null and does nothing.
        mOpenAdController = new OpenAdController(activity);
    }

    @Override
    public LuaCallCenter createLuaCallCenter() {
        return new LuaCallCenterImpl();
    }

    /**
     * Each public method is a Lua entry point. LuaObject getters read arguments in call order, so
     * the sequence of getString, getInt and getBool calls must match what the Lua side pushes, and
     * reading fewer or more shifts every later argument.
     */
    public class LuaCallCenterImpl implements LuaCallCenter {
        /**
         * Arguments are id, price, currency code and model. The PayInfo is stored before the
         * purchase is posted, so onPaySuccess can find it by product id; false selects a purchase
         * rather than a query.
         */
        public void recharge(LuaObject luaObject) {
            final String id = luaObject.getString();
            final String price = luaObject.getString();
            final String currencyCode = luaObject.getString();
            final int model = luaObject.getInt();
            mPays.put(id, new PayInfo(id, price, currencyCode, model));
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPayForGpManager.purchase(id, "inapp", false);// false 表示购买
                }
            });
            if (IsDebug) {
                logDebug("recharge:" + id + "," + price);
            }
        }

        /**
         * Same as recharge but with the "subs" purchase type.
         */
        public void rechargeSUBS(LuaObject luaObject) {
            final String id = luaObject.getString();
            final String price = luaObject.getString();
            final String currencyCode = luaObject.getString();
            final int model = luaObject.getInt();
            mPays.put(id, new PayInfo(id, price, currencyCode, model));
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPayForGpManager.purchase(id, "subs", false);// false 表示购买
                }
            });
            if (IsDebug) {
                logDebug("rechargeSUBS:" + id + "," + price);
            }
        }

        /**
         * Also overwrites any mPays entry for this id, then calls purchase with true, which by the
         * inline note means a query instead of a purchase.
         */
        public void querySUBS(LuaObject luaObject) {
            final String id = luaObject.getString();
            final String price = luaObject.getString();
            final String currencyCode = luaObject.getString();
            final int model = luaObject.getInt();
            mPays.put(id, new PayInfo(id, price, currencyCode, model));
            if (IsDebug) {
                logDebug("querySUBS:" + id);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPayForGpManager.purchase(id, "subs", true);// true 表示查询
                }
            });
        }

        /**
         * Takes only the event name; no payload is sent.
         */
        public void logAFEvent(LuaObject luaObject) {
            final String eventName = luaObject.getString();
            AnalyticsManager.logAppsFlyer(eventName);
        }

        /**
         * Reads the event name then a JSON string, in that order.
         */
        public void logAFEventJsonData(LuaObject luaObject) {
            final String eventName = luaObject.getString();
            final String jsonString = luaObject.getString();
            AnalyticsManager.logAppsFlyerJson(eventName, jsonString);
        }

        public void logEventJsonData(LuaObject luaObject) {
            final String eventName = luaObject.getString();
            final String eventJson = luaObject.getString();
            AnalyticsManager.logEvent(eventName, eventJson);
        }

        /**
         * A single JSON string that holds a list of events; it is logged in debug builds before
         * being handed to AnalyticsManager.
         */
        public void logEventListJsonData(LuaObject luaObject) {
            final String jsonString = luaObject.getString();
            if (IsDebug) {
                logDebug(jsonString);
            }
            AnalyticsManager.logEventJson(jsonString);
        }

        public void reportError(LuaObject luaObject) {
            // The first string is read and dropped only to advance the argument cursor to the
            // request JSON.
            luaObject.getString();
            final String requestJson = luaObject.getString();
            if (IsDebug) {
                logDebug(requestJson);
                // Debug builds also show the error through the activity; Crashlytics.log runs in
                // every build.
                mActivity.sendErrorMsg(requestJson);
            }
            Crashlytics.log(requestJson);
        }

        /**
         * Returns the AB config for abId to Lua as a string result. Ids 91 and 85 are parsed as
         * ClientABBean and serialised with toJSON; every other id, e.g. 93, is parsed as LuaABBean
         * and serialised with toString. A missing config gives the literal string "null" instead
         * of no result, so Lua always receives exactly one value.
         */
        public void getABJsonData(LuaObject luaObject) {
            int abId = luaObject.getInt();
            String json = null;
            if ((abId != 91) && abId != 85) {
                LuaABBean remote = ABConfigManager.getInstance().getConfig(abId, LuaABBean.class);
                if (remote != null) {
                    json = remote.toString();
                }
            } else {
                //增加广告配置需要对Json
                ClientABBean remote = ABConfigManager.getInstance().getConfig(abId, ClientABBean.class);
                // toJSON is called once to test for null and again to serialise.
                if (remote != null && (remote.toJSON() != null)) {
                    json = remote.toJSON().toString();
                }
            }
            if (json != null) {
                luaObject.addResult(json);
            } else {
                if (IsDebug) {
                    logDebug("getABJsonData null:" + abId);
                }
                luaObject.addResult("null");
            }
        }

        public void setShowFloating(LuaObject luaObject) {
            luaObject.getBool();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity activity = mActivity;
                }
            });
        }


        public void getShowFloating(LuaObject luaObject) {

        }

        /**
         * The message box is shown only when LogUtil is in debug mode; otherwise both arguments
         * are consumed and nothing happens.
         */
        public void showMsgBox(LuaObject luaObject) {
            final String message = luaObject.getString();
            final String tag = luaObject.getString();
            if (LogUtil.isDebug()) {
                mActivity.sendShowMsgBox(message, tag);
            }
        }

        public void openNetworkSetting(LuaObject luaObject) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Availability is checked when the Runnable runs on the UI thread, not when
                    // Lua made the call.
                    boolean state = NetworkUtil.isNetworkAvailable(MainApp.getInstance());
                    if (LogUtil.isDebug()) {
                        LogUtil.log("wifiSetting", "networkState:" + state);
                    }
                    // The Wi-Fi picker opens only when no network is available. Otherwise nothing
                    // happens.
                    if (!state) {
                        Intent intent = new Intent();
                        intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }

        //openAppStoreLink
        public void openAppStoreLink(LuaObject luaObject) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        IntentUtil.openUrl(mActivity, "market://details?id=" + mActivity.getPackageName(), true);
                    }
                }
            });
            if (IsDebug) {
                logDebug("openAppStoreLink:");
            }
        }

        public void sendFeedbackEmail(LuaObject luaObject) {
            // Opens the mail composer on the UI thread with a fixed recipient; no Lua callback
            // follows.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EmailUtil.sendEmail(mActivity, "feedback@mail.example");
                }
            });
        }

        public void showPrivacyPolicy(LuaObject luaObject) {
            // The null check skips the launch if the activity reference is gone by the time the
            // Runnable runs.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        PrivacyActivity.start(mActivity);
                    }
                }
            });
        }

        /**
         * The check runs on the UI thread and the answer goes to Lua as 9002 with 1 for available
         * and 0 otherwise, via a second post to the GL thread.
         */
        public void isNetworkOK(LuaObject luaObject) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean state = NetworkUtil.isNetworkAvailable(MainApp.getInstance());
                    if (LogUtil.isDebug()) {
                        LogUtil.log("isNetworkOK", "isNetworkOK:" + state);
                    }
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            LuaBridge.callLua(9002, state ? 1 : 0);
                        }
                    });
                }
            });
        }

        /**
         * The time is read on the calling thread and sent to Lua under 9000 as a decimal string
         * rather than a number.
         */
        public void getCurrentNtpTime(LuaObject luaObject) {
            final String timeStr = Long.toString(TimeSource.getInstance().getNtpTime());
            if (LogUtil.isDebug()) {
                LogUtil.print("getCurrentNtpTime:" + timeStr);
            }
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LuaBridge.callLua(9000, timeStr);
                }
            });
        }

        /**
         * Install data is read on the UI thread and sent to Lua as 9001 in the form "days|time",
         * e.g. 3 days and time 12345 give "3|12345"; Lua must split on the pipe.
         */
        public void updateState(LuaObject luaObject) {
            if (LogUtil.isDebug()) {
                LogUtil.log("updateState", "updateState");
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int installDays = GameAnalyticsSdk.getInstallDays();
                    final long installTimeLong = GameAnalyticsSdk.getInstallTimeLong();
                    if (LogUtil.isDebug()) {
                        LogUtil.log("updateState", "installDays:" + installDays + ",installTimeLong:" + installTimeLong);
                    }
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            LuaBridge.callLua(9001, installDays + "|" + installTimeLong);
                        }
                    });
                }
            });
        }

        /**
         * 开屏广告
         */
        public void showOpenAd(LuaObject luaObject) {
            // Without consent it returns before reading the argument, so nothing is consumed from
            // the LuaObject.
            if (!mHasConsent) {
                return;
            }
            if (IsDebug) {
                logDebug("showOpenAd");
            }
            final int adType = luaObject.getInt();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOpenAdController != null) {
                        // adType 0 shows or loads, 2 shows a pending ad, and any other value, such
                        // as 1, only posts a load.
                        if (adType == 0) {
                            mOpenAdController.showOrLoadAd();
                        } else if (adType == 2) {
                            mOpenAdController.showPendingAd();
                        } else {
                            mOpenAdController.postLoadAd();
                        }
                    }
                }
            });
        }

        /**
         * video ad
         */
        public void loadRewardAdsResource(LuaObject luaObject) {
            // The consent gate comes before argument reads, as in every ad-loading method here.
            if (!mHasConsent) {
                return;
            }
            final String positionIds = luaObject.getString();
            final int widthPx = luaObject.getInt();
            final int heightPx = luaObject.getInt();
            final int reserve1 = luaObject.getInt();
            final int reserve2 = luaObject.getInt();
            //强制转换
            final int[] positionIdList = toPositionIdList(positionIds);
            if (IsDebug) {
                logDebug("loadRewardAdsResource:" + positionIds + "," + widthPx + "," + heightPx);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardAdController.loadRewardAds(positionIdList, widthPx, heightPx, reserve1, reserve2);
                }
            });
        }

        /**
         * Has no consent gate, unlike the load and show methods; it reports the state for these
         * ids as 2013, the same id onAdStateUpdate uses.
         */
        public void hasRewardAdsResource(LuaObject luaObject) {
            final String positionIds = luaObject.getString();
            final int[] positionIdList = toPositionIdList(positionIds);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String adState = mRewardAdController.getAdState(positionIdList);
                    if (IsDebug) {
                        logDebug("onAdStateUpdate:" + adState);
                    }
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            LuaBridge.callLua(2013, adState);
                        }
                    });
                }
            });
        }

        /**
         * The five arguments are read in order: ids, three reserved ints and the mode flag. The
         * result of showAd is reported as 2014.
         */
        public void showVideoAds(LuaObject luaObject) {
            if (!mHasConsent) {
                return;
            }
            final String positionIds = luaObject.getString();
            final int reserve1 = luaObject.getInt();
            final int reserve2 = luaObject.getInt();
            final int reserve3 = luaObject.getInt();
            final boolean haveMode = luaObject.getBool();
            final int[] positionIdList = toPositionIdList(positionIds);
            if (IsDebug) {
                logDebug("showVideoAds:" + positionIds + "," + reserve1 + "," + reserve2);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Lua gets 2014 with 1 when the ad was shown and 0 otherwise, on the GL thread.
                    final boolean shown = mRewardAdController.showAd(positionIdList, reserve1, reserve2, reserve3, haveMode);
                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if (shown) {
                                LuaBridge.callLua(2014, 1);
                            } else {
                                LuaBridge.callLua(2014, 0);
                            }
                        }
                    });
                }
            });
        }

        public void updateVideoAdLoadState(LuaObject luaObject) {
            // Posted to the UI thread; no Lua callback follows, so any change reaches Lua through
            // onAdStateUpdate.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardAdController.refreshLoadState();
                }
            });
        }

        public void checkVideoAdLoadingTimeOut(LuaObject luaObject) {
            // Unlike the other reward calls this runs directly on the calling thread instead of
            // being posted to the UI thread.
            mRewardAdController.checkLoadingTimeout();
        }

        /**
         * Reads one reserved int fewer than loadRewardAdsResource, so the Lua side must push
         * exactly four arguments after the id list.
         */
        public void checkRewardAdsResource(LuaObject luaObject) {
            if (!mHasConsent) {
                return;
            }
            final String positionIds = luaObject.getString();
            final int widthPx = luaObject.getInt();
            final int heightPx = luaObject.getInt();
            final int reserve1 = luaObject.getInt();
            //强制转换
            final int[] positionIdList = toPositionIdList(positionIds);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardAdController.checkAds(positionIdList, widthPx, heightPx, reserve1);
                }
            });
        }

        /**
         * 由引擎控制banner的显示
         */
        public void showBanner(LuaObject luaObject) {
            // Repeated requests are ignored while the flag is set, so only the first call posts
            // work.
            if (m_isShowBanner) {
                return;
            }
            // The flag is set even while mHasConsent is false. That way onUserDone can still
            // create the banner the engine already asked for.
            m_isShowBanner = true;
            if (IsDebug) {
                logDebug("onShowBanner:" + m_isShowBanner + ", mHasConsent:" + mHasConsent);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mHasConsent) {
                        initAndShowBanner();
                    }
                }
            });
        }

        /**
         * 由引擎控制banner的隐藏
         */
        public void removeBanner(LuaObject luaObject) {
            // The flag is cleared at once, so a pending initAndShowBanner sees false and creates
            // nothing. Release happens on the UI thread, and a later showBanner builds a fresh
            // BottomAdBanner.
            m_isShowBanner = false;
            if (IsDebug) {
                logDebug("onRemoveBanner:" + m_isShowBanner);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBottomAdController != null) {
                        mBottomAdController.release();
                        mBottomAdController = null;
                    }
                }
            });
        }

        public void destroyRealizedAd(LuaObject luaObject) {
            // Delegates to the ad SDK singleton and is not limited to any one controller in this
            // class.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdSdk.getInstance().destroy();
                }
            });
        }

        /**
         * dialog ad
         */
        public void loadDialogAd(LuaObject luaObject) {
            // Dialog loads take four ints; only the show call below also reads an offset, so the
            // two Lua signatures differ by one argument.
            if (!mHasConsent) {
                return;
            }
            final int adType = luaObject.getInt();
            final int positionId = luaObject.getInt();
            final int mode = luaObject.getInt();
            final int showScene = luaObject.getInt();
            if (IsDebug) {
                logDebug("loadDialogAd:" + adType + "," + positionId + "," + mode + "," + showScene);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialogAdController.loadAd(adType, positionId, mode, showScene);
                }
            });
        }

        public void showDialogAd(LuaObject luaObject) {
            if (!mHasConsent) {
                return;
            }
            final int adType = luaObject.getInt();
            final int positionId = luaObject.getInt();
            final int mode = luaObject.getInt();
            final int showScene = luaObject.getInt();
            final int offset = luaObject.getInt();
            if (IsDebug) {
                logDebug("showDialogAd:" + adType + "," + positionId + "," + mode + "," + showScene);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The offset read only in the show call is passed as the last argument.
                    mDialogAdController.showAd(adType, positionId, mode, showScene, offset);
                }
            });
        }

        /**
         * level up dialog ad
         */
        public void loadLevelUpDialogAd(LuaObject luaObject) {
            // Same argument layout as loadDialogAd, routed to the separate level-up controller.
            if (!mHasConsent) {
                return;
            }
            final int adType = luaObject.getInt();
            final int positionId = luaObject.getInt();
            final int mode = luaObject.getInt();
            final int showScene = luaObject.getInt();
            if (IsDebug) {
                logDebug("loadLevelUpDialogAd:" + adType + "," + positionId + "," + mode + "," + showScene);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLevelUpDialogAdController.loadAd(adType, positionId, mode, showScene);
                }
            });
        }

        /**
         * Mirrors showDialogAd, including the extra offset argument.
         */
        public void showLevelUpDialogAd(LuaObject luaObject) {
            if (!mHasConsent) {
                return;
            }
            final int adType = luaObject.getInt();
            final int positionId = luaObject.getInt();
            final int mode = luaObject.getInt();
            final int showScene = luaObject.getInt();
            final int offset = luaObject.getInt();
            if (IsDebug) {
                logDebug("showLevelUpDialogAd:" + adType + "," + positionId + "," + mode + "," + showScene);
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLevelUpDialogAdController.showAd(adType, positionId, mode, showScene, offset);
                }
            });
        }

        public void postRequestAB(LuaObject luaObject) {
            // Requests are made only in debug builds; answers come back through ABTestListenerImpl
            // as Lua callback 800.
            if (IsDebug) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ABConfigManager.getInstance().requestConfig(93);
                        ABConfigManager.getInstance().requestConfig(94);
                        ABConfigManager.getInstance().requestConfig(95);
                    }
                });
            }
        }

        /**
         * 0 hides the bottom ad area and any other value shows it. The banner object is kept,
         * unlike removeBanner, which releases it.
         */
        public void setBottomAdVisible(LuaObject luaObject) {
            final int visible = luaObject.getInt();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (visible == 0) {
                        mActivity.mBottomAdLayout.setVisibility(View.INVISIBLE);
                        mActivity.mBottomAdLayout.setAlpha(0.0f);
                        mActivity.mAdCloseView.setAlpha(0);
                    } else {
                        mActivity.mBottomAdLayout.setVisibility(View.VISIBLE);
                        mActivity.mBottomAdLayout.setAlpha(1.0f);
                        mActivity.mAdCloseView.setAlpha(255);
                    }
                }
            });
        }
    }

    @Override
    public void onResume(AppActivity activity) {
        // Controllers may still be null before init or initAfterCocos, hence the checks; any
        // exception is swallowed so the lifecycle callback cannot fail.
        try {
            if (mBottomAdController != null) {
                mBottomAdController.resumeTimer();
            }
            if (mOpenAdController != null) {
                mOpenAdController.onResume();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause(AppActivity activity) {
        // Mirrors onResume: pauses the banner timer and the open-ad controller, swallowing
        // exceptions.
        try {
            if (mBottomAdController != null) {
                mBottomAdController.pauseTimer();
            }
            if (mOpenAdController != null) {
                mOpenAdController.onPause();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onDestroy(AppActivity activity) {
        // Listener registrations are dropped first so no callbacks arrive while controllers are
        // being released. Each field is nulled after release, so a second onDestroy skips it.
        try {
            ABConfigManager.getInstance().release();
            MainApp.getInstance().setInitListener(null);
            ConsentManager.getInstance().removeListener(this);

            if (mPayForGpManager != null) {
                mPayForGpManager.release();
                mPayForGpManager = null;
            }
            //释放对应广告资源
            if (mBottomAdController != null) {
                mBottomAdController.release();
                mBottomAdController = null;
            }
            //release openAd
            if (mOpenAdController != null) {
                mOpenAdController.onPause();
                mOpenAdController = null;
            }
            if (mDialogAdController != null) {
                mDialogAdController.destroy();
                mDialogAdController = null;
            }
            if (mLevelUpDialogAdController != null) {
                mLevelUpDialogAdController.destroy();
                mLevelUpDialogAdController = null;
            }
            if (mRewardAdController != null) {
                mRewardAdController.destroy();
                mRewardAdController = null;
            }
        } catch (Exception ignored) {

        }
        // Runs outside the try, so the superclass teardown happens even if a release above throws.
        super.onDestroy(activity);
    }

    @Override
    public void onPaySuccess(int index, final String productId, String orderId, String purchaseData) {
        try {
            for (SdkInterface sdk : mActivity.m_sdks.values()) {
                sdk.onIAPPaySuccess(productId, orderId, purchaseData, mPays.get(productId));
            }
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    LuaBridge.callLua(1001, productId, "", "");//调用lua方法
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPayFail(int index, final String message) {
        // Lua gets 1002 with the failure message and two empty strings, matching the 1001 call
        // shape, on the GL thread.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LuaBridge.callLua(1002, message, "", "");//调用lua方法
            }
        });
    }

    /**
     * Second path into ConsentManager.onMopubInitialized, used when the SDK finished after
     * initMopubSdk registered this listener.
     */
    @Override
    public void onMopubInitializationFinished() {
        //加入ConsentAd
        ConsentManager.getInstance().onMopubInitialized(mActivity);
    }

    /**
     * Acts only on the first move from no consent to consent, so repeated calls do nothing. It
     * then builds the banner if showBanner was requested while consent was missing.
     */
    @Override
    public void onUserDone() {
        if (!mHasConsent) {
            mHasConsent = true;
            //用户完成
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAndShowBanner();
                }
            });
        }
    }

    /**
     * Always returns true once the exit dialog is shown. mHasConsent tells the dialog whether
     * consent was given.
     */
    @Override
    public boolean exitGame(AppActivity activity) {
        // The listener methods are empty, so this class takes no action on any dialog outcome.
        new ExitDialog(activity, new ExitDialog.Listener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onResult(int result) {
            }
        }, mHasConsent).show();
        return true;
    }

    @Override
    public void onActivityResult(AppActivity activity, int requestCode, int resultCode, Intent intent) {
        // Forwards the activity result to the payment manager; it relies on init having created
        // mPayForGpManager and is not guarded against a call after onDestroy nulls it.
        mPayForGpManager.handleActivityResult(requestCode, resultCode, intent);
    }
}
