/*
 * Keeps a local copy of the game's image pack and finds image files in it.
 * checkAndDownloadResources asks GameApi for the pack's MD5 and URL. needsDownload compares that
 * MD5 with the one stored in GameDataCache and checks that the res folder is not empty. If a
 * download is needed, downloadResources saves res.zip, checks its MD5 with calcMd5, records the
 * MD5 and extracts the zip through unzipResources. getImagePath reads from the res folder under
 * the same game_credit cache directory and remembers the paths it finds.
 */
package com.hm.iou.game;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileDownloadUtil;
import com.hm.iou.base.file.FileUtils;
import com.hm.iou.game.bean.ImageResourceBean;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.log.LogHelper;
import com.hm.iou.network.exception.ApiException;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.tools.StringUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Desc: 图片资源管理类
 */
public class GameImageManager {

    /**
     * Created on the first getInstance call; every later call returns it, whatever Context is
     * passed.
     */
    private static GameImageManager instance;

    /**
     * Application context, so the long-lived singleton does not keep the caller's Activity alive.
     */
    private Context context;

    /**
     * Maps the type string plus the code to an existing file path; for example, GOODS with code
     * "12" is stored under key "goods12". Only paths that were found are stored, and entries are
     * never removed.
     */
    private Map<String, String> pathCache = new HashMap<>();

    /**
     * Absolute path of the res folder, set on the first getImagePath call and reused afterwards.
     */
    private String resourceDir;

    /**
     * The type string is the subfolder name under res and the first part of the pathCache key;
     * desc is a display label. The setters change the shared enum constant, so a new type affects
     * every later lookup of that kind.
     */
    @SuppressWarnings("unused")
    public enum ImageType {
        BUILDING("building", "楼市"),
        GOODS("goods", "商品"),
        DATE("date", "约会"),
        STOCK("stock", "股票"),
        BANK("bank", "银行街"),
        COST("cost", "消费");

        private String type;
        private String desc;

