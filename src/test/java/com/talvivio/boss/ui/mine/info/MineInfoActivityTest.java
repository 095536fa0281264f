/*
 * Drives the profile form opened from the mine tab through three cases: a full edit and commit, an
 * avatar change through album, crop and upload, and the order of the required-field checks. Each
 * result is checked where it lands. That is the tab after its reload, the reopened form, the
 * profile cached under "info", or the backend's sAccounts map read through kept.
 */
package com.talvivio.boss.ui.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.talvivio.boss.R;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.ui.mine.MineTestCase;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;

import org.junit.Test;

import java.util.Map;

import backend.BackendServer;

public class MineInfoActivityTest extends MineTestCase {

    /** J16: every field edited and committed; the tab and the form show the server's new profile. */
    @Test
    public void editTheProfile() {
        openMine();
        MineInfoActivity info = openFromMine(R.id.info_tv, MineInfoActivity.class);
        type(info, R.id.name_et, "张三");
        click(info, R.id.sex_tv);
        chooseInDialog("女");
        type(info, R.id.age_et, "41");
        type(info, R.id.idcard_et, "110101198001010011");
        click(info, R.id.number_tv);
        chooseInDialog("1");    // NumDialog hands on the number shown, not the row index
        ((ViewGroup) info.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        click(info, R.id.commit_tv);
        waitForToast("保存成功");
        // Saving makes the tab reload in the background, so the test waits for the new age first.
        waitUntil("the tab to reload", () -> "41".equals(text(mMine, R.id.age_tv)));
        assertEquals("张三", text(mMine, R.id.name_tv));
        assertEquals("4吨", text(mMine, R.id.tv_car));
        assertEquals("1", text(mMine, R.id.tv_car_type));

        // The reopened form has to load sex, ID number, fleet size and tag from the saved profile,
        // because it is a new screen.
        MineInfoActivity again = openFromMine(R.id.info_tv, MineInfoActivity.class);
        assertEquals("女", text(again, R.id.sex_tv));
        assertEquals("110101198001010011", text(again, R.id.idcard_et));
        assertEquals("1", text(again, R.id.number_tv));
        assertTrue(((ViewGroup) again.findViewById(R.id.flow_layout)).getChildAt(1).isSelected());
    }

    /** J16: album, square crop, upload; the server keeps the uploaded file as the avatar. */
    @Test
    public void changeTheAvatar() throws Exception {
        openMine();
        MineInfoActivity info = openFromMine(R.id.info_tv, MineInfoActivity.class);
        // Tapping the avatar opens the album; crop then checks that uCrop was asked for with
        // UCrop.REQUEST_CROP and hands its result back before the upload.
        click(info, R.id.avatar_iv);
        choosePhoto(info);
        crop(info);
        waitForToast("头像已修改");
        // The cached profile is polled because both the upload and the reload that rewrites "info"
        // finish in the background.
        waitUntil("the tab to reload", () -> GsonUtil.toBean(MMKVUtils.getString("info"), InfoData.class).getData()
                .getAvatar().startsWith(BackendServer.ensureStarted() + "uploads/avatar_"));
    }

    /** J16: each empty required field stops the commit with its toast, in field order. */
    @Test
    public void requiredFieldsShowTheirToasts() {
        openMine();
        MineInfoActivity info = openFromMine(R.id.info_tv, MineInfoActivity.class);
        // A single space still counts as empty for the name check.
        type(info, R.id.name_et, " ");
        assertToastOnCommit(info, "请输入姓名");
        type(info, R.id.name_et, "李四");
        // A new account has no sex chosen, so sex is the next check to fail.
        assertToastOnCommit(info, "请选择性别");
        click(info, R.id.sex_tv);
        chooseInDialog("男");
        type(info, R.id.age_et, " ");    // a new account's form shows age 0 and number 0
        assertToastOnCommit(info, "请输入年龄");
        type(info, R.id.age_et, "30");
        assertToastOnCommit(info, "请输入身份证号");
        type(info, R.id.idcard_et, "110101199001010022");
        // With every text field filled, only the car model tag is left unchosen.
        assertToastOnCommit(info, "请选择主营车型");
        View tag = ((ViewGroup) info.findViewById(R.id.flow_layout)).getChildAt(0);
        tag.performClick();
        // A second tap on the same tag deselects it.
        tag.performClick();    // a second tap clears the choice again
        assertFalse(tag.isSelected());
        // With the tag toggled off no model is chosen, so the commit is still refused.
        assertToastOnCommit(info, "请选择主营车型");
        Map<String, JsonObject> accounts = kept("sAccounts");
        // No refused commit reached the server, so the account keeps its default name.
        assertEquals("用户" + mMobile.substring(7), accounts.get(mMobile).get("name").getAsString());
    }

    private static void assertToastOnCommit(MineInfoActivity info, String toast) {
        click(info, R.id.commit_tv);
        assertEquals(toast, latestToast());
    }
}
