/*
 * Builds requests with RequestFactory, posts them with HttpUtil.DoPost to scripts under HOST,
 * where StubServer answers from its STORE, and hands each reply to the matching JsonToBean parser.
 * As the assertions show, a parser returns a list with a status string in slot 0, "1" on success
 * and "0" on failure, the server message in slot 1 and beans from slot 2 on. Resume replies spread
 * their parts over slots 2 to 6. A further test points RequestRunnableList and HttpRequesterTask
 * at port 1 of the loopback address and checks that the refused connection reaches the handler and
 * the callback.
 */
package com.norbero.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norbero.TestUtil;
import com.norbero.net.HttpCallBack;
import com.norbero.net.HttpRequesterTask;
import com.norbero.stub.StubServer;
import com.norbero.utils.HttpUtil;
import com.norbero.utils.RequestFactory;
import com.norbero.utils.RequestRunnableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonToBean's reading of the replies the server sends, and the request layer's failures. */
@RunWith(RobolectricTestRunner.class)
public class JsonToBeanTest {

    /**
     * Base of every request URL; the script name and query after it select what the server
     * answers.
     */
    private static final String HOST = "http://www.jobsite.example/android/";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
    }

    @Test
    public void aListReplyGivesItsBeans() throws Exception {
        List<Object> reply = JsonToBean.DiQuFromJson(
                HttpUtil.DoPost(RequestFactory.ZiDiQuSouSuo("2"), HOST + "classify.php?categorytype=district"), ZhiWeiInfo.class);
        // Slot 0 is the status and slot 2 the bean list, here three ZhiWeiInfo areas for the
        // argument 2.
        assertEquals("1", reply.get(0));
        List<?> areas = (List<?>) reply.get(2);
        assertEquals(3, areas.size());
        assertEquals("朝阳区", ((ZhiWeiInfo) areas.get(0)).getCategoryname());
    }

    @Test
    public void aSingleReplyGivesOneBeanAndAFailureItsMessage() throws Exception {
        List<Object> job = JsonToBean.ZWJSFromJson(HttpUtil.DoPost(RequestFactory.ZWJS("1"), HOST + "jobs-show.php"), ZWJSInfo.class);
        assertEquals("1", job.get(0));
        assertEquals("1", ((ZWJSInfo) job.get(2)).getUid());
        // An unknown id gives status 0, the server's message in slot 1 and null in slot 2.
        List<Object> missing = JsonToBean.ZWJSFromJson(HttpUtil.DoPost(RequestFactory.ZWJS("999"), HOST + "jobs-show.php"), ZWJSInfo.class);
        assertEquals("0", missing.get(0));
        assertEquals("职位不存在", missing.get(1));
        assertNull(missing.get(2));
        // A null reply also gives status 0 rather than an exception.
        assertEquals("0", JsonToBean.ZhiWeiFromJson(null, ZhiWeiInfo.class).get(0));
        // A quote and a newline put into the stored contents must come back unchanged, so the
        // reply's JSON escaping and the parser have to agree.
        StubServer.STORE.find("jobs", "id", "1").put("contents", "要求\"认真\"\n有团队精神");
        job = JsonToBean.ZWJSFromJson(HttpUtil.DoPost(RequestFactory.ZWJS("1"), HOST + "jobs-show.php"), ZWJSInfo.class);
        assertEquals("要求\"认真\"\n有团队精神", ((ZWJSInfo) job.get(2)).getContents());
    }

    @Test
    public void aRefusedConnectionReachesTheCallerAsAFailure() throws Exception {
        // Records each message.what the handler receives; the refused connection must produce
        // exactly one, 400.
        List<Integer> what = new ArrayList<>();
        new RequestRunnableList("{}", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what.add(msg.what);
            }
        }, "http://127.0.0.1:1/android/login.php").run();
        List<Object> complete = new ArrayList<>();
        // The callback records either the result list as text or the exception; the assert below
        // expects OnComplete with a null list, recorded as the string null.
        new HttpRequesterTask(new HttpCallBack<Object>() {
            public Object OnComplete(List<Object> result) {
                complete.add(String.valueOf(result));
                return null;
            }

            public void OnStart() {
            }

            public void onDoing() {
            }

            public void OnException(Exception e) {
                complete.add(e);
            }
        }, null).execute("http://127.0.0.1:1/android/jobs.php");
        // The handler message and the task's callback arrive later, so the test waits until each
        // has reported once before comparing.
        TestUtil.waitFor(() -> what.size() == 1 && complete.size() == 1);
        assertEquals(Arrays.asList(400), what);
        assertEquals(Arrays.asList("null"), complete);
    }

    @Test
    public void aResumeReplyGivesItsParts() throws Exception {
        List<Object> owner = resume("geren");
        assertEquals("张明", ((JLJSInfo) owner.get(2)).getFullname());
        assertEquals(JLJSEDUInfo.class, ((List<?>) owner.get(3)).get(0).getClass());
        assertEquals(JLJSWORKInfo.class, ((List<?>) owner.get(4)).get(0).getClass());
        assertEquals(JLJSTRAInfo.class, ((List<?>) owner.get(5)).get(0).getClass());
        assertEquals("13800000001", ((JLJSCONTACTInfo) owner.get(6)).getTelephone());
        // The same resume read as haina has null in slot 6, the JLJSCONTACTInfo slot that is
        // filled when read as geren.
        assertNull(resume("haina").get(6));
    }

    /**
     * Reads resume 1 as the given user with password 123456; the beans come back in slot 2, then
     * JLJSEDUInfo, JLJSWORKInfo and JLJSTRAInfo lists in slots 3, 4 and 5, and JLJSCONTACTInfo in
     * 6, a slot order that differs from the order the classes are passed in.
     */
    private static List<Object> resume(String reader) throws Exception {
        String reply = HttpUtil.DoPost(RequestFactory.JLJS("1", reader, "123456"), HOST + "resume-show.php");
        return JsonToBean.QSSEARCHJIANLI(reply, JLJSInfo.class, JLJSEDUInfo.class, JLJSTRAInfo.class,
                JLJSWORKInfo.class, JLJSCONTACTInfo.class);
    }
}
