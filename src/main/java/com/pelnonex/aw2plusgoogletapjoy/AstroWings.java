/*
 * Hosts a native game engine inside an Android activity and answers the engine's callbacks for
 * commands, music, sound effects, volume, dialogs, leaderboards and purchases. onCreate registers
 * a purchase observer with billing, then starts either a license check, whose allow callback leads
 * to Start, or Start directly; Start builds the GL view and registers this object as the native
 * listener. A purchase runs from a native command through the main-thread handler to a
 * confirmation dialog and a billing request, and the observer hands the bought item back to native
 * code. The lifecycle methods save native state into the renderer's config and release or take the
 * wake lock.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.pelnonex.aw2plusgoogletapjoy.BillingService.RequestPurchase;
import com.pelnonex.aw2plusgoogletapjoy.BillingService.RestoreTransactions;
import com.pelnonex.aw2plusgoogletapjoy.Consts.PurchaseState;
import com.pelnonex.aw2plusgoogletapjoy.Consts.ResponseCode;
import com.pelnonex.aw2plusgoogletapjoy.audio.SoundEngine;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One object receives both the native engine's events and every Tapjoy notifier callback. The
 * callbacks that build displayText post mUpdateResults to mHandler, so the follow-up work runs on
 * the main thread.
 */
public class AstroWings extends Activity implements Native.EventListener, TapjoyNotifier, TapjoyFeaturedAppNotifier, TapjoySpendPointsNotifier,TapjoyDisplayAdNotifier, TapjoyAwardPointsNotifier, TapjoyEarnedPointsNotifier, TapjoyVideoNotifier
{
	// Definition
	public static final String PackageName = "com.pelnonex.aw2plusgoogletapjoy";
	
	/**
	 * Created in onCreate around mInHandler and registered with ResponseHandler, so billing
	 * results reach onPurchaseStateChange and the other overrides below.
	 */
	private MaluchiPurchaseObserver mDungeonsPurchaseObserver;
    /**
     * Built in onCreate on the main thread; success_Start, displayDialog and the Tapjoy callbacks
     * post to it so their UI work runs there.
     */
    private Handler mHandler;
    private Handler mInHandler;
    /**
     * Gets this activity as its context before any billing call; a requestPurchase that returns
     * false shows the billing-not-supported warning.
     */
    private BillingService mBillingService;
	//Billing
	private static final String IAP_01 = "resurrectionx20_plus";
	private static final String IAP_02 = "primarywpmax_plus";
	private static final String IAP_03 = "shieldx50_plus";
	
	private static final String IAP_04 = "skilltreereset3_plus";
	private static final String IAP_05 = "package2_plus";
	private static final String IAP_06 = "package4_plus";
	private static final String IAP_07 = "4500point_plus";
	private static final String IAP_08 = "15000coin_plus";
	private static final String IAP_09 = "50000coin_plus";
	    
	/**
	 * Chooses the title and message that WarningDialog shows.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    private static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;
	/**
	 * Preference key that is set to true in the activity's private preferences once restoring
	 * transactions succeeds.
	 */
	private static final String DB_INITIALIZED = "db_initialized";

    /**
     * Stays null until Start creates it. onPause, onResume and onBackPressed check for null before
     * they touch it.
     */
    private AWView mView;    

    static {System.loadLibrary("astrowingg");}    
    
    private final static String TAG = "maluchi";
    
    /**
     * Set to 1 just before the back-button dialog saves and exits, and reset to 0 in onResume.
     */
    private int nForcedStop = 0;    
    private int nSave = 0;
    /**
     * Assigned in Start; the vibration codes 100 to 102 in OnCommand use it.
     */
    private Vibrator vib = null;
	/**
	 * -1 means no game alert is open. The handler opens a new OnShowAlert only at -1, the OK
	 * button reads this value to choose which native confirmation to send, and OK, Cancel and
	 * onResume set it back to -1.
	 */
	private int nDialog = -1;	
	public int nSound = 100;
	
	//Power
	private PowerManager.WakeLock wl = null;
		   		

	// TNK
	private boolean isTNK = true;
	
    /**
     * Status text built by the Tapjoy callbacks. When earnedPoints is set, the next
     * getUpdatePoints appends to this text instead of replacing it.
     */
    String displayText="";
    boolean update_text=false;
    boolean earnedPoints=false;
    
    /**
     * Last balance and currency name reported to getUpdatePoints.
     */
    int point_total;
    String currency_name;
    
    /** Native Functions */
    private static native String nativePauseSave();
    private static native void nativePauseLoad(String str);	
    private static native int nativeIsTransition();
    /**
     * Grants item n, where n from 1 to 9 matches IAP_0n. It is called from onPurchaseStateChange,
     * or straight from OnCommand when BugMode is on.
     */
    private static native void nativeBuyItem(int item);
    private static native void nativeResetGL();
	private static native void nativePause();
    private static native void nativeRestart();
    private static native void nativeSetLanguage(int l);    
    /**
     * Returns the engine's state string; SaveGame and the exit path in onBackPressed store it as
     * the renderer's config and persist it.
     */
    private static native String nativeSave();
    private static native void nativeKillPlayer();        
    /**
     * Receives the whole Tapjoy balance each time getUpdatePoints sees a positive total.
     */
    private static native void nativeRewardTNK(int value);
    /**
     * Receives the value returned by SoundEngine.Loading for CMD_LOADSOUND.
     */
    private static native void nativeSoundLoad(int value);
    /**
     * The two confirmations that the OK button of OnShowAlert sends, chosen by the range that
     * nDialog falls in.
     */
    private static native void nativeYesItem();
    private static native void nativeYesUpgrade();	        
    private static native void nativeSoundValue(int idx,int idx2);
	    
