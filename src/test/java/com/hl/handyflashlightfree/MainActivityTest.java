/*
 * Drives MainActivity through Robolectric. Each test builds the screen with start(), acts on it
 * through menu items opened by a touch, list dialogs, key events and the main looper, then reads
 * back the window, background colour, camera shadow, sound pool, toasts and saved preferences.
 * TurnLedOnOff and MainActivity keep static state across tests, so resetStatics clears it before
 * each one. trapExit turns System.exit into a SecurityException, and removeExitTrap lifts that
 * trap after every test.
 */
package com.hl.handyflashlightfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Turns the System.exit of onDestroy into an exception that the test can see. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * Throwing here stops System.exit from ending the test JVM, and the message carries the
         * exit status.
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        /**
         * Together with the override below, this lets every other permission check pass, so
         * installing the trap blocks only exiting.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    /** A camera that opens but fails to start its preview. */
    @Implements(Camera.class)
    public static class ShadowFailingCamera extends ShadowCamera {
        /**
         * Static, so a test can still reach the camera after startPreview has thrown out of the
         * activity's code.
         */
        static ShadowFailingCamera last;

        @Implementation
        protected void startPreview() {
            // Recorded before the throw, because the method never returns normally.
            last = this;
            throw new RuntimeException("preview failed");
        }
    }

    /**
     * Kept so tests can drive lifecycle steps such as pause, stop, restart and recreate on the
     * same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Shadow of MainActivity.switchsound, which is static, so one pool serves every activity built
     * in the test.
     */
    private ShadowSoundPool sounds;

    @Before
    public void resetStatics() {
        // These statics outlive a test, so without this reset a torch, timer or ad count left by
        // one test would carry into the next.
        TurnLedOnOff.camera = null;
        TurnLedOnOff.isUserLedOn = null;
        TurnLedOnOff.p = null;
        MainActivity.brightnessIndex = 0;
        MainActivity.myCount = null;
        MainActivity.adblock = 0;
        sounds = shadowOf(MainActivity.switchsound);
    }

    @After
    public void removeExitTrap() {
        System.setSecurityManager(null);
    }

    private void start() {
        // Clearing here keeps played() to sounds from this start, even when a test starts the
        // activity twice.
        sounds.clearPlayed();
        // setup() runs create, start, postCreate, resume and visible in turn.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void touch() {
        // A down event at (10, 10) with zero down and event times.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /** Touches the screen, which opens the menu, and chooses the item. */
    private void choose(int itemId) {
        touch();
        // The options menu is null until the first touch (see touchOpensTheMenuWithItsNineItems),
        // so the touch has to come first.
        shadowOf(activity).clickMenuItem(itemId);
    }

    private void pick(int which) {
        // Clicks position `which` in the list of the most recently shown dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    private int background() {
        // The cast holds while the layout background is a plain ColorDrawable, and getColor gives
        // an ARGB int that can be compared with Color constants.
        return ((ColorDrawable) activity.findViewById(R.id.mylayout).getBackground()).getColor();
    }

    private float brightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private SharedPreferences saved() {
        // Mode 0 is MODE_PRIVATE. It reads the same named file the activity writes.
        return activity.getSharedPreferences(MainActivity.setting, 0);
    }

    private boolean played(int rawId) {
        return sounds.wasResourcePlayed(rawId);
    }

    /**
     * Lit means the static camera is previewing and its flash mode is torch.
     */
    private void assertTorchLit() {
        assertTrue(shadowOf(TurnLedOnOff.camera).isPreviewing());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, TurnLedOnOff.camera.getParameters().getFlashMode());
    }

    private void trapExit() {
        // Installed only just before the step that exits, so earlier lifecycle calls run
        // untrapped.
        System.setSecurityManager(new ExitTrap());
    }

    @Test
    public void startOpensTheLitWhiteScreenWithFirstRunDefaults() {
        start();
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        int flags = window.getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        LinearLayout ads = activity.findViewById(R.id.admainLayout);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertTrue(played(R.raw.brightestflashlighton));
        assertEquals(View.GONE, activity.findViewById(R.id.videoView).getVisibility());
        assertEquals(Color.WHITE, background());
        assertEquals(1f, brightness(), 0f);
        assertTorchLit();
        assertEquals(activity.getString(R.string.cststm), toast());
        // The first line logged under the EasyTracker tag comes from the start of the activity.
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg.startsWith("activityStart"));
    }

    @Test
    @Config(shadows = ShadowFailingCamera.class)
    public void aTorchThatFailsToLightReleasesTheCamera() {
        start();
        // When startPreview throws, the static stays null and the camera that was opened is
        // released.
        assertNull(TurnLedOnOff.camera);
        assertTrue(ShadowFailingCamera.last.isReleased());
    }

    @Test
    public void rotationRecreatesTheScreenWithTheTorchLit() {
        start();
        // Recreating destroys the old instance, so the trap keeps any exit reached there from
        // ending the JVM.
        trapExit();
        controller.recreate();
        // After recreate, the controller holds the new instance.
        activity = controller.get();
        assertEquals(Color.WHITE, background());
        assertTorchLit();
    }

    @Test
    public void touchOpensTheMenuWithItsNineItems() {
        start();
        assertNull(shadowOf(activity).getOptionsMenu());
        touch();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(9, menu.size());
        assertEquals(activity.getString(R.string.setcolor), menu.getItem(0).getTitle().toString());
        assertEquals(activity.getString(R.string.exit), menu.getItem(8).getTitle().toString());
    }

    @Test
    public void colourPickPaintsTheScreenAndIsSaved() {
        start();
        choose(R.id.setcolor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(12, dialog.getListView().getCount());
        // On a first run, position 11 is checked, and the screen is white.
        assertEquals(11, dialog.getListView().getCheckedItemPosition());
        pick(0);
        assertEquals(Color.RED, background());
        controller.pause().stop();
        // The saved value is the list position (0 for red), not the ARGB colour. It is only
        // checked once pause and stop have run.
        assertEquals(0, saved().getInt("Color", -1));
    }

    @Test
    public void brightnessPickSetsTheWindowAndIsSaved() {
        start();
        choose(R.id.setbright);
        assertEquals(10, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        pick(3);
        // Position 3 gives a window brightness of 0.7. The saved value is again the position, 3.
        assertEquals(0.7f, brightness(), 0.001f);
        controller.pause().stop();
        assertEquals(3, saved().getInt("Brightness", -1));
    }

    @Test
    public void ledSwitchesTheTorchOffAndOn() {
        start();
        // Held here because switching the LED off sets the static to null.
        Camera camera = TurnLedOnOff.camera;
        choose(R.id.ledonoff);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(TurnLedOnOff.camera);
        assertTrue(played(R.raw.brightestflashlightoff));
        assertEquals(activity.getString(R.string.ledoff), toast());

        // Clears the off click so that only the on click is checked next.
        sounds.clearPlayed();
        choose(R.id.ledonoff);
        assertTorchLit();
        assertTrue(played(R.raw.brightestflashlighton));
        assertEquals(activity.getString(R.string.ledon), toast());
    }

    @Test
    public void screenSwitchesToBlackAndBackToTheSavedLook() {
        start();
        choose(R.id.setcolor);
        // Colour 5 shows as blue once the screen is back on, so screen-off keeps the chosen colour
        // while it shows black at brightness 0.
        pick(5);
        choose(R.id.screenonoff);
        assertEquals(Color.BLACK, background());
        assertEquals(0f, brightness(), 0f);
        assertFalse(saved().getBoolean("ScreenOn", true));
        assertTrue(played(R.raw.brightestflashlightoff));
        assertEquals(activity.getString(R.string.screenoff), toast());

        choose(R.id.screenonoff);
        assertEquals(Color.BLUE, background());
        assertEquals(1f, brightness(), 0f);
        assertTrue(saved().getBoolean("ScreenOn", false));
        assertEquals(activity.getString(R.string.screenon), toast());
    }

    @Test
    public void soundSwitchAlwaysClicksAndIsSaved() {
        start();
        // Drops the on click from start, so the off click checked below comes from the sound
        // switch itself.
        sounds.clearPlayed();
        choose(R.id.soundonoff);
        assertTrue(played(R.raw.brightestflashlightoff));
        assertFalse(saved().getBoolean("SoundOn", true));
        assertEquals(activity.getString(R.string.soundoff), toast());

        choose(R.id.soundonoff);
        assertTrue(played(R.raw.brightestflashlighton));
        assertTrue(saved().getBoolean("SoundOn", false));
        assertEquals(activity.getString(R.string.soundon), toast());
    }

    @Test
    public void withSoundOffTheSwitchesMakeNoClick() {
        start();
        choose(R.id.soundonoff);
        sounds.clearPlayed();
        // With sound off, neither switch clicks, but each still shows its toast.
        choose(R.id.ledonoff);
        choose(R.id.screenonoff);
        assertFalse(played(R.raw.brightestflashlightoff));
        assertEquals(activity.getString(R.string.screenoff), toast());
    }

    @Test
    public void autoShutdownShowsTheCountdownThenSavesAndEnds() {
        start();
        choose(R.id.autoshutdown);
        pick(0);
        assertEquals(activity.getString(R.string.tenminutes), toast());
        choose(R.id.setcolor);
        // Colour 2 is picked after the timer is set, so the check at the end shows that settings
        // are saved when the countdown ends.
        pick(2);
        // After 595 of the 600 seconds, the video view is visible and playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(595));
        View video = activity.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(ShadowVideoView.START, ((ShadowVideoView) shadowOf(video)).getCurrentVideoState());

        trapExit();
        // Ten more seconds pass the end of the countdown, which reaches System.exit and is
        // trapped.
        assertThrows(SecurityException.class,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)));
        assertEquals(2, saved().getInt("Color", -1));
    }

    @Test
    public void aSecondShutdownChoiceReplacesTheTimerAndNeverCancelsIt() {
        start();
        choose(R.id.autoshutdown);
        pick(0);
        MainActivity.MyCount first = MainActivity.myCount;
        choose(R.id.autoshutdown);
        pick(1);
        // Each choice builds a new MyCount in the static.
        assertNotSame(first, MainActivity.myCount);
        choose(R.id.autoshutdown);
        pick(3);
        trapExit();
        // This passes without a trapped exit, and the video view stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(View.GONE, activity.findViewById(R.id.videoView).getVisibility());
    }

    @Test
    public void addIconBroadcastsAShortcutToThisScreen() {
        start();
        choose(R.id.aitd);
        // The shortcut goes out as a broadcast, and it is the first one the application recorded.
        Intent shortcut = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(activity.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(activity.getResources().getResourceName(R.drawable.myicon), icon.resourceName);
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(activity.getString(R.string.iconadded), toast());
    }

    @Test
    public void rateUsOpensTheStorePageOrSaysItCannot() {
        start();
        choose(R.id.rateus);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.hl.handyflashlightfree", market.getDataString());

        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which leads the second press to the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        choose(R.id.rateus);
        assertEquals(activity.getString(R.string.cnctgp), toast());
    }

    @Test
    public void exitSavesTheSettingsAndEndsTheProcess() {
        start();
        choose(R.id.setbright);
        pick(4);
        trapExit();
        // The exit item reaches System.exit, yet brightness position 4 has already been saved.
        assertThrows(SecurityException.class, () -> choose(R.id.exit));
        assertEquals(4, saved().getInt("Brightness", -1));
    }

    @Test
    public void backTwiceWithinThreeSecondsClosesTheScreen() throws InterruptedException {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.dispatchKeyEvent(back));
        assertEquals(activity.getString(R.string.pate), toast());
        assertFalse(activity.isFinishing());

        // The app times the presses by the wall clock, which Robolectric does not move.
        Thread.sleep(3100);
        // The earlier press is over 3 seconds old, so this one counts as a first press again, and
        // only the next press finishes the activity.
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingReleasesTheCameraAndComingBackRelightsIt() {
        start();
        Camera camera = TurnLedOnOff.camera;
        sounds.clearPlayed();
        controller.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        // Stopping releases the camera but leaves the user's choice at on, which is what lets the
        // restart light the torch again.
        assertTrue(TurnLedOnOff.isUserLedOn);
        assertTrue(played(R.raw.brightestflashlightoff));
        // The second EasyTracker log line comes from the stop.
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(1).msg.startsWith("activityStop"));

        controller.restart().resume();
        assertTorchLit();
        assertTrue(played(R.raw.brightestflashlighton));
    }

    @Test
    public void aTorchSwitchedOffStaysOffOnReturn() {
        start();
        choose(R.id.ledonoff);
        controller.pause().stop().restart().resume();
        // A torch the user switched off is not relit on return.
        assertNull(TurnLedOnOff.camera);
    }

    @Test
    public void colourAndBrightnessAreRefusedWhileTheScreenIsOffAndOffSurvivesANewRun() {
        start();
        choose(R.id.screenonoff);
        choose(R.id.setcolor);
        assertEquals(activity.getString(R.string.mtsof), toast());
        // Reset so the next check cannot pass on the first refusal's toast.
        ShadowToast.reset();
        choose(R.id.setbright);
        assertEquals(activity.getString(R.string.mtsof), toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A new activity is built in the same test without resetting statics, and it restores the
        // saved screen-off look.
        start();
        assertEquals(Color.BLACK, background());
        assertEquals(0f, brightness(), 0f);
    }
}
