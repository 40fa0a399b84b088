/*
 * Drives the company side of the app under Robolectric against a stub server whose shared store
 * each test resets and then inspects. Tests reach screens from the company centre. The Qiye
 * helpers build each next screen from the intent the previous one started, feed pickers and hand
 * results back, so every step must run in that open, act, back order. Assertions check both the UI
 * (toasts, dialogs, list rows) and the rows the server wrote to the store. After every test the
 * store's plainPasswords list must print as empty.
 */
package com.norbero.company;

import static com.norbero.company.Qiye.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norbero.TestUtil;
import com.norbero.activity.PostJobAty;
import com.norbero.activity.PostJobItemAty;
import com.norbero.activity.PostJobJiBenAty;
import com.norbero.activity.PostJobLianXiAty;
import com.norbero.activity.PostJobQYAty;
import com.norbero.activity.PostJobZhiWeiAty;
import com.norbero.activity.QYCenterActivity;
import com.norbero.activity.QYGLZWActivity;
import com.norbero.activity.R;
import com.norbero.activity.SearchJobsActivity;
import com.norbero.activity.zhiwei.CityActivity;
import com.norbero.activity.zhiwei.CitylevelActivity;
import com.norbero.activity.zhiwei.FBRQActivity;
import com.norbero.activity.zhiwei.HYMCActivity;
import com.norbero.activity.zhiwei.PostJobActivity;
import com.norbero.activity.zhiwei.SSZWActivity;
import com.norbero.activity.zhiwei.WorkAreaActivity;
import com.norbero.adapter.ZWGLAdapter;
import com.norbero.stub.Store;
import com.norbero.stub.StubServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Posting a job through its three sections, and managing the posted jobs. */
@RunWith(RobolectricTestRunner.class)
public class PostJobTest {

    /**
     * One static store shared with the stub server, so rows inserted or removed by a test stay
     * until the next reset.
     */
    private final Store store = StubServer.STORE;
    /**
     * Kept in a field because later steps open screens that were started from this centre.
     */
    private QYCenterActivity centre;

    @Before
    public void setUp() throws Exception {
        // Started and then reset before every test, so each test begins from the same seeded rows
        // whatever the previous test changed.
        StubServer.start();
        store.reset();
    }

    @After
    public void noPasswordOverPlainHttp() {
        // Runs after every test, so an entry left in plainPasswords fails a test even when its own
        // assertions passed.
        assertEquals("[]", store.plainPasswords.toString());
    }

    private QYCenterActivity loadedCentre() {
        // Waits until the zhiweiguanli view has text, so later clicks don't act on a centre that
        // is still empty.
        centre = Qiye.centre();
        TestUtil.waitFor(() -> text(centre, R.id.zhiweiguanli).length() > 0);
        return centre;
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Polls until the latest dialog exists and is showing; a dialog left showing would satisfy
     * this again at once, so tests dismiss or click through each one before expecting the next.
     */
    private static AlertDialog dialog() {
        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void postingIsRefusedUntilTheCompanyProfileIsComplete() {
        // Deleting the company row of uid 1 leaves the profile incomplete, which makes the post
        // button refuse with a dialog.
        store.table("companies").remove(store.find("companies", "uid", "1"));
        loadedCentre().findViewById(R.id.fabuzhiwei).performClick();
        AlertDialog refused = dialog();
        assertEquals("您的企业资料不完整，请先完善企业资料", shadowOf(refused).getMessage().toString());
        // Confirming the refusal starts the company profile screen, which is opened next from the
        // centre.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PostJobQYAty profile = Qiye.open(centre, PostJobQYAty.class);
        Qiye.toast("您的企业资料不完整，请先完善企业资料");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.qylianxibaocun_btn).getVisibility());
        type(profile, R.id.gongsiname_edit, "星辰新科技有限公司");
        int[] pickers = {R.id.qiyexingzhi_text, R.id.suoshuhangye_text, R.id.suozaidiqu_text, R.id.gongsiguimo_text};
        // One row list per picker above; the third picker has two levels, so pick taps row 1 and
        // then row 1 again in the level it opens.
        int[][] rows = {{1}, {1}, {1, 1}, {0}};
        for (int i = 0; i < pickers.length; i++) {
            profile.findViewById(pickers[i]).performClick();
            Qiye.pick(profile, rows[i]);
        }
        type(profile, R.id.qyjieshao_edit, "新成立的软件公司。");
        type(profile, R.id.qylianxiren_edit, "李经理");
        type(profile, R.id.qylianxiyouxiang_edit, "li@xinke.example");
        type(profile, R.id.qylianxidianhua_edit, "010-66666666");
        type(profile, R.id.qylianxidizhi_edit, "北京市海淀区");
        profile.findViewById(R.id.qylianxibaocun_btn).performClick();
        Qiye.toast("保存成功");
        JSONObject company = store.find("companies", "uid", "1");
        // The store keeps each picked row as a code, so the five picks are compared as one
        // space-joined string; changing picker order or data changes these values.
        assertEquals("56 28 2 4 59", String.join(" ", company.getString("nature"), company.getString("trade"),
                company.getString("district"), company.getString("sdistrict"), company.getString("scale")));

        // With the profile saved, the same button now opens the posting screen instead of the
        // dialog.
        centre.findViewById(R.id.fabuzhiwei).performClick();
        Qiye.open(centre, PostJobAty.class);
    }

