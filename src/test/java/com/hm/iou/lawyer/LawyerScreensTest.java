package com.hm.iou.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.hm.iou.AppTestSupport;
import com.hm.iou.lawyer.business.user.create.LawyerLetterDescActivity;
import com.hm.iou.lawyer.business.user.find.FindLawyerActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LawyerScreensTest {

    private static final String API = "/api/lawyer/v1/";
    private static final String LAWYERS = "{\"list\":[{\"lawyerId\":\"l1\",\"authName\":\"李四\",\"image\":\"\",\"holdingYearCount\":5,"
            + "\"lawFirm\":\"甲律所\",\"location\":\"杭州\"},{\"lawyerId\":\"l2\",\"authName\":\"王五\",\"image\":\"\","
            + "\"holdingYearCount\":12,\"lawFirm\":\"乙律所\",\"location\":\"上海\"}]}";

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.server();
        server.reset();
        UserManager.getInstance(app).saveUserInfo(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserInfo.class));
    }

    private static Object json(String text) {
        return new Gson().fromJson(text, Object.class);
    }

    private <T extends Activity> T open(String route, Class<T> expected) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/" + route).navigate(app);
        Intent intent = AppTestSupport.nextStarted(5000);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppTestSupport.launch(intent);
    }

    private boolean shows(Activity page, String... texts) {
        return AppTestSupport.waitFor(() -> {
            String screen = AppTestSupport.describe(page);
            for (String text : texts) {
                if (!screen.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 5000);
    }

    @Test
    public void findLawyerFiltersSearchesByNameAndOpensLawyer() {
        server.seed(API + "search_lawyers", json(LAWYERS));
        FindLawyerActivity page = open("lawyer/find_lawyer", FindLawyerActivity.class);
        assertTrue(AppTestSupport.describe(page), shows(page, "李四律师", "执业5年", "甲律所", "王五律师", "执业12年", "上海"));
        assertEquals("pageIndex=1&pageSize=10&servicePeriodType=0", server.last(API + "search_lawyers").query);

        ((ViewGroup) page.findViewById(R.id.ll_age_filter)).getChildAt(4).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(API + "search_lawyers").query.endsWith("servicePeriodType=4"), 5000));

        ((EditText) page.findViewById(R.id.et_lawyer_name)).setText("王五");
        page.findViewById(R.id.tv_search).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.last(API + "search_lawyers").query.contains("userName="), 5000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_name_lawyer).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fl_age_list).getVisibility());

        RecyclerView list = page.findViewById(R.id.rv_name_lawyer);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        list.measure(0, 0);
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent lawyer = AppTestSupport.nextStarted(5000);
        assertEquals(LawyerLetterDescActivity.class.getName(), lawyer.getComponent().getClassName());
        assertEquals("l2", lawyer.getStringExtra("lawyer_id"));
    }

    @Test
    public void findLawyerShowsEmptyThenErrorAndRetries() {
        server.seed(API + "search_lawyers", json("{\"list\":[]}"));
        FindLawyerActivity page = open("lawyer/find_lawyer", FindLawyerActivity.class);
        View loading = page.findViewById(R.id.loading_age);
        assertTrue(AppTestSupport.waitFor(() -> "暂无律师".contentEquals(String.valueOf(loading.getContentDescription())), 5000));

        server.seed(API + "search_lawyers", 500, "服务繁忙", null);
        ((ViewGroup) page.findViewById(R.id.ll_age_filter)).getChildAt(1).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "数据加载失败，请重试".contentEquals(String.valueOf(loading.getContentDescription())), 5000));
        server.seed(API + "search_lawyers", json(LAWYERS));
        loading.performClick();
        assertTrue(shows(page, "李四律师"));
        assertEquals(View.GONE, loading.getVisibility());
    }
}
