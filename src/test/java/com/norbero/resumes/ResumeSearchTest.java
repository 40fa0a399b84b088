/*
 * Drives the resume search tab end to end under Robolectric. Each test logs in through Screens,
 * taps real views on the screens the tab's activity group shows, and follows each activity the app
 * starts with Screens.next. It then checks both what the screens show and what StubServer.STORE
 * holds afterwards. The helpers below look up the group's current screen again on each call,
 * because a pick or a back tap replaces it. The expected ids and counts assume the store as
 * Screens.login resets it.
 */
package com.norbero.resumes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.norbero.TestUtil;
import com.norbero.activity.MainActivity;
import com.norbero.activity.R;
import com.norbero.activity.jianli.GJRCActivity;
import com.norbero.activity.jianli.GZDQActivity;
import com.norbero.activity.jianli.GZJYActivity;
import com.norbero.activity.jianli.JLJSActivity;
import com.norbero.activity.jianli.JLJSGJActivity;
import com.norbero.activity.jianli.JLJSZXActivity;
import com.norbero.activity.jianli.SSJLActivity;
import com.norbero.activity.jianli.XGZDQActivity;
import com.norbero.activity.jianli.XZWLBActivity;
import com.norbero.activity.jianli.ZWLBActivity;
import com.norbero.activity.jianli.ZXJLActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.beans.SSJLInfo;
import com.norbero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResumeSearchTest {

    private BaseGroupActivity group;

    @Before
    public void setUp() throws Exception {
        MainActivity main = Screens.login("qiye");
        // The filter choices live in static fields of the picker activities, so they outlive one
        // test's activities. Setting every label back to 不限 and every id to null keeps a filter
        // picked in one test from narrowing the next test's search.
        ZWLBActivity.xianshi = XZWLBActivity.zixianshi = GZDQActivity.xianshi = XGZDQActivity.zixianshi = "不限";
        GZJYActivity.xianshi = "不限";
        ZWLBActivity.zwlb_ID = XZWLBActivity.zwlb_id = GZDQActivity.gzdq_ID = XGZDQActivity.gzdq_id = GZJYActivity.gzjy_ID = null;
        // Tab 1 holds the resume search; its current activity is the group that swaps the form and
        // the picker screens in place.
        main.getTabHost().setCurrentTab(1);
        group = (BaseGroupActivity) main.getCurrentActivity();
    }

    /** The screen the group shows now. */
    private View screen() {
        ViewGroup content = group.findViewById(android.R.id.content);
        // The group's content holds one wrapper whose first child is the view of the screen shown
        // now.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private void pick(String name) {
        // Every picker lists its choices in zhiwei_list. Screens.tap waits for rows, matches the
        // trimmed row text exactly, and fails with an AssertionError naming a missing choice.
        Screens.tap((ListView) screen().findViewById(R.id.zhiwei_list), name);
    }

    private String[] ids(ListView list, int count) {
        // Waits until exactly count rows, footer not counted, are there. For example, count 11
        // after a load more means the second request added one row to the first page of 10.
        Screens.rows(list, count);
        String[] ids = new String[count];
        for (int i = 0; i < count; i++) {
            // Reads the adapter's SSJLInfo items rather than the row views, so the ids compare
            // directly with the store's resume ids.
            ids[i] = ((SSJLInfo) list.getAdapter().getItem(i)).getId();
        }
        return ids;
    }

    private SSJLActivity search(String key) {
        ((EditText) screen().findViewById(R.id.jianli_guanjian)).setText(key);
        // Screens.next fails unless SSJLActivity is the very next activity started, then builds it
        // from that same intent.
        screen().findViewById(R.id.jianli_sousuo).performClick();
        return Screens.next(SSJLActivity.class);
    }

    @Test
    public void filtersShowOnTheFormAndNarrowTheSearch() {
        screen().findViewById(R.id.gongzuodiqu1).performClick();
        pick("不限");
        screen().findViewById(R.id.zhiweimingcheng1).performClick();
        pick("计算机/互联网");
        assertEquals("请选择职位小类", Screens.shown(screen(), R.id.title_text));
        // Back on the subclass list returns to the major list without keeping a choice, so the
        // major category is picked again below.
        screen().findViewById(R.id.fanhui).performClick();
        assertEquals("请选择职位大类", Screens.shown(screen(), R.id.title_text));
        pick("计算机/互联网");
        pick("软件工程师");
        screen().findViewById(R.id.gongzuodiqu1).performClick();
        pick("北京");
        pick("海淀区");
        screen().findViewById(R.id.gongzuojingyan).performClick();
        assertEquals("请选择工作经验", Screens.shown(screen(), R.id.title_text));
        pick("3-5年");

        // Each chosen path is shown on the form joined by slashes.
        assertEquals("计算机/互联网/软件工程师", Screens.shown(screen(), R.id.buxian11));
        assertEquals("北京/海淀区", Screens.shown(screen(), R.id.buxian22));
        assertEquals("3-5年", Screens.shown(screen(), R.id.buxian33));
        // An empty keyword searches by the three filters alone.
        SSJLActivity results = search("");
        assertArrayEquals(new String[] {"3", "11", "1"}, ids(results.findViewById(R.id.ssjianli_list), 3));
    }

    @Test
    public void keywordSearchFindsOnlyMatchingResumesPageByPage() {
        SSJLActivity results = search("简历");
        ListView list = results.findViewById(R.id.ssjianli_list);
        assertEquals(10, ids(list, 10).length);
        // While this thread holds the lock on StubServer.STORE, the second page is not served, so
        // the Linear footer can be seen in its loading state. The assertions after the block run
        // once the lock is released.
        synchronized (StubServer.STORE) { // the next page is not there yet: the footer shows loading
            results.findViewById(R.id.loadMoreButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, results.findViewById(R.id.Linear).getVisibility());
        }
        // The second page adds only one row, and resume 12 is not among the rows. With no further
        // page, the load more button is hidden.
        assertFalse(java.util.Arrays.asList(ids(list, 11)).contains("12"));
        assertEquals(View.GONE, results.findViewById(R.id.loadMoreButton).getVisibility());

        list.performItemClick(null, 0, 0);
        JLJSActivity details = Screens.next(JLJSActivity.class);
        TestUtil.waitFor(() -> Screens.shown(details, R.id.jianlimingcheng).equals("张伟的简历"));
        assertEquals("浙江大学", Screens.shown(details, R.id.xuexiao));
        // plainPasswords stays empty after the login and search requests.
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void seniorTalentsOpenTheirDetails() {
        screen().findViewById(R.id.gaojirencai).performClick();
        GJRCActivity senior;
        synchronized (StubServer.STORE) { // the server answers once the first page may come
            senior = Screens.next(GJRCActivity.class);
            // The scroll callback is called by hand with a touch scroll, inside the lock, so the
            // first page is asked for before the server may answer.
            senior.onScrollStateChanged(senior.findViewById(R.id.ssjianli_list), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
        ListView list = senior.findViewById(R.id.ssjianli_list);
        assertArrayEquals(new String[] {"3", "11", "7", "5"}, ids(list, 4));

        // Position 3 is the fourth row, resume 5 in the order checked above.
        list.performItemClick(null, 3, 0);
        JLJSGJActivity details = Screens.next(JLJSGJActivity.class);
        TestUtil.waitFor(() -> Screens.shown(details, R.id.jianlimingcheng).equals("李娜的简历"));
        assertEquals("13800000005", Screens.shown(details, R.id.telephone));
        assertEquals("软件工程", Screens.shown(details, R.id.zhuanye));
        assertEquals("完成多个重点项目", Screens.shown(details, R.id.yeji));
        assertEquals("一家百人规模的公司", Screens.shown(details, R.id.qyjs));
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
        details.findViewById(R.id.fanhui).performClick();
        assertTrue(details.isFinishing());
        // Back only finishes the details screen. Earlier starts were already taken by
        // Screens.next, so a null here means nothing new was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void latestResumeDownloadShowsItsContact() {
        screen().findViewById(R.id.zuixinjianli).performClick();
        ZXJLActivity latest = Screens.next(ZXJLActivity.class);
        ListView list = latest.findViewById(R.id.ssjianli_list);
        assertEquals("3", ids(list, 10)[0]);
        latest.findViewById(R.id.loadMoreButton).performClick();
        ids(list, 12);

        list.performItemClick(null, 0, 0);
        JLJSZXActivity details = Screens.next(JLJSZXActivity.class);
        // The download button shows once the details have loaded, and the phone row stays hidden
        // until the resume is downloaded.
        TestUtil.waitFor(() -> details.findViewById(R.id.xiazaibun).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.telephonelayout).getVisibility());
        details.findViewById(R.id.xiazaibun).performClick();
        TestUtil.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StubServer.STORE.where("downloads", "resume_id", "3").size());

        // A successful download starts the details screen again, this time with the contact shown.
        JLJSZXActivity again = Screens.next(JLJSZXActivity.class);
        TestUtil.waitFor(() -> Screens.shown(again, R.id.telephone).equals("13800000003"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.telephonelayout).getVisibility());
        assertEquals("张伟的简历", Screens.shown(again, R.id.jianlimingcheng));
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void jobSeekerMayNotDownloadAResume() throws Exception {
        // Logs in again as geren. Login resets the store and MyApp.sUserMap, so the company
        // session from setUp is gone, while the static filters setUp cleared stay cleared.
        MainActivity main = Screens.login("geren");
        main.getTabHost().setCurrentTab(1);
        group = (BaseGroupActivity) main.getCurrentActivity();
        ListView list = search("Java").findViewById(R.id.ssjianli_list);
        assertArrayEquals(new String[] {"3", "1"}, ids(list, 2));
        list.performItemClick(null, 0, 0);
        JLJSActivity details = Screens.next(JLJSActivity.class);
        TestUtil.waitFor(() -> details.findViewById(R.id.xiazaibun).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.xiazaibun).performClick();
        TestUtil.waitFor(() -> "只有企业会员才能下载简历".equals(ShadowToast.getTextOfLatestToast()));
        // The refused download adds no row: 7 is the number of downloads in the reset store.
        assertEquals(7, StubServer.STORE.table("downloads").size());
    }

    @Test
    public void experiencePickerOpenedAloneFinishesOnBack() {
        // The picker is started directly with a from_where extra, outside the group, so back must
        // finish the picker itself.
        GZJYActivity picker = Robolectric.buildActivity(GZJYActivity.class,
                new Intent().putExtra("from_where", "education")).setup().get();
        picker.findViewById(R.id.fanhui).performClick();
        assertTrue(picker.isFinishing());
    }
}
