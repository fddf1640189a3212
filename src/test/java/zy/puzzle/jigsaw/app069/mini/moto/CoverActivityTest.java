/*
 * Robolectric tests for the cover screen's buttons. Each test taps a view by id, then checks the
 * Intent it started, the stored setting, or the views' visibility. The helpers start a fully set
 * up CoverActivity and read the next started Intent from its shadow, which is null when a tap
 * started nothing.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.mobclick.android.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private CoverActivity start() {
		// setup runs create, start and resume, so the buttons are wired before any tap.
		return Robolectric.buildActivity(CoverActivity.class).setup().get();
	}

	private Intent click(CoverActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns the next started Intent and consumes it, so a second call sees only later
		// starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the app in its host from the manifest's launcher; its Start opens the puzzle. */
	@Test
	public void startsFromLauncher() {
		// The manifest's launcher entry must name CoverActivity, and the test builds the activity
		// from that same launch Intent.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(CoverActivity.class.getName(), launch.getComponent().getClassName());
		CoverActivity activity = Robolectric.buildActivity(CoverActivity.class, launch).setup().get();
		Intent intent = click(activity, R.id.imageButton1);
		assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
		// GameType 1 makes PuzzleActivity continue the saved game instead of starting a chosen
		// level.
		assertEquals(1, intent.getIntExtra("GameType", 0));
	}

	@Test
	public void continueIsEnabledOnceALevelIsFinishedAndOpensGallery() {
		ActivityController<CoverActivity> controller = Robolectric.buildActivity(CoverActivity.class)
				.setup();
		View continueButton = controller.get().findViewById(R.id.imageButton2);
		// With no level finished, Continue starts disabled.
		assertFalse(continueButton.isEnabled());
		UserScore score = new UserScore();
		score.finishLevel = 1;
		GameConfig.writeUserScore(score);
		// Pausing and resuming makes the cover re-read the save written above, which enables
		// Continue.
		controller.pause().resume();
		assertTrue(continueButton.isEnabled());
		assertEquals(PicGallery.class.getName(),
				click(controller.get(), R.id.imageButton2).getComponent().getClassName());
	}

	@Test
	public void soundAndVibrationFlipSettingAndIcon() {
		CoverActivity activity = start();
		ImageButton sound = activity.findViewById(R.id.imageButton5);
		ImageButton vibration = activity.findViewById(R.id.imageButton6);
		// Sound and vibration both start on, and each tap turns its setting off and swaps its
		// icon.
		assertEquals(R.drawable.cover_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
		sound.performClick();
		assertFalse(GameConfig.getSoundMode());
		assertEquals(R.drawable.cover_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
		vibration.performClick();
		assertFalse(GameConfig.getVibrationMode());
		assertEquals(R.drawable.cover_vibrator_off,
				shadowOf(vibration.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rateSearchesTheMarketForTheDeveloperAndOnlineNameWins() {
		CoverActivity activity = start();
		Uri search = click(activity, R.id.imageButton3).getData();
		assertEquals("market", search.getScheme());
		// Without an online DevName, the market query uses Const.DevName.
		assertEquals("pub:" + Const.DevName, search.getQueryParameter("q"));
		// MobclickAgent.getConfigParams reads online parameters from the PREFS preferences file,
		// so writing DevName there changes the query on the next tap.
		app.getSharedPreferences(MobclickAgent.PREFS, 0).edit().putString("DevName", "Dev B").commit();
		assertEquals("pub:Dev B", click(activity, R.id.imageButton3).getData().getQueryParameter("q"));
	}

	@Test
	public void shareSendsTheCoverPictureThroughAChooser() {
		Intent chooser = click(start(), R.id.imageButton4);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream URI must end in the raw resource id of the cover picture.
		assertEquals(String.valueOf(R.raw.cover), picture.getLastPathSegment());
	}

	@Test
	public void samsungChannelHidesRateAndShare() {
		// Sets the UMENG_CHANNEL meta-data before the activity starts. The Samsung channel must
		// hide rate and share but keep sound visible.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "Samsung");
		CoverActivity activity = start();
		assertEquals(View.GONE, activity.findViewById(R.id.imageButton3).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imageButton4).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButton5).getVisibility());
	}
}
