/*
 * Exercises the comments screen of course 1: star and photo slots, replying to a comment, and
 * refusing empty replies. The comments helper starts the screen with a CourseItemModel whose
 * course_id is 1 and waits for the expected row count. For that reason, each test adds any extra
 * appraisal before calling it. The reply helper taps a row's reply button and starts
 * ReplyCommondActivity with the Intent that the tap produced. The first test then hands RESULT_OK
 * back to the comments screen, which reloads and shows the reply under its comment.
 */
package com.obdadex.wyxunke.mine.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdadex.wyxunke.MyCourseTest;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.CourseItemModel;

import java.util.Map;

import org.junit.Test;

public class ViewCommondActivityTest extends MyCourseTest {

    /**
     * The five star ids and the five photo ids, in display order; count walks either array over
     * one row.
     */
    private static final int[] STARS = { R.id.iv_star1_commond, R.id.iv_star2_commond, R.id.iv_star3_commond,
            R.id.iv_star4_commond, R.id.iv_star5_commond };
    private static final int[] PHOTOS = { R.id.photo1_commond, R.id.photo2_commond, R.id.photo3_commond,
            R.id.photo4_commond, R.id.photo5_commond };

    /** The comments of course 1, opened as a course row's comments button does. */
    private ViewCommondActivity comments(int count) {
        CourseItemModel course = new CourseItemModel();
        course.course_id = 1;
        ViewCommondActivity view = start(ViewCommondActivity.class,
                new Intent().putExtra(ViewCommondActivity.KEY_DATA, course));
        // Rows arrive asynchronously, so returning before the count matches would leave later row
        // lookups reading a partial list.
        waitFor(() -> list(view).getCount() == count);
        return view;
    }

    private static ListView list(Activity view) {
        return list(view.findViewById(R.id.pull_search_list));
    }

    /**
     * Counts the images in the row that have both the given visibility and the given drawable. For
     * example, a 2.0 score gives 2 visible yellow stars and 3 visible gray ones. Passing 0 as the
     * drawable is how the first test counts visible loaded photos.
     */
    private static int count(View row, int[] ids, int visibility, int drawable) {
        int count = 0;
        for (int id : ids) {
            View image = row.findViewById(id);
            count += image.getVisibility() == visibility && shown(image) == drawable ? 1 : 0;
        }
        return count;
    }

    /** Taps the row's reply button and opens the reply screen with the Intent it starts. */
    private ReplyCommondActivity reply(ViewCommondActivity view, View row) {
        row.findViewById(R.id.tv_reply_commond).performClick();
        return start(ReplyCommondActivity.class, nextStarted(view));
    }

    @Test
    public void commentsShowStarsAndPhotosAndAReplyShowsUnderItsComment() {
        login();
        // A second appraisal for course 1, with score 2.0 and one photo, is added before the
        // screen opens, which is why comments waits for 2 rows.
        Map<String, Object> added = orders().addAppraisal(1, "王爸爸", "作业有点多。", "2.0", "homework.png");
        ViewCommondActivity view = comments(2);
        View seeded = row(list(view), "老师讲得很清楚，孩子很喜欢。");
        assertEquals(5, count(seeded, STARS, View.VISIBLE, R.drawable.star_yellow));
        assertEquals("5.0", ((TextView) seeded.findViewById(R.id.tv_level_commond)).getText().toString());
        View row = row(list(view), "作业有点多。");
        assertEquals(2, count(row, STARS, View.VISIBLE, R.drawable.star_yellow));
        assertEquals(3, count(row, STARS, View.VISIBLE, R.drawable.star_gray));
        assertEquals("2.0", ((TextView) row.findViewById(R.id.tv_level_commond)).getText().toString());
        // With one photo on the appraisal, four of the five slots stay invisible and keep the
        // placeholder drawable.
        assertEquals(4, count(row, PHOTOS, View.INVISIBLE, R.drawable.photography));
        // Photos load after the rows appear, so the visible slots are polled: two for the seeded
        // comment and one for the added one.
        waitFor(() -> count(row(list(view), "老师讲得很清楚，孩子很喜欢。"), PHOTOS, View.VISIBLE, 0) == 2
                && count(row(list(view), "作业有点多。"), PHOTOS, View.VISIBLE, 0) == 1);

        ReplyCommondActivity reply = reply(view, row);
        assertEquals("作业有点多。", text(reply, R.id.tv_commond_rc));
        assertEquals("2.0", text(reply, R.id.tv_level_rc));
        assertEquals(R.drawable.star_yellow, shown(reply.findViewById(R.id.iv_star2_rc)));
        assertEquals(R.drawable.star_gray, shown(reply.findViewById(R.id.iv_star3_rc)));
        type(reply, R.id.et_reply_rc, "好的，会调整作业量。");
        click(reply, R.id.tv_reply_rc);
        waitFor(reply::isFinishing);
        assertEquals("回复成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // Hands the reply screen's own Intent back with RESULT_OK, which makes the comments screen
        // reload its rows.
        shadowOf(view).receiveResult(reply.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> allText(row(list(view), "作业有点多。")).contains("好的，会调整作业量。"));
        View answered = row(list(view), "作业有点多。");
        // Once a comment is answered, its reply block shows and its reply button is hidden.
        assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_reply_commond).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.tv_reply_commond).getVisibility());
        assertEquals("好的，会调整作业量。", ((Map<?, ?>) orders().appraisal((String) added.get("appraise_id"))
                .get("reply")).get("content"));
    }

    /**
     * An appraisal with an empty score hides all five stars as gray. When its row view is reused
     * for a scored appraisal, the stars must come back as visible and yellow, so the adapter has
     * to reset visibility as well as the drawable.
     */
    @Test
    public void aRowReusedFromOneWithoutScoreShowsItsStars() {
        login();
        orders().addAppraisal(1, "李妈妈", "还没打分。", "");
        ListView list = list(comments(2));
        // Row order is not fixed here, so the unscored row's position is found from the texts, and
        // the scored row is at 1 - unscored.
        int unscored = texts(list).get(0).contains("还没打分。") ? 0 : 1;
        View row = list.getAdapter().getView(unscored, null, list);
        assertEquals(5, count(row, STARS, View.GONE, R.drawable.star_gray));
        // Passing the first row as the convertView makes the adapter rebind that same view.
        row = list.getAdapter().getView(1 - unscored, row, list);
        assertEquals(5, count(row, STARS, View.VISIBLE, R.drawable.star_yellow));
    }

    /**
     * An empty field is stopped at once with a toast. A reply of only spaces passes that check,
     * and its refusal arrives later.
     */
    @Test
    public void anEmptyReplyIsRefused() {
        login();
        ViewCommondActivity view = comments(1);
        ReplyCommondActivity reply = reply(view, row(list(view), "老师讲得很清楚"));
        click(reply, R.id.tv_reply_rc);
        assertEquals("请输入内容", toast());
        type(reply, R.id.et_reply_rc, "   ");
        click(reply, R.id.tv_reply_rc);
        waitForToast("回复内容不能为空");
        assertFalse(reply.isFinishing());
        // Appraisal "1" is the seeded one, and it still has no reply stored.
        assertNull(orders().appraisal("1").get("reply"));
    }
}
