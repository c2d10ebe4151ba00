/*
 * Screen for reporting a news item. The user picks one of five report categories, types a
 * description and attaches up to three images, and the send menu passes everything to
 * ReportPresenterImpl. The category, news id and link come from intent extras and are restored
 * from saved state after recreation. selectedImages is the adapter's data list and is always
 * followed by setNewData after a change. Picking and deleting images go out as requests 10 and 11
 * and come back through onActivityResult.
 */
package com.hm.iou.news.business.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.ImageGalleryActivity;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.news.R;
import com.hm.iou.news.R2;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class NewsReportActivity extends BaseActivity<ReportPresenterImpl> implements ReportView {

    @BindView(R2.id.mTopBar)
    HMTopBarView mTopBar;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_report_url)
    TextView mTvReportUrl;
    @BindView(R2.id.tv_report_title)
    TextView mTvReportTitle;

    /**
     * Kept current by the text-change subscription; it starts empty so sending before any typing
     * passes "".
     */
    private String content = "";
    // A null entry is the "add image" slot shown after the selected images
    private List<String> selectedImages = new ArrayList<>();
    private ImageAdapter imageAdapter;

    /**
     * Category numbered 1..5. The matching label is reportTypes[reportType - 1].
     */
    private int reportType;
    private long newsId;
    private String linkUrl;
    private String[] reportTypes;

    /**
     * Drops the add slot and any empty entries before handing off, e.g. [path1, null] becomes
     * [path1]. The content length check happens in the presenter.
     */
    private void sendReport() {
        List<String> imageList = new ArrayList<>();
        if (selectedImages != null && !selectedImages.isEmpty()) {
            for (String url : selectedImages) {
                if (!TextUtils.isEmpty(url)) {
                    imageList.add(url);
                }
            }
        }
        ((ReportPresenterImpl) mPresenter).submitReport(newsId, linkUrl, content, reportType, imageList);
    }

    /**
     * Counts real images and skips the add slot, e.g. [a, b, null] gives 2. The count decides
     * whether an add slot is kept and how many more images may be picked.
     */
    private int getSelectedImageCount() {
        int count = 0;
        for (String url : selectedImages) {
            if (!TextUtils.isEmpty(url)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Copies the non-empty entries in order into an array sized by getSelectedImageCount; the i <
     * length check keeps the copy within that size.
     */
    private String[] getValidImages() {
        String[] images = new String[getSelectedImageCount()];
        int i = 0;
        for (String url : selectedImages) {
            if (!TextUtils.isEmpty(url) && i < images.length) {
                images[i] = url;
                i++;
            }
        }
        return images;

    }

    /**
     * A click on iv_back opens the report category sheet.
     */
    @OnClick({R2.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            showReportTypeDialog();
        }
    }

    private void showReportTypeDialog() {
        ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
        builder.setItems(Arrays.asList(reportTypes));
        // Sheet positions start at 0 and categories at 1, so category 3 preselects position 2. The
        // listener maps back with + 1.
        builder.setSelectedIndex(reportType - 1);
        builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String selectedText) {
                reportType = position + 1;
                updateReportTypeText();
            }
        });
        builder.create().show();
    }

    private void updateReportTypeText() {
        mTvReportTitle.setText(reportTypes[reportType - 1]);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Intent values are read first and then replaced by saved state when it exists, so
        // recreation uses what onSaveInstanceState stored. Defaults are category 1 and id 0.
        reportType = getIntent().getIntExtra("report_type", 1);
        newsId = getIntent().getLongExtra("news_id", 0);
        linkUrl = getIntent().getStringExtra("link_url");

        if (savedInstanceState != null) {
            reportType = savedInstanceState.getInt("report_type", 1);
            newsId = savedInstanceState.getLong("news_id");
            linkUrl = savedInstanceState.getString("link_url");
        }
        // Values outside 1..5, such as 0 or 6, fall back to 1 so the label lookup stays in range.
        if (reportType <= 0 || reportType > 5) {
            reportType = 1;
        }

        // Must be built before updateReportTypeText below, which indexes into it.
        reportTypes = new String[] { "垃圾广告", "抄袭剽窃", "政治敏感", "社会谣言", "其他举报" };
        mTvReportUrl.setText(linkUrl);

        updateReportTypeText();

        mTopBar.setRightText("发送");
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                sendReport();
            }

            @Override
            public void onClickImageMenu() {

            }
        });

        // Each change refreshes content and the counter, e.g. 12 characters shows "12/200".
        RxTextView.textChanges(etContent).subscribe((Consumer<CharSequence>) charSequence -> {
            content = String.valueOf(charSequence);
            tvNumber.setText(String.format("%d/200", content.length()));
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ImageAdapter();
        mRecyclerView.setAdapter(imageAdapter);
        // Seeds the add slot, so the list starts with only the add button. The adapter is given
        // this same list.
        selectedImages.add(null);
        imageAdapter.setNewData(selectedImages);

        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag set in ImageAdapter.convert holds the item string; an empty tag means
                // the add slot was tapped.
                String url = (String) view.getTag();
                if (TextUtils.isEmpty(url)) {
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                    // Asks only for the remaining quota, e.g. with one image chosen, 2 more may be
                    // picked.
                    request.putExtra("enable_select_max_num", String.valueOf(3 - getSelectedImageCount()));
                    request.navigate(mContext, 10);
                } else {
                    String[] images = getValidImages();
                    Intent intent = new Intent(NewsReportActivity.this, ImageGalleryActivity.class);
                    intent.putExtra("images", images);
                    // The add slot is always kept last, so an image's adapter position equals its
                    // index in getValidImages.
                    intent.putExtra("index", position);
                    intent.putExtra("show_delete", 1);
                    startActivityForResult(intent, 11);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 returns picked paths. Each path is compressed asynchronously and appended
        // when its compression finishes.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                List<String> urls = data.getStringArrayListExtra("extra_result_selection_path");
                if (urls != null && !urls.isEmpty()) {
                    for (String url : urls) {
                        addCompressedImage(url);
                    }
                }
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                List<String> urls = data.getStringArrayListExtra("delete_urls");
                if (urls != null && !urls.isEmpty() && selectedImages != null) {
                    for (String url : urls) {
                        // Removes every entry equal to a deleted URL. Removing through the
                        // iterator avoids a ConcurrentModificationException during the loop.
                        for (Iterator<String> it = selectedImages.iterator(); it.hasNext(); ) {
                            String value = it.next();
                            if (!TextUtils.isEmpty(url) && (url.equals(value))) {
                                it.remove();
                            }
                        }
                    }

                    // Moves the add slot back to the end, and only while fewer than three images
                    // remain. For example, deleting one of three images brings the add button
                    // back.
                    selectedImages.remove(null);
                    if (getSelectedImageCount() < 3) {
                        selectedImages.add(null);
                    }
                    imageAdapter.setNewData(selectedImages);
                }
            }
        }
    }

    private void addCompressedImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        PhotoPicker.compressPic(this, imgUrl, new PhotoPicker.OnCompressListener() {
            @Override
            public void onCompressPicSuccess(File bigFile) {
                String path = "file://" + bigFile.getAbsolutePath();
                selectedImages.remove(null);
                selectedImages.add(path);
                if (getSelectedImageCount() < 3) {
                    selectedImages.add(null);
                }
                imageAdapter.setNewData(selectedImages);
            }
        });
    }

    /**
     * Stores the three values that initEventAndData reads back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("report_type", reportType);
        outState.putLong("news_id", newsId);
        outState.putString("link_url", linkUrl);
    }

    @Override
    protected ReportPresenterImpl initPresenter() {
        return new ReportPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_report;
    }

    /**
     * Draws each entry of selectedImages. Empty entries show the add icon centred, and others load
     * the image cropped to fill.
     */
    class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter() {
            super(R.layout.news_item_select_image);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_image);
            if (TextUtils.isEmpty(item)) {
                imageView.setImageResource(R.drawable.news_ic_select_image_add);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(item, imageView, R.drawable.common_default_body_bg_loading, R.drawable.common_default_body_bg);
            }
            // The tag is what onItemChildClick reads to tell the add slot apart from an image.
            imageView.setTag(item);
            helper.addOnClickListener(R.id.iv_image);
        }
    }

}
