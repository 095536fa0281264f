/*
 * Checks how the main screen reacts to incoming chat messages: the unread badge on the message
 * tab, the vibration pattern, and the cases that must stay quiet. Messages are handed to the chat
 * manager, and pending main-thread work is run before each check. The second test also builds a
 * separate main screen and destroys it, to show that a closed screen's badge no longer changes.
 */
package com.talvivio.boss.ui.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hyphenate.chat.EMClient;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.main.DriverListTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NavigationActivityTest extends DriverListTestCase {

    /**
     * Passes a text from this sender to the chat client's manager, then runs pending main-thread
     * work so that the badge and vibrator have reacted before the caller asserts.
     */
    private static void receive(String from, String text) {
        EMClient.getInstance().chatManager().standInReceiveText(from, text);
        idle();
    }

    @Test
    public void aDriversMessageVibratesAndShowsTheUnreadCount() {
        NavigationActivity navigation = login(newMobile());
        TextView badge = navigation.findViewById(R.id.tv_meg_num);
        Vibrator vibrator = (Vibrator) navigation.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(View.GONE, badge.getVisibility());

        receive("600001", "老板，还需要司机吗？");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertTrue(shadowOf(vibrator).isVibrating());
        // Each incoming message vibrates with the pattern 50, 150, 50, 150 milliseconds.
        assertArrayEquals(new long[]{50, 150, 50, 150}, shadowOf(vibrator).getPattern());
        receive("600002", "我明天有空");
        assertEquals("2", badge.getText().toString());
        // The message tab is page 2 of the view pager.
        click(navigation, R.id.tab_message);    // the tab under the badge opens its page
        assertEquals(2, ((ViewPager2) navigation.findViewById(R.id.view_pager)).getCurrentItem());
        // reading 600001's chat leaves only 600002's message unread
        openChat(navigation);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void noCountOrVibrationWhileChattingAndNoneForAClosedMainScreen() {
        NavigationActivity navigation = login(newMobile());
        ActivityController<NavigationActivity> closed = Robolectric.buildActivity(NavigationActivity.class).setup();
        TextView closedBadge = closed.get().findViewById(R.id.tv_meg_num);
        // The extra screen goes through pause, stop and destroy before the message arrives, so its
        // badge has to stay hidden.
        closed.pause().stop().destroy();
        TextView badge = navigation.findViewById(R.id.tv_meg_num);
        receive("600002", "在吗");
        assertEquals("1", badge.getText().toString());
        assertEquals(View.GONE, closedBadge.getVisibility());

        // The vibrator is cancelled after the chat opens, so an earlier vibration cannot pass for
        // a new one; a message received while chatting must neither raise the count nor vibrate.
        openChat(navigation);
        Vibrator vibrator = (Vibrator) navigation.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
        receive("600001", "你好");
        assertEquals("1", badge.getText().toString());
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
