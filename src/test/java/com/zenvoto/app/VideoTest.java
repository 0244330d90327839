/*
 * Tests the video screens reached from Home: the synchronous-video list with paging and a grade
 * filter, and the special-course list with a subject filter. They also cover the chapter detail
 * with its buy gate, outline and exercise tabs and a rebuild, and the course package. Most tests
 * start through home() without a login, and one logs in to reach a practice whose course is
 * bought. tapRow scrolls until a row is bound and then clicks it. nextIntent reads the recorded
 * start intent, so a screen that is only started can be checked by its component and extras.
 */
package com.zenvoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvoto.app.Datatype.SpecialVideo;
import com.zenvoto.app.Datatype.SynVideo;
import com.zenvoto.app.mvp.ui.activity.AdailyPracticeActivity;
import com.zenvoto.app.mvp.ui.activity.CourseDetailsDetailsActivity;
import com.zenvoto.app.mvp.ui.activity.CoursePackageDetailsActivity;
import com.zenvoto.app.mvp.ui.activity.ExercisesActivity;
import com.zenvoto.app.mvp.ui.activity.HomeActivity;
import com.zenvoto.app.mvp.ui.activity.LoginActivity;
import com.zenvoto.app.mvp.ui.activity.PayActivity;
import com.zenvoto.app.mvp.ui.activity.SeminarActivity;
import com.zenvoto.app.mvp.ui.activity.TheSynchronousVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class VideoTest extends AppTestBase {

    /** Starts the app without a login, so Home hands no profile filters on, and returns Home. */
    private static HomeActivity home() {
        skipGuide();
        launch();
        HomeActivity home = next(HomeActivity.class);
        // The login screen started after Home is taken here, so a test's own next call looks at
        // the screen it opens rather than this one.
        next(LoginActivity.class);
        return home;
    }

    /**
     * The wildcard cast lets one helper read any BaseQuickAdapter list, and each caller casts the
     * items to the bean it expects.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Scrolls the row at the adapter position into view and taps it. */
    private static void tapRow(RecyclerView list, int position) {
        // scrolls again while the row is missing: a view that takes the focus scrolls itself into view
        waitFor("row " + position, () -> {
            // findViewHolderForAdapterPosition stays null until the row is bound, so each poll
            // that misses scrolls once more and the next poll checks again; a row already bound on
            // the first poll is never scrolled to.
            boolean shown = list.findViewHolderForAdapterPosition(position) != null;
            if (!shown) {
                list.scrollToPosition(position);
            }
            return shown;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs what the click posted, such as an activity start, before the
        // caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextIntent() {
        // getNextStartedActivity takes the intent off the recorded queue, so repeated calls see
        // later starts in order; the null check fails at once rather than through a later
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static String videoName(RecyclerView list, int i) {
        // Valid only for synchronous-video lists, because it casts each item to a SynVideo bean.
        return ((SynVideo.DataBean) data(list).get(i)).getName();
    }

    @Test
    public void synchronousVideosFilteredAndPaged() {
        click(home(), R.id.Home_item2);
        TheSynchronousVideoActivity videos = next(TheSynchronousVideoActivity.class);
        RecyclerView list = videos.mRecyclerView;
        waitFor("the first page", () -> data(list).size() == 10);
        // Pages hold ten videos, so position 10 is the first row past page 1, which asks for page
        // 2 and grows the list to 20.
        list.scrollToPosition(10);
        waitFor("the second page", () -> data(list).size() == 20);
        // Page 2 is appended after page 1, so the first row is unchanged.
        assertEquals("1.1 数一数", videoName(list, 0));

        // a grade picked after paging loads the grade's first page (一年级: 12 + 3 videos)
        list.scrollToPosition(0);
        click(videos, R.id.The_synchronous_video_grade);
        // Only a recorded popup is required here; tapRow then waits for the grade row itself to be
        // bound.
        waitFor("the grade popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(popup.getContentView().findViewById(R.id.PopupWindow_Recycler), 0);
        waitFor("the grade's first page", () -> data(list).size() != 20);
        // Ten rows rather than 20 or 30 show that the grade pick started again from page one and
        // dropped the pages loaded before it.
        assertEquals(10, data(list).size());
        assertEquals("1.1 数一数", videoName(list, 0));
        list.scrollToPosition(10);
        // The second page brings the remaining five of the fifteen, so index 14 is the grade's
        // last video.
        waitFor("the grade's second page", () -> data(list).size() == 15);
        assertEquals("3 口耳目", videoName(list, 14));
    }

    @Test
    public void specialCoursesAndSubjectPick() {
        click(home(), R.id.Home_item3);
        SeminarActivity seminar = next(SeminarActivity.class);
        // Courses and subject labels come from separate lists that fill independently, so the wait
        // covers both counts.
        waitFor("the courses and labels", () -> data(seminar.mRecyclerView).size() == 3
                && data(seminar.mLabelRecyclerView).size() == 4);
        assertEquals("中考物理实验专题", ((SpecialVideo.DataBean) data(seminar.mRecyclerView).get(0)).getName());
        tapRow(seminar.mLabelRecyclerView, 1); // 数学
        waitFor("the maths courses", () -> data(seminar.mRecyclerView).size() == 1);
        assertEquals("小学奥数思维专题", ((SpecialVideo.DataBean) data(seminar.mRecyclerView).get(0)).getName());
        tapRow(seminar.mRecyclerView, 0);
        Intent course = nextIntent();
        assertEquals(CoursePackageDetailsActivity.class.getName(), course.getComponent().getClassName());
        // Id 5 is the same course that the package test later opens from row 1 of the unfiltered
        // list and pays for as courseId 5.
        assertEquals(5, course.getIntExtra("id", 0));
    }

    @Test
    public void chapterDetailGatesPlayAndSwitchesChapter() {
        click(home(), R.id.Home_item2);
        TheSynchronousVideoActivity videos = next(TheSynchronousVideoActivity.class);
        waitFor("the videos", () -> data(videos.mRecyclerView).size() > 0);
        tapRow(videos.mRecyclerView, 0);
        CourseDetailsDetailsActivity detail = next(CourseDetailsDetailsActivity.class);
        // The member price is filled by the chapter reply, so it marks the detail as loaded before
        // the other fields are read.
        waitFor("the prices", () -> text(detail, R.id.CourseDetailsDetails_regular_members).equals("¥19.90"));
        assertEquals("1.1 数一数", text(detail, R.id.AdailyPracticeAdapter_name));
        assertEquals("认识 1~10 的数量。", text(detail, R.id.IntroductionToThe_context));
        assertEquals("¥9.90", text(detail, R.id.CourseDetailsDetails_Vip));
        assertEquals(detail.getString(R.string.Buy_It_Now), text(detail, R.id.CourseDetailsDetails_buy));

        // play on an unbought course: no playing, the buy dialog, whose confirm opens the payment
        ArrayList<View> play = new ArrayList<>();
        // The play control is found inside the video view by its content description, play.
        detail.mVideoView.findViewsWithText(play, "play", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        play.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.mVideoView.isPlaying());
        // The buy dialog's confirm has the same Exercises_ensure id as the practice screen's buy
        // prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.Exercises_ensure).performClick();
        Intent pay = nextIntent();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("courseId", 0));

        // the outline (its head row first): a section title opens nothing, a chapter goes to the player
        detail.mNavigationView.getChildAt(1).performClick();
        // The outline view exists only once its tab is shown, so it is checked for null before its
        // data is read; its 15 rows hold the head row, section titles and chapters.
        waitFor("the outline", () -> detail.findViewById(R.id.CourseOutline_Recycler) != null
                && data(detail.findViewById(R.id.CourseOutline_Recycler)).size() == 15);
        RecyclerView outline = detail.findViewById(R.id.CourseOutline_Recycler);
        assertEquals("一年级数学同步课（人教版）", text(detail, R.id.CourseOutline_name));
        // The section title is tapped first so the chapter tap that follows is the only thing that
        // can change the player's title.
        tapRow(outline, 1); // 第一单元 准备课
        tapRow(outline, 3); // 1.2 比多少
        waitFor("the second chapter", () -> "1.2 比多少".equals(detail.mVideoView.getTitle()));

        // related exercises open the practice
        detail.mNavigationView.getChildAt(2).performClick();
        // As with the outline, the exercises view is checked for null after its tab is pressed,
        // and one related exercise is expected.
        waitFor("the exercises", () -> detail.findViewById(R.id.SpecialVideo_Fragment_Recycler) != null
                && data(detail.findViewById(R.id.SpecialVideo_Fragment_Recycler)).size() == 1);
        RecyclerView exercises = detail.findViewById(R.id.SpecialVideo_Fragment_Recycler);
        tapRow(exercises, 0);
        assertEquals(ExercisesActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void outlineOpenedBeforeTheChapterArrivesAndAfterARotationShowsTheCourse() {
        click(home(), R.id.Home_item2);
        TheSynchronousVideoActivity videos = next(TheSynchronousVideoActivity.class);
        waitFor("the videos", () -> data(videos.mRecyclerView).size() > 0);
        tapRow(videos.mRecyclerView, 0);
        // The outline tab is pressed while the chapter reply is still pending, so the outline has
        // to fill itself once the reply lands.
        CourseDetailsDetailsActivity detail = whileServerWaits(() -> {
            CourseDetailsDetailsActivity opened = next(CourseDetailsDetailsActivity.class);
            opened.mNavigationView.getChildAt(1).performClick();                      // before the chapter's reply
            return opened;
        });
        waitFor("the outline", () -> detail.findViewById(R.id.CourseOutline_Recycler) != null
                && data(detail.findViewById(R.id.CourseOutline_Recycler)).size() == 15);

        // the system rebuilds the screen; the outline it kept keeps its rows and opens a chapter
        CourseDetailsDetailsActivity again = recreate(detail);
        waitFor("the chapter", () -> "1.1 数一数".equals(again.mVideoView.getTitle()));
        // The outline view is looked up before the tab is pressed, so it must come from the
        // outline kept through the rebuild.
        RecyclerView kept = again.findViewById(R.id.CourseOutline_Recycler);
        again.mNavigationView.getChildAt(1).performClick();
        // Row 3 follows the outline's order: head row 0, section title 1, 1.1 at 2 and 1.2 at 3.
        tapRow(kept, 3); // 1.2 比多少
        waitFor("the second chapter", () -> "1.2 比多少".equals(again.mVideoView.getTitle()));
    }

    @Test
    public void chapterOpenedFromAPracticeSwitchesToAChapterPickedInItsOutline() {
        // This test logs in, unlike the others, so that the practice list carries the demo user's
        // bought course.
        HomeActivity home = loginHome();
        TextView profile = home.mNavigationView.getHeaderView(0).findViewById(R.id.Home_name);
        waitFor("the profile", () -> profile.getText().length() > 0);
        click(home, R.id.Home_item1);
        AdailyPracticeActivity practices = next(AdailyPracticeActivity.class);
        waitFor("the practices", () -> data(practices.mRecyclerView).size() > 0);
        tapRow(practices.mRecyclerView, 0); // 减法 练习, whose course the demo user has bought
        ExercisesActivity practice = next(ExercisesActivity.class);
        // The button text is set by the practice reply, so waiting for it makes the click follow
        // that reply.
        waitFor("查看系列课", () -> text(practice, R.id.Exercises_Button).equals("查看系列课"));
        click(practice, R.id.Exercises_Button);
        CourseDetailsDetailsActivity detail = next(CourseDetailsDetailsActivity.class);
        // Opened from a practice, the course starts on that practice's chapter, 3.4, not on the
        // first chapter.
        waitFor("the practice's chapter", () -> "3.4 减法".equals(detail.mVideoView.getTitle()));
        detail.mNavigationView.getChildAt(1).performClick();
        waitFor("the outline", () -> detail.findViewById(R.id.CourseOutline_Recycler) != null
                && data(detail.findViewById(R.id.CourseOutline_Recycler)).size() == 15);
        tapRow(detail.findViewById(R.id.CourseOutline_Recycler), 2); // 1.1 数一数
        waitFor("the picked chapter", () -> "1.1 数一数".equals(detail.mVideoView.getTitle()));
        // The last fragment the manager holds must also show the picked chapter's name, not the
        // 3.4 the screen opened with.
        List<Fragment> tabs = detail.getSupportFragmentManager().getFragments();
        TextView name = tabs.get(tabs.size() - 1).getView().findViewById(R.id.AdailyPracticeAdapter_name);
        assertEquals("1.1 数一数", name.getText().toString());
    }

    @Test
    public void coursePackageShowsSectionsAndOpensChapter() {
        click(home(), R.id.Home_item3);
        SeminarActivity seminar = next(SeminarActivity.class);
        waitFor("the courses", () -> data(seminar.mRecyclerView).size() == 3);
        tapRow(seminar.mRecyclerView, 1);
        CoursePackageDetailsActivity pack = next(CoursePackageDetailsActivity.class);
        // The package list gets its adapter only after its reply, so the adapter is checked for
        // null before its six rows are read.
        waitFor("the sections", () -> pack.mRecyclerView.getAdapter() != null && data(pack.mRecyclerView).size() == 6);
        assertEquals("小学奥数思维专题", text(pack, R.id.CoursePackageDetails_name));
        assertEquals("¥49.90", text(pack, R.id.CoursePackageDetails_general_vip));
        assertEquals(pack.getString(R.string.Buy_It_Now), text(pack, R.id.CoursePackageDetails_buy));
        click(pack, R.id.CoursePackageDetails_buy);
        // The package buy starts payment at once with no confirm dialog, and it passes the package
        // id 5 as courseId.
        Intent pay = nextIntent();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("courseId", 0));
        tapRow(pack.mRecyclerView, 1); // after the head row: the section 专题一 巧算 opens nothing
        tapRow(pack.mRecyclerView, 2); // its first chapter, 凑整法
        CourseDetailsDetailsActivity chapter = next(CourseDetailsDetailsActivity.class);
        // The chapter screen counts as loaded once its name field shows the tapped chapter, 凑整法.
        waitFor("the chapter", () -> text(chapter, R.id.AdailyPracticeAdapter_name).equals("凑整法"));
    }
}
