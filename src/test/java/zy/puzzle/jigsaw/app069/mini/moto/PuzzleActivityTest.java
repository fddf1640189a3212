/*
 * Drives PuzzleActivity through Robolectric: solving a level by tapping, leaving and coming back
 * mid-game, the rate prompt, and the choice of banner. solve reads the board that onPause saved,
 * so each caller pauses and resumes first. press taps a dialog button, then runs the main looper
 * so the handler's follow-up work actually happens.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.*;

import com.adwhirl.AdWhirlLayout;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the puzzle as the cover's Start does. */
	private ActivityController<PuzzleActivity> start() {
		// GameType 1 makes the puzzle continue the saved game.
		Intent intent = new Intent(app, PuzzleActivity.class).putExtra("GameType", 1);
		return Robolectric.buildActivity(PuzzleActivity.class, intent).setup();
	}

	private String info(PuzzleActivity activity) {
		return ((TextView) activity.findViewById(R.id.info)).getText().toString();
	}

	private TextView banner(PuzzleActivity activity) {
		// The banner is the first view added to adLayout.
		return (TextView) ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildAt(0);
	}

	/** Reads the board that leaving the screen saves, then taps each misplaced piece home. */
	private void solve(ActivityController<PuzzleActivity> controller) {
		HashMap<Cell, Cell> board = GameConfig.readUserScore().board;
		GridLayout grid = controller.get().findViewById(R.id.board);
		// The board holds size * size entries, so 9 entries give size 3.
		int size = (int) Math.sqrt(board.size());
		for (int i = 0; i < size * size; i++) {
			Cell home = new Cell(i / size, i % size);
			// Positions before i already hold their own pieces, so the piece that belongs at i can
			// only be at some later j. Tapping i then j swaps those two pieces.
			for (int j = i + 1; j < size * size; j++) {
				Cell other = new Cell(j / size, j % size);
				if (home.equals(board.get(other))) {
					grid.getChildAt(i).performClick();
					grid.getChildAt(j).performClick();
					// Mirrors the swap in the local map: home's own piece goes to i, and the piece
					// that was at i goes to j, so later searches see the same board as the
					// activity.
					board.put(other, board.put(home, home));
				}
			}
		}
	}

	private AlertDialog press(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Runs posted work, such as the dialog button's handler and anything it queues.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the newest dialog, which may be one the click just opened.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void tappingEveryPieceHomeSolvesTheLevelAndMovesOn() {
		ActivityController<PuzzleActivity> controller = start();
		// The pause saves the board for solve to read.
		solve(controller.pause().resume());
		UserScore score = GameConfig.readUserScore();
		assertEquals(1, score.finishLevel);
		assertEquals(2, score.level);
		assertNull(score.board);
		// Vibration mode is on by default, so solving must vibrate.
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// Next must build level 2.
		press(BUTTON_POSITIVE);
		assertTrue(info(controller.get()).startsWith("Level 2 "));
	}

	@Test
	public void gameLeftMidwayComesBackWithBoardStepsAndTime() {
		ActivityController<PuzzleActivity> controller = start();
		GridLayout grid = controller.get().findViewById(R.id.board);
		grid.getChildAt(0).performClick();
		grid.getChildAt(1).performClick();
		// Three seconds of looper time fire the tick three times, so countTime reaches 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		controller.pause().stop().destroy();
		UserScore left = GameConfig.readUserScore();

		controller = start();
		// Coming back with GameType 1 must restore level 1 with one step and three seconds.
		assertEquals(app.getString(R.string.info, 1, 1, 3), info(controller.get()));
		controller.pause();
		// Pausing again must save the restored board unchanged.
		assertEquals(left.board, GameConfig.readUserScore().board);
	}

	@Test
	public void ratePromptShowsAtLevel31UntilAChoice() {
		// GameConfig is initialized here before writeUserScore is called.
		GameConfig.initialize(app);
		UserScore score = new UserScore();
		score.level = 31;
		GameConfig.writeUserScore(score);
		solve(start().pause().resume());
		// Next after solving level 31 must open the rate prompt. No records the choice, after
		// which the prompt is off for level 31.
		AlertDialog rate = press(BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.rate), shadowOf(rate).getMessage());
		press(BUTTON_NEGATIVE);
		assertFalse(GameConfig.IsDisplayRateDialog(31));
	}

	@Test
	public void bannerFollowsTheOnlineAdType() {
		// With no online ad type set, the banner is the AdMob view and shows Const.AdmobId.
		TextView banner = banner(start().get());
		assertTrue(banner instanceof AdView);
		assertTrue(banner.getText().toString().contains(Const.AdmobId));

		// Setting the online adtype to adwhirl along with an adwhirlId switches newly started
		// screens to the AdWhirl banner with that key.
		app.getSharedPreferences(MobclickAgent.PREFS, 0).edit().putString("adtype", "adwhirl")
				.putString("adwhirlId", "whirl-key-7").commit();
		banner = banner(start().get());
		assertTrue(banner instanceof AdWhirlLayout);
		assertEquals("AdWhirl banner: whirl-key-7", banner.getText().toString());
	}
}
