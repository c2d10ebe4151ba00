/*
 * Drives the lawyer tab of the main page under Robolectric against a local API server that answers
 * with seeded responses. It checks the banner's request and click, the red flag count that arrives
 * over EventBus, and the buttons that open the message center and the workbench. Each test starts
 * from a reset server and a saved logged-in user, so pages that need a token can send requests.
 */
package com.hm.iou.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.hmreceipt.main.IndexActivity;
import com.hm.iou.lawyer.business.lawyer.workbench.WorkBenchActivity;
import com.hm.iou.msg.business.center.MsgCenterActivity;
import com.hm.iou.news.business.detail.NewsDetailActivity;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LawyerTabTest {

    private static final String ADS = "/api/adActivity/v1/getAdvertisement";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared server once for the class; each test then fetches the same instance
        // and resets it.
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        // Reset runs before the user is saved, so seeds and recorded requests from earlier tests
        // do not carry into this one.
        server.reset();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    private IndexActivity openLawyerTab() {
        IndexActivity page = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The tab is switched by clicking its button after setup has taken the activity to the
        // resumed state, as a user would.
        page.findViewById(com.hm.iou.R.id.hmreceipt_tab_lawyer).performClick();
        return page;
    }

    @Test
    public void lawyerTabShowsAdsRedFlagAndOpensPages() {
        // Two banner entries are seeded and only the first has a link; the test clicks that first
        // page and expects the news detail page to open.
        server.seed(ADS, new Gson().fromJson("[{\"url\":\"http://img.invalid/1.png\",\"linkUrl\":\"hmiou://m.54jietiao.com/news/detail\"},"
                + "{\"url\":\"http://img.invalid/2.png\"}]", Object.class));
        IndexActivity page = openLawyerTab();
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.banner) != null
                && page.findViewById(R.id.banner).getVisibility() == View.VISIBLE, 5000));
        // The banner request must name the lawyer tab's ad position in its query string.
        assertTrue(server.last(ADS).query.contains("adPosition=banner_lawyer"));
        ViewPager pager = (ViewPager) ((Banner) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager is measured and laid out by hand at 800 by 300, since nothing lays it out in
        // this test, so that its page views exist and can take a click.
        pager.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 800, 300);
        pager.getChildAt(0).performClick();
        assertEquals(NewsDetailActivity.class.getName(), AppTestSupport.nextStarted(5000).getComponent().getClassName());

        // The count arrives as a name-value pair on the default EventBus; the value "3" must end
        // up as the text of a visible badge.
        EventBus.getDefault().post(new NameValuePair("userInfo_homeLeftMenu_redFlagCount", "3"));
        TextView redFlag = page.findViewById(R.id.tv_red_flag);
        assertTrue(AppTestSupport.waitFor(() -> redFlag.getVisibility() == View.VISIBLE && "3".contentEquals(redFlag.getText()), 5000));

        page.findViewById(R.id.iv_message).performClick();
        assertEquals(MsgCenterActivity.class.getName(), AppTestSupport.nextStarted(5000).getComponent().getClassName());
        page.findViewById(R.id.fl_order_manager).performClick();
        Intent orders = AppTestSupport.nextStarted(5000);
        assertEquals(WorkBenchActivity.class.getName(), orders.getComponent().getClassName());
    }
}
