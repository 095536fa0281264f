package com.talvivio.boss.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.huantansheng.easyphotos.AlbumActivity;
import com.talvivio.boss.AppTestCase;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.BackendServer;

/**
 * Logs a new account in and opens the mine tab (page 3 of the main screen) and the screens it
 * leads to; picks photos for their forms and looks at what the backend got.
 */
public abstract class MineTestCase extends AppTestCase {

    protected String mMobile;
    protected NavigationActivity mMain;
    protected View mMine;

    /** Logs a new account in and shows the mine tab once the server's profile has arrived. */
    protected void openMine() {
        mMobile = newMobile();
        mMain = login(mMobile);
        click(mMain, R.id.tab_mine);
        mMine = mine(mMain);
        // the forms also read the config the release tab loads at start
        waitUntil("the profile", () -> text(mMine, R.id.name_tv).endsWith(mMobile.substring(7)) && App.mConfigData != null);
    }

    protected static View mine(NavigationActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MineFragment).findFirst().get().getView();
    }

    /** Taps an entry of the mine tab and starts the screen it asked for. */
    protected <T extends Activity> T openFromMine(int id, Class<T> type) {
        mMine.findViewById(id).performClick();
        return follow(mMain, type);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the shown TextView that has exactly this text. */
    protected static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(view -> view.isShown() && ((TextView) view).getText().toString().equals(text))
                .findFirst().get().performClick();
        idle();
    }

    /** Taps the row showing this text in the latest dialog (NumDialog, SexDialog). */
    protected static void chooseInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Puts a new picture into the album, then chooses it in the album the screen opened. */
    protected void choosePhoto(Activity from) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "photo" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        AlbumActivity album = follow(from, AlbumActivity.class);
        ArrayList<View> found = new ArrayList<>();
        album.getWindow().getDecorView().findViewsWithText(found, file.getName(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        clickText(album.getWindow().getDecorView(), "完成(1/1)");
    }

    /** Runs the crop the screen asked for and hands its result back (uCrop's request 69). */
    protected static void crop(Activity from) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(UCrop.REQUEST_CROP, asked.requestCode);
        Activity crop = Robolectric.buildActivity(UCropActivity.class, asked.intent).create().get();
        shadowOf(from).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        idle();
    }

    /** Waits until the screen's loading dialog (an upload, a request) has closed. */
    protected static void waitForLoading() {
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the request", () -> !loading.isShowing());
    }

    protected static String userNo() {
        return GsonUtil.toBean(MMKVUtils.getString("login"), LoginData.class).getData().getUser_no();
    }

    /** What the backend keeps in its field of this name (feedback and invoices have no read path). */
    @SuppressWarnings("unchecked")
    protected static <T> T kept(String field) {
        try {
            Field kept = BackendServer.class.getDeclaredField(field);
            kept.setAccessible(true);
            return (T) kept.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
