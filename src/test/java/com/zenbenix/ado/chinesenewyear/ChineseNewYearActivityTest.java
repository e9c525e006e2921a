/*
 * Runs the app's activities on Robolectric and checks what a user sees and hears: the first page
 * and the snow, swipes and double taps, the countdown, the menu items, and what each activity
 * releases when it goes. Each test launches the main activity through the package's launcher
 * intent. Every activity started through setup is kept in a list, so the after-hook can tear down
 * those still alive. The song's length is registered with the media-player shadow before each
 * test, ahead of any activity creating its player.
 */
package com.zenbenix.ado.chinesenewyear;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ChineseNewYearActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Controllers built by setup, in start order, which destroyStarted walks after each test.
	 */
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

	@Before
	public void knowTheSong() {
		Launch.knowTheSong(context);
	}

	@After
	public void destroyStarted() {
		for (ActivityController<? extends Activity> controller : started) {
			// Skips activities a test already destroyed itself, as exitClosesAndReleasesEverything
			// does, so none is destroyed twice.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
	}

	private <T extends Activity> ActivityController<T> setup(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller;
	}

	private ActivityController<ChineseNewYearActivity> launch() {
		// Uses the activity the manifest marks as launcher rather than naming it, so the assertion
		// below also checks the manifest.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(ChineseNewYearActivity.class.getName(), launcher.getComponent().getClassName());
		return setup(ChineseNewYearActivity.class, launcher);
	}

	private <T extends Activity> T openFromMenu(ChineseNewYearActivity activity, int item, Class<T> type) {
		// The first launch starts the about screen by itself, and clearing that queue makes the
		// next read return only the intent the menu click started.
		shadowOf(activity).clearNextStartedActivities();
		shadowOf(activity).clickMenuItem(item);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return setup(type, intent).get();
	}

	private static void touch(Activity activity, int action, float x, float y) {
		// Builds a one-pointer event at (x, y) and returns it to the pool once the activity has
		// handled it.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void swipe(ChineseNewYearActivity activity, int dx, int dy) throws InterruptedException {
		Thread.sleep(300); // a down within 250 ms of the last one is a double tap
		// A down at (100, 200) and an up offset by (dx, dy), so dx 50 puts the up at x 150, a
		// 50-pixel move to the right.
		touch(activity, MotionEvent.ACTION_DOWN, 100, 200);
		touch(activity, MotionEvent.ACTION_UP, 100 + dx, 200 + dy);
	}

	private static int shownRes(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Checks both the page numbers the activity keeps and the drawables its views show, which must
	 * be the resources named background<n> and snowman<n>, such as background7.
	 */
	private void assertPage(ChineseNewYearActivity activity, int background, int snowman) {
		assertEquals(background, activity.currentBackground);
		assertEquals(snowman, activity.currentSnowman);
		assertEquals(context.getResources().getIdentifier("background" + background, "drawable", context.getPackageName()),
				shownRes(activity.myBackgroundView));
		assertEquals(context.getResources().getIdentifier("snowman" + snowman, "drawable", context.getPackageName()),
				shownRes(activity.mySnowmanView));
	}

	@Test
	public void launcherOpensFullScreenWithFirstPageSnowSongAndWakeLock() {
		ChineseNewYearActivity activity = launch().get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertPage(activity, 1, 1);
		assertEquals(1, shadowOf(activity.mySnowmanView).getAnimations().size());
		ViewGroup root = activity.myRLayout;
		// The snow view must be the root layout's last child, so it is drawn over the background
		// and the snowman.
		assertSame(activity.snowFallView, root.getChildAt(root.getChildCount() - 1));
		assertTrue(activity.mp.isPlaying());
		assertTrue(activity.mp.isLooping());
		assertTrue(activity.wakeLock.isHeld());
	}

	@Test
	public void snowFallsAndStaysInsideTheView() {
		SnowFallView snow = launch().get().snowFallView;
		assertEquals(Integer.parseInt(context.getString(R.string.max_snowflake)), snow.flakes.length);
		float[][] before = new float[snow.flakes.length][];
		for (int i = 0; i < before.length; i++) {
			before[i] = snow.flakes[i].clone();
		}
		Canvas canvas = new Canvas(Bitmap.createBitmap(snow.getWidth(), snow.getHeight(), Bitmap.Config.ARGB_8888));
		// Each draw runs onDraw once, moving every flake down 2 pixels and sending any flake past
		// the bottom back to y 0.
		snow.draw(canvas);
		snow.draw(canvas);
		int fell = 0;
		for (int i = 0; i < before.length; i++) {
			float[] flake = snow.flakes[i];
			assertEquals(before[i][0], flake[0], 0);
			assertTrue(flake[1] >= 0 && flake[1] <= snow.getHeight());
			// A flake that wrapped to the top has a smaller y than before, so not every flake
			// counts as fallen, but more than half must have moved down.
			if (flake[1] > before[i][1]) {
				fell++;
			}
		}
		assertTrue(fell > before.length / 2);
	}

	@Test
	public void aboutOpensByItselfOnTheFirstStartOnly() {
		ChineseNewYearActivity first = launch().get();
		assertEquals(AboutActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertFalse(first.prefs.getBoolean(ChineseNewYearActivity.PREF_FIRST_TIME, true));
		ChineseNewYearActivity second = launch().get();
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void swipesChangeBackgroundAndSnowmanWrappingAtBothEnds() throws InterruptedException {
		ChineseNewYearActivity activity = launch().get();
		// From page (1, 1), a 50-pixel swipe right wraps the background to 7 and a swipe left
		// returns it to 1; a swipe up wraps the snowman from 1 to 23 and a swipe down brings it
		// back.
		swipe(activity, 50, 0);
		assertPage(activity, 7, 1);
		swipe(activity, -50, 0);
		assertPage(activity, 1, 1);
		swipe(activity, 0, -50);
		assertPage(activity, 1, 23);
		swipe(activity, 0, 50);
		assertPage(activity, 1, 1);
		// Moves of 20 and 30 pixels are too short to turn a page, so the page stays at (1, 1).
		swipe(activity, 20, 0);
		swipe(activity, 0, 30);
		swipe(activity, 0, -30);
		assertPage(activity, 1, 1);
	}

	@Test
	public void doubleTapShowsARandomPage() {
		ChineseNewYearActivity activity = launch().get();
		Set<String> pages = new HashSet<>();
		for (int i = 0; i < 10; i++) {
			// Two taps with no pause between them form a double tap, unlike swipe, which waits 300
			// ms first.
			for (int tap = 0; tap < 2; tap++) {
				touch(activity, MotionEvent.ACTION_DOWN, 100, 200);
				touch(activity, MotionEvent.ACTION_UP, 100, 200);
			}
			// Whatever page was picked, the drawables shown must match it.
			assertPage(activity, activity.currentBackground, activity.currentSnowman);
			pages.add(activity.currentBackground + "/" + activity.currentSnowman);
		}
		// Across ten double taps, at least two different pages must appear.
		assertTrue(pages.size() > 1);
	}

	@Test
	public void countdownTicksToTheDateThenGreets() throws InterruptedException {
		ChineseNewYearActivity activity = launch().get();
		Thread.sleep(1100); // the countdown thread has posted a tick
		// 90061000 ms is 1 day (86400000) plus 1 hour (3600000), 1 minute (60000) and 1 second
		// (1000), and the extra 500 ms keeps the seconds at 1 while the tick runs slightly later.
		activity.newYearDate = new Date(System.currentTimeMillis() + 90061000 + 500);
		// Runs the tick the countdown thread posted to the main looper, which formats the time
		// left until newYearDate.
		shadowOf(getMainLooper()).idle();
		assertEquals("1 days 1 hours 1 minutes 1 seconds", activity.countdownDaysText.getText().toString());
		Thread.sleep(1100);
		// A date already passed makes the tick show the greeting instead of a countdown.
		activity.newYearDate = new Date(System.currentTimeMillis() - 1000);
		shadowOf(getMainLooper()).idle();
		assertEquals("Happy Chinese New Year of Tiger!", activity.countdownDaysText.getText().toString());
	}

	private static void assertSongItem(ChineseNewYearActivity activity, Menu menu, int title, int icon) {
		// The activity does not refresh a RoboMenu, so the prepare step is called by hand to set
		// item 0's title and icon for the current song state.
		activity.onPrepareOptionsMenu(menu);
		assertEquals(activity.getString(title), menu.findItem(0).getTitle());
		assertEquals(icon, shadowOf(menu.findItem(0).getIcon()).getCreatedFromResId());
	}

	@Test
	public void songItemSwitchesSavesAndAppliesTheSong() {
		ChineseNewYearActivity activity = launch().get();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertSongItem(activity, menu, R.string.name_song_off, android.R.drawable.ic_lock_silent_mode);
		shadowOf(activity).clickMenuItem(0);
		assertFalse(activity.mp.isPlaying());
		assertTrue(activity.prefs.getBoolean(ChineseNewYearActivity.PREF_SONG_OFF, false));
		assertSongItem(activity, menu, R.string.name_song_on, android.R.drawable.ic_lock_silent_mode_off);
		// A fresh launch reads the saved song-off preference and does not start the song.
		assertFalse(launch().get().mp.isPlaying());
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.mp.isPlaying());
		assertFalse(activity.prefs.getBoolean(ChineseNewYearActivity.PREF_SONG_OFF, true));
	}

	@Test
	public void lyricsShowTheSongAndCloseOnATouch() {
		LyricsActivity lyrics = openFromMenu(launch().get(), 1, LyricsActivity.class);
		// The content view's first child is the lyrics page, whose child 0 is the title and child
		// 4 the fourth lyric line.
		ViewGroup page = (ViewGroup) ((ViewGroup) lyrics.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(lyrics.getString(R.string.lyrics_title), ((TextView) page.getChildAt(0)).getText().toString());
		assertEquals(lyrics.getString(R.string.lyrics_4), ((TextView) page.getChildAt(4)).getText().toString());
		touch(lyrics, MotionEvent.ACTION_DOWN, 100, 100);
		assertTrue(lyrics.isFinishing());
	}

	@Test
	public void aboutFromTheMenuClosesWithItsButton() {
		AboutActivity about = openFromMenu(launch().get(), 2, AboutActivity.class);
		about.findViewById(R.id.android_button).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void exitClosesAndReleasesEverything() throws InterruptedException {
		ActivityController<ChineseNewYearActivity> controller = launch();
		ChineseNewYearActivity activity = controller.get();
		// Menu item 3 only finishes the activity, so the controller drives the rest of the
		// lifecycle to check what destroy releases.
		shadowOf(activity).clickMenuItem(3);
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		// END is the shadow state of a released player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());
		assertFalse(activity.wakeLock.isHeld());
		// After destroy the countdown thread must end on its own, within the two seconds allowed
		// here.
		activity.changeCountdownThread.join(2000);
		assertFalse(activity.changeCountdownThread.isAlive());
	}

	@Test
	public void leavingPausesTheSongAndReturningRestartsIt() {
		ActivityController<ChineseNewYearActivity> controller = launch();
		ChineseNewYearActivity activity = controller.get();
		// Advances the main looper 500 ms, so the shadow player's position moves past 0 before the
		// pause.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		controller.pause();
		assertFalse(activity.mp.isPlaying());
		assertTrue(activity.mp.getCurrentPosition() > 0);
		controller.stop();
		assertFalse(activity.wakeLock.isHeld());
		controller.restart().resume();
		assertTrue(activity.mp.isPlaying());
		assertTrue(activity.wakeLock.isHeld());
		// Returning restarts the song from position 0 rather than from where it paused.
		assertEquals(0, activity.mp.getCurrentPosition());
	}
}