    @Test
    public void aJobPostedThroughItsThreeSectionsIsFoundByJobSearch() {
        loadedCentre().findViewById(R.id.fabuzhiwei).performClick();
        PostJobAty post = Qiye.open(centre, PostJobAty.class);
        post.findViewById(R.id.zhiweiyaoqiu_layout).performClick();
        // Requirements are refused until basic info is saved, and only a toast follows.
        Qiye.toast("请您先完善基本资料");

        post.findViewById(R.id.jibenxinxi_layout).performClick();
        PostJobJiBenAty jiben = Qiye.open(post, PostJobJiBenAty.class);
        type(jiben, R.id.zhiweiname_edit, "Kotlin开发工程师");
        jiben.findViewById(R.id.jibenbaocun_btn).performClick();
        // The text must match exactly, leading space included, because Qiye.toast compares with
        // equals.
        Qiye.toast(" 职位性质不能为空！");
        jiben.findViewById(R.id.zhiweixingzhi_Rlayout).performClick();
        Qiye.pick(jiben, 0);
        jiben.findViewById(R.id.xingbie_Rlayout).performClick();
        Qiye.pick(jiben, 1);
        type(jiben, R.id.zhaopinrenshu_edit, "2");
        type(jiben, R.id.youxiaotianshu_edit, "30");
        jiben.findViewById(R.id.jibenbaocun_btn).performClick();
        // Delivering the result back is what marks the basic-info section complete on the posting
        // screen.
        Qiye.back(post, jiben);
        assertEquals("完整", text(post, R.id.jibenwanzheng_textview));

        post.findViewById(R.id.zhiweiyaoqiu_layout).performClick();
        PostJobZhiWeiAty zhiwei = Qiye.open(post, PostJobZhiWeiAty.class);
        int[] pickers = {R.id.zhiweileibie_Rlayout, R.id.gongzuodiqu_Rlayout, R.id.gongzifanwei_Rlayout};
        // Category and work area are two-level pickers (rows 1 then 0, and 1 then 1); wage is a
        // single list, row 3.
        int[][] rows = {{1, 0}, {1, 1}, {3}};
        for (int i = 0; i < pickers.length; i++) {
            zhiwei.findViewById(pickers[i]).performClick();
            Qiye.pick(zhiwei, rows[i]);
        }
        zhiwei.findViewById(R.id.zhiweibiaoqian_Rlayout).performClick();
        PostJobItemAty tags = Qiye.open(zhiwei, PostJobItemAty.class);
        ListView list = tagList(tags);
        // Tapping rows 0 and 1 selects the first two tags, which come back as names each followed
        // by a comma.
        tap(list, 0, 1);
        tags.findViewById(R.id.post_item_queding).performClick();
        Qiye.back(zhiwei, tags);
        assertEquals("五险一金,包吃住,", text(zhiwei, R.id.zhiweibiaoqian_text));
        type(zhiwei, R.id.zhiweimiaoshu_edit, "负责Android客户端的Kotlin开发，熟悉协程与Jetpack组件，有两年以上经验。");
        zhiwei.findViewById(R.id.zhiweibaocun_btn).performClick();
        Qiye.back(post, zhiwei);

        post.findViewById(R.id.lianxifangshi_layout).performClick();
        PostJobLianXiAty lianxi = Qiye.open(post, PostJobLianXiAty.class);
        // The contact form fills in the stored contact after it opens, so the save waits until the
        // name is there.
        TestUtil.waitFor(() -> text(lianxi, R.id.lianxiren_edit).equals("王经理"));
        lianxi.findViewById(R.id.lianxibaocun_btn).performClick();
        Qiye.back(post, lianxi);

        post.findViewById(R.id.fabuzhiweitijiao).performClick();
        Qiye.toast("发布职位成功");
        JSONObject job = store.find("jobs", "jobs_name", "Kotlin开发工程师");
        // The tag field pairs each chosen tag's id with its name as id_name, comma-separated; uid
        // 1 is the logged-in company.
        assertEquals("1 47 1 17 18 2 4 53 0 0 63,五险一金_64,包吃住 王经理 28", String.join(" ", job.getString("uid"),
                job.getString("nature"), job.getString("sex"), job.getString("category"), job.getString("subclass"),
                job.getString("district"), job.getString("sdistrict"), job.getString("wage"),
                job.getString("education"), job.getString("experience"), job.getString("tag"),
                job.getString("contact"), job.getString("trade")));

        // a job seeker's keyword search finds it
        PostJobActivity.zwlb_ID = WorkAreaActivity.gzdq_ID = "";
        // These filters are static and survive between tests; clearing them leaves the keyword as
        // the only search criterion.
        CitylevelActivity.zwlb_id = CityActivity.gzdq_id = HYMCActivity.hymc_ID = FBRQActivity.fbri_ID = null;
        SearchJobsActivity.guanjianzi = "Kotlin";
        SSZWActivity search = Robolectric.buildActivity(SSZWActivity.class).setup().get();
        ListView results = search.findViewById(R.id.zhiwei_list);
        TestUtil.waitFor(() -> results.getAdapter() != null);
        // Only row 0 is built, so the posted job must be the first search result.
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Kotlin开发工程师", ((TextView) row.findViewById(R.id.sszw_zwmc)).getText().toString());
    }

