/*
 * Checks app-level wiring: application start-up, the splash screen forwarding to the main screen,
 * the main screen's view types, and the exit confirmation on back. It also checks that the bus
 * holds no subscriptions once the main screen is destroyed, and the More and About screens reached
 * from the title bar. openMore builds the More activity from the intent the main screen started.
 * tapTile finds a tile by the string resource id stored as its tag and returns whatever activity
 * was started last.
 */
package com.qualalix.tome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualalix.library.AppContext;
import com.qualalix.library.util.RxBus;
import com.qualalix.tome.about.AboutActivity;
import com.qualalix.tome.main.CoreService;
import com.qualalix.tome.main.CustomInsetsLayout;
import com.qualalix.tome.main.MainActivity;
import com.qualalix.tome.main.content.ContentView;
import com.qualalix.tome.main.magic.MagicView;
import com.qualalix.tome.main.title.TitleView;
import com.qualalix.tome.more.MoreActivity;
import com.qualalix.tome.more.MoreHeader;
import com.qualalix.tome.setting.SettingActivity;
import com.qualalix.tome.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class ScreensTest extends AppTestBase {

    @Test
    public void startSetsUpTheAppAndOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // These checks run before startApp, so they see only what the application's own start-up
        // did: the shared context, the database file and the first started service.
        assertSame(app, AppContext.getContext());
        assertTrue(app.getDatabasePath("tome-db").exists());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
        // Starting CoreService must in turn start its GrayInnerService.
        Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);
        assertEquals(CoreService.GrayInnerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The first Tracker log entry must carry the start-up message.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("启动应用"));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen finishes itself and forwards to MainActivity.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        startApp();
        assertTrue(find(R.id.toolbar) instanceof TitleView);
        assertTrue(find(R.id.content_view) instanceof ContentView);
        assertTrue(find(R.id.magic_view) instanceof MagicView);
        assertEquals(View.VISIBLE, find(R.id.magic_view).getVisibility());
        assertEquals(View.GONE, find(R.id.editor_container).getVisibility());
        assertTrue(find(R.id.gl_animation) instanceof GLSurfaceView);
        // The content root's first child must be the inset-handling layout.
        assertTrue(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0) instanceof CustomInsetsLayout);
    }

    @Test
    public void backOnTheMainScreenAsksBeforeLeaving() throws Exception {
        startApp();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Cancel keeps the screen open, and the same dialog object is reused on the second back
        // press.
        exit.findViewById(R.id.cancel).performClick();
        settle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertSame(exit, ShadowDialog.getLatestDialog());
        exit.findViewById(R.id.confirm).performClick();
        settle();
        assertTrue(main.isFinishing());

        // The host takes the focus away and destroys the screen: the bus keeps none of its views.
        main.getWindow().getDecorView().dispatchWindowFocusChanged(false);
        // The bus is inspected only after focus loss and full destruction. Its private
        // subscriptions field is read by reflection, and an empty SparseArray means that nothing
        // from the screen is still subscribed.
        mainController.pause().stop().destroy();
        Field subscriptions = RxBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        assertEquals(0, ((SparseArray<?>) subscriptions.get(RxBus.getInstance())).size());
    }

    /** Opens the More screen from the title bar. */
    private MoreHeader openMore() {
        startApp();
        ((Toolbar) find(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_more, 0);
        Intent more = shadowOf(main).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MoreActivity.class, more).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The header is the second child of the More screen's root view.
        return (MoreHeader) root.getChildAt(1);
    }

    private Intent tapTile(MoreHeader header, int title) {
        for (int i = 0; i < header.getChildCount(); i++) {
            // If no tile matches, nothing is clicked, and the returned intent is null or one
            // started earlier.
            if (Integer.valueOf(title).equals(header.getChildAt(i).getTag())) {
                header.getChildAt(i).performClick();
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void moreScreenShowsFourTiles() {
        MoreHeader header = openMore();
        int[] titles = {R.string.backup, R.string.share, R.string.setting, R.string.about};
        assertEquals(4, header.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView tile = (TextView) header.getChildAt(i);
            assertEquals(main.getString(titles[i]), tile.getText().toString());
            assertNotNull(tile.getCompoundDrawables()[0]);
            // Tiles form a two-by-two grid: the first two at top 0 and the others at half the
            // header's height, with 1 pixel of tolerance.
            assertEquals(i < 2 ? 0 : header.getHeight() / 2, tile.getTop(), 1);
        }
        Intent share = tapTile(header, R.string.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_install), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(SettingActivity.class.getName(), tapTile(header, R.string.setting).getComponent().getClassName());
    }

    @Test
    public void aboutScreenShowsIconNameAndVersion() {
        Intent about = tapTile(openMore(), R.string.about);
        Activity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The About screen must show the exact name-and-version line and a non-null icon drawable.
        assertEquals("Tome version 1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.icon)).getDrawable());
    }
}
