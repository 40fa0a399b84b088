/*
 * Tests each list screen of the personal centre on its own, building it directly with Robolectric
 * after setUp resets the stub store and logs in. Helpers seed extra records into store tables and
 * count rows without the load-more footer. Other helpers render a single row to read one of its
 * texts, reach the footer's button by reflection, and check which screen an activity started. The
 * tests cover paging to the end and empty texts. They also cover item clicks that open job or
 * company screens with the right extras, the rename round trip through an activity result, and a
 * list whose first page failed.
 */
package com.norbero.geren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norbero.TestUtil;
import com.norbero.activity.CreateResumeAty;
import com.norbero.activity.R;
import com.norbero.activity.UpdateResumeName;
import com.norbero.activity.geren.JLGLActivity;
import com.norbero.activity.geren.SCJActivity;
import com.norbero.activity.geren.SDMSYQActivity;
import com.norbero.activity.geren.SXZJLActivity;
import com.norbero.activity.geren.WTDDJLActivity;
import com.norbero.activity.zhiwei.GSJSTwoActivity;
import com.norbero.activity.zhiwei.ZWJSTwoActivity;
import com.norbero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The personal centre's lists: my resumes, favourites, invitations, downloads, applications. */
@RunWith(RobolectricTestRunner.class)
public class GerenListsTest {

    /**
     * The lists load for the signed-in user, so the login happens after the reset and before any
     * screen is built.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.STORE.reset();
        Geren.login("geren", "123456");
    }

    /** Adds n records to table, each with these key/value pairs. */
    private static void add(String table, int n, String... pairs) {
        // A fresh JSONObject is built on each pass, so the n records are separate objects with
        // equal contents. The pairs must alternate key and value; an odd count throws
        // ArrayIndexOutOfBoundsException on pairs[k + 1].
        for (int i = 0; i < n; i++) {
            JSONObject record = new JSONObject();
            for (int k = 0; k < pairs.length; k += 2) {
                record.put(pairs[k], pairs[k + 1]);
            }
            StubServer.STORE.insert(table, record);
        }
    }

    /** The list's rows without its "load more" footer. */
    private static int rows(ListView list) {
        // A list with no adapter yet counts as zero rows. Otherwise the footer views are taken off
        // getCount, e.g. five rows plus the load-more footer give 6 − 1 = 5.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int position, int id) {
        // Asks the adapter for a new view of that position, so no layout pass of the ListView is
        // needed to read a row.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View loadMore(ListView list) {
        // ListView exposes no getter for its footers, so the private mFooterViewInfos field is
        // read by reflection. The first footer is taken as the load-more view, and a list with no
        // footer would throw here.
        List<ListView.FixedViewInfo> footers = ReflectionHelpers.getField(list, "mFooterViewInfos");
        return footers.get(0).view.findViewById(R.id.loadMoreButton2);
    }

    private static Intent opened(Activity activity, Class<?> screen) {
        // Uses the given activity's own shadow, so only starts made by that screen are seen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void resumesOpenForEditingAndRenamingAndReloadOnReturn() {
        JLGLActivity screen = Robolectric.buildActivity(JLGLActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.grjlgl_list);
        // The reset store gives this account exactly two resumes, and the first is checked by its
        // name.
        TestUtil.waitFor(() -> list.getCount() == 2);
        assertEquals("软件工程师简历", text(list, 0, R.id.gr_jlmc));

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.gr_xiugaibut).performClick();
        // The edit button starts CreateResumeAty for a result. Its request code is the button's
        // own id, and the resume's pid travels as an extra.
        IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CreateResumeAty.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("update_resume", edit.intent.getStringExtra("from_where"));
        assertEquals("1", edit.intent.getStringExtra("pid"));
        assertEquals(R.id.gr_xiugaibut, edit.requestCode);

        row.findViewById(R.id.gr_gaimingbut).performClick();
        IntentForResult rename = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("软件工程师简历", rename.intent.getStringExtra("old_name"));
        // The rename form is built from the intent the list started, so it receives the old name
        // extra.
        UpdateResumeName form = Robolectric.buildActivity(UpdateResumeName.class, rename.intent).setup().get();
        ((EditText) form.findViewById(R.id.edtResumeName)).setText("Java简历");
        form.findViewById(R.id.btnUpdateResumeName).performClick();
        TestUtil.waitFor(form::isFinishing);
        // The form's result is not delivered back automatically here, so its code and intent are
        // handed to the list screen by hand. The list then reloads, and the first row shows the
        // new name.
        shadowOf(screen).receiveResult(rename.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TestUtil.waitFor(() -> "Java简历".equals(text(list, 0, R.id.gr_jlmc)));
    }

    @Test
    public void noResumesShowTheEmptyText() {
        // Removes every resume of uid 2, so the list's first reply is empty.
        StubServer.STORE.table("resumes").removeIf(r -> "2".equals(((JSONObject) r).getString("uid")));
        JLGLActivity screen = Robolectric.buildActivity(JLGLActivity.class).setup().get();
        TextView empty = screen.findViewById(R.id.null_text_gr);
        TestUtil.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有数据可以加载", empty.getText().toString());
    }

