/*
 * Holds the camera used as a torch in static fields that MainActivity drives. A non-null camera
 * means the torch is open, while isUserLedOn records the user's wish, which MainActivity saves.
 * turnLEDOn opens the camera, starts a preview and sets torch mode. turnLEDOff releases the camera
 * and clears the wish, and exitTurnLEDOff releases it but keeps the wish so onStart can reopen it.
 */
package com.hl.handyflashlightfree;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

public class TurnLedOnOff {
    public static Camera.Parameters p;
    public static Camera camera = null;
    /**
     * Boxed and null until MainActivity.GetSharedPreferences assigns it.
     */
    public static Boolean isUserLedOn;
    
    public static void main(String[] args) {
    }
    
    
    public static Camera.PreviewCallback mPreviewListener = new Camera.PreviewCallback () {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
		}
	};
    
    public static void turnLEDOnOff(){
		// Which way it toggles depends on the camera, not the flag; after turnLEDOn the flag is
		// true only if the camera stayed open.
		if(!(camera==null)){
			turnLEDOff();
		}else{
			turnLEDOn();
			isUserLedOn = camera != null;
		}
    }
    
    public static void turnLEDOff(){
		// Requires a non-null camera; turnLEDOnOff checks this before calling.
		camera.stopPreview();
        camera.release();
        camera = null;
        isUserLedOn = false;
    }
    
    public static void turnLEDOn (){
    	try {
    		camera = Camera.open();       
            p = camera.getParameters();
            
            // Give the preview a surface on API 11+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    SurfaceTexture surfaceCamera = new SurfaceTexture(0);
                    camera.setPreviewTexture(surfaceCamera);
                } catch (IOException e) {
                    Log.d("MainActivity", "error1");
                }
            }
            
            camera.setPreviewCallback(mPreviewListener);
            camera.startPreview();
            
		    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);       
	        camera.setParameters(p);
	        
			// This is reached only if every step above succeeded. Any failure, such as the camera
			// being in use, is logged, releases a camera that opened and leaves this flag unchanged.
			isUserLedOn = true;
    	} catch (Exception e) {
    		Log.d("MainActivity", "error2");
    		exitTurnLEDOff();
    	}
	}
    
    public static void exitTurnLEDOff (){
    	    if(!(camera==null)){
    	    	camera.stopPreview();
		        camera.release();
		        camera = null;
		        
    	    }
 	}
    
}