    //Billing Declaration    
    private static final byte[] SALT = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };       
    /**
     * Passed to LicenseChecker, which uses this public key to verify signed license responses.
     */
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";    
    /**
     * Item index of the purchase in progress. OnCommand sets it to 1 to 9, and it goes back to -1
     * on cancel in PaymentDialogOne or on a purchase response other than RESULT_OK. Being static,
     * it is shared by every instance of the activity.
     */
    private static int nItem = -1;    
  
    private static final float Dev_Width = 480f;
    private static final float Dev_Height = 800f;
    /**
     * Created in initialization. doCheckAccess reuses it, including for the retry offered by
     * Notlicensed.
     */
    private LicenseChecker mChecker;
    /**
     * Receives the license result. Each method first returns if the activity is finishing, so no
     * toast or dialog is built for a closing activity.
     */
    private LicenseCheckerCallback mClientListener = new LicenseCheckerCallback() {
        @Override
        public void allow(int policyReason) {
        	if(isFinishing())return;
        	
            ToastMessage(getString(R.string.allow));            
            // Posts Start to mHandler instead of calling it here, so the view is built through the
            // main-thread handler.
            success_Start();
            Log.e("Pelnonex","allow");
        }

        @Override
        public void dontAllow(int policyReason) {            
                       	 
        	if(isFinishing())return;
        	
        	ToastMessage(getString(R.string.dont_allow));        	

            // Policy.RETRY makes the dialog's positive button run the check again; any other
            // reason makes it open the store page and exit.
            displayDialog(policyReason == Policy.RETRY);
            Log.e("Pelnonex","dontAllow : " + policyReason); 
        }

        @Override
        public void applicationError(int errorCode) {
        	if(isFinishing())return;
        	
            // The error code is formatted into a localized string. The OK button of ErrorMessage
            // exits the process.
            String result = String.format(getString(R.string.application_error), errorCode);
            ErrorMessage(result);
            Log.e("Pelnonex", result);
        }
    };    
    
    
    /**
     * When true, startup goes ahead only while TheDay returns true.
     */
    public boolean isDate = false;
    /**
     * True runs the license check before starting; false starts the game at once.
     */
    public boolean isARM = true;
    /**
     * When true, the item commands CMD_1 to CMD_9 grant the item through nativeBuyItem with no
     * purchase dialog or billing request.
     */
    public boolean BugMode = false;
    
    /** Called when the activity is first created. */
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	    	    	
        mView = null;           
        // Must exist before the license callback or the handler messages post Start through
        // success_Start.
        mHandler = new Handler();        
        
        // Billing
        mInHandler = new Handler();        
        mDungeonsPurchaseObserver = new MaluchiPurchaseObserver(mInHandler);
        mBillingService = new BillingService();
        // The context is set before checkBillingSupported so the service can reach the billing
        // system.
        mBillingService.setContext(this);        
        
        // Registered before any purchase is requested, so responses have an observer to reach.
        ResponseHandler.register(mDungeonsPurchaseObserver);               
                        
        // Only shows a warning when subscriptions are unsupported; startup continues below either
        // way.
        if (!mBillingService.checkBillingSupported("subs")) {
    		WarningDialog(DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID);
    	}  
        
		// With isDate true and TheDay false, neither initialization nor success_Start runs, so no
		// game view is created.
		if (isDate) {
			if (TheDay()) {
				if (isARM) {
					initialization();
				} else {
					success_Start();
				}
			}
		} else {
			if (isARM) {
				initialization();
			} else {
				success_Start();
			}
		}        
    }
    
    /**
     * Formats today as yyyy/MM/dd, splits it on "/", and parses the three parts into Calendar.set
     * for c2. It returns false once c2 falls after the fixed date in c1, and true otherwise. For
     * example, "2012/08/15" gives c2.set(2012, 8, 15), which is after c1, so the result is false.
     */
    public boolean TheDay()
    {    	
    	boolean returnValue = true;    	
    	Date today = new Date();
    	SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd");
    	Calendar c1 = Calendar.getInstance();
    	Calendar c2 = Calendar.getInstance();
    	String []_Today = date.format(today).split("/");
    	c1.set(2012,6,30);
    	
    	c2.set(Integer.parseInt(_Today[0]), Integer.parseInt(_Today[1]), Integer.parseInt(_Today[2]));    	

    	if (c1.before(c2)) {
    		returnValue = false;
    	} else {
    		returnValue = true;
    	}
    	 
    	return returnValue;   
    }
    
    /**
     * Shows a dialog whose only button ends the process with System.exit(0). The key listener
     * swallows menu, search and back, so those keys cannot close it.
     */
    public void TimeLimit()
    {
    	AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("경고");
		dlg.setMessage("사용기간이 만료되었습니다.");
		dlg.setPositiveButton("확인", new
		DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				System.exit(0);
			}
		});		
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
			{
				if(keyCode==KeyEvent.KEYCODE_MENU
						|| keyCode==KeyEvent.KEYCODE_SEARCH
						|| keyCode==KeyEvent.KEYCODE_BACK) return true;
				return false;
			}
		});
		dlg.show();	
    }
    
    /**
     * Does nothing while SoundEngine reports it is live. Otherwise it creates the continuously
     * rendering GL view, takes the wake lock, and registers this activity as the native listener.
     * The language is set by parsing the resourceName string as an integer; a non-numeric value
     * throws, and success_Start catches and logs that.
     */
    public void Start()
    {
        if(!SoundEngine.isLive())
        {        		       	
	        mView = new AWView(this);
	        mView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	        setContentView(mView);
	        
	        PowerCode();
	               
            // Start time in milliseconds, kept in dw.
            dw = System.currentTimeMillis();
            vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);      
            // From here on, native callbacks such as OnCommand, OnSound and OnDialog reach this
            // activity.
            Native.setListener(this);
            nativeSetLanguage(Integer.valueOf(getResources().getString(R.string.resourceName)));
        }
    }
    
    private void PowerCode()
    {    	    
	    // The wake lock is made once per activity, released in onPause and onDestroy and taken
	    // again in onResume. FLAG_KEEP_SCREEN_ON is added alongside it.
	    if(wl == null) 
	    {
	        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        	wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().getName());
	        // With reference counting off, one release frees the lock however many acquire calls
	        // came before, so the acquire in onResume after the release in onPause does not pile
	        // up.
	        if(wl != null) wl.setReferenceCounted(false);
	        if(wl != null) wl.acquire();
	        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
    }
    
    protected void onDestroy()
    {
   
    	// Frees the wake lock before the sound engine is torn down; effects and sounds are
    	// released before the shared engine is purged.
    	if(wl != null) wl.release();
        wl = null;
        
        SoundEngine.sharedEngine().releaseAllEffects();
        SoundEngine.sharedEngine().releaseAllSounds();
        SoundEngine.purgeSharedEngine();
        
        super.onDestroy();
    }
    
    public boolean onSearchRequested()
    {
        // Never do anything if someone presses Search
        return false;
    }    
    
    /**
     * Only raises the view's load flag; idx is ignored, and mView must already exist.
     */
    public void OnRequestLoad(int idx)
    {    
    	mView.bRequestLoad = true;    	 
    }        

    /**
     * Codes below 100 go through Command.getEnum to the game commands; codes of 100 and above are
     * vibration requests. For example, cmd 101 gives a 2000 ms vibration, and a code with no case
     * does nothing.
     */
    public void OnCommand(int cmd)
    {    	    	 
    	if(cmd < 100)
    	{
	    	switch(Command.getEnum(cmd))
	    	{
	    		case CMD_LOADSOUND:
	    			// The engine asks for sound loading, and the result of SoundEngine.Loading is
	    			// handed straight back to native code.
	    			nativeSoundLoad(SoundEngine.sharedEngine().Loading(this));	    			
	    			break;
	    			    			    			
	    		case CMD_SAVE:
	    			// Writes the renderer's current config to preferences.
	    			mView.mRenderer.SavePref();
	    			break;    		
	    		
	    		// Each item command records nItem and then either grants the item at once
	    		// (BugMode) or queues a purchase dialog through OnCallCommand.
	    		case CMD_1:    			
	    			nItem = 1;
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);
	    			break;
	    			
	    		case CMD_2:
	    			nItem = 2;    			
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);
	    			break;
	    			
	    		case CMD_3:
	    			nItem = 3;    			
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);    			    			
	    			break;
	    			
	    		case CMD_4:
	    			nItem = 4;    			
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);    			    			
	    			break;
	    			
	  			case CMD_5:
	    			nItem = 5;    			
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);    			    			
	    			break;
	    			
	    		case CMD_6:
	    			nItem = 6;    			
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);    			    			
	    			break;
	    			
	    		case CMD_7:
	    			nItem = 7;    			
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);    			    			
	    			break;
	    			
	    		case CMD_8:
	    			nItem = 8;    			
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);    			    			
	    			break;
	    			
	    		case CMD_9:
	    			nItem = 9;    			
	    			if(BugMode) nativeBuyItem(nItem);
	    			else		OnCallCommand(nItem);
	    			break;
	    			
	     		// Both preload commands release every loaded effect and sound first, so only the
	     		// chosen set stays in memory.
	     		case CMD_SOUND_PRELOADUI:
	    			OnPreloadUIEffects(0);	  			
	    			break;
	     		
	     		case CMD_SOUND_PRELOADSTAGE:
	    			OnPreloadStageEffects(0);
	    			break;
	    			
    			case CMD_SOUND_RESUMESOUND:
    				SoundEngine.sharedEngine().resumeSound();	    			
    				break;
    				
    			case CMD_SOUND_PAUSESOUND:
    				SoundEngine.sharedEngine().pauseSound();    				
    				break;
    				
	    		case CMD_SOUND_STOPSOUND:
	    			// Stop means pause the music and stop every playing effect.
	    			SoundEngine.sharedEngine().pauseSound();
	    			SoundEngine.sharedEngine().stopAllEffect();
	    			break;
	    			
	    		// Stops only the two looping weapon-hit effects.
	    		case CMD_SOUND_STOPWEAPONEFFECT:
	    			SoundEngine.sharedEngine().stopEffect(this, R.raw.fx_laser_damage);
		    		SoundEngine.sharedEngine().stopEffect(this, R.raw.fx_plasma_damage);	    			
	    			break;
	    			
	    		// Asks Tapjoy for the balance; the answer arrives in getUpdatePoints.
	    		case CMD_TNK_CONFIRM:	    			
	    			loadRefresh();
	    			break;
	    			
	    		case CMD_TNK_VIEW:
	    			loadTNK();
	    			break;
	    	}
	    }
    	else
    	{
    		// Vibration commands
    		switch(cmd)
    		{
    			// Vibration lengths in milliseconds: 100 gives 100, 101 gives 2000, 102 gives
    			// 1000.
    			case 100: vib.vibrate(100); break;
    			case 101: vib.vibrate(2000); break;
    			case 102: vib.vibrate(1000); break;
    		}
    	}
    }
    // TNK
    public void loadRefresh()
    {	   	 
    	   	 
	    // The delay of 0 still defers writeTNKCoin to a later turn of the main looper, and any
	    // exception it throws is swallowed.
	    Handler _handler = new Handler(getMainLooper());
        _handler.postDelayed(new Runnable() 
        {
	    	public void run()
	    	{
	    		try
	    		{
					writeTNKCoin();
				}
	    		catch(Exception e)
				{}
			}
		}, 0);    	
    }    
    
    public void writeTNKCoin()
    {    	 
    	// Asynchronous; the result comes back through getUpdatePoints or getUpdatePointsFailed on
    	// this activity.
    	TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);  
    	Log.d("EASY_APP", "writeTNKCoin");    	
    }
    
    public void ShowToast(Context context, String Text)
    {
    	Toast toast = Toast.makeText(context, Text, Toast.LENGTH_LONG);
    	toast.show();
    }
    
    public void loadTNK()
    {
    	TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }
    
    /**
     * Runs on the main thread through mUpdateResults. The body is empty, so the text the callbacks
     * build is stored but not drawn here.
     */
    private void updateResultsInUi()
    {    	
    }
    
	/**
	 * A positive total is granted in full to the engine and then spent on the server, so the
	 * balance drops by what was granted. For example, a total of 120 calls nativeRewardTNK(120)
	 * and then spendTapPoints(120). A total of zero or less only updates the stored text.
	 */
	public void getUpdatePoints(String currencyName, int pointTotal)
	{    	
		Log.i("EASY_APP", "currencyName: " + currencyName);
        Log.i("EASY_APP", "pointTotal: " + pointTotal);
        
        if (pointTotal > 0)
        {
        	nativeRewardTNK(pointTotal);
        	TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, this);
        }
        
        currency_name = currencyName;
        point_total = pointTotal;	
                
        update_text = true;
        
        // After earnedTapPoints, the balance line is appended. For example, "You've just earned 50
        // Tap Points!" becomes that text plus a new line reading "Gold: 50", and the flag is
        // cleared.
        if(earnedPoints)
        {
        	displayText+= "\n" + currencyName + ": " + pointTotal;
        	earnedPoints = false;
        }
        else 
        	displayText = currencyName + ": " + pointTotal;
        
        mHandler.post(mUpdateResults);        
    }
    
    /** 
     * Callback for when the getTapPoints() call fails 
     */
    public void getUpdatePointsFailed(String error)
    {
    	// A failed balance request only replaces the status text; nothing is granted to the
    	// engine.
    	Log.i("EASY_APP", "getTapPoints error: " + error);
    	update_text = true;
        displayText = "Unable to retrieve tap points from server.";
        mHandler.post(mUpdateResults);
    }
    
    /** 
     * Callback for when the getFeaturedApp() call succeeds 
     */
    public void getFeaturedAppResponse( TapjoyFeaturedAppObject featuredAppObject )
	{
        Log.i("EASY_APP", "Displaying Full Screen Ad..");
        
        // A successful featured-app lookup shows the full-screen ad at once.
        TapjoyConnect.getTapjoyConnectInstance().showFeaturedAppFullScreenAd();
	}

	/** 
     * Callback for when the getFeaturedApp() call fails
     */
	public void getFeaturedAppResponseFailed(String error)
	{
		Log.i("EASY_APP", "No Full Screen Ad to display: " + error);
		update_text = true;
        displayText = "No Full Screen Ad to display.";
        mHandler.post(mUpdateResults);
	}
    
	public void getSpendPointsResponse(String currencyName, int pointTotal)
	{
		// Reports the balance left after spendTapPoints; it is shown as text only and sent to the
		// engine again.
		Log.i("EASY_APP", "currencyName: " + currencyName);
        Log.i("EASY_APP", "pointTotal: " + pointTotal);
        
        update_text = true;
        displayText = currencyName + ": " + pointTotal;
        mHandler.post(mUpdateResults);
	}
	
	public void getSpendPointsResponseFailed(String error)
	{
		Log.i("EASY_APP", "spendTapPoints error: " + error);
		update_text = true;
        displayText = "Spend Tap Points: " + error;
        mHandler.post(mUpdateResults);
	}
	
	//	you can check when getDisplayAd() is done and success by using this
	public void getDisplayAdResponse(View view)
	{
		mHandler.post(mUpdateResults);
	}
	
	//	you can check when getDisplayAd() failed and the error message using this
	public void getDisplayAdResponseFailed(String error)
	{
		Log.i("EASY_APP", "getDisplayAd error: " + error);
		update_text = true;
        displayText = "Banner Ads: " + error;
        mHandler.post(mUpdateResults);
	}
	
	public void getAwardPointsResponse(String currencyName, int pointTotal) {
        update_text = true;
        displayText = currencyName + ": " + pointTotal;
        mHandler.post(mUpdateResults);
	}
    
	public void getAwardPointsResponseFailed(String error) {
        update_text = true;
        displayText = "Award Points: " + error;
        mHandler.post(mUpdateResults);
	}
	
    public void earnedTapPoints(int amount) 
	{
    	// Sets the flag so the next getUpdatePoints appends its balance line under this message.
    	earnedPoints = true;
    	update_text = true;
        displayText = "You've just earned " + amount + " Tap Points!";
        mHandler.post(mUpdateResults);
	}
	
	public void videoReady()
	{
		Log.i("EASY_APP", "VIDEO READY");
		
		update_text = true;
        displayText = "VIDEO READY!";
        mHandler.post(mUpdateResults);
	}
	
	public void videoComplete()
	{
		Log.i("EASY_APP", "VIDEO COMPLETE");
	}
	
	public void videoError(int statusCode)
	{
		Log.i("EASY_APP", "VIDEO ERROR: " + statusCode);
		// Status codes 1 to 3 set their own message; any other code keeps the previous displayText
		// but still flags an update.
		switch (statusCode) {
			case 1:
				displayText = "VIDEO ERROR: No SD card or external media storage mounted on device";
				break;
			case 2:
				displayText = "VIDEO ERROR: Network error on init videos";
				break;
			case 3:
				displayText = "VIDEO ERROR: Error playing video";
				break;
		}
		update_text = true;
		mHandler.post(mUpdateResults);
	}
	
	/**
	 * Shared runnable that every status callback posts, so updateResultsInUi always runs on
	 * mHandler's thread.
	 */
	final Runnable mUpdateResults = new Runnable()
    {
        public void run()
        {
            updateResultsInUi();
        }
    };
    
    public void OnConfXML(String str)
    {    	    	
    	// Stores the engine's config string and persists it right away.
    	mView.mRenderer.conf = str;
    	mView.mRenderer.SavePref();    	    	    	
    }    
    
    public void OnCallOF(long l1, long l2, long l3, long l4)
    {
    	// Opens the leaderboard dashboard and submits only l1 to one fixed leaderboard ID; l2 to
    	// l4 are ignored.
    	Dashboard.openLeaderboards();
    	SendScore("1020627", l1);
    }
    
    private void SendScore(String stID, long score)
    {
    	Score s = new Score(score);
    	// The ID is trimmed before the leaderboard is built. The callback only logs success and
    	// whether the score is a new high.
    	Leaderboard board = new Leaderboard(stID.trim());
    	s.submitTo(board, new Score.SubmitToCB()
    	{
    		@Override
    		public void onSuccess(boolean newHighScore)
    		{
    			Log.i("test", "성공:" + newHighScore);
    		}
    	});
    }
    
    public void OnMessage(String text)
    {
    	System.out.println("===========" + text);
    }
    
    public void OnSound(int cmd)
    {    	
    	// Codes 0 to 18 each start one background track, always passing true; any other code
    	// leaves the music unchanged.
    	switch(cmd)
    	{
    		case 0: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_afa075, true); break;
    		case 1: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_profileselect, true); break;
    		case 2: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_ending, true); break;
    		case 3: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_gameclear, true); break;
    		case 4: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_gameover, true); break;
    		case 5: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage1, true); break;
    		case 6: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage2, true); break;
    		case 7: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage3, true); break;
    		case 8: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage4, true); break;
    		case 9: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage5, true); break;
    		case 10: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage6, true); break;
    		case 11: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage7, true); break;
    		case 12: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage8, true); break;
    		case 13: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage9, true); break;
    		case 14: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage10, true); break;
    		case 15: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage11, true); break;
    		case 16: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage12, true); break;
    		case 17: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_stage13, true); break;    		
    		case 18: SoundEngine.sharedEngine().playSound(this, R.raw.bgm_boss, true); break;
    	}
    }    
    
    /**
     * Replaces every loaded effect with the in-game set; idx is ignored. The only effect shared
     * with OnPreloadUIEffects is fx_btn_popupok.
     */
    public void OnPreloadStageEffects(int idx)
    {    	
    	SoundEngine.sharedEngine().releaseAllEffects();
    	SoundEngine.sharedEngine().releaseAllSounds();
    	
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_pause);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_popupok);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_popupcancel);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_weaponchange);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_pausemenu);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_bomb);
    	    	
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_ready);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_damage);    	
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_ship_show);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_player_damage);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_player_exp);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_exp1);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_exp2);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_exp3);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_exp4);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_exp5);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_exp6);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_exp);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_boss_exp);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.boss_laser1);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.boss_laser2);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_boss_damage);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.boss_warning);    	
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_bossattack_5st);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_clearbomb);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_bomb2);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_coin);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_machingun);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_laser);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_plasma);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_missile);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_sublaser1);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_sublaser2);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_lm);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_laser_damage);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_plasma_damage);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_shielddrain);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_shoot01);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_shoot02);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_enemy_shoot03);
    	
    }
    
    /**
     * Replaces every loaded effect with the menu set; idx is ignored.
     */
    public void OnPreloadUIEffects(int idx)
    {
    	SoundEngine.sharedEngine().releaseAllEffects();
    	SoundEngine.sharedEngine().releaseAllSounds();
    	
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_titleship);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_popupok);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_go);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_back);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_yes);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_no);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_profileselect);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_difficulty);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_slideship);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_itembuy);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_itemupgrade);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_stageselect);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.fx_btn_gamestart);
    }

    public void OnEffect(int idx)
    {
    	// SystemUI
    	switch(idx)
    	{
    		case 0: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_go); break;
    		case 1: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_back); break;
    		case 2: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_yes); break;
    		case 3: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_no); break;
    		case 4: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_pause); break;
    		case 5: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_popupok); break;
    		case 6: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_popupcancel); break;
    		case 7: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_profileselect); break;
    		
    		case 8: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_difficulty); break;
    		case 9: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_slideship); break;
    		case 10: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_itembuy); break;
    		case 11: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_itemupgrade); break;
    		case 12: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_stageselect); break;
    		case 13: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_gamestart); break;
    		
    		case 14: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_weaponchange); break;
    		case 15: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_pausemenu); break;
    		case 16: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_bomb); break;
    		case 17: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_titleship); break;
    		
    		// Ingame    		
    		case 18: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_ready); break;
    		case 19: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_damage); break;    		    		
    		case 20: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_ship_show); break;
    		case 21: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_player_damage); break;
    		case 22: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_player_exp); break;
    		case 23: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_exp1); break;
    		case 24: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_exp2); break;
    		case 25: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_exp3); break;
    		case 26: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_exp4); break;
    		case 27: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_exp5); break;
    		case 28: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_exp6); break;
    		case 29: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_exp); break;
    		case 30: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_boss_exp); break;
    		case 31: SoundEngine.sharedEngine().playEffect(this, R.raw.boss_laser1); break;
    		case 32: SoundEngine.sharedEngine().playEffect(this, R.raw.boss_laser2); break;
    		case 33: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_boss_damage); break;
    		case 34: SoundEngine.sharedEngine().playEffect(this, R.raw.boss_warning); break;    		
    		case 35: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_bossattack_5st); break;
    		case 36: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_clearbomb); break;
    		case 37: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_bomb2); break;
    		case 38: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_coin); break;
    		case 39: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_machingun); break;
    		case 40: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_laser); break;
    		case 41: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_plasma); break;
    		case 42: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_missile); break;
    		case 43: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_sublaser1); break;
    		case 44: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_sublaser2); break;
    		case 45: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_lm); break;
    		case 46: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_laser_damage); break;
    		case 47: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_plasma_damage); break;
    		case 48: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_shielddrain); break;
    		// Enemy    		
    		case 49: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_shoot02); break;
    		case 50: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_shoot01); break;
    		case 51: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_shoot01); break;
    		case 52: SoundEngine.sharedEngine().playEffect(this, R.raw.fx_enemy_shoot01); break;    		
    	}
    }

    /**
     * Empty bodies, so the engine's requests for looped and stopped effects have no effect here.
     */
    public void OnEffectLoop(int idx)
    {
    	
    }

    public void OnStopEffect(int idx)
    {	
    }   
        
    public void OnVolume(int effect, int music)
    {    	    	    	
    	// Applies the music level before the effect level, even though effect comes first in the
    	// arguments.
    	OnMusicVolume(music);
    	OnEffectVolume(effect);    	
    }
    
      
    public void OnEffectVolume(int level)
    {
 	    float volume;
 	    
 	    // The level is a percentage scaled by 0.01 and clamped to the range 0 to 1. For example,
 	    // 75 gives 0.75, 150 gives 1.0, and -20 gives 0.
 	    volume = level * 0.01f;    		    
        
        if(volume < 0) volume = 0;
        if(volume > 1) volume = 1;
        
        SoundEngine.sharedEngine().setEffectsVolume(volume);	    
    }
    
    public void OnMusicVolume(int level)
    {
 	    float volume;
 	    
 	    // Same scaling and clamping as OnEffectVolume, applied to the music volume.
 	    volume = level * 0.01f;    	
        
        if(volume < 0) volume = 0;
        if(volume > 1) volume = 1;
        
        SoundEngine.sharedEngine().setSoundVolume(volume);	    
    }
    
	/**
	 * Empty handlers; these engine callbacks do nothing here.
	 */
	public void OnConfSound(int idx)
	{
	}
	
	public void OnConfEffect(int idx)
	{
	}
	
	public void OnLoadingBGM(int idx)
	{
	}
	
	public void OnDialog(int idx, int missionIdx)
	{		
		// Sends what=idx, arg1=missionIdx and arg2=0 to handler, so the dialog is built on the
		// main thread. What=-1 with missionIdx 0 starts the game instead of showing a dialog.
		Message msg = Message.obtain(handler, idx, missionIdx, 0);
		handler.sendMessage(msg);
	}
	
	public void OnCallCommand(int item)
	{
	    	// Setting arg1 and arg2 to -1 marks the message as a purchase request, which handler
	    	// routes to PaymentDialogOne.
	    	Message msg = Message.obtain( handler, item, -1, -1 );
	    	handler.sendMessage(msg);
	}
		 	 
	/**
	 * Bound to the thread that constructs the activity. Routing: (-1, 0, 0) runs success_Start;
	 * arg1 and arg2 both -1 open the purchase dialog for what; what 0 opens the name dialog; any
	 * other what shows OnShowAlert only when nDialog is -1, otherwise the message is dropped.
	 * Exceptions are swallowed.
	 */
	private Handler handler = new Handler()
							{
								@Override
								public void handleMessage( Message msg )
								{
									try
									{
										 if(msg.what == -1 && msg.arg1 == 0 && msg.arg2 == 0) success_Start();										 										 
										 else
										 {											 
											 if(msg.arg1 == -1 && msg.arg2 == -1)PaymentDialogOne(msg.what);
											 else
											 {											 												 
												 if(msg.what == 0)
												 {
													 // The name dialog leaves nDialog at 0, and only OK,
													 // Cancel of an alert or onResume put it back to -1.
													 nDialog = msg.what;  		   
													 OnShowInputNameDialog(); 													 
												 }
												 else
												 {
													 if(nDialog == -1)
													 {						
														nDialog = msg.what;
												 		OnShowAlert(msg.what, msg.arg1);
												 	 }
												 }
											}
										}										
										}
									catch ( Exception e )
									{}
								}
							};
			
	/**
	 * nIdx picks the message, and for the grouped cases item picks a variant. For example, nIdx 12
	 * with item -1 shows text020, and nIdx 33 with item 2 shows text047. An unmatched pair leaves
	 * the dialog with a title and buttons but no message.
	 */
	public void OnShowAlert(int nIdx, int item)
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("Message");
		
		switch(nIdx)
		{
			case 1: dlg.setMessage(getResources().getString(R.string.text001)); break;
			case 2: dlg.setMessage(getResources().getString(R.string.text002)); break;
			case 3: dlg.setMessage(getResources().getString(R.string.text003)); break;
			case 4: dlg.setMessage(getResources().getString(R.string.text004)); break;
			case 5: dlg.setMessage(getResources().getString(R.string.text005)); break;
			case 6: dlg.setMessage(getResources().getString(R.string.text006)); break;
			case 7: dlg.setMessage(getResources().getString(R.string.text007)); break;						
			
			case 8: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text008)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text009)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text010)); break;
				}    				
				break;
				
			case 9: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text011)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text012)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text013)); break;
				}    				
				break;
				
			case 10: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text014)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text015)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text016)); break;
				}    				
				break;
				
			case 11: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text017)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text018)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text019)); break;
				}    				
				break;
				
			case 12: 
				switch(item)
				{
					case -1: dlg.setMessage(getResources().getString(R.string.text020)); break;		
					case 0: dlg.setMessage(getResources().getString(R.string.text021)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text022)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text023)); break;
				}    				
				break;
			
			case 13: 
				switch(item)
				{
					case -1: dlg.setMessage(getResources().getString(R.string.text024)); break;		
					case 0: dlg.setMessage(getResources().getString(R.string.text025)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text026)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text027)); break;
				}    				
				break;
				
			case 14: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text028)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text029)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text030)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text031)); break;
				}    				
				break;
				
			case 15: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text032)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text033)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text034)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text035)); break;
				}    				
				break;
			
			
				 
			case 22: dlg.setMessage(getResources().getString(R.string.text036)); break;		
					
			case 24: dlg.setMessage(getResources().getString(R.string.text037)); break;
			case 25: dlg.setMessage(getResources().getString(R.string.text038)); break;    				
			
			case 27: dlg.setMessage(getResources().getString(R.string.text039)); break;
			case 28: dlg.setMessage(getResources().getString(R.string.text040)); break;				
			case 29: dlg.setMessage(getResources().getString(R.string.text041)); break;				
			case 30: dlg.setMessage(getResources().getString(R.string.text042)); break;
						
			case 31: dlg.setMessage(getResources().getString(R.string.text043)); break;
			case 32: dlg.setMessage(getResources().getString(R.string.text044)); break;
			
			case 33: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text045)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text046)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text047)); break;
					case 3: dlg.setMessage(getResources().getString(R.string.text048)); break;
				}    				
				break;
				
			case 34: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text049)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text050)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text051)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text052)); break;
				}    				
				break;
				
			case 35: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text053)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text054)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text055)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text056)); break;
				}    				
				break;
				
			case 36: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text057)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text058)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text059)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text060)); break;
				}    				
				break;
				
			case 37: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text061)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text062)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text063)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text064)); break;
				}    				
				break;
			case 38: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text065)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text066)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text067)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text068)); break;
				}    				
				break;
				
			case 39: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text069)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text070)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text071)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text072)); break;
				}    				
				break;
				
			case 40: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text073)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text074)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text075)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text076)); break;
				}    				
				break;
				
			case 41: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text077)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text078)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text079)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text080)); break;
				}    				
				break;
				
			case 42: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text085)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text086)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text087)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text088)); break;
				}    				
				break;
				
			case 43: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text081)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text082)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text083)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text084)); break;
				}    				
				break;
				
			case 44: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text089)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text090)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text091)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text092)); break;
				}    				
				break;
				
			case 45: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text093)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text094)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text095)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text096)); break;
				}    				
				break;
				
			case 46: 
				switch(item)
				{
					case 0: dlg.setMessage(getResources().getString(R.string.text097)); break;
					case 1: dlg.setMessage(getResources().getString(R.string.text098)); break;
					case 2: dlg.setMessage(getResources().getString(R.string.text099)); break;	
					case 3: dlg.setMessage(getResources().getString(R.string.text100)); break;
				}    				
				break;
				
			case 47: dlg.setMessage(getResources().getString(R.string.text101)); break;
			
			case 48: dlg.setMessage(getResources().getString(R.string.text102)); break;
			
			case 49: dlg.setMessage(getResources().getString(R.string.text103)); break;
		}
				
		dlg.setPositiveButton(getResources().getString(R.string.textOK), new
		DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// nDialog still holds nIdx here. 6 kills the player, 8 to 13 and 33 to 46 confirm
				// an upgrade, and 29 to 32 confirm an item. Any other value only closes the
				// dialog, and all of them reset nDialog.
				dialog.dismiss();												
				if(nDialog == 6) nativeKillPlayer();
				if(nDialog >= 8 && nDialog < 14) nativeYesUpgrade();
				if(nDialog >= 29 && nDialog <= 32) nativeYesItem();
				if(nDialog >= 33 && nDialog <= 46) nativeYesUpgrade();				
				nDialog = -1;
			}
		});
		
		// Cancel is offered for 6, 8 to 21, 29 to 46 and 49. For 14 to 21 and 49, OK sends nothing
		// to the engine either, so both buttons just close.
		if(nIdx == 6 ||
			(nIdx >= 8 && nIdx < 22) ||				
			(nIdx >= 29 && nIdx <= 46) ||
			nIdx == 49)
		{
			dlg.setNegativeButton(getResources().getString(R.string.textCancel), new 
	        DialogInterface.OnClickListener()
	        {
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					nDialog = -1;
				}
	        });
		}
		
		// Menu, search and back are swallowed, so only the buttons close the alert and reset
		// nDialog.
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
			{
				if(keyCode==KeyEvent.KEYCODE_MENU
					|| keyCode==KeyEvent.KEYCODE_SEARCH
					|| keyCode==KeyEvent.KEYCODE_BACK) return true;
				return false;
			}
		});
		dlg.show();
	}
	
	public void OnShowInputNameDialog()
	{
	    
	}
		    
	public void onBackPressed()
    {
    	// call dialog
		if(mView != null && mView.mRenderer != null)
		{				
			// The exit prompt appears only once the renderer has loaded and the engine reports no
			// transition; otherwise back does nothing. The game is paused before the dialog shows.
			if(mView.mRenderer.bLoaded && nativeIsTransition() == 0)
			{
				SoundEngine.sharedEngine().playEffect(this, R.raw.fx_btn_popupok);
				nativePause();
				AlertDialog.Builder dlg = new AlertDialog.Builder(this);
				dlg.setTitle("Message");
				dlg.setMessage(getResources().getString(R.string.textExit));
				dlg.setPositiveButton(getResources().getString(R.string.textOK), new
				DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Saves the engine state into the renderer config before the process ends
						// with status 1.
						nForcedStop = 1;											
						String str = nativeSave();
						SaveCurrentStatus(str);
						System.exit(1);
					}
				});
		         
				dlg.setNegativeButton(getResources().getString(R.string.textCancel), new 
				DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();						
					}
				});
				dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
				{
					public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
					{
						if(keyCode==KeyEvent.KEYCODE_MENU
							|| keyCode==KeyEvent.KEYCODE_SEARCH
							|| keyCode==KeyEvent.KEYCODE_BACK) return true;
						return false;
	                }
				});
				dlg.show();
			}
		}				
    }
	
	protected void SaveGame()
	{
		// Replaces the renderer config with the engine's current save string and persists it.
		mView.mRenderer.conf = null;
		mView.mRenderer.conf = nativeSave();
		mView.mRenderer.SavePref();
	}
    
    protected void onPause() 
    {
    	super.onPause();          
    	// The wake lock is released first, so the screen can turn off even if a later step throws.
    	if(wl != null) wl.release();
    
    	if(mView != null) SaveGame();
    	
        try
        {        
	        if(mView != null)
	        {
	        	// nStart=1 and the cleared flags mark the renderer to start again and stop loading
	        	// while the activity is hidden; pausing the view stops the GL thread. Any
	        	// exception is swallowed.
	        	mView.mRenderer.nStart = 1;
	        	mView.bRequestLoad = false;
	        	mView.mRenderer.bFocus = false;
	        	mView.onPause();
	        	nativePause();
	        }
	        
	        SoundEngine.sharedEngine().pauseSound();	        
        }
        catch(Exception e)
        {}
    } 
    
    protected void onResume() 
    {
    	super.onResume();    	    	
    	// Takes the wake lock again only if PowerCode already created it; on first launch it is
    	// still null here.
    	if(wl != null) wl.acquire();
        // Clears any stale dialog state so handler will show alerts again.
        nDialog = -1;
        nForcedStop= 0;
        
        Toast toast = Toast.makeText(this, "Please Wait..", Toast.LENGTH_SHORT);
		toast.show();
        
        // On first launch mView is still null, because Start runs later from a posted runnable, so
        // only the toast appears.
        if(mView != null)
        {
        	Log.d("ICarus","Resome -> Not Null");
        	mView.onResume();
        	nativeRestart();
        	SoundEngine.sharedEngine().resumeSound();
        }
    }
    
    protected void onStop()
    {
    	// The native GL reset comes before super.onStop and before the view is paused.
    	nativeResetGL();
    	
    	super.onStop();  
        
        try
        {	        
	        if(mView != null)
	        {
	        	mView.onPause();
	        	nativePause();
	        }
	        
	        // These resets and SaveGame run outside the null check; any exception from them is
	        // caught and ignored.
	        mView.mRenderer.nStart = 1;
	        mView.mRenderer.bWork = false;
		    mView.bRequestLoad = false;
		    mView.mRenderer.bFocus = false;
		    
		    SaveGame();		    	 
        }
        catch(Exception e)
        {}
    }    
       
	/**
	 * Set in Start to the time the game view was created.
	 */
	long dw = 0;
	
	/**
	 * Billing observer whose callbacks arrive through the handler given to PurchaseObserver and
	 * are passed to the engine.
	 */
	private class MaluchiPurchaseObserver extends PurchaseObserver 
    {
        public MaluchiPurchaseObserver(Handler handler) 
        {
            super(AstroWings.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported, String type)
        {    		
        }

        @Override
        public void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) 
        {
           	// Only a PURCHASED state with a non-null ID grants anything; quantity, purchase time
           	// and payload are ignored. For example, an itemId of "shieldx50_plus" matches IAP_03
           	// and calls nativeBuyItem(3).
           	if(purchaseState == PurchaseState.PURCHASED && itemId != null)
           	{
                if(itemId.contains(IAP_01)) nativeBuyItem(1);
                else if(itemId.contains(IAP_02)) nativeBuyItem(2);
                else if(itemId.contains(IAP_03)) nativeBuyItem(3);
                else if(itemId.contains(IAP_04)) nativeBuyItem(4);
                else if(itemId.contains(IAP_05)) nativeBuyItem(5);
                else if(itemId.contains(IAP_06)) nativeBuyItem(6);
                else if(itemId.contains(IAP_07)) nativeBuyItem(7);
                else if(itemId.contains(IAP_08)) nativeBuyItem(8);
                else if(itemId.contains(IAP_09)) nativeBuyItem(9);
           	}
        }

        @Override
        public void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode)
        {
            // RESULT_OK does nothing here; any other code clears nItem.
            if (responseCode == ResponseCode.RESULT_OK) 
            {
                // Items are delivered in onPurchaseStateChange once the purchase is confirmed.
            }
            else if (responseCode == ResponseCode.RESULT_USER_CANCELED) 
            {
                nItem = -1;
            }
            else
            {
                nItem = -1;
            }
        }

        @Override
        public void onRestoreTransactionsResponse(RestoreTransactions request,
                ResponseCode responseCode) 
        {
            if (responseCode == ResponseCode.RESULT_OK) 
            {
                // On a successful restore the flag is written with commit, which saves it before
                // returning.
                SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
                
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(DB_INITIALIZED, true);
                edit.commit();
            }
        }
    }
		
	/**
	 * OK requests the product for item 1 to 9 as "inapp" with a null payload; a false return shows
	 * the billing-not-supported warning. Cancel clears nItem. For an item outside 1 to 9, OK only
	 * closes the dialog.
	 */
	private void PaymentDialogOne(final int item)
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("Purchase Information");
		dlg.setMessage(getItem(item));
		dlg.setPositiveButton(getResources().getString(R.string.textOK), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{				
				 switch(item)
				 {
				 	case 1:		 		
				 				if(!mBillingService.requestPurchase(IAP_01, "inapp", null))
				 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				 				break;
				 	
				 	case 2:
				 				if(!mBillingService.requestPurchase(IAP_02, "inapp", null))
				 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				 				break;
				 				
				 	case 3:
				 				if(!mBillingService.requestPurchase(IAP_03, "inapp", null))
				 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);				 				
								break;
				 				
				 	case 4:		 		
		 				if(!mBillingService.requestPurchase(IAP_04, "inapp", null))
		 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		 				break;
		 	
				 	case 5:		 		
		 				if(!mBillingService.requestPurchase(IAP_05, "inapp", null))
		 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		 				break;
		 	
				 	case 6:		 		
		 				if(!mBillingService.requestPurchase(IAP_06, "inapp", null))
		 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		 				break;
		 	
				 	case 7:		 		
		 				if(!mBillingService.requestPurchase(IAP_07, "inapp", null))
		 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		 				break;
		 	
				 	case 8:		 		
		 				if(!mBillingService.requestPurchase(IAP_08, "inapp", null))
		 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		 				break;
		 	
				 	case 9:		 		
		 				if(!mBillingService.requestPurchase(IAP_09, "inapp", null))
		 					WarningDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		 				break;		 				
		 	}
			}
		});
		dlg.setNegativeButton(getResources().getString(R.string.textCancel), new 
		DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				nItem = -1;
				dialog.dismiss();
			}
        });
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
			{
				if(keyCode==KeyEvent.KEYCODE_MENU
					|| keyCode==KeyEvent.KEYCODE_SEARCH
					|| keyCode==KeyEvent.KEYCODE_BACK) return true;
				return false;
			}
		});
		dlg.show();				
	}	
	
	public String getItem(int type)
	{
		// For types 1 to 9 the item text is text108 to text116, and text117 is always appended
		// after it.
		String str = null;
		 				 
		 switch(type)
		 {
		 	case 1: str = getResources().getString(R.string.text108); break;
		 	case 2: str = getResources().getString(R.string.text109); break;
		 	case 3: str = getResources().getString(R.string.text110); break;
		 	case 4: str = getResources().getString(R.string.text111); break;
		 	case 5: str = getResources().getString(R.string.text112); break;
		 	case 6: str = getResources().getString(R.string.text113); break;
		 	case 7: str = getResources().getString(R.string.text114); break;
		 	case 8: str = getResources().getString(R.string.text115); break;
		 	case 9: str = getResources().getString(R.string.text116); break;
		 }
		 str += getResources().getString(R.string.text117);
		 
		 return str;
	}
	
	private void ToastMessage(final String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}	
	
	/**
	 * Same as SaveGame, but stores the given string instead of asking the engine.
	 */
	public void SaveCurrentStatus(String str)
	{
		mView.mRenderer.conf = str;
		mView.mRenderer.SavePref();	
	}
       
	public void initialization()
	{		
		String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        mChecker = new LicenseChecker(
            this, new ServerManagedPolicy(this,
                new AESObfuscator(SALT, getPackageName(), deviceId)),
                BASE64_PUBLIC_KEY);
                
		doCheckAccess();
	}
	
    private void doCheckAccess() 
    {        
        // Asynchronous; the result comes back through mClientListener's allow, dontAllow or
        // applicationError.
        mChecker.checkAccess(mClientListener);        
    }	   
	
    /**
     * Posts Start to mHandler. Any exception from Start, such as a non-numeric language resource,
     * is logged and not rethrown.
     */
    private void success_Start()
	{	
		mHandler.post(new Runnable() 
	    {
			public void run()
			{
				try
				{
					Start();
				}
				catch(Exception e)
				{
					Log.e("Pelnonex","Start Exception : " + e.getMessage());
				}
			}
		});		
	}
	
	private void displayDialog(final boolean showRetry) 
	{        
        mHandler.post(new Runnable() 
	    {
	        public void run() 
	        {
	        	// Passes 1 when a retry should be offered and 0 otherwise.
	        	Notlicensed(showRetry ? 1 : 0);        	
	        }
        });
	}
	
	private void WarningDialog(final int id)
	{
		
		String helpUrl;
		// The help URL comes from resources with its language and region placeholders filled from
		// the current locale.
		helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		
		final Uri helpUri = Uri.parse(helpUrl);
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		
		// Each known id sets its own title and message; any other id leaves both unset.
		switch (id) 
		{
            case DIALOG_CANNOT_CONNECT_ID:
            {
                dlg.setTitle(getString(R.string.cannot_connect_title));
                dlg.setMessage(getString(R.string.cannot_connect_message));
                
            }
            break;
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
            {
                dlg.setTitle(getString(R.string.billing_not_supported_title));
                dlg.setMessage(getString(R.string.billing_not_supported_message));                
            }
            break;
            case DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID:
            {
                dlg.setTitle(getString(R.string.subscriptions_not_supported_title));
                dlg.setMessage(getString(R.string.subscriptions_not_supported_message));                	
            }
        }
		
		dlg.setIcon(android.R.drawable.stat_sys_warning);
		// Not cancelable and key-blocked, so only OK, which has no listener and just dismisses, or
		// Learn more, which opens the help URL, closes it.
		dlg.setCancelable(false);
		dlg.setPositiveButton(android.R.string.ok, null);
        dlg.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                startActivity(intent);
            }
        });
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
			{
				if(keyCode==KeyEvent.KEYCODE_MENU
					|| keyCode==KeyEvent.KEYCODE_SEARCH
					|| keyCode==KeyEvent.KEYCODE_BACK) return true;
				return false;
			}
		});
		dlg.show();
	}
	
	/**
	 * Lowercases the default locale's language and country into the placeholders. For example, a
	 * locale of en_US turns "%lang%" into "en" and "%region%" into "us". Strings without either
	 * placeholder are returned unchanged.
	 */
	private String replaceLanguageAndRegion(String str)
    {
        if (str.contains("%lang%") || str.contains("%region%")) 
        {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }		
		
	public void ErrorMessage(final String msg)
	{		
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("Message");
		dlg.setMessage(msg);
		dlg.setPositiveButton(getResources().getString(R.string.textOK), new
		DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// OK ends the process.
				System.exit(0);
				finish();
			}
		});
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
			{
				if(keyCode==KeyEvent.KEYCODE_MENU
					|| keyCode==KeyEvent.KEYCODE_SEARCH
					|| keyCode==KeyEvent.KEYCODE_BACK) return true;
				return false;
			}
		});
		dlg.show();
	}
	
	/**
	 * bRetry picks the body text and what the positive button does. With retry it runs the same
	 * license check again, and the outcome returns to mClientListener; without retry it opens the
	 * store page for this package and exits. Quit always exits.
	 */
	private void Notlicensed(final int nRetry) 
	{
		final boolean bRetry = (nRetry == 1 ? true : false);
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        
        dlg.setTitle(R.string.unlicensed_dialog_title)
	        .setMessage(bRetry ? R.string.unlicensed_dialog_retry_body :
	            R.string.unlicensed_dialog_body)
	        .setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() 
        {
        	// The inner listener keeps its own copy of the retry choice made when the dialog was
        	// built.
        	boolean mRetry = bRetry;
        	public void onClick(DialogInterface dialoginterface, int i) 
        	{
        		if (mRetry)
        		{
        			doCheckAccess();
        		} 
        		else 
        		{
        			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
        					Uri.parse("http://market.android.com/details?id=" + getPackageName()));                                            
        			startActivity(marketIntent);
        			System.exit(0);
        			finish();
        		}
        	}
        })
        .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() 
        {
        	public void onClick(DialogInterface dialog, int which) 
        	{
        		System.exit(0);
        		finish();
        	}
        })
        .create();
        // Back, menu and search are swallowed, so the player must choose one of the two buttons.
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
			{
				if(keyCode==KeyEvent.KEYCODE_MENU
					|| keyCode==KeyEvent.KEYCODE_SEARCH
					|| keyCode==KeyEvent.KEYCODE_BACK) return true;
				return false;
			}   
		});
        dlg.show();
	}
}
