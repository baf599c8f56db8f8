/*
 * Drives the app under Robolectric on a 360 by 640 dp xhdpi screen. startApp follows the splash
 * screen's intent into MainActivity and sets main and mainController, which most helpers use, so
 * it must run first. settle and playFrames move time forward. endProcess clears static singletons
 * and the animation clock after each test.
 */
package com.qualalix.tome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.qualalix.library.util.RxBus;
import com.qualalix.tome.helper.NoteRepository;
import com.qualalix.tome.main.MainActivity;
import com.qualalix.tome.main.MyApp;
import com.qualalix.tome.model.Note;
import com.qualalix.tome.model.NoteRecord;
import com.qualalix.tome.splash.SplashActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android does and drives its own views; plays the host's part only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    /** The launcher starts SplashActivity, which opens MainActivity. */
    protected MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
        main = mainController.get();
        settle();
        return main;
    }

    /** Lets background work finish and the main looper run, as time passes on a device. */
    protected static void settle() {
        // Each of the 15 rounds sleeps 20 ms of real time for background threads and then advances
        // the main looper 100 ms. One settle is therefore about 300 ms real and 1.5 s looper time.
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected View find(int id) {
        return main.findViewById(id);
    }

    protected RecyclerView list() {
        return (RecyclerView) find(R.id.content_view);
    }

    protected void tapAddButton() {
        find(R.id.magic_view).performClick();
        settle();
    }

    /** The text fields of the editor's rows, top to bottom. */
    protected List<EditText> editorRows() {
        List<EditText> rows = new ArrayList<>();
        collect((ViewGroup) find(R.id.editor_container), rows);
        return rows;
    }

    private static void collect(ViewGroup group, List<EditText> rows) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                rows.add((EditText) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, rows);
            }
        }
    }

    /** Opens the editor, types one row and publishes it. */
    protected void createNote(String text) {
        tapAddButton();
        List<EditText> rows = editorRows();
        rows.get(rows.size() - 1).setText(text);
        tapAddButton();
    }

    /**
     * Stores a published note, one row a text; a text starting with "[ ]" or "[x]" is a
     * checklist row, open or done.
     */
    protected static Note seed(String... texts) {
        Note note = new Note();
        List<NoteRecord> rows = new ArrayList<>();
        for (String text : texts) {
            // Example: "[x]milk" becomes a row with flags 2 and text "milk", while "milk" keeps
            // its full text with flags 0.
            short flags = (short) (text.startsWith("[ ]") ? 1 : text.startsWith("[x]") ? 2 : 0);
            rows.add(new NoteRecord(null, flags, flags == 0 ? text : text.substring(3), 0));
        }
        note.setNoteContents(rows);
        note.setPublish(true);
        NoteRepository.getInstance().saveNote(note);
        try {
            // Waits 2 ms after each save, so that notes seeded one after another are at least that
            // far apart in time.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return note;
    }

    protected List<Note> published() {
        return NoteRepository.getInstance().listStarred(0);
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and metaState is 0. The event is recycled after
        // dispatch because obtain took it from the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Where the view shows in the window. */
    protected static Rect onScreen(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills in the top-left corner. At (40, 100), an 80 by 80 view gives
        // the rect (40, 100, 120, 180).
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A tap sent to the window at the centre of the view as it shows on screen. */
    protected void tapOnScreen(View view) {
        Rect at = onScreen(view);
        View decor = main.getWindow().getDecorView();
        // Sending to the decor view rather than the target goes through normal hit testing, so a
        // view drawn on top would receive the tap instead.
        touch(decor, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY());
        touch(decor, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY());
        settle();
    }

    /** The display draws the window every 16 ms. */
    protected void playFrames(int count) {
        View decor = main.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            // Advancing the looper 16 ms before each draw lets posted callbacks and animations
            // step as on a 60 frames a second display.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(frame));
        }
    }

    /**
     * The app keeps these singletons in statics; a new process starts without them, and with a
     * fresh animation clock (the sandbox's main thread would keep the last test's time).
     */
    @After
    public void endProcess() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and the teardown fails.
        for (Class<?> type : new Class<?>[]{MyApp.class, NoteRepository.class, RxBus.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // sAnimationState is read as a ThreadLocal; removing this thread's value discards the
        // animation time it kept.
        Field clock = AnimationUtils.class.getDeclaredField("sAnimationState");
        clock.setAccessible(true);
        ((ThreadLocal<?>) clock.get(null)).remove();
    }
}
