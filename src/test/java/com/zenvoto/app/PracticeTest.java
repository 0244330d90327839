/*
 * Drives the daily-practice screens under Robolectric and checks their adapter data and shown
 * text. Each test starts in openPractices, which logs in, waits for Home's profile and then waits
 * for the first page of ten practices. From there a test filters the list through pick, pages it
 * by scrolling, or opens a practice's detail or its image viewer. Steps that depend on a reply are
 * polled through waitFor with a condition, so each step waits for the reply before the one it
 * needs, such as a detail tap after the list has loaded.
 */
package com.zenvoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.mvp.ui.activity.AdailyPracticeActivity;
import com.zenvoto.app.mvp.ui.activity.CourseDetailsDetailsActivity;
import com.zenvoto.app.mvp.ui.activity.DialogImage;
import com.zenvoto.app.mvp.ui.activity.ExercisesActivity;
import com.zenvoto.app.mvp.ui.activity.HomeActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Daily practices (list, filters, paging), the practice detail, collecting, and the image viewer. */
public class PracticeTest extends AppTestBase {

    @Test
    public void listShowsThePracticesOfHomesFiltersAndAPickReloadsIt() {
        AdailyPracticeActivity list = openPractices();
        View first = list.mRecyclerView.getChildAt(0);
        assertEquals("减法 练习", text(first, R.id.AdailyPracticeAdapter_name));
        // Grade, subject and material are three separate views, and their texts are joined with no
        // spaces between them to match this string.
        assertEquals("一年级数学人教版", text(first, R.id.AdailyPracticeAdapter_grade)
                + text(first, R.id.AdailyPracticeAdapter_subject) + text(first, R.id.AdailyPracticeAdapter_material));
        pick(list, R.id.AdailyPractice_subject, 0);                                      // 语文
        // The wait is for any size other than 10, not for exactly 1, so a wrong count fails at the
        // assertion below with its value rather than by a timeout.
        waitFor("the reload", () -> data(list).size() != 10);
        assertEquals(1, data(list).size());
        assertEquals("识字 天地人 练习", text(list.mRecyclerView.getChildAt(0), R.id.AdailyPracticeAdapter_name));
    }

    @Test
    public void loadMoreAppendsThePageAndAFilterChangeAfterItStartsAtPageOne() {
        AdailyPracticeActivity list = openPractices();
        // The target position equals the list size, one past the last of the ten rows, which asks
        // for page 2; that page adds two practices, for twelve in all.
        list.mRecyclerView.scrollToPosition(data(list).size());                         // the user scrolls to the end
        waitFor("page 2", () -> data(list).size() == 12);
        // Index 11 is the last of the twelve, the second practice of page 2.
        assertEquals("数一数 练习", data(list).get(11).getName());
        pick(list, R.id.AdailyPractice_grade, 2);                                        // 三年级: one practice
        waitFor("the reload", () -> data(list).size() != 12);
        // One row rather than twelve or more shows that the filter change dropped the appended
        // page and reloaded from page one.
        assertEquals(1, data(list).size());
        assertEquals("凑整巧算 练习", data(list).get(0).getName());
    }