    /**
     * Waits for the tag list's adapter, which is set after the screen is built.
     */
    private static ListView tagList(PostJobItemAty tags) {
        ListView list = tags.findViewById(R.id.post_list);
        TestUtil.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Each tap builds the row's view and clicks it at its position with id 0; tapping a selected
     * row again deselects it.
     */
    private static void tap(ListView list, int... rows) {
        for (int row : rows) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        }
    }

    @Test
    public void oneToFiveTagsMayBeChosen() {
        PostJobItemAty tags;
        synchronized (store) { // confirmed before the tags are there
            // Holding the store while building and confirming makes this confirm happen before the
            // tag list has loaded, so the empty-selection check is hit with no adapter yet.
            tags = Robolectric.buildActivity(PostJobItemAty.class,
                    new Intent().putExtra("from_where", "biaoqian")).setup().get();
            tags.findViewById(R.id.post_item_queding).performClick();
        }
        assertEquals("亲，你还没有选择哦~", shadowOf(dialog()).getMessage().toString());
        // Dismissed so the next dialog() call waits for a new dialog rather than returning this
        // one.
        dialog().dismiss();
        ListView list = tagList(tags);
        View confirm = tags.findViewById(R.id.post_item_queding);
        confirm.performClick();
        assertEquals("亲，你还没有选择哦~", shadowOf(dialog()).getMessage().toString());
        dialog().dismiss();
        // Six taps exceed the limit of five, so confirming shows the limit dialog and the screen
        // stays open.
        tap(list, 0, 1, 2, 3, 4, 5);
        confirm.performClick();
        assertEquals("亲，最多选5项哦", shadowOf(dialog()).getMessage().toString());
        assertFalse(tags.isFinishing());
        // Tapping row 5 again deselects it, leaving rows 0 to 4, so confirm finishes and returns
        // those five names in row order.
        tap(list, 5);
        confirm.performClick();
        assertTrue(tags.isFinishing());
        assertEquals("五险一金,包吃住,年终奖,带薪年假,周末双休,",
                shadowOf(tags).getResultIntent().getStringExtra("biaoqianlist"));
    }

    /**
     * Opens job management from the centre and waits for its expandable adapter before any group
     * is read.
     */
    private ExpandableListView manage() {
        loadedCentre().findViewById(R.id.qyzxglzw).performClick();
        QYGLZWActivity manage = Qiye.open(centre, QYGLZWActivity.class);
        ExpandableListView list = manage.findViewById(R.id.qyzwgl_list);
        TestUtil.waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    /**
     * Builds each group's view to read its job name, so the result reflects the adapter's current
     * data.
     */
    private static List<String> groups(ExpandableListView list) {
        List<String> names = new ArrayList<>();
        ZWGLAdapter adapter = (ZWGLAdapter) list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View group = adapter.getGroupView(i, false, null, list);
            names.add(((TextView) group.findViewById(R.id.qyglzwmc)).getText().toString());
        }
        return names;
    }

