/*
 * Turns the phone into a light: the layout is painted a chosen colour at a chosen window
 * brightness, and the camera torch is driven through the static state in TurnLedOnOff. Settings
 * live in fields that GetSharedPreferences fills from SharedPreferences in onCreate and onStart,
 * and StoreSharedPreferences writes them back on every toggle, in onStop and in onDestroy.
 * ScreenInit turns the stored colour and brightness indexes into the actual background and
 * brightness. Any touch opens the options menu, whose items toggle the LED, screen and sound, pick
 * colour or brightness, start an auto-shutdown timer, add a launcher shortcut or open the market
 * page.
 */
package com.hl.handyflashlightfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

public class MainActivity extends Activity {
	Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	/**
	 * Sample IDs returned by SoundPool.load in onCreate; each later play call passes one of them
	 * back.
	 */
	public int flashlighton, flashlightoff;
	/**
	 * Static, so one pool is shared by every instance of the activity; it plays at most 2 streams
	 * at once, on the alarm stream.
	 */
	public static SoundPool switchsound = new SoundPool(2, AudioManager.STREAM_ALARM, 5);
	private static final String CREATE_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
	/**
	 * Time of the last Back press in ms; starting at 0 makes the first press always show the toast
	 * instead of exiting.
	 */
	private long exitTime = 0;
	/**
	 * Index 0 to 9 into the brightness dialog, mapped to 1.0 minus 0.1 per step, so index 3 gives
	 * 0.7.
	 */
	public static int brightnessIndex;
	/**
	 * Index 0 to 11 into the colour dialog list; GetSharedPreferences defaults it to 11, white.
	 */
	private int colorIndex;
	public RelativeLayout mylayout;
	public static String setting;
	SharedPreferences settings;
	/**
	 * Boxed flags stay null until GetSharedPreferences runs, and unboxing them before that throws
	 * a NullPointerException.
	 */
	private static Boolean isScreenOn;
	public static Boolean isSoundON;
	public Intent it; 
	/**
	 * True while myCount is running, so a new choice cancels the old timer before starting
	 * another.
	 */
	private Boolean isCountStart = false;
	/**
	 * Preselected row of the auto-shutdown dialog; 3 is the "never" entry.
	 */
	private int autoshutdownNumber = 3;
	
	public static AdView adView;
	/**
	 * Value 1 hides the ad container; any other value builds and loads a banner.
	 */
	public static int adblock = 0;
	public static MyCount myCount;
	private VideoView autoshutdownvideo;
	
	public void onCreate(Bundle savedInstanceState) {
        // HideStatusBar calls requestWindowFeature, which must run before setContentView.
        super.onCreate(savedInstanceState);
        //Set the full screen
        HideStatusBar();
        
        setContentView(R.layout.main);
        
        //Google Ad Service Code
        if (MainActivity.adblock==1){
        LinearLayout layout = (LinearLayout)findViewById(R.id.admainLayout);
        layout.setVisibility(View.GONE);
        }else{
    	adView = new AdView(this, AdSize.SMART_BANNER, getString(R.string.MY_AD_UNIT_ID));
        LinearLayout layout = (LinearLayout)findViewById(R.id.admainLayout);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
        }
        
        // load returns an ID at once while the sample decodes in the background.
        flashlighton = switchsound.load(this, R.raw.brightestflashlighton, 1);
        flashlightoff = switchsound.load(this, R.raw.brightestflashlightoff, 1);
        
        // Don't turn off the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        autoshutdownvideo = (VideoView)this.findViewById(R.id.videoView);
		autoshutdownvideo.setVisibility(View.GONE);
        // Points the video at a raw resource, addressed by package name and resource id.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.countdown;
        autoshutdownvideo.setVideoURI(Uri.parse(uri));
		autoshutdownvideo.requestFocus();
        
        // Must run before the checks below, which unbox isSoundON and isScreenOn.
        GetSharedPreferences();
		if (isSoundON){
			 //Initial the Sound Service
			 switchsound.play(flashlighton, 1, 1, 0, 0, 1);
		}
		
        // mylayout has to be assigned before ScreenInit or SetColor, both of which paint it.
        mylayout = (RelativeLayout) findViewById(R.id.mylayout); 
        
        if(isScreenOn){
        	ScreenInit();
        }else{
        	// The screen-off state is a black background at brightness 0.
        	SetBright(0);
        	SetColor(R.color.black);
        }
        //Turn On Led
        if(TurnLedOnOff.isUserLedOn){
    	   TurnLedOnOff.turnLEDOn();
        }
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        Toast.makeText(this, R.string.cststm, Toast.LENGTH_LONG).show();
        
    }
    
