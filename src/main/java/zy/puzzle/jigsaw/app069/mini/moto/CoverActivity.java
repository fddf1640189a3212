/*
 * Shows the start screen, with two main buttons sized from the screen and a toolbar row of four
 * buttons beneath them. onCreate initializes GameConfig before anything else, because the button
 * setup and the click handler read saved progress and settings through it. initButton enables the
 * second main button and picks the toolbar icons; it runs again on resume and after each toggle.
 * One listener class routes every click by view id.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;

public class CoverActivity extends Activity {

	/**
	 * The two main buttons; index 1 is enabled only once a level has been finished.
	 */
	private int[] btnIds = new int[] { R.id.imageButton1, R.id.imageButton2 };
	/**
	 * Toolbar buttons in display order; the first gets the wider star size, and the last two are
	 * the sound and vibration toggles.
	 */
	private int[] toolbarIds = new int[] { R.id.imageButton3, R.id.imageButton4, R.id.imageButton5,
			R.id.imageButton6 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cover);
		// Must run before initButton, because it stores the Context and opens the settings
		// preferences that initButton reads.
		GameConfig.initialize(this);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.mUpdateOnlyWifi = true;
		MobclickAgent.update(this);
		initButton();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// For a 480-pixel-wide screen: buttonw = 156, buttonh = 156 / 2.275 = 68, and the gap is
		// 68 * 0.25 = 17.
		int buttonw = (int) (dm.widthPixels * 0.327);
		int buttonh = (int) (buttonw / 2.275);
		int buttonspanw = (int) (buttonh * 0.25);

		int left = (int) (dm.widthPixels * 0.51);
		int top = (int) (dm.heightPixels * 0.48);

		for (int i = 0; i < btnIds.length; i++) {
			ImageButton ibtn = (ImageButton) findViewById(btnIds[i]);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ibtn
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.width = buttonw;
			layoutParams.height = buttonh;

			// Only the first button gets the fixed offset from the top; the later one gets the
			// small gap as its top margin.
			if (i == 0) {
				layoutParams.topMargin = top;
			}

			if (i != 0) {
				layoutParams.topMargin = buttonspanw;
			}

			ibtn.setLayoutParams(layoutParams);
			ibtn.setOnClickListener(new ButtonOnClickEvent());
		}

		// These sizes scale values given for a 480 by 800 screen; on a 720-wide screen the first
		// toolbar button is 720 / 480 * 149 = 223 pixels wide.
		int toolbartop = (int) (dm.heightPixels * 60.0f / 800.0f);
		int starw = (int) (dm.widthPixels / 480.0f * 149.0f);
		int starh = (int) (dm.heightPixels / 800.0f * 48.0f);

		int w = (int) (dm.widthPixels / 480.0f * 55.0f);
		int h = (int) (dm.heightPixels / 800.0f * 63.0f);
		int spanw = (int) (dm.widthPixels / 480.0f * 25.0f);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout
				.getLayoutParams();
		layoutParams.topMargin = toolbartop;
		// Anchors the toolbar under the second main button, so it follows that button's computed
		// position.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.imageButton2);
		linearLayout.setLayoutParams(layoutParams);

		for (int i = 0; i < toolbarIds.length; i++) {
			ImageButton ibtn = (ImageButton) findViewById(toolbarIds[i]);

			if (i == 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starw, starh);
				ibtn.setLayoutParams(params);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
				params.leftMargin = spanw;
				ibtn.setLayoutParams(params);

			}
			ibtn.setOnClickListener(new ButtonOnClickEvent());
			// The Samsung channel hides the rate and share buttons
			if (GameConfig.isSamSungChannel() && i < 2) {
				ibtn.setVisibility(View.GONE);
			}
		}
	}

	private void initButton() {
		UserScore userScore = GameConfig.readUserScore();
		ImageButton ibtn = (ImageButton) findViewById(btnIds[1]);
		// Continuing a game is only offered once at least one level is finished.
		if (userScore.finishLevel > 0) {
			ibtn.setEnabled(true);
		} else {
			ibtn.setEnabled(false);
		}
		if (GameConfig.getVibrationMode())
			((ImageButton) findViewById(R.id.imageButton6))
					.setImageResource(R.drawable.cover_vibrator_on);
		else
			((ImageButton) findViewById(R.id.imageButton6))
					.setImageResource(R.drawable.cover_vibrator_off);

		if (GameConfig.getSoundMode())
			((ImageButton) findViewById(R.id.imageButton5))
					.setImageResource(R.drawable.cover_sound_on);
		else
			((ImageButton) findViewById(R.id.imageButton5))
					.setImageResource(R.drawable.cover_sound_off);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the button state on return from another screen, where the score or the
		// settings may have changed.
		initButton();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private class ButtonOnClickEvent implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton1:
				Intent itemintent = new Intent(CoverActivity.this, PuzzleActivity.class);
				itemintent.putExtra("GameType", 1);
				startActivity(itemintent);
				break;
			case R.id.imageButton2:
				Intent intentgallery = new Intent(CoverActivity.this, PicGallery.class);
				startActivity(intentgallery);
				break;
			case R.id.imageButton3:
				Utility.openMarket();
				break;
			case R.id.imageButton4:
				Utility.sendShare(R.raw.cover);
				break;
			case R.id.imageButton5:
				// Flips the stored setting, then reruns initButton so the icon shows the new
				// value.
				GameConfig.setSoundMode(!GameConfig.getSoundMode());
				initButton();
				break;
			case R.id.imageButton6:
				GameConfig.setVibrationMode(!GameConfig.getVibrationMode());
				initButton();
				break;
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = false;
		// Acts only on the first back press and ignores key repeats; it ends the whole process,
		// not just this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			ret = true;
		}
		return ret;
	}
}
