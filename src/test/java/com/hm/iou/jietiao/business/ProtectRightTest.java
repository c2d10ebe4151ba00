package com.hm.iou.jietiao.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.arbitrament.ArbDescActivity;
import com.hm.iou.jietiao.business.arbitrament.ArbRecordListActivity;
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
        AppTestSupport.server();
    }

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
        IouSyncUtils.setArbCount(host, 0);
        Intent intent = openProtectRight(host);
        assertEquals(ArbDescActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = AppTestSupport.launch(intent);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.describe(activity).contains("张先生通过仲裁追回欠款5000元"), 5000));

        activity.findViewById(R.id.btn_submit).performClick();
        Intent faceCheck = AppTestSupport.nextStarted(2000);
        assertTrue(faceCheck.getComponent().getClassName().endsWith("CheckFaceCheckInfoActivity"));
        assertEquals("hmiou://m.54jietiao.com/iou/can_arb_iou_list", faceCheck.getStringExtra("url"));

        IouSyncUtils.setArbCount(host, 2);
        assertEquals(ArbRecordListActivity.class.getName(), openProtectRight(host).getComponent().getClassName());
    }
}
