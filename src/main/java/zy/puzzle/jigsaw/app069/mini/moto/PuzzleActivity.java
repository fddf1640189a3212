/*
 * Runs a swap puzzle: the level's picture is cut into a size by size grid of pieces, and the
 * player taps pairs of pieces to swap them until every piece is home. All game state lives in
 * userScore. It is read from the save in onCreate, changed by the tap handler and the one-second
 * tick, and written back in onPause and on solving. startLevel builds or restores the board and
 * its views. Each tap updates the map and redraws the pieces it touched. Solving moves the save on
 * to the next level and waits for the player's Next before building that level.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PuzzleActivity extends Activity {

	private UserScore userScore;
	private int size;
	private Bitmap picture;
	private GridLayout boardView;
	private TextView info;
	// Board index of the piece tapped first, or -1 when none is selected.
	private int selected = -1;
	private final Handler handler = new Handler();
	/**
	 * Adds one second to countTime and posts itself again. It runs between onResume and onPause
	 * and after each Next, and it is removed before every rebuild so a rebuild does not leave a
	 * second copy queued.
	 */
	private final Runnable tick = new Runnable() {
		public void run() {
			userScore.countTime++;
			showInfo();
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle);
		GameConfig.initialize(this);
		boardView = (GridLayout) findViewById(R.id.board);
		info = (TextView) findViewById(R.id.info);
		userScore = GameConfig.readUserScore();
		// GameType 2 comes from the gallery and plays the chosen level from scratch. Any other
		// value, such as the cover's 1, continues the saved level and board.
		if (getIntent().getIntExtra("GameType", 1) == 2) {
			userScore.level = getIntent().getIntExtra("Level", 1);
			userScore.countStep = userScore.countTime = 0;
			userScore.board = null;
		}
		startLevel();

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		// AdMob wins when both networks are enabled. With ads off, adLayout stays empty.
		if (GameConfig.isADShow()) {
			if (GameConfig.isShowAdmob()) {
				AdView adView = new AdView(this, GameConfig.getAdmobId());
				adLayout.addView(adView);
				adView.loadAd(new AdRequest());
			} else if (GameConfig.isShowAdwhirl()) {
				adLayout.addView(new AdWhirlLayout(this, GameConfig.getAdWhirlId()));
			}
		}
	}

	/**
	 * Lays out the saved board, or a freshly shuffled one when no game is in progress, as size by
	 * size pieces of the level's picture.
	 */
	private void startLevel() {
		// Stops the clock so that a rebuild started from the Next button does not leave the
		// previous tick queued. The caller posts the tick again.
		handler.removeCallbacks(tick);
		size = GameConfig.getDifficultySize(userScore.level);
		if (userScore.board == null) {
			// Cells are listed in row-major order, so index 5 on a size-3 board becomes (1, 2).
			List<Cell> cells = new ArrayList<Cell>();
			for (int i = 0; i < size * size; i++)
				cells.add(position(i));
			List<Cell> shuffled = new ArrayList<Cell>(cells);
			userScore.board = new HashMap<Cell, Cell>();
			// Reshuffles until at least one piece is out of place, so a level never opens already
			// solved.
			do {
				Collections.shuffle(shuffled);
				for (int i = 0; i < cells.size(); i++)
					userScore.board.put(cells.get(i), shuffled.get(i));
			} while (isSolved());
		}
		picture = Utility.getPicture(userScore.level);
		// Pieces are square and split the screen width between them: 480 pixels over 3 columns
		// gives 160 by 160 pieces.
		int side = getResources().getDisplayMetrics().widthPixels / size;
		boardView.removeAllViews();
		boardView.setColumnCount(size);
		for (int i = 0; i < size * size; i++) {
			ImageView piece = new ImageView(this);
			piece.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each piece is added in board order, so a view's child index is its board index.
			piece.setOnClickListener(new PieceOnClickEvent());
			boardView.addView(piece, side, side);
			showPiece(i);
		}
		showInfo();
	}

	/**
	 * Every board lookup builds a new Cell, so the map relies on Cell's equals and hashCode
	 * matching cells with the same two numbers. Example: index 7 with size 3 gives (2, 1).
	 */
	private Cell position(int index) {
		return new Cell(index / size, index % size);
	}

	private void showPiece(int index) {
		Cell home = userScore.board.get(position(index));
		ImageView piece = (ImageView) boardView.getChildAt(index);
		// Crops the piece that belongs at home. A 300 by 300 picture at size 3 gives 100 by 100
		// pieces, and home column 2, row 1 is cut from x 200, y 100.
		int w = picture.getWidth() / size;
		int h = picture.getHeight() / size;
		piece.setImageBitmap(Bitmap.createBitmap(picture, home.getColNo() * w, home.getRowNo() * h,
				w, h));
		// Half alpha marks the piece that is waiting for its partner.
		piece.setAlpha(index == selected ? 0.5f : 1f);
	}

	private void showInfo() {
		info.setText(getString(R.string.info, userScore.level, userScore.countStep,
				userScore.countTime));
	}

	private boolean isSolved() {
		for (Cell cell : userScore.board.keySet()) {
			if (!cell.equals(userScore.board.get(cell)))
				return false;
		}
		return true;
	}

	private class PieceOnClickEvent implements OnClickListener {

		@Override
		public void onClick(View v) {
			int index = boardView.indexOfChild(v);
			int first = selected;
			// The first tap selects a piece. The second tap clears the selection whatever it hits,
			// so tapping the selected piece again only deselects it.
			selected = first == -1 ? index : -1;
			if (first != -1 && first != index) {
				Cell a = position(first);
				// Swaps in one statement: the inner put stores a's piece at index and returns the
				// piece that was at index, and the outer put stores that piece at a.
				userScore.board.put(a, userScore.board.put(position(index), userScore.board.get(a)));
				userScore.countStep++;
				showInfo();
			}
			// Both touched views are redrawn so they show their swapped pictures and drop the half
			// alpha.
			showPiece(index);
			if (first != -1)
				showPiece(first);
			// Checked after every tap, including a tap that only selects.
			if (isSolved())
				solved();
		}
	}

	/**
	 * Records the finished level, moves the saved game to the next one and tells the player.
	 */
	private void solved() {
		handler.removeCallbacks(tick);
		// The finished level is kept before userScore.level moves on, because the message and the
		// rate check in the dialog both need it.
		final int level = userScore.level;
		if (userScore.finishLevel < level)
			userScore.finishLevel = level;
		// Built before the counters are reset, so it reports this level's steps and time.
		String message = getString(R.string.solved, level, userScore.countStep,
				userScore.countTime);
		userScore.level = level + 1;
		userScore.countStep = userScore.countTime = 0;
		userScore.board = null;
		// The save already points at the next level, so leaving now resumes there. The copy read
		// back replaces userScore, for example with the level clamped to CountLevel as
		// GameConfigTest expects.
		GameConfig.writeUserScore(userScore);
		userScore = GameConfig.readUserScore();
		if (GameConfig.getVibrationMode())
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(300);
		if (GameConfig.getSoundMode())
			((AudioManager) getSystemService(AUDIO_SERVICE))
					.playSoundEffect(AudioManager.FX_KEY_CLICK);
		// Not cancelable, so Next is the only way on. The activity stays resumed behind a dialog
		// and onResume is not called again, so Next's handler has to rebuild the board and restart
		// the clock itself.
		new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startLevel();
						handler.postDelayed(tick, 1000);
						// The rate check uses the level just finished, not the new one.
						if (GameConfig.IsDisplayRateDialog(level))
							showRateDialog(level);
					}
				}).show();
	}

	private void showRateDialog(final int level) {
		new AlertDialog.Builder(this).setMessage(R.string.rate)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Utility.openMarket();
						// Records the player's answer for this level, whichever button is tapped.
						GameConfig.setFinishRate(true, level);
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						GameConfig.setFinishRate(false, level);
					}
				}).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The clock starts one second after the screen shows. onPause stops it and saves, so time
		// spent away is not counted and the board survives leaving the screen.
		handler.postDelayed(tick, 1000);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(tick);
		GameConfig.writeUserScore(userScore);
		MobclickAgent.onPause(this);
	}
}
