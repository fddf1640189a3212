/*
 * Shows each level's picture in a grid and starts a puzzle when the player taps a level that is
 * open. onResume works out how many levels are open from the saved score, and showMode refreshes
 * the button label and the grid. The adapter reads mode and openCount on every call, so both must
 * be set before the grid asks it for views. Tapping the mode button switches between listing every
 * level and listing only open ones, and stores that choice through GameConfig.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

public class PicGallery extends Activity {

	// 0 lists every level, 1 only the open ones.
	private int mode;
	/**
	 * Levels 1 to openCount can be played. It is recomputed in onResume, so it is current again
	 * after returning from a finished puzzle.
	 */
	private int openCount;
	private Button modeButton;
	private final LevelAdapter adapter = new LevelAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		GameConfig.initialize(this);
		mode = GameConfig.getPicGalleryConfig();
		modeButton = (Button) findViewById(R.id.modeButton);
		modeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Switches 0 to 1 and 1 to 0.
				mode = 1 - mode;
				GameConfig.savePicGalleryConfig(mode);
				showMode();
			}
		});
		GridView grid = (GridView) findViewById(R.id.gridView);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions start at 0 and levels at 1, so position 4 is level 5.
				int level = position + 1;
				if (level > openCount) {
					Toast.makeText(PicGallery.this, getString(R.string.locked, level),
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(PicGallery.this, PuzzleActivity.class);
				// GameType 2 makes PuzzleActivity play this level from a fresh board instead of
				// continuing the saved game.
				intent.putExtra("GameType", 2);
				intent.putExtra("Level", level);
				startActivity(intent);
			}
		});
	}

	private void showMode() {
		modeButton.setText(mode == 0 ? R.string.show_open : R.string.show_all);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Example: with 2 levels finished, the open count is 2 + CountAllowViewCount, capped at
		// CountLevel.
		openCount = Math.min(GameConfig.readUserScore().finishLevel
				+ GameConfig.CountAllowViewCount, GameConfig.CountLevel);
		showMode();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class LevelAdapter extends BaseAdapter {

		public int getCount() {
			// In open-only mode every listed level is open, so the locked label and the faded
			// picture only appear in the full list.
			return mode == 0 ? GameConfig.CountLevel : openCount;
		}

		public Object getItem(int position) {
			return position + 1;
		}

		public long getItemId(int position) {
			return position + 1;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			int level = position + 1;
			TextView view = new TextView(PicGallery.this);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(0xffffffff);
			view.setText(level > openCount ? getString(R.string.locked, level)
					: getString(R.string.level, level));
			Drawable picture = new BitmapDrawable(getResources(), Utility.getPicture(level));
			// Alpha 80 out of 255 fades locked levels, and open ones are drawn fully opaque.
			picture.setAlpha(level > openCount ? 80 : 255);
			view.setCompoundDrawablesWithIntrinsicBounds(null, picture, null, null);
			return view;
		}
	}
}