    @Test
    public void detailShowsTheQuestionAndCollectsBothWaysThenPromptsToBuy() {
        AdailyPracticeActivity list = openPractices();
        pick(list, R.id.AdailyPractice_subject, 0);
        // Subject position 0 leaves a single practice, so child 0 below is that practice.
        waitFor("the reload", () -> data(list).size() == 1);
        list.mRecyclerView.getChildAt(0).performClick();
        ExercisesActivity detail = next(ExercisesActivity.class);
        // The name field is empty until the detail reply fills it, so a non-empty name marks the
        // detail as loaded.
        waitFor("the detail", () -> text(detail, R.id.AdailyPracticeAdapter_name).length() > 0);
        assertEquals("识字 天地人 练习", text(detail, R.id.AdailyPracticeAdapter_name));
        assertEquals("一年级 语文 人教版", text(detail, R.id.AdailyPracticeAdapter_grade) + " "
                + text(detail, R.id.AdailyPracticeAdapter_subject) + " " + text(detail, R.id.AdailyPracticeAdapter_material));
        waitFor("the question image", () -> detail.mImageView.getDrawable() != null);
        detail.mNavigationView.getChildAt(1).performClick();                             // the answer tab
        assertTrue(detail.answerContent.isShown());
        assertTrue(detail.mImageanswerUrl.isShown());

        // The label switches between 收藏 and 已收藏 only after each reply, so each click waits for the
        // previous one to settle before the next.
        click(detail, R.id.Exercises_isCollection);
        waitFor("collected", () -> text(detail, R.id.Exercises_isCollection).equals("已收藏"));
        click(detail, R.id.Exercises_isCollection);
        waitFor("uncollected", () -> text(detail, R.id.Exercises_isCollection).equals("收藏"));

        // Here the button reads 购买系列课, unlike the 查看系列课 that VideoTest waits for on the 减法
        // practice, and it opens a confirm dialog rather than the course.
        assertEquals("购买系列课", text(detail, R.id.Exercises_Button));
        click(detail, R.id.Exercises_Button);
        Dialog prompt = ShadowDialog.getLatestDialog();                                  // the buy prompt
        prompt.findViewById(R.id.Exercises_ensure).performClick();
        // The course screen is read from the recorded start intent, so its id extra can be checked
        // without running that screen.
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailsDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(13, course.getIntExtra("chapterDetailId", 0));
    }

    @Test
    public void imageViewerOpensTheQuestionImageAndALongPressSavesIt() {
        AdailyPracticeActivity list = openPractices();
        list.mRecyclerView.getChildAt(0).performClick();
        // Inside whileServerWaits the question tap comes before any question image has arrived;
        // next(DialogImage) further down would fail if that early tap had opened a viewer.
        ExercisesActivity detail = whileServerWaits(() -> {
            ExercisesActivity opened = next(ExercisesActivity.class);
            click(opened, R.id.Exercises_question);                                      // before the detail: nothing opens
            return opened;
        });
        waitFor("the detail", () -> text(detail, R.id.AdailyPracticeAdapter_name).length() > 0);
        click(detail, R.id.Exercises_question);
        DialogImage viewer = next(DialogImage.class);
        ImageView image = viewer.findViewById(R.id.scaleImageView);
        waitFor("the image", () -> image.getDrawable() != null);
        image.performLongClick();
        waitFor("the save", () -> "保存成功".equals(lastToast()));
        // The image is expected at Zenvoto/question-12.png under the external storage root; a
        // length above zero shows bytes were written, not only that an empty file was made.
        File saved = new File(Environment.getExternalStorageDirectory(), "Zenvoto/question-12.png");
        assertTrue(saved + " saved", saved.length() > 0);
    }

    /** Logs in and opens the daily practices from Home once Home has the profile's filters. */
    private static AdailyPracticeActivity openPractices() {
        HomeActivity home = loginHome();
        TextView name = home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_name);
        waitFor("the profile", () -> name.getText().length() > 0);
        click(home, R.id.Home_item1);
        AdailyPracticeActivity list = next(AdailyPracticeActivity.class);
        // Callers depend on this page of exactly ten practices, for example when scrolling to
        // position 10 for page 2.
        waitFor("page 1", () -> data(list).size() == 10);
        return list;
    }

    /** Opens a filter and picks the label at this position. */
    private static void pick(AdailyPracticeActivity list, int filter, int position) {
        click(list, filter);
        // The application shadow keeps the latest PopupWindow, which may be one from an earlier
        // pick, so the popup must also be showing before it is used.
        waitFor("the labels", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView labels = popup.getContentView().findViewById(R.id.PopupWindow_Recycler);
        // Label rows are laid out only after the popup shows, so this wait keeps getChildAt from
        // returning null.
        waitFor("the label rows", () -> labels.getChildCount() > position);
        labels.getChildAt(position).performClick();
    }

    @SuppressWarnings("unchecked")
    private static List<com.zenvoto.app.Datatype.AdailyPractice.DataBean> data(AdailyPracticeActivity list) {
        // The adapter is cast raw, and the suppression covers handing its raw list back as
        // practice beans.
        return ((BaseQuickAdapter) list.mRecyclerView.getAdapter()).getData();
    }

    private static String text(View view, int id) {
        // Fails with a ClassCastException when the id is not a TextView, and with a
        // NullPointerException when the view does not contain it.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