    /**
     * The broadcast carries the icon, the app name, a "duplicate" extra set to false and an intent
     * that launches this activity class by component. Nothing reports back whether a launcher
     * accepted it, so the toast at the call site is shown either way.
     */
    private void setUpShortCut() {
    	Intent shortcutIntent = new Intent(CREATE_SHORTCUT_ACTION);
    	Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.myicon);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource );
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcutIntent.putExtra("duplicate", false);
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName comp = new ComponentName(this.getPackageName(), this.getClass().getName());
		intent.setComponent(comp);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcutIntent);
		
    }
		
	
	/**
	 * Any touch opens the menu; returning false leaves the event unconsumed.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // action occurs here that fetches a menu
        openOptionsMenu();
        
        return false;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {    
        super.onCreateOptionsMenu(menu);   
        // populate the menu from the menu resource
        getMenuInflater().inflate(R.menu.menu, menu);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        boolean result = false;
        Toast toast;
        
        switch(menu.getItemId()) {

            case R.id.setcolor:
	            	// Colour and brightness can only be changed while the screen light is on.
	            	if(!isScreenOn){
	            		Toast.makeText(this, R.string.mtsof, Toast.LENGTH_SHORT).show();
	            	}else{
	            		selectColor();  
	            	}
	            result = true;
	            break; 
            case R.id.setbright:
            		if(!isScreenOn){
	            		Toast.makeText(this, R.string.mtsof, Toast.LENGTH_SHORT).show();
	            	}else{
	            		selectBright();  
	            	}
            	result = true;
                break; 
            case R.id.ledonoff:
            	
            	// The sound is chosen from the state before the toggle, and the toast does not
            	// depend on whether the camera actually opened.
            	if(TurnLedOnOff.isUserLedOn){
            		if(isSoundON){
        			switchsound.play(flashlightoff, 1, 1, 0, 0, 1);
            		}
            		toast= Toast.makeText(this, R.string.ledoff, Toast.LENGTH_SHORT);
            		
            		toast.show();
            		TurnLedOnOff.turnLEDOnOff();
            		
            	}else{
            		if(isSoundON){
            		switchsound.play(flashlighton, 1, 1, 0, 0, 1);
            		}
            		toast= Toast.makeText(this, R.string.ledon, Toast.LENGTH_SHORT);
            		toast.show();
            		TurnLedOnOff.turnLEDOnOff();
            	}
            	result = true;
            	break; 
            case R.id.screenonoff:
            	if(isScreenOn){
            		if(isSoundON){
            			switchsound.play(flashlightoff, 1, 1, 0, 0, 1);
            		}
            		toast= Toast.makeText(this, R.string.screenoff, Toast.LENGTH_SHORT);
            		toast.show();
            		turnScreenOnOff();
            	}else{
            		if(isSoundON){
            		switchsound.play(flashlighton, 1, 1, 0, 0, 1);
            		}
            		toast= Toast.makeText(this, R.string.screenon, Toast.LENGTH_SHORT);
            		toast.show();
            		turnScreenOnOff();
            	}
            	result = true;
            	break; 
            case R.id.soundonoff:
            	// The click sound plays even when sound is being switched off, because play runs
            	// before the flag changes.
            	if(isSoundON){
            		switchsound.play(flashlightoff, 1, 1, 0, 0, 1);
            		isSoundON = false;
            		toast= Toast.makeText(this, R.string.soundoff, Toast.LENGTH_SHORT);
            		toast.show();
            		StoreSharedPreferences();
            	}else{
            		switchsound.play(flashlighton, 1, 1, 0, 0, 1);
            		isSoundON = true;
            		toast= Toast.makeText(this, R.string.soundon, Toast.LENGTH_SHORT);
            		toast.show();
            		StoreSharedPreferences();
            	}
            	result = true;
                break; 
            case R.id.autoshutdown:
                	autoshutdown();
            	result = true;
            	break; 
            case R.id.aitd:
            		setUpShortCut();
            	
            	Toast.makeText(this, R.string.iconadded, Toast.LENGTH_SHORT).show();
            			
            	result = true;
            	break; 
            case R.id.rateus:
                	launchMarket();     
            	result = true;
            	break; 
                
            // Calling onDestroy directly stores the settings and, unless a configuration change is
            // under way, ends the process with System.exit.
            case R.id.exit:
            	onDestroy();
            	result = true;
                break; 
        }
        
        // Stays false for any item id not handled above.
        return result;
    }
    
    public void selectColor() {
    	// The order of this list must match the switch cases below and in ScreenInit, because the
    	// chosen position is what gets stored as colorIndex.
    	final String [] items={getString(R.string.red),getString(R.string.orange),getString(R.string.yellow),getString(R.string.green),getString(R.string.cyan),getString(R.string.blue),getString(R.string.purple),getString(R.string.pink),getString(R.string.brown),getString(R.string.gray),getString(R.string.black),getString(R.string.white)};
    	new AlertDialog.Builder(this).setTitle(R.string.selectcolor)
    	.setSingleChoiceItems(items, colorIndex, new DialogInterface.OnClickListener() {
    		
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();
				// The new index is only saved at the next StoreSharedPreferences call, for example
				// in onStop.
				colorIndex = which;
				switch(which){
				case 0:
					SetColor(R.color.red);
					break;
				case 1:
					SetColor(R.color.orange);
					break;
				case 2:
					SetColor(R.color.yellow);
					break;
				case 3:
					SetColor(R.color.green);
					break;
				case 4:
					SetColor(R.color.cyan);
					break;
				case 5:
					SetColor(R.color.blue);
					break;
				case 6:
					SetColor(R.color.purple);
					break;
				case 7:
					SetColor(R.color.pink);
					break;
				case 8:
					SetColor(R.color.brown);
					break;
				case 9:
					SetColor(R.color.gray);
					break;
				case 10:
					SetColor(R.color.black);
					break;
				case 11:
					SetColor(R.color.white);
					break;
				default:
					SetColor(R.color.white);
					break;
				}
				dialog.cancel();
			}
		})
		.show();
    }
    
    public void selectBright() {
    	// Row i maps to a brightness of 1.0 minus 0.1 times i, so row 4 ("60%") gives 0.6;
    	// ScreenInit uses the same mapping.
    	final String [] items={"100%","90%","80%","70%","60%","50%","40%","30%","20%","10%"};
    	new AlertDialog.Builder(this).setTitle(R.string.selectbrightness)
    	.setSingleChoiceItems(items, brightnessIndex, new DialogInterface.OnClickListener() {
    		
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();
				
				brightnessIndex = which;
				switch(which){
				case 0:
					SetBright(1);
					break;
				case 1:
					SetBright(0.9F);
					break;
				case 2:
					SetBright(0.8F);
					break;
				case 3:
					SetBright(0.7F);
					break;
				case 4:
					SetBright(0.6F);
					break;
				case 5:
					SetBright(0.5F);
					break;
				case 6:
					SetBright(0.4F);
					break;
				case 7:
					SetBright(0.3F);
					break;
				case 8:
					SetBright(0.2F);
					break;
				case 9:
					SetBright(0.1F);
					break;
				default:
					SetBright(1F);
					break;
				}
				dialog.cancel();
			}
		})
		.show();
    }
    
    /**
     * Turning the screen off makes it black at brightness 0. Turning it on repaints the color and
     * brightness that the indexes still hold, so the LED and sound flags keep their current state.
     */
    public void turnScreenOnOff() {
    	if(isScreenOn){
    		SetColor(R.color.black);
    		SetBright(0);
    		isScreenOn = false;
    	}else{
    		ScreenInit();
    		isScreenOn = true;
    		
    	}
    	StoreSharedPreferences();
    	
    }
    
    private void HideStatusBar() {
    	// Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove Status Bar
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window myWindow = getWindow();
        myWindow.setFlags(flag, flag);
    }
    
   
    /**
     * Colour resources are read as strings and parsed, so each one must be in a form
     * Color.parseColor accepts, such as #RRGGBB; otherwise it throws IllegalArgumentException.
     */
    private void SetColor(int colorId) {
    	  mylayout.setBackgroundColor(Color.parseColor(this.getString(colorId)));
    }
   
    /**
     * Overrides the brightness of this window only, on a 0 to 1 scale, and leaves the system
     * setting untouched.
     */
    private void SetBright(float light){
    	 WindowManager.LayoutParams lp = getWindow().getAttributes();
		   lp.screenBrightness = light;
		   getWindow().setAttributes(lp);
    }
    
	protected void onDestroy() {
        super.onDestroy();
        
        StoreSharedPreferences();
        // commit() in StoreSharedPreferences writes synchronously, so the values are stored before
        // the process is killed here. A rotation or other configuration change recreates the
        // screen instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isChangingConfigurations()) {
        	System.exit(0);
        }
    }
	
	  protected void onPause() {
	    super.onPause();
	  }
	  
	  protected void onRestart() {
	    super.onRestart();
	  }
	 
	  protected void onResume() {
		    super.onResume();
		  }
	  
	  /**
	   * Settings are reloaded on every start, so what onStop stored is applied again when the user
	   * returns.
	   */
	  protected void onStart(){
		  super.onStart();
		  EasyTracker.getInstance(this).activityStart(this);
		  GetSharedPreferences();
		  if (isSoundON){
			switchsound.play(flashlighton, 1, 1, 0, 0, 1);
			 }
		  
		  // Turn the LED back on if the user wants it and the camera was released
		  if (TurnLedOnOff.isUserLedOn&&TurnLedOnOff.camera==null) {
			  TurnLedOnOff.turnLEDOn();
			}
		  
	  }
	  
	  /**
	   * exitTurnLEDOff releases the camera but keeps isUserLedOn, which lets onStart reopen the
	   * torch.
	   */
	  protected void onStop(){
		  super.onStop();
		  EasyTracker.getInstance(this).activityStop(this);
		  StoreSharedPreferences();
		  if(isSoundON){
			  switchsound.play(flashlightoff, 1, 1, 0, 0, 1);
		  }
        TurnLedOnOff.exitTurnLEDOff();
	  }
 	
    /**
     * These five keys must match those read in GetSharedPreferences.
     */
    public void StoreSharedPreferences(){
		// We need an Editor object to make preference changes.
		// All objects are from android.context.Context
		SharedPreferences settings = getSharedPreferences(setting, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("LedOn", TurnLedOnOff.isUserLedOn);
		editor.putBoolean("ScreenOn", isScreenOn);
		editor.putBoolean("SoundOn", isSoundON);
		editor.putInt("Brightness",brightnessIndex);
		editor.putInt("Color",colorIndex);
		// Commit the edits!
		editor.commit();
	}
	
	/**
	 * Defaults when nothing is stored: LED on, screen on, sound on, brightness index 0 (100%) and
	 * colour index 11 (white).
	 */
	public void GetSharedPreferences(){
		// Restore preferences
		settings = getSharedPreferences(setting, MODE_PRIVATE);
		TurnLedOnOff.isUserLedOn = settings.getBoolean("LedOn", true);
		isScreenOn = settings.getBoolean("ScreenOn", true);
		isSoundON = settings.getBoolean("SoundOn", true);
		brightnessIndex = settings.getInt("Brightness", 0);
		colorIndex = settings.getInt("Color",11);
	}
	
	/**
	 * Repeats the dialog mappings for the stored indexes, and any index out of range falls back to
	 * white at full brightness.
	 */
	private void ScreenInit(){
		switch(colorIndex){
		case 0:
			SetColor(R.color.red);
			break;
		case 1:
			SetColor(R.color.orange);
			break;
		case 2:
			SetColor(R.color.yellow);
			break;
		case 3:
			SetColor(R.color.green);
			break;
		case 4:
			SetColor(R.color.cyan);
			break;
		case 5:
			SetColor(R.color.blue);
			break;
		case 6:
			SetColor(R.color.purple);
			break;
		case 7:
			SetColor(R.color.pink);
			break;
		case 8:
			SetColor(R.color.brown);
			break;
		case 9:
			SetColor(R.color.gray);
			break;
		case 10:
			SetColor(R.color.black);
			break;
		case 11:
			SetColor(R.color.white);
			break;
		default:
			SetColor(R.color.white);
			break;
		}
        
        switch(brightnessIndex){
        case 0:
			SetBright(1);
			break;
		case 1:
			SetBright(0.9F);
			break;
		case 2:
			SetBright(0.8F);
			break;
		case 3:
			SetBright(0.7F);
			break;
		case 4:
			SetBright(0.6F);
			break;
		case 5:
			SetBright(0.5F);
			break;
		case 6:
			SetBright(0.4F);
			break;
		case 7:
			SetBright(0.3F);
			break;
		case 8:
			SetBright(0.2F);
			break;
		case 9:
			SetBright(0.1F);
			break;
        default:
			SetBright(1F);
			break;
        }
		
		
	}
	
	/**
	 * If nothing can handle the market URI, startActivity throws ActivityNotFoundException and
	 * only a toast and a log line result.
	 */
	private void launchMarket() {        
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
       
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
        	Toast.makeText(this, R.string.cnctgp, Toast.LENGTH_LONG).show();
        	Log.d("MainActivity", "error3");
            
        }
        
    }
	/**
	 * Inner, not static, so its callbacks can reach autoshutdownvideo and the activity's
	 * onDestroy.
	 */
	public class MyCount extends CountDownTimer{ //Using CountDownTimer counts the time
	public MyCount(long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
	}
	
	@Override
	public void onFinish() {
		// Runs the same path as the exit menu item: settings are stored and the process ends.
		onDestroy();
	}
	
	@Override
	// onTick called once per interval; millisUntilFinished is in ms.
	// Shows the countdown video 5 seconds before shutdown.
	public void onTick(long millisUntilFinished) {
		// Integer division makes any remaining time from 5000 to 5999 ms match.
		if ((millisUntilFinished/1000)== 5){
			autoshutdownvideo.start();
			autoshutdownvideo.setVisibility(View.VISIBLE);
		}
		
	}
	}
		
	/**
	 * The three timed choices cancel any running timer and start a new one, so at most one
	 * countdown is active; "never" cancels it. For example, 30 minutes is 30*60*1000 = 1,800,000
	 * ms, ticking every 1000 ms.
	 */
	public void autoshutdown() {
    	final String [] items={getString(R.string.tenminutes),getString(R.string.thirtyminutes),getString(R.string.sixtyminutes),getString(R.string.never)};
    	new AlertDialog.Builder(this).setTitle(R.string.autoshutdown)
    	.setSingleChoiceItems(items, autoshutdownNumber, new DialogInterface.OnClickListener() {
    		
			public void onClick(DialogInterface dialog, int which) {
				// With a timer already running the toast is shown here; when starting from idle,
				// each case shows it itself.
				if(isCountStart){
					Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();
				}
				
				
				autoshutdownNumber = which;
				switch(which){

				case 0:
					if(!isCountStart){
						myCount = new MyCount(10*60*1000, 1*1000);
						myCount.start();
						isCountStart = true;
						Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();
					}else{
						
						myCount.cancel();
						myCount = new MyCount(10*60*1000, 1*1000);
						myCount.start();
						isCountStart = true;
					}
					break;
				case 1:
					if(!isCountStart){
						myCount = new MyCount(30*60*1000, 1*1000);
						myCount.start();
						isCountStart = true;
						Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();
					}else{
						
						myCount.cancel();
						myCount = new MyCount(30*60*1000, 1*1000);
						myCount.start();
						isCountStart = true;
					}
					break;
				case 2:
					if(!isCountStart){
						myCount = new MyCount(60*60*1000, 1*1000);
						myCount.start();
						isCountStart = true;
						Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();
					}else{
						myCount.cancel();
						myCount = new MyCount(60*60*1000, 1*1000);
						myCount.start();
						isCountStart = true;
					}
					break;
				case 3:
					if(!isCountStart){
						Toast.makeText(getApplicationContext(), items[which], Toast.LENGTH_SHORT).show();
						
					}else{
						myCount.cancel();
						isCountStart = false;
					}					
					break;
				default:
					break;
				}
				
				dialog.cancel();
			}
		})
		.show();
    }
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	// Back is consumed on both down and up, and only the first, non-repeated down calls exitApp,
	// so the default Back handling never runs.
	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
	if (event.getAction() == KeyEvent.ACTION_DOWN
	&& event.getRepeatCount() == 0)
	exitApp();
	return true;
	}
	return super.dispatchKeyEvent(event);
	}
	private void exitApp() {
		// A second press within 3000 ms finishes. A press at t shows the toast; another at t+2000
		// finishes, while one at t+4000 shows the toast again and resets the clock.
		if ((System.currentTimeMillis() - exitTime) > 3000) {
			Toast.makeText(this, R.string.pate,Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
			} else
				finish();
	}
	
}
