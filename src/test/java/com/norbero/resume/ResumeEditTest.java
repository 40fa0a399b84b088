/*
 * Exercises the job seeker's resume screens under Robolectric against the stub server: building a
 * resume section by section from the hub, editing and deleting list entries, uploading a photo,
 * renaming, and refusing incomplete base info. Setup logs in as geren through static fields and
 * resets the store to its seed. Each screen is started for a result, so the helpers build the
 * started activity from its Intent and hand its result back to the caller by hand, in the order
 * open, act, save, back. Most tests end by checking that the store recorded no password in plain
 * form.
 */
package com.norbero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norbero.TestUtil;
import com.norbero.activity.CreateResumeAty;
import com.norbero.activity.MemberCenterActivity;
import com.norbero.activity.MyApp;
import com.norbero.activity.R;
import com.norbero.activity.UpdateResumeName;
import com.norbero.activity.UploadPhotos;
import com.norbero.stub.StubServer;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResumeEditTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.STORE.reset();
        // logged in as the job seeker, the way MemberCenterActivity's login leaves it
        MyApp.sUserMap.clear();
        // The map is cleared first so no key from an earlier test lingers; the map and the
        // MemberCenterActivity statics below are set to the same credentials.
        MyApp.sUserMap.put("username", "geren");
        MyApp.sUserMap.put("userpwd", "123456");
        MemberCenterActivity.usernameValue = "geren";
        MemberCenterActivity.passwordValue = "123456";
        // These static fields get real EditText views holding the login text, because
        // MemberCenterActivity itself is never created here.
        MemberCenterActivity.username = new EditText(RuntimeEnvironment.getApplication());
        MemberCenterActivity.username.setText("geren");
        MemberCenterActivity.password = new EditText(RuntimeEnvironment.getApplication());
        MemberCenterActivity.password.setText("123456");
    }

    @Test
    public void createsAResumeSectionBySection() throws Exception {
        // Built with no extras, the hub is in create mode; each row click starts a section screen
        // for a result, which open() then builds.
        CreateResumeAty hub = Robolectric.buildActivity(CreateResumeAty.class).setup().get();
        hub.findViewById(R.id.rlBaseInfo).performClick();
        Activity base = open(hub);
        type(base, R.id.edtResumeName, "我的第一份简历");
        type(base, R.id.edtPersonName, "张三");
        type(base, R.id.edtTelPhone, "13800000000");
        base.findViewById(R.id.rlPersonSex).performClick();
        // Row 0 is taken in each base-info picker, while the education list's row 3 is expected to
        // come back as 本科.
        pick(base, R.id.listBaseInfoSelect, 0);
        base.findViewById(R.id.rlEducation).performClick();
        pick(base, R.id.zhiwei_list, 3);
        base.findViewById(R.id.rlWorkExperience).performClick();
        pick(base, R.id.zhiwei_list, 2);
        base.findViewById(R.id.rlIsMarried).performClick();
        pick(base, R.id.listBaseInfoSelect, 0);
        date(base, R.id.rlBirthday);
        // save() waits for the section to finish and passes its result to the hub, which then
        // labels the section 完整.
        save(hub, base, R.id.btnSaveBaseInfo);
        assertEquals("完整", text(hub, R.id.txtBaseInfo));
        assertEquals("我的第一份简历", text(hub, R.id.txtResumeName));
        JSONObject resume = StubServer.STORE.find("resumes", "title", "我的第一份简历");
        // uid 2 is geren's seeded id, and base info alone sets complete_percent to 15.
        assertEquals("2", resume.getString("uid"));
        assertEquals("本科", resume.getString("education_cn"));
        assertEquals("15", resume.getString("complete_percent"));

        hub.findViewById(R.id.rlJobIntent).performClick();
        Activity intent = open(hub);
        int[] rows = {R.id.rlJobProperty, R.id.rlJobArea, R.id.rlJobWage, R.id.rlJobIndustry, R.id.rlJobPosition};
        // Each job-intent row opens its own picker; pick() also takes row 0 of a follow-up picker
        // whenever the first one stays open.
        for (int row : rows) {
            intent.findViewById(row).performClick();
            pick(intent, R.id.zhiwei_list, 1);
        }
        save(hub, intent, R.id.btnSaveJobIntent);
        assertEquals("完整", text(hub, R.id.txtJobIntent));
        // The object fetched after base info now reads 30, so the test relies on find returning
        // the stored row itself, with later saves showing through it.
        assertEquals("30", resume.getString("complete_percent"));
        assertFalse(resume.getString("intention_jobs").isEmpty());
        assertFalse(resume.getString("sdistrict").isEmpty());

        hub.findViewById(R.id.rlSkills).performClick();
        Activity skills = open(hub);
        type(skills, R.id.edtSkills, "Java 开发");
        save(hub, skills, R.id.btnSaveSkills);
        assertEquals("完整", text(hub, R.id.txtSkills));
        assertEquals("Java 开发", resume.getString("specialty"));

        // Skills and education together take the total from 30 to 60, and work plus training then
        // take it to 85.
        addEntry(hub, R.id.rlEduExperience, R.id.edtSchoolName, "北京大学", R.id.edtMajorName,
                R.id.rlEduStartDate, R.id.rlEduEndDate, R.id.btnSaveEduExp);
        assertEquals("完整", text(hub, R.id.txtEduExperience));
        assertEquals("60", resume.getString("complete_percent"));
        addEntry(hub, R.id.rlWorkExperience, R.id.edtCompanyName, "某公司", R.id.edtWorkPosition,
                R.id.rlWorkStartDate, R.id.rlWorkEndDate, R.id.btnSaveWorkExp);
        assertEquals("完整", text(hub, R.id.txtWorkExperience));
        addEntry(hub, R.id.rlTraining, R.id.edtTrainAgency, "某机构", R.id.edtTrainLesson,
                R.id.rlTrainStartDate, R.id.rlTrainEndDate, R.id.btnSaveTraining);
        assertEquals("完整", text(hub, R.id.txtTraining));
        assertEquals("85", resume.getString("complete_percent"));
        // Entries live in their own tables, keyed to the resume by its id stored as pid.
        assertEquals("北京大学", StubServer.STORE.find("resume_education", "pid", resume.getString("id")).getString("school"));

        hub.findViewById(R.id.imgbtnPreview).performClick();
        // Preview is started for a result, with from_where set to create and the new resume's id
        // as pid.
        Intent preview = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals("create", preview.getStringExtra("from_where"));
        assertEquals(resume.getString("id"), preview.getStringExtra("pid"));

        // opened again from "my resumes"
        CreateResumeAty again = Robolectric.buildActivity(CreateResumeAty.class, new Intent()
                .putExtra("from_where", "update_resume").putExtra("pid", resume.getString("id"))).setup().get();
        // With from_where update_resume and a pid, the hub loads the saved sections; waiting on
        // the education label makes sure loading has finished before the other labels are read.
        TestUtil.waitFor(() -> "完整".equals(text(again, R.id.txtEduExperience)));
        assertEquals("我的第一份简历", text(again, R.id.txtResumeName));
        assertEquals("完整", text(again, R.id.txtSkills));
        // On reload, training reads 修改 rather than 完整, and the test pins that label.
        assertEquals("修改", text(again, R.id.txtTraining));
        // An empty plainPasswords means the stub logged no password sent in plain form during the
        // whole flow.
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void editsAndDeletesEducationWorkAndTrainingEntries() throws Exception {
        // Seeded at 60, the resume has base info, an intent, skills and one education entry; one
        // work row and one training row are added, so each list screen starts with exactly one
        // item.
        String pid = seedResume(60);
        StubServer.STORE.insert("resume_work", entry(pid, "companyname", "旧公司", "jobs", "工程师"));
        StubServer.STORE.insert("resume_training", entry(pid, "agency", "旧机构", "course", "课程"));
        // Each row gives the screen class name, its name field, its save button, its store table
        // and the column the name lands in.
        Object[][] screens = {
                {"EduExperienceAty", R.id.edtSchoolName, R.id.btnSaveEduExp, "resume_education", "school"},
                {"WorkExperienceAty", R.id.edtCompanyName, R.id.btnSaveWorkExp, "resume_work", "companyname"},
                {"TrainingAty", R.id.edtTrainAgency, R.id.btnSaveTraining, "resume_training", "agency"}};
        for (Object[] s : screens) {
            // Each list screen is loaded by name through cls() and opened directly with the pid
            // extra.
            Activity list = Robolectric.buildActivity(cls("com.norbero.activity." + s[0]),
                    new Intent().putExtra("pid", pid)).setup().get();
            ListView items = list.findViewById(R.id.listResumeInfo);
            TestUtil.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
            items.performItemClick(null, 0, 0);
            Activity edit = open(list);
            type(edit, (Integer) s[1], "新名称");
            save(list, edit, (Integer) s[2]);
            // The adapter's row view is rebuilt and read until it shows the new name, which
            // confirms that the list reloaded after the edit.
            TestUtil.waitFor(() -> "新名称".equals(((TextView) items.getAdapter().getView(0, null, items)
                    .findViewById(R.id.txtOrgItem)).getText().toString()));
            assertEquals("新名称", StubServer.STORE.find((String) s[3], "pid", pid).getString((String) s[4]));

            // A long click on row 0 asks for confirmation, and the positive button deletes the
            // entry.
            items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestUtil.waitFor(() -> items.getAdapter().getCount() == 0);
            assertNull(StubServer.STORE.find((String) s[3], "pid", pid));
            // Each screen's static mComplete is read by reflection and must be the string false
            // once its only entry is gone.
            assertEquals("false", cls("com.norbero.activity." + s[0]).getField("mComplete").get(null));
        }
        // With education, work and training deleted, 45 remains, from base info, intent and
        // skills.
        assertEquals("45", StubServer.STORE.find("resumes", "id", pid).getString("complete_percent"));
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void uploadsAPhotoAndShowsItOnTheHub() throws Exception {
        String pid = seedResume(60);
        CreateResumeAty hub = Robolectric.buildActivity(CreateResumeAty.class, new Intent()
                .putExtra("from_where", "update_resume").putExtra("pid", pid)).setup().get();
        // Once the education label reads 完整, the hub has loaded the seeded resume, so the photo
        // label can be checked.
        TestUtil.waitFor(() -> "完整".equals(text(hub, R.id.txtEduExperience)));
        assertEquals("未上传", text(hub, R.id.txtPhoto));
        hub.findViewById(R.id.rlPhoto).performClick();
        Activity upload = open(hub);
        upload.findViewById(R.id.selectImage).performClick();
        // The gallery pick returns a content URI, and the screen then starts a crop for a result
        // that returns the image as a Bitmap under data.
        Intent gallery = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(240, 300, Bitmap.Config.ARGB_8888)));
        save(hub, upload, R.id.uploadImage);

        String photo = StubServer.STORE.find("resumes", "id", pid).getString("photo_img");
        // The store keeps a thumbnail under the photo name saved on the resume row.
        assertNotNull(StubServer.STORE.photo("/data/photo/thumb/" + photo));
        ImageView img = hub.findViewById(R.id.imgPhoto);
        Object noPhoto = hub.getResources().getDrawable(R.drawable.no_photo).getConstantState();
        // Comparing constant states tells the placeholder drawable from the loaded photo, and the
        // wait ends once they differ.
        TestUtil.waitFor(() -> !noPhoto.equals(img.getDrawable().getConstantState()));
        assertEquals("已上传", text(hub, R.id.txtPhoto));
        // The photo adds 15 to the seeded 60.
        assertEquals("75", StubServer.STORE.find("resumes", "id", pid).getString("complete_percent"));
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void uploadsTheCropWrittenToItsOutputWithAPasswordOfSymbols() throws Exception {
        String pid = seedResume(60);
        // The password contains &, set in both the stub's member row and the app's login map, so
        // an unescaped value would be cut at the & in a query or form body.
        StubServer.STORE.find("members", "username", "geren").put("password", "12&34");
        MyApp.sUserMap.put("userpwd", "12&34");
        Activity upload = Robolectric.buildActivity(UploadPhotos.class, new Intent().putExtra("pid", pid)).setup().get();
        upload.findViewById(R.id.cameraImage).performClick();
        // The camera returns no data Intent, and the crop that follows is given an EXTRA_OUTPUT
        // file to write to.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The test writes a PNG to that output path itself and answers with an empty Intent, so
        // the upload must read the image from the file.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(240, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
        upload.findViewById(R.id.uploadImage).performClick();
        TestUtil.waitFor(upload::isFinishing);
        assertNotNull(StubServer.STORE.find("resumes", "id", pid).getString("photo_img"));
    }

    @Test
    public void renamesAResume() throws Exception {
        // 15 seeds base info only.
        String pid = seedResume(15);
        Activity rename = Robolectric.buildActivity(UpdateResumeName.class, new Intent()
                .putExtra("old_name", "旧简历").putExtra("pid", pid)).setup().get();
        assertEquals("旧简历", text(rename, R.id.edtResumeName));
        type(rename, R.id.edtResumeName, "新简历");
        rename.findViewById(R.id.btnUpdateResumeName).performClick();
        TestUtil.waitFor(rename::isFinishing);
        // The screen uses its layout id as the result code and sends the new title back under
        // new_name.
        assertEquals(R.layout.update_resume_name_aty, shadowOf(rename).getResultCode());
        assertEquals("新简历", shadowOf(rename).getResultIntent().getStringExtra("new_name"));
        assertEquals("新简历", StubServer.STORE.find("resumes", "id", pid).getString("title"));
        assertEquals("[]", StubServer.STORE.plainPasswords.toString());
    }

    @Test
    public void baseInfoWithoutANameIsRefused() throws Exception {
        // The row count is taken first so the refused save can be shown to add no resume.
        int before = StubServer.STORE.table("resumes").size();
        Activity base = Robolectric.buildActivity(cls("com.norbero.activity.BaseInfoAty")).setup().get();
        // Only the resume name is filled, and the person's name is left empty.
        type(base, R.id.edtResumeName, "简历");
        base.findViewById(R.id.btnSaveBaseInfo).performClick();
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        TestUtil.waitFor(() -> true);
        assertFalse(base.isFinishing());
        assertEquals(before, StubServer.STORE.table("resumes").size());
    }

    /** A resume of geren's with base info, intent and skills (and one education entry at 60). */
    private static String seedResume(int percent) {
        // percent only chooses which parts get filled: 30 or more adds a job intent, 45 or more
        // adds skills, and 60 or more adds an education row. For example, seedResume(15) gives a
        // resume with base fields only. The percent itself is never stored.
        JSONObject resume = new JSONObject();
        resume.put("uid", "2");
        resume.put("title", "旧简历");
        resume.put("fullname", "张三");
        resume.put("intention_jobs", percent >= 30 ? "程序员" : "");
        resume.put("specialty", percent >= 45 ? "Java" : "");
        // insert returns the new row's id, which the entries then use as their pid.
        String pid = StubServer.STORE.insert("resumes", resume);
        if (percent >= 60) {
            JSONObject edu = entry(pid, "school", "旧学校", "speciality", "计算机");
            edu.put("education", "45");
            edu.put("education_cn", "本科");
            StubServer.STORE.insert("resume_education", edu);
        }
        return pid;
    }

    /**
     * Builds an entry row for geren (uid 2) under the given resume, with two named fields and
     * fixed start and end dates.
     */
    private static JSONObject entry(String pid, String k1, String v1, String k2, String v2) {
        JSONObject e = new JSONObject();
        e.put("pid", pid);
        e.put("uid", "2");
        e.put(k1, v1);
        e.put(k2, v2);
        e.put("start", "2010年09月");
        e.put("endtime", "2014年07月");
        return e;
    }

    /** From the hub: opens a section's list, adds one entry and goes back. */
    private static void addEntry(Activity hub, int row, int name, String value, int second, int start,
            int end, int saveId) throws Exception {
        hub.findViewById(row).performClick();
        Activity list = open(hub);
        // The add row is tapped only after the list's loading dialog has closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestUtil.waitFor(() -> !loading.isShowing());
        list.findViewById(R.id.llAddListItem).performClick();
        Activity add = open(list);
        type(add, name, value);
        type(add, second, "专业");
        // Education entries also need their property, picked from row 3.
        if (saveId == R.id.btnSaveEduExp) {
            add.findViewById(R.id.rlEduProperty).performClick();
            pick(add, R.id.zhiwei_list, 3);
        }
        date(add, start);
        date(add, end);
        save(list, add, saveId);
        ListView items = list.findViewById(R.id.listResumeInfo);
        // After the save, the list reloads and must show the single new entry.
        TestUtil.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        list.findViewById(R.id.imgBtnBack).performClick();
        // For work and training, the back button returns complete=true; the education list's
        // result is not checked.
        if (saveId != R.id.btnSaveEduExp) {
            assertEquals("true", shadowOf(list).getResultIntent().getStringExtra("complete"));
        }
        // The list's result then goes back to the hub so it can update that section's label.
        back(hub, list);
    }

    /** The activity the caller just started for a result, created. */
    private static Activity open(Activity caller) throws Exception {
        // The latest startActivityForResult Intent names the class, and the screen is built with
        // that Intent so it sees the same extras.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(cls(started.getComponent().getClassName()), started).setup().get();
    }

    /** Hands the callee's result back to the caller. */
    private static void back(Activity caller, Activity callee) {
        // Replays the callee's own launch Intent with its result code and data, so the caller's
        // onActivityResult matches it to its request.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    /** Taps a row of the picker the caller just started (and row 0 of a sub-picker). */
    private static void pick(Activity caller, int listId, int row) throws Exception {
        // If the picker stays open after its tap, it has started a second picker, so pick()
        // recurses to take that picker's row 0 and hand its result back, then returns this
        // picker's result to the caller.
        Activity picker = open(caller);
        ListView list = picker.findViewById(listId);
        // Waits until the list holds more than row rows, so the tapped position exists.
        TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(null, row, 0);
        if (!picker.isFinishing()) {
            pick(picker, listId, 0);
        }
        back(caller, picker);
    }

    /** Clicks save and, once the screen closes, hands its result back. */
    private static void save(Activity caller, Activity screen, int button) {
        screen.findViewById(button).performClick();
        TestUtil.waitFor(screen::isFinishing);
        back(caller, screen);
    }

    private static void date(Activity a, int row) {
        // The positive button accepts the date the dialog opened with.
        a.findViewById(row).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> true);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> cls(String name) throws Exception {
        // The cast is unchecked: a name that is not an Activity subclass only fails later, where
        // the class is used.
        return (Class<? extends Activity>) Class.forName(name);
    }
}
