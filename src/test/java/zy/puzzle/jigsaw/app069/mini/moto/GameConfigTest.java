/*
 * Checks GameConfig's table from level to grid size, and how readUserScore handles saves that are
 * out of range or unreadable.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void initialize() {
		GameConfig.initialize(app);
	}

	@Test
	public void difficultySizeAtLevelBoundaries() {
		// Pairs of level and expected size: levels 1 to 20 give 3, 21 to 50 give 4, 51 to 80 give
		// 5, 81 and 127 give 6, and level 0 gives 1.
		int[][] sizes = { { 1, 3 }, { 20, 3 }, { 21, 4 }, { 50, 4 }, { 51, 5 }, { 80, 5 }, { 81, 6 },
				{ 127, 6 }, { 0, 1 } };
		for (int[] levelSize : sizes)
			assertEquals(levelSize[1], GameConfig.getDifficultySize(levelSize[0]));
	}

	@Test
	public void readUserScoreClampsLevelAndStartsAfreshFromCorruptSave() throws Exception {
		UserScore score = new UserScore();
		score.level = 130;
		score.finishLevel = 126;
		GameConfig.writeUserScore(score);
		// A saved level beyond the last one must read back as CountLevel.
		assertEquals(GameConfig.CountLevel, GameConfig.readUserScore().level);

		FileOutputStream out = app.openFileOutput(Const.SAVE_FILE_NAME, 0);
		// Bytes that are not a serialized UserScore must yield a fresh score, and the unreadable
		// file must be deleted.
		out.write("not a save".getBytes());
		out.close();
		score = GameConfig.readUserScore();
		assertEquals(1, score.level);
		assertEquals(0, score.finishLevel);
		assertFalse(app.getFileStreamPath(Const.SAVE_FILE_NAME).exists());
	}
}
