/*
 * Tests the chat with the first driver: sending text, album and camera images and locations,
 * receiving messages, the time header, permission denial and the long-press menu. openChat stores
 * the chat screen and its list in fields the helpers read. messages() reads the adapter and
 * sentToDriver() reads the SDK conversation "600001", and tests compare the two to show the screen
 * and the stored conversation agree.
 */
package com.talvivio.boss.ui.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.huantansheng.easyphotos.AlbumActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.common.map.MapActivity;
import com.talvivio.boss.ui.main.DriverListTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivityTest extends DriverListTestCase {

    /**
     * Null until openChat sets them.
     */
    private ChatActivity mChat;
    private RecyclerView mList;

    private void openChat() {
        mChat = openChat(login(newMobile()));
        mList = mChat.findViewById(R.id.rv);
    }

    private List<EMMessage> messages() {
        // Copied, so later adapter changes do not alter a list that was already read.
        return new ArrayList<>(((ChatAdapter) mList.getAdapter()).getData());
    }

    /**
     * Scrolls the row into view and returns its attached holder, unlike row(), which binds a
     * detached one. The long-press menu and a holder's rebinding need a row that is on screen.
     */
    private View shownRow(int position) {
        mList.scrollToPosition(position);
        idle();
        return mList.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) shownRow(position).findViewById(id)).getText().toString();
    }

    private List<EMMessage> sentToDriver() {
        return EMClient.getInstance().chatManager().getConversation("600001").getAllMessages();
    }

    private void sendText(String text) {
        type(mChat, R.id.input_et, text);
        click(mChat, R.id.send_tv);
    }

    /** Long-presses the text of the row and taps the action in the menu that opens over it. */
    private void longPress(int position, int actionId) {
        // The long press opens a menu over the row, and the action is then tapped through the chat
        // screen.
        shownRow(position).findViewById(R.id.chat_item_content_text).performLongClick();
        click(mChat, actionId);
    }

    /** Picks a place in the map screen the location card opens (none: the device's fix) and sends it. */
    private void sendLocation(String keyword) {
        click(mChat, R.id.extend_iv);
        click(mChat, R.id.cv_three);
        // The location card starts the map for a result with request code 1000. The test starts
        // MapActivity itself with that intent.
        ShadowActivity.IntentForResult pick = shadowOf(mChat).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        MapActivity map = start(MapActivity.class, pick.intent);
        if (keyword != null) {
            click(map, R.id.iv_search);
            ViewGroup content = map.findViewById(android.R.id.content);
            // The search panel is the last child added to the map's content view.
            View search = content.getChildAt(content.getChildCount() - 1);
            ((TextView) search.findViewById(R.id.et_address)).setText(keyword);
            search.findViewById(R.id.tv_search).performClick();
            idle();
            ((RecyclerView) search.findViewById(R.id.rv)).getChildAt(0).performClick();
            idle();
        }
        click(map, R.id.tv_ok);
        // Hands the map's result back to the chat as the answer to request 1000.
        shadowOf(mChat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        idle();
    }

    @Test
    public void sendsTextAlbumImageAndCameraPhotoAndShowsTheDriversReply() throws Exception {
        // Writes an 8×8 PNG into the public Pictures folder, so the album lists it under the
        // content description cargo.png.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cargo.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openChat();
        assertEquals("张建国", ((TextView) mChat.findViewById(R.id.user_tv)).getText().toString());

        sendText("你好，明天有空吗");
        assertEquals("你好，明天有空吗", rowText(0, R.id.chat_item_content_text));

        click(mChat, R.id.extend_iv);
        click(mChat, R.id.cv_one);
        AlbumActivity album = start(AlbumActivity.class, shadowOf(mChat).getNextStartedActivity());
        ArrayList<View> thumbnails = new ArrayList<>();
        album.getWindow().getDecorView().findViewsWithText(thumbnails, "cargo.png", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        thumbnails.get(0).performClick();
        ArrayList<View> done = new ArrayList<>();
        album.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        idle();
        click(mChat, R.id.extend_iv);
        // Tapping cv_two sends a second image. Its img_path must name a file that exists.
        click(mChat, R.id.cv_two);

        List<EMMessage> sent = sentToDriver();
        // Three messages are sent in order: the text, the album image and the cv_two image. The
        // screen list must equal them.
        assertEquals(3, sent.size());
        assertEquals(EMMessage.Type.IMAGE, sent.get(1).getType());
        assertEquals(picture.getAbsolutePath(), sent.get(1).getStringAttribute("img_path"));
        assertEquals(EMMessage.Type.IMAGE, sent.get(2).getType());
        assertTrue(new File(sent.get(2).getStringAttribute("img_path")).isFile());
        assertEquals(sent, messages());
        assertEquals(View.VISIBLE, shownRow(2).findViewById(R.id.bivPic).getVisibility());

        // One message arrives in the driver's conversation and one in another. Only the first
        // appears, so the count goes from three to four.
        EMClient.getInstance().chatManager().standInReceiveText("600001", "有空，几点出发？");
        EMClient.getInstance().chatManager().standInReceiveText("600099", "别的会话");
        idle();
        assertEquals(4, messages().size());
        assertEquals("有空，几点出发？", rowText(3, R.id.chat_item_content_text));
    }

    @Test
    public void locationSendsTheDeviceFixOrThePickedPlaceWithItsOwnCoordinates() {
        openChat();
        sendLocation(null);
        assertEquals("东长安街1号天安门广场", rowText(0, R.id.tv_location_name));
        assertEquals("纬度:39.908722", rowText(0, R.id.tv_lat));

        sendLocation("王府井");
        assertEquals("王府井大街255号王府井百货大楼", rowText(1, R.id.tv_location_name));
        assertEquals("纬度:39.914167", rowText(1, R.id.tv_lat));
        assertEquals("经度:116.410833", rowText(1, R.id.tv_lng));
        EMLocationMessageBody place = (EMLocationMessageBody) sentToDriver().get(1).getBody();
        assertEquals(39.914167, place.getLatitude(), 1e-9);
        assertEquals(116.410833, place.getLongitude(), 1e-9);
    }

    /** The first row shows its own time, also in a row that showed another message before. */
    @Test
    public void theFirstRowShowsItsOwnTime() {
        openChat();
        sendText("第一条");
        sendText("第二条");
        // Takes the holder shown for row 1 and binds it to row 0, as recycling would. Its time
        // view must become visible and show the first message's own time.
        BaseViewHolder reused = (BaseViewHolder) mList.getChildViewHolder(shownRow(1));
        ((ChatAdapter) mList.getAdapter()).bindViewHolder(reused, 0);
        TextView time = reused.getView(R.id.item_tv_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(DateUtils.getTimestampString(new Date(messages().get(0).getMsgTime())), time.getText().toString());
    }

    /** A permission denied for good is not asked for again: the request would repeat without end. */
    @Test
    public void aPermissionDeniedForGoodIsNotAskedForAgain() {
        openChat();
        // With the camera denied, a new chat screen asks once. After that request is denied, the
        // toast shows and the last request is still the same one, so it was not asked again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ChatActivity again = start(ChatActivity.class, mChat.getIntent());
        ShadowActivity.PermissionsRequest asked = denyLastPermissionRequest(again);
        assertEquals("未获取到必要权限", latestToast());
        assertSame(asked, shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void longPressOnATextCopiesReportsOrDeletesIt() {
        openChat();
        sendText("第一条");
        sendText("第二条");
        // Copy puts the first text on the clipboard. Report opens a form in the chat window that
        // is gone after the success toast.
        longPress(0, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) mChat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clipboard.getText().toString());

        longPress(0, R.id.tv_report);
        type(mChat, R.id.content_et, "发广告");
        click(mChat, R.id.tv_submit);
        waitForToast("举报成功，我们会尽快处理");
        assertNull(mChat.findViewById(R.id.content_et));

        // Delete removes row 0 both from the screen and from the conversation, leaving only the
        // second text.
        longPress(0, R.id.tv_del);
        assertEquals(1, messages().size());
        assertEquals("第二条", ((EMTextMessageBody) messages().get(0).getBody()).getMessage());
        assertEquals(messages(), sentToDriver());
        assertEquals("第二条", rowText(0, R.id.chat_item_content_text));
    }
}
