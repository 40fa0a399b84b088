/*
 * Drives the news screens under Robolectric against a local stub server: the category list on tab
 * 2, the paged article list it opens, and the article screen, checking the title, paging and the
 * shown click count. Each test starts the stub server and resets its store, so rows and counts
 * begin from the same seeded data. The paging tests hold the store's lock to delay a page, or add
 * a marker row that makes the server fail and then remove it.
 */
package com.norbero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.TestUtil;
import com.norbero.activity.R;
import com.norbero.activity.ZWZXActivity;
import com.norbero.activity.zhidao.XWLBActivity;
import com.norbero.activity.zhidao.XWNRActivity;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        // Reset after start so each test sees the seeded news data, whatever earlier tests added
        // or changed.
        StubServer.start();
        StubServer.STORE.reset();
    }

    @Test
    public void categoryListPagesAndArticleCountsAClick() {
        // The tab is a BaseGroupActivity host; the news screen is the activity it currently shows,
        // not the host itself.
        Activity group = TestUtil.tab(2);
        Activity news = ((BaseGroupActivity) group).getCurrentActivity();
        // Only Back asks whether to quit, and it is consumed.
        news.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListView categories = news.findViewById(R.id.zhiwei_list);
        // Categories load asynchronously, so the test waits until the adapter exists and holds all
        // three before clicking row 0.
        TestUtil.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);
        categories.performItemClick(null, 0, 0);

        // The category click starts the list with an Intent, and the list is built from that same
        // Intent so it gets the chosen category's extras.
        Intent toList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        XWLBActivity list = Robolectric.buildActivity(XWLBActivity.class, toList).setup().get();
        ListView articles = list.findViewById(R.id.zhiwei_list);
        assertEquals("职场动态", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
        // Counts include a trailing footer row: after load more there are 13 rows and position 12
        // is the footer, so the second page adds two articles.
        TestUtil.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 11);
        list.findViewById(R.id.loadMoreButton).performClick();
        TestUtil.waitFor(() -> articles.getAdapter().getCount() == 13);
        articles.performItemClick(null, 12, 0); // the footer row: no article

        // Row 0 opens the twelfth article, and the test expects its screen to show 121 as the
        // click count once it has loaded.
        articles.performItemClick(null, 0, 0);
        XWNRActivity article = Robolectric.buildActivity(XWNRActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView clicks = article.findViewById(R.id.xwcs);
        TestUtil.waitFor(() -> clicks.getText().length() > 0);
        assertEquals("职场资讯第12篇", ((TextView) article.findViewById(R.id.xwmc)).getText().toString());
        assertEquals("121", clicks.getText().toString());
        assertTrue(((TextView) article.findViewById(R.id.xwnr)).getText().toString().contains("第12篇文章的正文"));
    }

    @Test
    public void loadMoreBeforeTheFirstPageKeepsBothPages() {
        // This list is built without the category screen's Intent, so the category comes from this
        // static field.
        ZWZXActivity.xwzx_type_ID = "1";
        XWLBActivity list;
        // Holding the store's monitor keeps the stub from serving the first page, so load more is
        // clicked while that page is pending; idling the main looper inside the lock runs the
        // click's posted work first.
        synchronized (StubServer.STORE) { // the first page is still on its way
            list = Robolectric.buildActivity(XWLBActivity.class).setup().get();
            list.findViewById(R.id.loadMoreButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView articles = list.findViewById(R.id.zhiwei_list);
        // Once the lock is released both pages land, and 13 rows shows that neither page replaced
        // or dropped the other.
        TestUtil.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 13);
    }

    @Test
    public void aFailedPageIsTheOneAskedForNext() {
        ZWZXActivity.xwzx_type_ID = "1";
        XWLBActivity list = Robolectric.buildActivity(XWLBActivity.class).setup().get();
        ListView articles = list.findViewById(R.id.zhiwei_list);
        TextView loadMore = list.findViewById(R.id.loadMoreButton);
        TestUtil.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 11);
        StubServer.STORE.table("news").add("broken"); // the server fails on the news (answers 500)
        loadMore.performClick();
        // Load more becoming visible again means the failed request has finished and the button
        // can be used.
        TestUtil.waitFor(() -> loadMore.getVisibility() == View.VISIBLE);
        StubServer.STORE.table("news").remove("broken");
        // With the fault gone, reaching the same 13 rows as a normal second page shows that the
        // failed page is the one requested again rather than skipped.
        loadMore.performClick();
        TestUtil.waitFor(() -> articles.getAdapter().getCount() == 13);
    }
}
