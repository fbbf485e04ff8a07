/*
 * Main Cocos2d-x game activity that wires native libraries, video, WeChat sharing, the middleware
 * SDK and push messaging together. The static block loads three native libraries when the class is
 * first used. onCreate publishes the activity in the static clientappObj, starts a service by
 * action and registers the WeChat API with a default 80-pixel PNG thumbnail. It then creates the
 * SDKDelegate and hands it to Cocos2dxSDKHelper. Lifecycle events are forwarded to the delegate,
 * and FMOD audio runs between onStart and onStop.
 */
package org.dravirel.clientapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvedor.ysdk_dj.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxPlayVideo;
import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.cocos2dx.lib.Cocos2dxWechat;
import org.cocos2dx.lib.Util;
import org.fmod.FMODAudioDevice;

public class clientapp extends Cocos2dxActivity {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final int THUMB_SIZE = 80;
    
    private IWXAPI mWxApi;

    private SDKDelegate mSdkDelegate = null;

    public static clientapp clientappObj;
    public static String mServicesAction = "org.jieyou.clientapp.NotifitionService";
    private FMODAudioDevice mFMODAudioDevice = new FMODAudioDevice();

    /**
     * SDKDelegate.callMethodString reads this for "GeTuiCID"; it starts empty.
     */
    public static String getuiCID = "";
	
	 static {
		 	System.loadLibrary("BDVoiceRecognitionClient_V1");
	        System.loadLibrary("fmodex");
	        System.loadLibrary("game");
		 }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        clientappObj = this;
        Cocos2dxPlayVideo.shareInstance();
		Cocos2dxPlayVideo.SetActivity(this);
        Intent intent = new Intent(mServicesAction);
        clientappObj.startService(intent);
        
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
        Cocos2dxWechat.setWechatApi(mWxApi);
        
		Bitmap thumb= BitmapFactory.decodeResource(getResources(),	R.drawable.dcn_action_bar_bg);		   
		// Scales the decoded drawable to a THUMB_SIZE square before PNG encoding; the full-size
		// source is recycled right after, since only the scaled copy is used.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
		thumb.recycle();		
		byte[] thumb_data = Util.bmpToByteArray(thumbBmp, true, Bitmap.CompressFormat.PNG);
        Cocos2dxWechat.setDefaultThumbData(thumb_data);    

        mSdkDelegate = new SDKDelegate();
        // Init is called before Cocos2dxSDKHelper.Init, so the SDKInit branch has already run with
        // this activity when the helper receives the delegate.
        mSdkDelegate.Init(this);
        Cocos2dxSDKHelper.Init(mSdkDelegate);
        

        // 初始化个推
	    PushManager.getInstance().initialize(this.getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        mSdkDelegate.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        mSdkDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // The delegate hides the floating button and shuts the user component down after the
        // activity's own teardown.
        mSdkDelegate.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {    	
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        mFMODAudioDevice.start();
    }

    @Override
    public void onStop() {
        // Audio is stopped before super.onStop, the reverse of onStart, which starts it after
        // super.onStart.
        mFMODAudioDevice.stop();

        super.onStop();
    }
}
