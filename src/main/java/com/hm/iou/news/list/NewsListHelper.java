/*
 * Adapts server beans into the NewsItem and NewsInfo interfaces the list views render, and stores
 * raw lists in CacheHelper. The adapters are anonymous classes that keep a reference to their bean
 * and read it on each getter call, so bean fields are read live rather than copied up front. News
 * lists are cached under "news_list_" plus a user id, with 999999 standing for the default list,
 * and banners under the single key "news_banner". Each save removes the old entry first, so saving
 * a null or empty list leaves no entry at all.
 */
package com.hm.iou.news.list;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.news.bean.BannerItemBean;
import com.hm.iou.news.bean.NewsListItemBean;
import com.hm.iou.news.business.list.view.NewsInfo;
import com.hm.iou.news.business.list.view.NewsItem;
import com.hm.iou.news.util.DateUtil;
import com.hm.iou.tools.CacheHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsListHelper {

    /**
     * Builds ten identical rows of item type 4, each with id 0, no text, no images and isVisible
     * false.
     */
    public static List<NewsItem> createPlaceholderItems() {
        List<NewsItem> newsItemList = new ArrayList<NewsItem>();
        for (int i = 0; i < 10; i++) {
            newsItemList.add( new NewsItem() {
                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public int getItemType() {
                    return 4;    //占位
                }

                @Override
                public boolean isVisible() {
                    return false;
                }

                @Override
                public String getTitle() {
                    return null;
                }

                @Override
                public String getContent() {
                    return null;
                }

                @Override
                public String getSummary() {
                    return null;
                }

                @Override
                public String getTime() {
                    return null;
                }

                @Override
                public String[] getImages() {
                    return new String[0];
                }
            } );
        }
        return newsItemList;
    }

    public static List<NewsItem> toListItems(List<NewsListItemBean> newsList) {
        List<NewsItem> newsItemList = new ArrayList<NewsItem>();
        if (newsList != null) {
            for (final NewsListItemBean item : newsList) {
                newsItemList.add( new NewsItem() {

                    // Per-row cache of the formatted publish time and of when it was computed,
                    // used by getTime calls on this row only.
                    private long timeCachedAt;

                    private String timeText;

                    @Override
                    public long getId() {
                        return item.getAutoId();
                    }

                    @Override
                    public int getItemType() {
                        // The type follows the image count: 0 images give 1, one or two give 2,
                        // and three or more give 3. For example, a bean with 2 URLs is type 2.
                        // getImages builds a fresh array each time, so it is called twice here.
                        int size = getImages() != null ? getImages().length : 0;
                        if (size == 0) {
                            return 1;    //无图
                        } else if (size >= 3) {
                            return 3;    //三图及以上
                        } else {    //一到两张图
                            return 2;
                        }
                    }

                    @Override
                    public boolean isVisible() {
                        // Visibility is taken from the bean's advert flag.
                        return item.isAdvert();
                    }

                    @Override
                    public String getTitle() {
                        return item.getTitle();
                    }

                    @Override
                    public String getContent() {
                        return item.getIntroduction();
                    }

                    @Override
                    public String getSummary() {
                        // The author is shown as the summary line.
                        return item.getAuthor();
                    }

                    @Override
                    public String getTime() {
                        // Reuses the text for under 60,000 ms: if it was computed at t, a call at
                        // t+30 s returns the cached string and one at t+61 s recomputes it. An
                        // empty result from friendlyTime is never reused, so it is recomputed on
                        // every call.
                        if (!TextUtils.isEmpty( timeText ) && (System.currentTimeMillis() - timeCachedAt) < 1000 * 60) {
                            //缓存60秒
                            return timeText;
                        } else {
                            timeText = DateUtil.friendlyTime( item.getPublishDate() );
                            timeCachedAt = System.currentTimeMillis();
                            return timeText;
                        }
                    }

                    @Override
                    public String[] getImages() {
                        // A null image list yields an empty array; otherwise the URLs are copied
                        // in order into a new array on every call.
                        String[] strArr = new String[item.getImageUrl() != null ? item.getImageUrl().size() : 0];
                        for (int i = 0; i < strArr.length; i++) {
                            strArr[i] = item.getImageUrl().get( i );
                        }
                        return strArr;
                    }
                } );
            }
        }
        return newsItemList;
    }

    public static List<NewsInfo> toBannerItems(List<BannerItemBean> banners) {
        List<NewsInfo> result = new ArrayList<NewsInfo>();
        if (banners != null) {
            // Counts the banners added so far; the loop stops right after the ninth, so 12 banners
            // yield 9 and 5 yield 5.
            int index = 0;
            for (final BannerItemBean item : banners) {
                result.add( new NewsInfo() {

                    private long timeCachedAt;

                    private String timeText;

                    @Override
                    public String getImageUrl() {
                        return item.getAdImageUrl();
                    }

                    @Override
                    public String getTitle() {
                        return item.getTitle();
                    }

                    @Override
                    public String getTime() {
                        if (!TextUtils.isEmpty( timeText ) && (System.currentTimeMillis() - timeCachedAt) < 1000 * 60) {
                            //缓存60秒
                            return timeText;
                        } else {
                            timeText = DateUtil.friendlyTime( item.getPublishDate() );
                            timeCachedAt = System.currentTimeMillis();
                            return timeText;
                        }
                    }

                    @Override
                    public String getSource() {
                        return item.getAuthor();
                    }
                } );
                //最多取9个
                if (++index == 9) {
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Returns what the cache holds under the user's key, cast to a raw ArrayList; a stored object
     * of another type would throw ClassCastException.
     */
    public static List<NewsListItemBean> loadNewsList(Context context, int userId) {
        return (ArrayList) CacheHelper.getInstance( context.getApplicationContext() )
                .getAsObject( "news_list_" + userId );
    }

    public static void saveNewsList(Context context, List<NewsListItemBean> list, int userId) {
        // Clearing first means a null or empty list removes any earlier cache for this user
        // instead of leaving stale data behind.
        clearNewsList( context, userId );
        if (list == null || list.isEmpty()) {
            return;
        }

        // The list must be an ArrayList, or this cast throws ClassCastException.
        CacheHelper.getInstance( context.getApplicationContext() )
                .put( "news_list_" + userId, (ArrayList<NewsListItemBean>) list );
    }

    //默认列表使用 999999 作为缓存标识
    public static void saveDefaultNewsList(Context context, List<NewsListItemBean> newsList) {
        NewsListHelper.saveNewsList( context, newsList, 999999 );
    }

    public static List<NewsListItemBean> loadDefaultNewsList(Context context) {
        return NewsListHelper.loadNewsList( context, 999999 );
    }

    public static void clearNewsList(Context context, int userId) {
        CacheHelper.getInstance( context.getApplicationContext() )
                .remove( "news_list_" + userId );
    }

    /**
     * Uses the same remove-then-put order as saveNewsList, under one shared key for all users.
     */
    public static void saveBanners(Context context, List<BannerItemBean> banners) {
        CacheHelper cacheHelper = CacheHelper.getInstance( context.getApplicationContext() );
        cacheHelper.remove( "news_banner" );
        if (banners == null || banners.isEmpty()) {
            return;
        }
        cacheHelper.put( "news_banner", (ArrayList<BannerItemBean>) banners );
    }

    @SuppressWarnings("unchecked")
    public static List<BannerItemBean> loadBanners(Context context) {
        CacheHelper cacheHelper = CacheHelper.getInstance( context.getApplicationContext() );
        // The cast is unchecked, so element types are not verified until items are read as
        // BannerItemBean.
        List<BannerItemBean> list = (List<BannerItemBean>) cacheHelper.getAsObject( "news_banner" );
        return list;
    }
}
