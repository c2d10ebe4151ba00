/*
 * Checks that the resource pack is still downloaded when its md5 does not match, and that the
 * check then emits false instead of success.
 */
package com.hm.iou.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;

import com.hm.iou.AppTestSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameImageManagerTest {

    @Test
    public void packWhoseMd5DiffersIsDownloadedButReportedAsNotStored() throws Exception {
        ApiServer server = AppTestSupport.server();
        // Only the shared server is reset here; the game singletons are not cleared.
        server.reset();
        Map<String, String> res = new HashMap<>();
        res.put("md5", "0123456789abcdef");
        // The pack address; the assertion below expects the request path /game/res.zip.
        res.put("url", server.url() + "game/res.zip");
        server.seed("/g/cycle/v1/res", res);

        List<Object> got = new ArrayList<>();
        GameImageManager.getInstance(RuntimeEnvironment.getApplication()).checkAndDownloadResources()
                .subscribe(got::add, got::add);
        assertTrue(AppTestSupport.waitFor(() -> !got.isEmpty(), 5000));
        // The first emission must be the value false, not an error.
        assertEquals(false, got.get(0));
        // The pack was requested even though it is reported as not stored.
        assertNotNull(server.last("/game/res.zip"));
    }
}
