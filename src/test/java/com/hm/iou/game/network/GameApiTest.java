/*
 * Checks GameApi requests and the shared ApiSubscriber handling without any screen: each request
 * runs through the app's schedulers into a subscriber whose view is a recording proxy. Every view
 * call and every subscriber callback is appended to one list. A test can therefore assert the
 * order in which the two kinds of call happen.
 */
package com.hm.iou.game.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;
import com.hm.iou.game.mvp.GameView;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {

    private static final String STATUS = "/g/user/v1/gameStatus";

    private ApiServer server;
    /** View calls and subscriber callbacks, in order. */
    private final List<String> calls = new ArrayList<>();
    /**
     * The proxy records each GameView call as its method name plus its first argument, if it has
     * one, and returns null for every call.
     */
    private final GameView view = (GameView) Proxy.newProxyInstance(GameView.class.getClassLoader(),
            new Class[]{GameView.class}, (p, m, a) -> calls.add(m.getName() + (a == null ? "" : " " + a[0])) ? null : null);

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        // Reset before each test so seeded answers and recorded requests from earlier tests do not
        // leak in.
        server = AppTestSupport.server();
        server.reset();
    }

    private <T> void run(Flowable<BaseResponse<T>> request) {
        request.compose(SchedulerProvider.<T>applySchedulers()).subscribeWith(new ApiSubscriber<T>(view) {
            @Override
            public void onSuccess(T data) {
                calls.add("success " + data);
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                calls.add("error " + code + " " + msg);
            }
        });
        // The wait ends as soon as the first entry is recorded, which may be a view call rather
        // than a callback.
        assertTrue(AppTestSupport.waitFor(() -> !calls.isEmpty(), 5000));
    }

    @Test
    public void gameStatusAsksWithTheMobileAndLoginPostsIt() {
        server.seed(STATUS, 1);
        run(GameApi.getGameStatus("13800000000"));
        assertEquals("[success 1]", calls.toString());
        // Status is fetched with GET and the mobile in the query, while login sends the mobile as
        // a form body.
        assertEquals("GET", server.last(STATUS).method);
        assertEquals("mobile=13800000000", server.last(STATUS).query);

        calls.clear();
        server.seed("/g/user/v1/login", "jwt1");
        run(GameApi.login("13800000000"));
        assertEquals("[success jwt1]", calls.toString());
        assertEquals("mobile=13800000000", server.last("/g/user/v1/login").body);
    }

    @Test
    public void errorsToastAndReportButTokenOverdueOnlyTellsTheView() {
        server.seed(STATUS, 500, "服务繁忙", null);
        run(GameApi.getGameStatus("1"));
        // An ordinary error shows a toast on the view first, then reaches onHandleError with the
        // server's code and message.
        assertEquals("[toastMessage 服务繁忙, error 500 服务繁忙]", calls.toString());

        calls.clear();
        server.seed(STATUS, 901002, "登录过期", null);
        run(GameApi.getGameStatus("1"));
        // Code 901002 only calls showTokenOverdue; onHandleError is not reached and no toast is
        // shown.
        assertEquals("[showTokenOverdue]", calls.toString());
    }
}
