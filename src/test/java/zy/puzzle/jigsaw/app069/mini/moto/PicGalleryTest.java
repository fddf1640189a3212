/*
 * Tests the level gallery with two levels finished: which taps open a puzzle, and what the mode
 * button shows and stores.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicGalleryTest {

	private PicGallery gallery;
	private GridView grid;

	@Before
	public void startWithTwoLevelsFinished() {
		GameConfig.initialize(RuntimeEnvironment.getApplication());
		UserScore score = new UserScore();
		// With finishLevel 2, the gallery opens 2 + CountAllowViewCount levels, capped at
		// CountLevel.
		score.finishLevel = 2;
		GameConfig.writeUserScore(score);
		gallery = Robolectric.buildActivity(PicGallery.class).setup().get();
		grid = gallery.findViewById(R.id.gridView);
	}

	@Test
	public void openLevelStartsItsPuzzleAndLockedOneOpensNothing() {
		// Position 5 is level 6 and position 4 is level 5. For one to be locked and the other
		// open, the open count here must be exactly 5.
		grid.performItemClick(null, 5, 6);
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals(gallery.getString(R.string.locked, 6), ShadowToast.getTextOfLatestToast());

		grid.performItemClick(null, 4, 5);
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("GameType", 0));
		// Building PuzzleActivity from the gallery's Intent checks that it plays the chosen level,
		// not the save's level 1.
		PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
		assertTrue(((TextView) puzzle.findViewById(R.id.info)).getText().toString()
				.startsWith("Level 5 "));
	}

	@Test
	public void modeButtonSwitchesToOpenLevelsAndIsStored() {
		// Mode starts at 0, so the grid lists every level.
		assertEquals(GameConfig.CountLevel, grid.getAdapter().getCount());
		gallery.findViewById(R.id.modeButton).performClick();
		assertEquals(1, GameConfig.getPicGalleryConfig());
		assertEquals(2 + GameConfig.CountAllowViewCount, grid.getAdapter().getCount());
	}
}