    /**
     * A job's action buttons sit in child 0 of its group.
     */
    private static View child(ExpandableListView list, int group) {
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    @Test
    public void aJobIsEditedFromTheJobList() {
        ExpandableListView list = manage();
        // Group 0 is the seeded job with id 5, which is looked up by that id at the end.
        assertEquals("软件实施顾问", groups(list).get(0));
        child(list, 0).findViewById(R.id.xiugaibut).performClick();
        // The edit button starts the posting screen from the management activity, which is the
        // list's context.
        PostJobAty edit = Qiye.open((Activity) list.getContext(), PostJobAty.class);
        assertEquals("完整", text(edit, R.id.jibenwanzheng_textview));

        edit.findViewById(R.id.jibenxinxi_layout).performClick();
        PostJobJiBenAty jiben = Qiye.open(edit, PostJobJiBenAty.class);
        // The form fills itself after it opens, so the test waits for the stored name before
        // overwriting it.
        TestUtil.waitFor(() -> text(jiben, R.id.zhiweiname_edit).equals("软件实施顾问"));
        assertEquals("兼职", text(jiben, R.id.zhiweixingzhi_text));
        type(jiben, R.id.zhiweiname_edit, "高级实施顾问");
        type(jiben, R.id.youxiaotianshu_edit, "60");
        jiben.findViewById(R.id.jibenbaocun_btn).performClick();
        Qiye.back(edit, jiben);

        edit.findViewById(R.id.zhiweiyaoqiu_layout).performClick();
        PostJobZhiWeiAty zhiwei = Qiye.open(edit, PostJobZhiWeiAty.class);
        TestUtil.waitFor(() -> text(zhiwei, R.id.xueliyaoqiu_text).equals("大专"));
        zhiwei.findViewById(R.id.gongzifanwei_Rlayout).performClick();
        // Wage row 4 is stored as the wage code and text asserted below.
        Qiye.pick(zhiwei, 4);
        type(zhiwei, R.id.zhiweimiaoshu_edit, "负责软件实施与客户培训，要求认真负责，有团队精神，能适应短期出差。");
        zhiwei.findViewById(R.id.zhiweibaocun_btn).performClick();
        Qiye.back(edit, zhiwei);

        edit.findViewById(R.id.fabuzhiweitijiao).performClick();
        Qiye.toast("修改职位成功");
        JSONObject job = store.find("jobs", "id", "5");
        assertEquals("高级实施顾问 54 8000以上 44 48", String.join(" ", job.getString("jobs_name"),
                job.getString("wage"), job.getString("wage_cn"), job.getString("education"), job.getString("nature")));
        // The deadline is recomputed as today plus the 60 days typed above.
        assertEquals(LocalDate.now().plusDays(60).toString(), job.getString("deadline"));
    }

    @Test
    public void jobsArePagedRefreshedAndDeleted() {
        // A cloned job 1 under a new name gives uid 1 six jobs, one more than the first page
        // shows.
        JSONObject sixth = (JSONObject) store.find("jobs", "id", "1").clone();
        sixth.put("jobs_name", "产品经理");
        store.insert("jobs", sixth);
        ExpandableListView list = manage();
        assertEquals(5, groups(list).size());
        // The list's last adapter item is the load-more footer.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        synchronized (store) { // the footer shows loading until the page is there
            footer.findViewById(R.id.loadMoreButton2).performClick();
            // Idling the main looper runs the click's posted UI work while the store is held, so
            // the loading layout is checked before the page can arrive.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, footer.findViewById(R.id.Linear2).getVisibility());
        }
        TestUtil.waitFor(() -> groups(list).size() == 6);
        // The clone sorts first and job 1 last, so index 5 is the original job 1.
        assertEquals("Java软件工程师", groups(list).get(5));
        assertEquals("2026-11-20", text(child(list, 5), R.id.qyglsxsj));

        // Refreshing job 1 sets its refreshtime to today's date.
        child(list, 5).findViewById(R.id.btn_refresh).performClick();
        Qiye.toast("刷新成功");
        assertEquals(LocalDate.now().toString(), store.find("jobs", "id", "1").getString("refreshtime"));

        // Group 0 is the clone, so deleting it removes that name and the seeded first job moves
        // back to the top.
        child(list, 0).findViewById(R.id.but_delete).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Qiye.toast("删除成功");
        assertNull(store.find("jobs", "jobs_name", "产品经理"));
        assertEquals("软件实施顾问", groups(list).get(0));
    }

    @Test
    public void aCompanyWithoutJobsSeesTheEmptyText() {
        // Removing every job of uid 1 leaves the server nothing to list, so the empty view shows.
        store.table("jobs").removeAll(store.where("jobs", "uid", "1"));
        loadedCentre().findViewById(R.id.qyzxglzw).performClick();
        QYGLZWActivity manage = Qiye.open(centre, QYGLZWActivity.class);
        View empty = manage.findViewById(R.id.null_text);
        TestUtil.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The idle scroll is signalled by hand to ask for more, after which the empty view holds
        // the no-more-jobs message.
        manage.onScrollStateChanged(manage.findViewById(R.id.qyzwgl_list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("没有职位可以加载", text(manage, R.id.null_text));
    }
}
