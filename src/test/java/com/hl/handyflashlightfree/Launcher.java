package com.hl.handyflashlightfree;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: Robolectric stands in for the phone and starts MainActivity as the launcher
 * would, then this prints what the screen shows. It is the host, not a test, and surefire only
 * runs it when it is named (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.findViewById(R.id.mylayout);
        System.out.printf("background: #%08x%n", ((ColorDrawable) screen.getBackground()).getColor());
        System.out.println("brightness: " + activity.getWindow().getAttributes().screenBrightness);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("torch lit: " + (TurnLedOnOff.camera != null));
    }
}
