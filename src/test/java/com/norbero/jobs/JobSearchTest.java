/*
 * Exercises the job-search form held in tab 0's group. pick taps a form row and then an item in
 * each picker screen, which becomes the group's current activity in turn. labels reads the four
 * choice labels. search types a keyword, taps search and builds the results screen from the
 * started intent. The pickers keep their choices in static fields of their activity classes, so
 * setUp resets all of them to the no-filter state. The static list and rows helpers are shared
 * with JobListsTest.
 */
package com.norbero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norbero.TestUtil;
import com.norbero.activity.R;
import com.norbero.activity.SearchJobsActivity;
import com.norbero.activity.zhiwei.CityActivity;
import com.norbero.activity.zhiwei.CitylevelActivity;
import com.norbero.activity.zhiwei.FBRQActivity;
import com.norbero.activity.zhiwei.HYMCActivity;
import com.norbero.activity.zhiwei.PostJobActivity;
import com.norbero.activity.zhiwei.SSZWActivity;
import com.norbero.activity.zhiwei.WorkAreaActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The job-search form: its four pickers, keyword search and paging. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {

    /**
     * The tab-0 group, whose current activity changes as picker screens are shown and the form
     * returns.
     */
    private BaseGroupActivity group;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
        // These statics outlive each test's activities. They are reset to the default label and
        // empty ids a fresh form shows, otherwise one test's choices would filter the next test's
        // search.
        PostJobActivity.xianshi = WorkAreaActivity.xianshi = HYMCActivity.xianshi = FBRQActivity.xianshi = "不限";
        CitylevelActivity.zixianshi = CityActivity.zixianshi = "不限";
        PostJobActivity.zwlb_ID = WorkAreaActivity.gzdq_ID = "";
        CitylevelActivity.zwlb_id = CityActivity.gzdq_id = HYMCActivity.hymc_ID = FBRQActivity.fbri_ID = null;
        group = TestUtil.tab(0);
    }

    @Test
    public void eachFilterIsShownOnTheFormAndAppliedToTheSearch() {
        assertEquals(Arrays.asList("不限", "不限", "不限", "不限"), labels());
        // Job 1 is fresh; each decoy is job 1 with one field that a filter must rule out.
        JSONObject job1 = StubServer.STORE.find("jobs", "id", "1");
        // A refresh time of today keeps job 1 inside the one-week date filter.
        job1.put("refreshtime", LocalDate.now().toString());
        String[][] decoys = {{"category", "21"}, {"subclass", "19"}, {"district", "6"}, {"sdistrict", "3"},
            {"trade", "29"}, {"refreshtime", "2026-01-01"}};
        for (String[] decoy : decoys) {
            // clone gives each decoy its own copy, so changing its one field leaves job 1
            // untouched.
            JSONObject copy = (JSONObject) job1.clone();
            copy.put(decoy[0], decoy[1]);
            StubServer.STORE.insert("jobs", copy);
        }

        pick(R.id.zhiweimingcheng, 1, 0);       // 计算机/互联网 → 软件工程师
        pick(R.id.gongzuodiqu, 1, 1);           // 北京 → 海淀区
        pick(R.id.hangyemingcheng, 1);          // 计算机软件
        pick(R.id.faburiqi, 3);                 // 一周内
        assertEquals(Arrays.asList("计算机/互联网/软件工程师", "北京/海淀区", "计算机软件", "一周内"), labels());
        // Only job 1 passes all four filters; each decoy fails exactly one of them.
        assertEquals(Arrays.asList("Java软件工程师"), search(""));

        // Reopening a picker and backing out keeps its choice.
        form().findViewById(R.id.hangyemingcheng).performClick();
        // Waits for the picker's list to be filled before backing out of it.
        list(group.getCurrentActivity());
        group.getCurrentActivity().findViewById(R.id.fanhui).performClick();
        assertEquals(Arrays.asList("Java软件工程师"), search(""));

        pick(R.id.gongzuodiqu, 0);              // 不限
        pick(R.id.zhiweimingcheng, 0);          // 不限
        assertEquals(Arrays.asList("不限", "不限", "计算机软件", "一周内"), labels());
        // With area and category cleared, only the trade and date filters remain, and five jobs
        // pass them.
        assertEquals(5, search("").size());
    }

    @Test
    public void keywordSearchFindsOnlyMatchingJobsAndPagesOn() {
        List<String> all = search("");
        // With no keyword, the first page holds ten jobs.
        assertEquals(10, all.size());
        ListView results = list(results_);
        TextView more = results_.findViewById(R.id.loadMoreButton);
        // Inside this block, a single tap plus an idle looper must already have hidden the
        // load-more button, before the next page is waited for outside the block.
        synchronized (StubServer.STORE) { // the next page is still on its way: no second tap
            more.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, more.getVisibility());
        }
        // Twelve rows in all; after the last page the button stays hidden.
        TestUtil.waitFor(() -> rows(results).size() == 12);
        assertEquals(View.GONE, more.getVisibility());
        results.performItemClick(null, 12, 0); // the footer row: no job opens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals(Arrays.asList("Java软件工程师", "Android开发工程师", "软件测试工程师"), search("工程师"));
        // The three matches fit on one page, so no load-more button is shown.
        assertEquals(View.GONE, results_.findViewById(R.id.loadMoreButton).getVisibility());
        assertEquals(Arrays.asList(), search("厨师"));
        // A search with no match shows this empty text instead of rows.
        assertEquals("亲，没你想要的职位", ((TextView) results_.findViewById(R.id.null_xinwen)).getText().toString());
    }

    @Test
    public void resultsListSurvivesScrollAndLoadMoreBeforeItsFirstPage() {
        // The results screen is built here without a form intent, so the static keyword is set to
        // empty directly.
        SearchJobsActivity.guanjianzi = "";
        SSZWActivity early = Robolectric.buildActivity(SSZWActivity.class).setup().get();
        // A scroll and a load-more tap arrive before the first page has loaded; all twelve rows
        // must still show in the end.
        early.onScrollStateChanged(early.findViewById(R.id.zhiwei_list), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        early.findViewById(R.id.loadMoreButton).performClick();
        ListView results = early.findViewById(R.id.zhiwei_list);
        TestUtil.waitFor(() -> rows(results).size() == 12);
    }

    @Test
    public void anAreaWithoutSubAreasStillEndsItsLoadingDialog() {
        // Deletes the categories whose parentid is 2, the sub-areas of the area tapped next.
        StubServer.STORE.table("categories").removeIf(c -> "2".equals(((JSONObject) c).getString("parentid")));
        form().findViewById(R.id.gongzuodiqu).performClick();
        list(group.getCurrentActivity()).performItemClick(null, 1, 0); // 北京, now without sub-areas
        // With no sub-areas the group stays on the city screen, and its loading dialog must still
        // be dismissed.
        assertTrue(group.getCurrentActivity() instanceof CityActivity);
        TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // --- helpers ---

    private Activity results_;

    private Activity form() {
        // The form is looked up by its id in the group's LocalActivityManager, because the group's
        // current activity may be a picker.
        return (Activity) group.getLocalActivityManager().getActivity("SearchJobsActivity");
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (int id : new int[] {R.id.buxian1, R.id.buxian2, R.id.buxian3, R.id.buxian4}) {
            labels.add(((TextView) form().findViewById(id)).getText().toString());
        }
        return labels;
    }

    /** Taps a row of the form, then the given item of each picker in turn, back to the form. */
    private void pick(int row, int... items) {
        form().findViewById(row).performClick();
        for (int item : items) {
            list(group.getCurrentActivity()).performItemClick(null, item, 0);
        }
        assertTrue(group.getCurrentActivity() instanceof SearchJobsActivity);
    }

    /** Searches the keyword from the form; the job names of the first page. */
    private List<String> search(String keyword) {
        ((EditText) form().findViewById(R.id.sousuozhiwei)).setText(keyword);
        form().findViewById(R.id.zhiwei_sousuo).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        results_ = Robolectric.buildActivity(SSZWActivity.class, intent).setup().get();
        TextView none = results_.findViewById(R.id.null_xinwen);
        ListView results = results_.findViewById(R.id.zhiwei_list);
        // Either an adapter appears or the empty text shows, depending on the reply. With no
        // adapter, rows returns an empty list.
        TestUtil.waitFor(() -> results.getAdapter() != null || none.getVisibility() == View.VISIBLE);
        return rows(results);
    }

    /** The list of a screen once its first reply has filled it. */
    static ListView list(Activity screen) {
        ListView list = screen.findViewById(R.id.zhiwei_list);
        TestUtil.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The first text of each row of a job list (its job name). */
    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        // Footer views are subtracted from the adapter's count, so the load-more row is never read
        // as a job.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int i = 0; i < count; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows of a company's job list keep the name in a different view, so the id is chosen
            // by which view the row actually holds.
            names.add(((TextView) row.findViewById(row.findViewById(R.id.sszw_zwmc) != null
                    ? R.id.sszw_zwmc : R.id.gssyzw_zwmc)).getText().toString());
        }
        return names;
    }
}