    @Test
    public void favouritesPageToTheEndAndOpenTheJob() {
        add("favorites", 2, "uid", "2", "jobs_id", "3", "jobs_name", "网页设计师", "companyname", "北京星辰科技有限公司");
        SCJActivity screen = Robolectric.buildActivity(SCJActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.scj_list);
        // After the two records are added, the first page holds five rows. Load more then adds
        // nothing, so uid 2 has exactly five favourites.
        TestUtil.waitFor(() -> rows(list) == 5);
        assertEquals("网页设计师", text(list, 0, R.id.scj_zwmc));
        loadMore(list).performClick();
        TextView end = screen.findViewById(R.id.null_textgeren4);
        TestUtil.waitFor(() -> end.getVisibility() == View.VISIBLE);
        assertEquals("已经全部加载完毕！", end.getText().toString());
        assertEquals(5, rows(list));

        list.performItemClick(null, 5, 0); // the footer row opens nothing
        list.performItemClick(null, 0, 0);
        // Tapping the first row opens the job screen with from_where scj and the job id taken from
        // the added records.
        Intent job = opened(screen, ZWJSTwoActivity.class);
        assertEquals("scj", job.getStringExtra("from_where"));
        assertEquals("3", job.getStringExtra("jobs_id"));
    }

    @Test
    public void invitationsPageAndOpenTheCompany() {
        add("interviews", 5, "uid", "2", "company_id", "1", "companyname", "北京星辰科技有限公司", "jobs_name", "网页设计师");
        SDMSYQActivity screen = Robolectric.buildActivity(SDMSYQActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.sdmsyq_list);
        // Five added invitations plus the seeded ones fill more than one page: five rows at first,
        // six after loading more.
        TestUtil.waitFor(() -> rows(list) == 5);
        loadMore(list).performClick();
        TestUtil.waitFor(() -> rows(list) == 6);
        list.performItemClick(null, 0, 0);
        Intent company = opened(screen, GSJSTwoActivity.class);
        assertEquals("sdmsyq", company.getStringExtra("from_where"));
        assertEquals("1", company.getStringExtra("id"));
    }

    @Test
    public void aListWithoutItsFirstPageCanBeScrolledAndLoadMoreTapped() throws Exception {
        // With the wrong password the first page request fails, and the screen reports this in a
        // toast. Scrolling and tapping load more are then exercised on a list that has no adapter
        // yet.
        Geren.login("geren", "wrong");
        SCJActivity screen = Robolectric.buildActivity(SCJActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.scj_list);
        TestUtil.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        loadMore(list).performClick();
        // After the failed tap the load-more button is shown again with still no rows, so it can
        // be retried.
        TestUtil.waitFor(() -> loadMore(list).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
        Geren.login("geren", "123456"); // the failed first page is the one asked for next
        loadMore(list).performClick();
        // With the right password, the retried first page brings three favourites.
        TestUtil.waitFor(() -> rows(list) == 3);
    }

    @Test
    public void downloadsPageAndOpenTheCompany() {
        add("downloads", 4, "uid", "2", "resume_id", "2", "company_uid", "3", "down_addtime", "2026-12-12");
        SXZJLActivity screen = Robolectric.buildActivity(SXZJLActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.sxzlwdjl_list);
        // The four added downloads and the seeded ones give five rows on the first page and six in
        // all. Once everything has loaded, the load-more button is gone.
        TestUtil.waitFor(() -> rows(list) == 5);
        assertEquals("上海海纳贸易有限公司", text(list, 0, R.id.sxzjl_gsmc));
        loadMore(list).performClick();
        TestUtil.waitFor(() -> rows(list) == 6);
        assertEquals(View.GONE, loadMore(list).getVisibility());

        list.performItemClick(null, 0, 0);
        Intent company = opened(screen, GSJSTwoActivity.class);
        assertEquals("szxljl", company.getStringExtra("from_where"));
        // The company screen gets from_where szxljl and an id of 2.
        assertEquals("2", company.getStringExtra("id"));
    }

    @Test
    public void applicationsShowTheEmptyTextThenMyApplications() {
        WTDDJLActivity screen = Robolectric.buildActivity(WTDDJLActivity.class).setup().get();
        TextView empty = screen.findViewById(R.id.null_textgeren3);
        // Right after reset this account has no applications, so the empty text shows.
        TestUtil.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您投递的简历为空", empty.getText().toString());

        add("applications", 6, "uid", "2", "resume_id", "1", "resume_name", "软件工程师简历", "jobs_name", "会计",
                "companyname", "广州恒信财务咨询有限公司", "apply_addtime", "2026-12-12");
        // A second instance is built because the first one has already shown its empty result.
        WTDDJLActivity again = Robolectric.buildActivity(WTDDJLActivity.class).setup().get();
        ListView list = again.findViewById(R.id.wtddjl_list);
        TestUtil.waitFor(() -> rows(list) == 5);
        assertEquals("软件工程师简历", text(list, 0, R.id.tdjl_wdjl));
        loadMore(list).performClick();
        TestUtil.waitFor(() -> rows(list) == 6);
    }
}
