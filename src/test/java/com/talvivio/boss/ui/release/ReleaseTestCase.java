package com.talvivio.boss.ui.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.AlbumActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.talvivio.boss.AppTestCase;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.common.map.MapActivity;
import com.talvivio.boss.ui.navigation.NavigationActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;


/** Drives the release tab's forms (page 1 of the main screen) and reads back what the server keeps. */
public abstract class ReleaseTestCase extends AppTestCase {

    protected NavigationActivity mMain;

    /** Logs a new user in and opens the release tab; returns its fragment. */
    protected Fragment openRelease() {
        mMain = login(newMobile());
        click(mMain, R.id.tab_release);
        // Page 2 holds a second ReleaseFragment, so this is page 1's by its pager tag.
        return mMain.getSupportFragmentManager().findFragmentByTag("f1");
    }

    /** Logs a new user in and opens sub-tab {@code tab} of the release tab; returns that form. */
    protected <T extends Fragment> T openForm(Class<T> type, int tab) {
        Fragment release = openRelease();
        ((TabLayout) release.getView().findViewById(R.id.tab_layout)).getTabAt(tab).view.performClick();
        idle();
        for (Fragment form : release.getChildFragmentManager().getFragments()) {
            if (type.isInstance(form)) return type.cast(form);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The popup on top of a screen, or null. */
    protected static BasePopupView popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View top = content.getChildAt(content.getChildCount() - 1);
        return top instanceof BasePopupView ? (BasePopupView) top : null;
    }

    /** Taps {@code id} until its popup shows: it exists only once the form's list has arrived. */
    protected BasePopupView openPopup(View form, int id) {
        waitUntil("popup", () -> {
            form.findViewById(id).performClick();
            idle();
            return popup(mMain) != null;
        });
        return popup(mMain);
    }

    /** Taps the shown TextView that has exactly this text. */
    protected static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The view of item {@code position} of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps item {@code position} of a list, or its view {@code id} when that is not 0. */
    protected static void clickRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps a location row of the form, then on the map either keeps the current fix ({@code poi}
     * null) or searches for {@code poi} and takes the first result, and confirms with 确定.
     */
    protected void pickPlace(View form, int id, String poi) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        form.findViewById(id).performClick();
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(mMain).getNextStartedActivityForResult();
        assertNotNull("the map was not opened", asked);
        MapActivity map = start(MapActivity.class, asked.intent);
        if (poi != null) {
            click(map, R.id.iv_search);
            View search = popup(map);
            type(search, R.id.et_address, poi);
            search.findViewById(R.id.tv_search).performClick();
            idle();
            clickRow(search.findViewById(R.id.rv), 0, 0);
        }
        click(map, R.id.tv_ok);
        shadowOf(mMain).receiveResult(asked.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        idle();
    }

    /** Taps a date row and sets the picker's year, month and day wheels. */
    protected static void pickDate(View form, int id, int year, int month, int day) {
        form.findViewById(id).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<NumberPicker> wheels = wheels(picker, new ArrayList<>());
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        clickText(picker, "确定");
    }

    /** The picker wheels under {@code view}, in order, added to {@code out}. */
    protected static ArrayList<NumberPicker> wheels(View view, ArrayList<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** A new picture in the device's pictures folder. */
    protected static File newPicture() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "goods" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a new picture from the album; returns the file. The upload has finished on return. */
    protected File pickPhoto(View form) throws IOException {
        // The form's loading spinner is shown until the upload has been answered.
        BooleanSupplier noSpinner = () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
        waitUntil("the form's lists", noSpinner);
        File file = newPicture();
        form.findViewById(R.id.tv_up_img).performClick();
        idle();
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        AlbumActivity album = start(AlbumActivity.class, next);
        ArrayList<View> found = new ArrayList<>();
        album.getWindow().getDecorView().findViewsWithText(found, file.getName(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        found.clear();
        album.getWindow().getDecorView().findViewsWithText(found, "完成", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitUntil("the upload", noSpinner);
        return file;
    }

    /** Opens the history from the release tab and waits for its {@code count} rows. */
    protected RHistoryActivity openHistory(Fragment release, int count) {
        release.getView().findViewById(R.id.history_tv).performClick();
        RHistoryActivity history = follow(mMain, RHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rv);
        waitUntil("the history", () -> list.getAdapter().getItemCount() == count);
        return history;
    }

    /**
     * Publishes a task as the logged-in user straight to the server: the route, dates and price
     * every form sends, then {@code fields} (name, value, ...).
     */
    protected static void seedTask(String... fields) {
        String[] common = {"delivery_province", "北京市", "delivery_city", "北京市", "delivery_area", "东城区",
                "delivery_address", "东长安街1号", "delivery_date", "2030-05-01", "shipping_province", "天津市",
                "shipping_city", "天津市", "shipping_area", "和平区", "shipping_address", "南京路1号",
                "shipping_date", "2030-05-03", "pay_online", "2", "one_price", "1", "price", "300"};
        JsonObject body = new JsonObject();
        for (String[] list : new String[][]{common, fields}) {
            for (int i = 0; i < list.length; i += 2) body.addProperty(list[i], list[i + 1]);
        }
        assertEquals("发布成功", post("task/create", body).get("msg").getAsString());
    }

    /** The logged-in user's tasks as the server keeps them, newest first. */
    protected static JsonArray serverTasks() {
        JsonObject body = new JsonObject();
        body.addProperty("limit", 1000);
        return post("task/get_boss_task_list", body).getAsJsonArray("data");
    }
}
