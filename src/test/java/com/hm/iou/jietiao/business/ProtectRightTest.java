/*
 * Drives the arbitration entry route from a plain host activity, with the arbitration count saved
 * through IouSyncUtils choosing the page. With a count of zero, the route leads to the description
 * page, which must show the seeded cases. Its submit button then starts the face check, which
 * carries the defendable-IOU list's route. A user who passes the check again is followed through
 * the scan and upload results to that list. With a count of 2, the same route leads straight to
 * the records.
 */
package com.hm.iou.jietiao.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.arbitrament.ArbDescActivity;
import com.hm.iou.jietiao.business.arbitrament.ArbRecordListActivity;
import com.hm.iou.jietiao.business.arbitrament.CanArbIouListActivity;
import com.hm.iou.router.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's arbitration entry (route iou/protect_right): the description page before any arbitration, the records after. */
@RunWith(RobolectricTestRunner.class)
public class ProtectRightTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The fake API server is started once per class and is only reset before each seed.
        AppTestSupport.server();
    }

    /**
     * Navigating the route starts an activity that is launched so it can forward. The intent it
     * starts in turn is returned, so callers see the final target of the two hops.
     */
    private static Intent openProtectRight(Activity host) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/protect_right").navigate(host);
        AppTestSupport.launch(AppTestSupport.nextStarted(2000));
        return AppTestSupport.nextStarted(2000);
    }

    @Test
    public void withoutArbitrationsTheDescriptionRollsTheCasesAndStartsOneAfterTheFaceCheck() throws Exception {
        ApiServer server = AppTestSupport.server();
        server.reset();
        server.seed("/api/arb/defend/v1/info", "[\"张先生通过仲裁追回欠款5000元\",\"李女士3天拿到裁决书\"]");
        Activity host = Robolectric.setupActivity(Activity.class);
        // A count of zero must pick the description page.
        IouSyncUtils.setArbCount(host, 0);
        Intent intent = openProtectRight(host);
        assertEquals(ArbDescActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(activity).contains("张先生通过仲裁追回欠款5000元"), 5000));

        activity.findViewById(R.id.btn_submit).performClick();
        Intent faceCheck = AppTestSupport.nextStarted(2000);
        assertTrue(faceCheck.getComponent().getClassName().endsWith("CheckFaceCheckInfoActivity"));
        // The face check receives the list's route as "url", the page it leads to once passed.
        assertEquals("hmiou://m.54jietiao.com/iou/can_arb_iou_list", faceCheck.getStringExtra("url"));

        // asked to check again, a user whose scan and upload pass goes on to the arbitration list
        com.hm.iou.user.UserManager.getInstance(host).saveUserInfo(new com.google.gson.Gson().fromJson(
                "{\"userId\":\"u1\",\"token\":\"t1\",\"type\":6}", com.hm.iou.sharedata.model.UserInfo.class));
        // The real-name check answers with error code 203021 and no data. For the type-6 user
        // saved above, this brings up the dialog that is confirmed next.
        server.seed("/api/iou/user/v1/checkRealNameAuth", 203021, "请重新核验", null);
        Activity check = AppTestSupport.launch(faceCheck);
        // The dialog's positive button starts the scan for a result.
        AppTestSupport.dialogView(R.id.btn_dialog_positive, 3000).performClick();
        Intent scan = shadowOf(check).getNextStartedActivityForResult().intent;
        // The scan result returns a video path and a one-image list, after which the upload step
        // is started for a result.
        shadowOf(check).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("extra_result_video_path", "v.mp4")
                .putExtra("extra_result_list_image_path", new java.util.ArrayList<>(java.util.Arrays.asList("a.jpg"))));
        Intent upload = shadowOf(check).getNextStartedActivityForResult().intent;
        shadowOf(check).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("extra_result_face_check_sn", "sn1"));
        Intent next;
        // Other activities may start before the list does, so started intents are drained until
        // the list appears; a null ends the loop and fails the assertion below.
        do {
            next = AppTestSupport.nextStarted(2000);
        } while (next != null && !CanArbIouListActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        // The check page must also set RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());

        // A count of 2 makes the same route open the records instead.
        IouSyncUtils.setArbCount(host, 2);
        assertEquals(ArbRecordListActivity.class.getName(), openProtectRight(host).getComponent().getClassName());
    }
}
