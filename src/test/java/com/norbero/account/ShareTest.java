/*
 * Logs geren in through the member tab, then opens the member centre's share rows and drives the
 * ShareContentAty screen each row starts. setUp restarts StubServer, resets its STORE and clears
 * MyApp.sUserMap before the login, so every test begins from the same data and a fresh centre. The
 * helpers chain the steps in a fixed order: open clicks a row and takes the started screen, and
 * share commits it, waits for the expected toast and checks the progress dialog closed. The tests
 * cover a successful share on each platform row, a failure on empty text, and the character
 * counter up to its 130 limit.
 */
package com.norbero.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.norbero.TestUtil;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.activity.R;
import com.norbero.activity.ShareContentAty;
import com.norbero.adapter.BaseGroupActivity;
import com.norbero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The logged-in member centre; open clicks its rows, so every test relies on setUp having
     * waited for its personal layout.
     */
    private MemberCenterActivity centre;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
        MyApp.sUserMap.clear();
        BaseGroupActivity group = Member.login("geren", "123456", false, false);
        centre = (MemberCenterActivity) group.getCurrentActivity();
        // The login reply arrives asynchronously; until geren_layout is visible the share rows
        // clicked later may not belong to the logged-in centre.
        TestUtil.waitFor(() -> Member.centreShown(centre));
    }

    /**
     * Clicks a row of the centre and returns the ShareContentAty that the click started, failing
     * if another screen was started.
     */
    private ShareContentAty open(int row) {
        centre.findViewById(row).performClick();
        return Member.started(ShareContentAty.class);
    }

    private void share(ShareContentAty screen, String expected) {
        screen.findViewById(R.id.btnCommit).performClick();
        // Taken right after the click, this is the progress dialog of the commit; once the toast
        // arrives it must be closed, so a reply path that leaves it open fails the test.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestUtil.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void sharesToEachPlatform() {
        int[] rows = { R.id.fx_sina_row, R.id.fx_qzone_row, R.id.fx_tencent_row };
        // Each pass clicks the next row on the same centre, builds a new screen and expects the
        // success toast.
        for (int row : rows) {
            ShareContentAty screen = open(row);
            ((EditText) screen.findViewById(R.id.edtContent)).append("快来看看");
            share(screen, "分享成功");
        }
    }

    @Test
    public void anEmptyTextFailsToShare() {
        ShareContentAty screen = open(R.id.fx_sina_row);
        ((EditText) screen.findViewById(R.id.edtContent)).setText("");
        share(screen, "分享失败");
    }

    @Test
    public void theCounterFollowsTheTextWithinItsLimit() {
        ShareContentAty screen = open(R.id.fx_tencent_row);
        EditText content = screen.findViewById(R.id.edtContent);
        TextView counter = screen.findViewById(R.id.txtCharNum);
        // As soon as the screen opens, the counter reads the edit's current length over 130,
        // whatever text it was prefilled with.
        assertEquals(content.length() + "/130", counter.getText().toString());
        content.setText("");
        // 131 single-character inserts at the cursor, one past the limit: the last must raise the
        // limit toast and be dropped, leaving a length of 130 and the counter at 130/130.
        for (int i = 0; i < 131; i++) {
            content.getText().insert(content.getSelectionStart(), "字");
        }
        assertEquals("超出了最大限制字数(130字)", ShadowToast.getTextOfLatestToast());
        assertEquals(130, content.length());
        assertEquals("130/130", counter.getText().toString());
    }
}