        ImageType(String type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Resolves game_credit under the app's disk cache directory and creates it when it is missing.
     * Because it runs on each use, a cleared directory is recreated. The mkdirs result is not
     * checked.
     */
    private File getGameDir() {
        String cacheDir = FileUtils.getDiskCacheDir(context);
        File gameDir = new File(cacheDir + File.separator + "game_credit");
        if (!gameDir.exists()) {
            gameDir.mkdirs();
        }
        return gameDir;
    }

    /**
     * Double-checked creation: the outer check skips the lock once instance exists, and the inner
     * check stops two threads that both saw null from building two managers.
     */
    public static GameImageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GameDataCache.class) {
                if (instance == null) {
                    instance = new GameImageManager(context);
                }
            }
        }
        return instance;
    }

    public GameImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Extracts each entry of the zip into the game directory, then deletes the zip. An exception
     * at any step leaves the zip, and whatever was already extracted, on disk.
     */
    private void unzipResources(File resourceZip) throws Exception {
        ZipFile zipFile = new ZipFile(resourceZip);
        Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
        File gameDir = getGameDir();
        // The trailing separator makes the prefix test exact: without it, an entry that resolves
        // to a sibling such as game_credit2/x.png would still match ".../game_credit".
        String gameDirPath = gameDir.getCanonicalPath() + File.separator;
        while (enumeration.hasMoreElements()) {
            ZipEntry zipEntry = enumeration.nextElement();
            //跳过解压后会落在游戏目录之外的条目
            if (!new File(gameDir, zipEntry.getName()).getCanonicalPath().startsWith(gameDirPath)) {
                continue;
            }
            if (zipEntry.isDirectory()) {
                File dir = new File(gameDir, zipEntry.getName());
                dir.mkdirs();
            } else {
                File file = new File(gameDir, zipEntry.getName());
                // An existing file is deleted first so the new pack's image replaces it. Files
                // that are absent from the new zip stay as they are.
                if (file.exists()) {
                    file.delete();
                }
                // A zip may list a file before its directory entry, or without one, so the parent
                // directory is created here too.
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();

                InputStream inputStream = zipFile.getInputStream(zipEntry);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                inputStream.close();
                fos.close();
            }
        }
        // Reached only when every entry was processed without an exception.
        resourceZip.delete();
    }

    /**
     * Builds <cache>/game_credit/res/<type>/<code>.png; for example, STOCK with "7" gives
     * .../res/stock/7.png. Returns the path only if the file exists. Otherwise it returns null and
     * caches nothing, so the disk is checked again on the next call.
     */
    public String getImagePath(ImageType type, String code) {
        String key = type.getType() + code;
        String path = pathCache.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }

        if (resourceDir == null) {
            File gameDir = getGameDir();
            resourceDir = new File(gameDir, "res").getAbsolutePath();
        }



        path = resourceDir + File.separator + type.getType() + File.separator + code + ".png";
        if (new File(path).exists()) {
            pathCache.put(key, path);
            return path;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unused")
    public String getImagePath(ImageType type, String code, String prefix) {
        return getImagePath(type, prefix + code);
    }

    /**
     * Emits one Boolean: true when the pack is current or was downloaded and verified, false when
     * the downloaded zip's MD5 differs from the server's. Network failures, empty bodies and
     * non-zero error codes arrive as ApiException through onError. The work runs on the io
     * scheduler and the result is delivered on the Android main thread.
     */
    public Flowable<Boolean> checkAndDownloadResources() {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                Response<BaseResponse<ImageResourceBean>> httpResponse;
                try {
                    // execute() blocks, which is acceptable because subscribe runs on the io
                    // scheduler.
                    httpResponse = GameApi.getResources().execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(new ApiException("网络出现异常"));
                    return;
                }
                if (!httpResponse.isSuccessful()) {
                    emitter.onError(new ApiException("网络出现异常"));
                } else {
                    BaseResponse<ImageResourceBean> baseResponse = httpResponse.body();
                    if (baseResponse == null || baseResponse.getData() == null) {
                        emitter.onError(new ApiException("网络出现异常"));
                        return;
                    }
                    // A server-side error keeps its own code and message in the ApiException
                    // instead of the generic network text.
                    if (baseResponse.getErrorCode() != 0) {
                        emitter.onError(new ApiException(baseResponse.getErrorCode() + "", baseResponse.getMessage()));
                        return;
                    }

                    ImageResourceBean bean = baseResponse.getData();
                    String md5 = bean.getMd5();
                    String url = bean.getUrl();
                    boolean isSuccess;

                    if (needsDownload(md5)) {
                        LogHelper.logInfo("需要重新下载所有的资源图片---");
                        try {
                            isSuccess = downloadResources(md5, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(new ApiException("网络出现异常"));
                            return;
                        }
                        emitter.onNext(isSuccess);
                    } else {
                        LogHelper.logInfo("不需要重新下载资源图片--");
                        emitter.onNext(true);
                    }
                }
            }
        }, BackpressureStrategy.ERROR)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Returns true when the stored MD5 is missing or differs from newMd5. It also returns true
     * when the res folder is absent, cannot be listed (listFiles returns null) or is empty.
     * Because equals is called on newMd5, a null newMd5 throws instead of returning true.
     */
    private boolean needsDownload(String newMd5) {
        //1. 判断本地记录的md5是否与服务器一致
        //2. 若一致，则校验本地资源图片目录中是否有文件
        String md5 = GameDataCache.getInstance(context).getImgMd5();
        //md5为空，或者与新的md5不一致
        if (!newMd5.equals(md5)) {
            return true;
        }
        File gameDir = getGameDir();
        File resourceDir = new File(gameDir, "res");
        if (!resourceDir.exists()) {
            return true;
        }
        File[] listFiles = resourceDir.listFiles();
        return listFiles == null || listFiles.length == 0;
    }

    /**
     * Downloads url synchronously, saves the body as res.zip in the game directory and accepts it
     * only if its MD5 equals md5. On a match, the MD5 is stored before extraction. On a mismatch,
     * it returns false and res.zip stays on disk. A non-2xx reply throws ApiException.
     */
    private boolean downloadResources(String md5, String url) throws Exception {
        Response<ResponseBody> response = GameApi.download(url).execute();
        if (!response.isSuccessful()) {
            throw new ApiException("网络出现异常");
        }
        ResponseBody responseBody = response.body();
        String gameDir = getGameDir().getAbsolutePath();
        File resZipFile = FileDownloadUtil.INSTANCE.saveToFile(responseBody, gameDir, "res.zip");
        LogHelper.logInfo("图片资源包文件地址：" + resZipFile.getAbsolutePath());
        String fileMd5 = calcMd5(resZipFile);
        LogHelper.logInfo("图片资源包md5" + fileMd5);
        //md5校验通过，则保存md5并解压
        boolean isSuccess = StringUtils.nullToEmpty(md5).equals(fileMd5);
        if (isSuccess) {
            GameDataCache.getInstance(context).saveImgMd5(fileMd5);
            unzipResources(resZipFile);
        }
        return isSuccess;
    }

    /**
     * Hashes the file in 1 KB reads and returns lowercase hex. Any exception, such as an
     * unreadable file, is printed and gives null.
     */
    private String calcMd5(File file) {
        String value;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            InputStream is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer, 0, 1024)) > 0) {
                md5.update(buffer, 0, length);
            }
            is.close();
            // The hex string is padded with leading zeros to 32 characters.
            value = String.format("%032x", new BigInteger(1, md5.digest()));
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
