/*
 * Exercises the settings screen and the pattern lock. It toggles the add-button, layout and
 * background-effect options, sets and clears a lock pattern, and checks the rules a new pattern
 * must meet. It also checks that the lock shows on start and after the app was hidden. Changes
 * reach the main screen only once the settings activity pauses, so every check on the main screen
 * comes after controller.pause(). draw turns point numbers into touch coordinates on the pattern
 * grid.
 */
package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.qualalix.library.util.ColorUtils;
import com.qualalix.tome.bgeffect.BackgroundEffectSettings;
import com.qualalix.tome.lock.LockPatternView;
import com.qualalix.tome.lock.PatternLockController;
import com.qualalix.tome.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    /** Draws a pattern through the numbered points, 1 to 9 row by row. */
    private static void draw(LockPatternView view, int... points) {
        // Points lie on a 3x3 grid spaced a quarter of the shorter side apart and centred along
        // the longer side. For a 400x600 view the gap is 100, yOffset 100 and xOffset 0, so point
        // 6 (column 2, row 1) is touched at (300, 300).
        int w = view.getWidth();
        int h = view.getHeight();
        int gap = Math.min(w, h) / 4;
        int yOffset = Math.max(0, (h - w) >> 1);
        int xOffset = Math.max(0, (w - h) >> 1);
        for (int i = 0; i < points.length; i++) {
            int column = (points[i] - 1) % 3;
            int row = (points[i] - 1) / 3;
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (column + 1) * gap + xOffset, (row + 1) * gap + yOffset);
        }
        // The lift position does not matter; the up event only ends the pattern.
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        settle();
    }

    @Test
    public void settingsAreStoredAndAnnouncedOnLeaving() {
        startApp();
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        CheckBox movable = (CheckBox) settings.findViewById(R.id.add_button);
        // The movable add-button option starts checked; clicking it makes the button fixed, as
        // asserted after the pause.
        assertTrue(movable.isChecked());
        movable.performClick();
        settings.findViewById(R.id.linear).performClick();
        settings.findViewById(R.id.effect_stars).performClick();

        settings.findViewById(R.id.lock_pattern_switcher).performClick();
        settle();
        LockPatternView lock = (LockPatternView) settings.findViewById(R.id.lock_pattern);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The first drawing asks for a repeat; the identical second one sets the password and
        // hides the lock.
        draw(lock, 1, 2, 3, 6);
        assertEquals(settings.getString(R.string.password_repeat), ShadowToast.getTextOfLatestToast());
        draw(lock, 1, 2, 3, 6);
        assertTrue(PatternLockController.isPasswordSet());
        assertEquals(View.GONE, lock.getVisibility());

        // With a password set, switching the lock off and drawing the same pattern clears it.
        settings.findViewById(R.id.lock_pattern_switcher).performClick();
        settle();
        draw(lock, 1, 2, 3, 6);
        assertFalse(PatternLockController.isPasswordSet());

        // Nothing asserted below holds until this pause, which is when the settings are stored and
        // the main screen picks them up.
        controller.pause();
        settle();
        assertTrue(SettingActivity.isAddButtonFixed());
        assertFalse(SettingActivity.isStaggeredLayout());
        assertTrue(BackgroundEffectSettings.isEnabled());
        assertTrue(list().getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(ColorUtils.getPrimaryDarkColor(), ((ColorDrawable) find(R.id.toolbar).getBackground()).getColor());
        View button = find(R.id.magic_view);
        View container = (View) button.getParent();
        // A fixed button sits in its container's bottom-right corner.
        assertEquals(container.getWidth() - button.getWidth(), button.getLeft());
        assertEquals(container.getHeight() - button.getHeight(), button.getTop());

        // Back on the screen, the layout is changed back and stored again on leaving.
        controller.resume();
        settings.findViewById(R.id.staggered).performClick();
        controller.pause();
        settle();
        assertTrue(SettingActivity.isStaggeredLayout());
        assertTrue(list().getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    @Test
    public void patternNeedsFourPointsTwiceTheSame() {
        startApp();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.lock_pattern_switcher).performClick();
        settle();
        LockPatternView lock = (LockPatternView) settings.findViewById(R.id.lock_pattern);
        // Three points fall below the four-point minimum. Two four-point patterns that differ are
        // refused, so no password is set.
        draw(lock, 1, 2, 3);
        assertEquals(settings.getString(R.string.points_least, 4), ShadowToast.getTextOfLatestToast());
        draw(lock, 1, 4, 7, 8);
        draw(lock, 1, 4, 7, 9);
        assertEquals(settings.getString(R.string.password_differ), ShadowToast.getTextOfLatestToast());
        assertFalse(PatternLockController.isPasswordSet());
    }

    @Test
    public void lockShowsOnStartAndAfterTheAppWasHidden() {
        // Sets the pattern 1-4-7-8 directly through the controller before the app starts, calling
        // accept twice as the repeat rule needs.
        PatternLockController setup = new PatternLockController(new LockPatternView(
                Robolectric.buildActivity(SettingActivity.class).get()));
        setup.accept("1478");
        setup.accept("1478");
        startApp();
        LockPatternView lock = (LockPatternView) find(R.id.lock_pattern);
        assertEquals(View.VISIBLE, lock.getVisibility());

        // A wrong pattern shows an error, vibrates for 200 ms and keeps the lock shown.
        draw(lock, 1, 2, 3, 6);
        assertEquals(main.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200L, shadowOf(vibrator).getMilliseconds());
        assertEquals(View.VISIBLE, lock.getVisibility());

        draw(lock, 1, 4, 7, 8);
        assertEquals(View.GONE, lock.getVisibility());

        // After the UI-hidden trim signal and a full pause-to-resume cycle, the lock must show
        // again.
        main.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        mainController.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.VISIBLE, lock.getVisibility());
    }
}
