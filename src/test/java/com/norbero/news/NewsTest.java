package com.norbero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norbero.TestUtil;
import com.norbero.activity.R;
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

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
    }

    @Test
    public void categoryListPagesAndArticleCountsAClick() {
        Activity group = TestUtil.tab(2);
        ListView categories = (ListView) ((BaseGroupActivity) group).getCurrentActivity().findViewById(R.id.zhiwei_list);
        TestUtil.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);
        categories.performItemClick(null, 0, 0);

        Intent toList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        XWLBActivity list = Robolectric.buildActivity(XWLBActivity.class, toList).setup().get();
        ListView articles = list.findViewById(R.id.zhiwei_list);
        assertEquals("职场动态", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
        TestUtil.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 11);
        list.findViewById(R.id.loadMoreButton).performClick();
        TestUtil.waitFor(() -> articles.getAdapter().getCount() == 13);

        articles.performItemClick(null, 0, 0);
        XWNRActivity article = Robolectric.buildActivity(XWNRActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView clicks = article.findViewById(R.id.xwcs);
        TestUtil.waitFor(() -> clicks.getText().length() > 0);
        assertEquals("职场资讯第12篇", ((TextView) article.findViewById(R.id.xwmc)).getText().toString());
        assertEquals("121", clicks.getText().toString());
        assertTrue(((TextView) article.findViewById(R.id.xwnr)).getText().toString().contains("第12篇文章的正文"));
    }
}
