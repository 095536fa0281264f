/*
 * Sends one piece of feedback from the screen behind the mine tab's item_2 entry. It checks the
 * success toast, that the screen finishes, and that the backend's sFeedbacks list holds the text
 * under this user's number.
 */
package com.talvivio.boss.ui.mine.opinion;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.mine.MineTestCase;

import org.junit.Test;

import java.util.List;

public class OpinionActivityTest extends MineTestCase {

    /** J19: the text reaches the server as the user's feedback, and the screen closes. */
    @Test
    public void feedbackIsSentAndCloses() {
        openMine();
        OpinionActivity opinion = openFromMine(R.id.item_2, OpinionActivity.class);
        type(opinion, R.id.content_et, "希望增加夜间模式");
        click(opinion, R.id.commit_tv);
        waitForToast("提交成功");
        assertTrue(opinion.isFinishing());
        List<JsonObject> feedbacks = kept("sFeedbacks");
        assertTrue(feedbacks.stream().anyMatch(feedback -> feedback.get("user_no").getAsString().equals(userNo())
                && feedback.get("content").getAsString().equals("希望增加夜间模式")));
    }
}
