/*
 * Shows a vertically paged list of templates passed in the launch intent, opens it at the chosen
 * position, and loads more pages as the user scrolls. The caller supplies the first results plus
 * paging and query state. PageDataHandler watches the RecyclerView scroll and calls queryDataImp,
 * and the SortModel callback then replaces or appends adapter items. Tapping a downloaded template
 * asks TemplateManager to load it, then routes to book editing, media selection or direct editing.
 * In onActivityResult, a media selection leads to editing, and a successful edit result is passed
 * on to the caller before this screen finishes.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.BasePageAdapter;
import com.pelvovik.adapter.TemplateDetailAdapter;
import com.pelvovik.listener.OnViewPagerListener;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.manager.layoutmanager.LinearManager;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.IntentUtils;
import com.pelvovik.utils.helper.PageDataHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateDetailActivity extends BaseActivity {
    /**
     * Request code for the editing screens; an OK result that carries data under it is forwarded
     * to this activity's caller.
     */
    private static final int CODE_EDIT = 301;
    /**
     * Request code for SelectMediaActivity; its returned list is checked against mReplaceMediaList
     * before editing starts.
     */
    private static final int CODE_MEDIA_SELECT = 300;
    /**
     * Holds only the items from the intent; later pages go straight to the adapter through the
     * SortModel callback.
     */
    private final ArrayList<TemplateShowInfo> mAEInfoList = new ArrayList<>();
    private static final String PARAM_POSITION = "param_ae_position";
    private static final String PARAM_DATA = "param_data";
    private static final String PARAM_CURRENT_PAGE = "param_current_page";
    private static final String PARAM_LAST_PAGE = "param_last_page";
    private static final String PARAM_SEARCH_TEXT = "param_search_text";
    private static final String PARAM_CATEGORY_ID = "param_category_id";
    private static final String PARAM_DATA_URL = "param_data_url";
    private static final String DELUXE = "deluxe";
    private static final String PARAM_BOOK = "param_book";
    private PageDataHandler mPageDataHandler;
    private TemplateDetailAdapter mDetailAdapter;
    private SortModel mSortModel;
    private int mPosition;
    private String mSearchText;
    private String mCategoryId;
    private String mDataUrl;
    private RecyclerView mRvDetail;
    private boolean mIsBook;
    /**
     * Replaceable slots of the loaded template, kept as a field so onActivityResult can require at
     * least as many returned items.
     */
    private ArrayList<ReplaceMedia> mReplaceMediaList = new ArrayList<>();

    public static boolean isPad(Context context) {
        return false;
    }


    /**
     * Launches without paging extras, so onCreate falls back to page 1 of 1, with no search text,
     * category or data URL, and a non-book query. The context must be an Activity, since it is
     * cast to one to start for a result.
     */
    public static void newInstance(Context context, ArrayList<TemplateShowInfo> sortLists,
                                   int position, boolean deluxe, int requestCode) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra(PARAM_POSITION, position);
        intent.putExtra(PARAM_DATA, sortLists);
        intent.putExtra(DELUXE, deluxe);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Launch used when more pages can be loaded: currentPage and lastPage seed PageDataHandler,
     * and searchText, categoryId, dataUrl and isBook decide what queryDataImp requests.
     */
    public static void newInstance(Context context, ArrayList<TemplateShowInfo> sortLists,
                                   int position, boolean deluxe, int currentPage, int lastPage,
                                   String searchText, String categoryId, String dataUrl, boolean isBook, int requestCode) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra(PARAM_POSITION, position);
        intent.putExtra(PARAM_DATA, sortLists);
        intent.putExtra(DELUXE, deluxe);
        intent.putExtra(PARAM_CURRENT_PAGE, currentPage);
        intent.putExtra(PARAM_LAST_PAGE, lastPage);
        intent.putExtra(PARAM_SEARCH_TEXT, searchText);
        intent.putExtra(PARAM_CATEGORY_ID, categoryId);
        intent.putExtra(PARAM_DATA_URL, dataUrl);
        intent.putExtra(PARAM_BOOK, isBook);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is forced only when width divided by height is at least 0.5625 and CoreUtils
        // reports a virtual bar; a 1080x1920 screen gives 0.5625 and qualifies, while 1080x2340
        // gives about 0.46 and does not.
        if (CoreUtils.getMetrics().widthPixels / ((float) CoreUtils.getMetrics().heightPixels) >= 0.5625f) {
            if (CoreUtils.checkDeviceVirtualBar(this)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        setContentView(R.layout.activity_template_detail);
        Intent intent = getIntent();
        ArrayList<TemplateShowInfo> sortLists = intent.getParcelableArrayListExtra(PARAM_DATA);
        mPosition = intent.getIntExtra(PARAM_POSITION, 0);
        // With no items there is nothing to page through, so the activity closes; the fields set
        // below stay null, which is why the lifecycle methods check for null.
        if (null == sortLists || sortLists.size() == 0) {
            finish();
            return;
        }
        int currentPage = getIntent().getIntExtra(PARAM_CURRENT_PAGE, 1);
        int lastPage = getIntent().getIntExtra(PARAM_LAST_PAGE, 1);
        mSearchText = getIntent().getStringExtra(PARAM_SEARCH_TEXT);
        mCategoryId = getIntent().getStringExtra(PARAM_CATEGORY_ID);
        mDataUrl = getIntent().getStringExtra(PARAM_DATA_URL);
        mIsBook = getIntent().getBooleanExtra(PARAM_BOOK, false);
        mAEInfoList.addAll(sortLists);
        // initView must run first because it creates mDetailAdapter, which PageDataHandler and
        // setList both use.
        initView();
        mPageDataHandler = new PageDataHandler(mDetailAdapter, page -> queryDataImp(page));
        mPageDataHandler.setPage(currentPage, lastPage);
        // The loading flag from PageDataHandler decides the adapter's footer state for this first
        // list.
        mDetailAdapter.setList(mAEInfoList, mPageDataHandler.getLoading());

        // SortModel is created after PageDataHandler because its callback uses it; queryDataImp is
        // reached only through the scroll listener attached in onResume, which runs after
        // mSortModel is assigned.
        mSortModel = new SortModel(this, null, mDataUrl, "videoae", new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> list, String keyword, int page, int lastPage) {
                // The request is marked complete before the page state changes. An empty list
                // still updates the page numbers but leaves the adapter items untouched.
                mPageDataHandler.onRequstCompleted();
                mPageDataHandler.setPage(page, lastPage);
                if (list.size() > 0) {
                    // Page 1 replaces everything shown; any later page, such as page 3 of 5, is
                    // appended to the current items.
                    if (page == 1) {
                        mDetailAdapter.setList(list, mPageDataHandler.getLoading());
                    } else {
                        mDetailAdapter.addList(list, mPageDataHandler.getLoading());
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                mPageDataHandler.onRequstCompleted();
                // On failure the footer goes back to LOADING, the state that queryDataImp replaces
                // with LOADING_ING when it sends a request.
                mDetailAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING);
            }
        });
    }


    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnExport).setVisibility(View.GONE);
        mRvDetail = $(R.id.rv_detail);
        LinearManager manager = new LinearManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            // Set by any page release and cleared after the next selection, so setChecked runs
            // once for each release followed by a selection, and repeated selection callbacks
            // without a release do nothing.
            boolean isNext = false;

            @Override
            public void onPageRelease(boolean isNext, int position) {
                this.isNext = true;
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (isNext) {
                    // runOnUiThread runs the call at once when already on the main thread,
                    // otherwise it queues it there.
                    runOnUiThread(() -> {
                        mDetailAdapter.setChecked(position);
                    });
                    isNext = false;
                }
            }
        });
        mRvDetail.setLayoutManager(manager);
        mDetailAdapter = new TemplateDetailAdapter(this, Glide.with(this));
        mDetailAdapter.setListener(new TemplateDetailAdapter.OnDetailListener() {
            @Override
            public void onClickItem(int position, TemplateShowInfo item) {
                // A template whose files exist locally goes on to media selection; otherwise the
                // tap starts its download at that adapter position.
                if (item.isExists()) {
                    onSelectMedia(item);
                } else {
                    mDetailAdapter.startDown(position);
                }
            }

            @Override
            public void onShare(String path) {
                if (!TextUtils.isEmpty(path)) {
                    // Paths starting with "content" are parsed as content URIs, and anything else
                    // is shared as a file path; an empty or null path shows a loading error
                    // instead.
                    if (path.startsWith("content")) {
                        IntentUtils.shareVideo(TemplateDetailActivity.this,
                                Uri.parse(path), getString(R.string.app_name));
                    } else {
                        IntentUtils.shareVideo(TemplateDetailActivity.this,
                                new File(path), getString(R.string.app_name));
                    }
                } else {
                    onToast(getString(R.string.loading_error));
                }
            }
        });
        mRvDetail.setAdapter(mDetailAdapter);
        // Opens the list at the item the user picked in the caller.
        mRvDetail.scrollToPosition(mPosition);

        mRvDetail.post(() -> {
            View view = manager.findViewByPosition(mPosition);
            if (null != view) {
                new TemplateDetailAdapter.DetailHolder(view);
            }
        });
    }

    private void onEdit() {
        TemplateUseActivity.newInstance(this, CODE_EDIT);
    }

    /**
     * Loads the template from its local path through TemplateManager and, once that reports
     * success, chooses the next screen. A null item does nothing, and a failed load shows a
     * parsing error.
     */
    public void onSelectMedia(TemplateShowInfo templateShowInfo) {
        if (null == templateShowInfo) {
            return;
        }
        TemplateManager.getInstance().setLocalPath(templateShowInfo.getLocalPath(), success -> {
            if (success) {
                // Book templates skip media selection and go straight to BookVideoActivity under
                // CODE_EDIT.
                if (TemplateManager.getInstance().isBook()) {
                    BookVideoActivity.newInstance(this, CODE_EDIT);
                } else {
                    // The list is rebuilt from TemplateManager on each selection, so slots from a
                    // template opened earlier are dropped.
                    mReplaceMediaList.clear();
                    mReplaceMediaList.addAll(TemplateManager.getInstance().getReplaceMediaList());
                    if (mReplaceMediaList.size() > 0) {
                        int videoCount = 0;
                        int imageCount = 0;
                        int otherCount = 0;
                        for (ReplaceMedia info : mReplaceMediaList) {
                            LockingType lockingType = info.getLockingType();
                            if (lockingType == LockingType.LockingImage) {
                                imageCount++;
                            } else if (lockingType == LockingType.LockingVideo) {
                                videoCount++;
                            } else {
                                otherCount++;
                            }
                        }
                        // The mode passed is 1 when every slot is locked to video, 2 when every
                        // slot is locked to image, and 0 otherwise. For example, two video slots
                        // and one image slot give 0, and so does any slot with another locking
                        // type.
                        if (videoCount > 0 && imageCount == 0 && otherCount == 0) {
                            SelectMediaActivity.templateEdit(this, 1, mReplaceMediaList, CODE_MEDIA_SELECT);
                        } else if (videoCount == 0 && imageCount > 0 && otherCount == 0) {
                            SelectMediaActivity.templateEdit(this, 2, mReplaceMediaList, CODE_MEDIA_SELECT);
                        } else {
                            SelectMediaActivity.templateEdit(this, 0, mReplaceMediaList, CODE_MEDIA_SELECT);
                        }

                    } else {
                        // A template with no replaceable slots needs no media, so editing starts
                        // directly.
                        onEdit();
                    }
                }
            } else {
                onToast(getString(R.string.error_parsing));
            }
        });
    }

    //查詢更多
    private void queryDataImp(int page) {
        // Non-empty search text takes priority over the category id and sets the search flag,
        // while mIsBook chooses the books endpoint name.
        boolean isSearch = !TextUtils.isEmpty(mSearchText);
        mSortModel.getTemplate(isSearch ? mSearchText : mCategoryId, mIsBook ? "templateapi_books" : "templateapi", isSearch, page);
        // The footer shows the in-progress state until onData or onFailed runs.
        mDetailAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING_ING);
    }

    @Override
    protected void onResume() {
        //判断pad
        if (TemplateDetailActivity.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();
        // mPageDataHandler is null when onCreate finished early; the listener that triggers
        // queryDataImp exists only between onResume and onPause.
        if (null != mPageDataHandler) {
            mPageDataHandler.addOnScrollListener(mRvDetail);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mPageDataHandler) {

            // Removing the listener while paused stops page requests until the activity resumes.
            mPageDataHandler.removeOnScrollListener(mRvDetail);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when onCreate finished before initView, so release is guarded.
        if (null != mDetailAdapter) {
            mDetailAdapter.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_MEDIA_SELECT) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    ArrayList<ReplaceMedia> replaceMediaList = data.getParcelableArrayListExtra("extra_media_list");
                    // The returned list must be at least as long as the template's slot list; a
                    // shorter or missing list leaves TemplateManager unchanged, and editing does
                    // not start.
                    if (null != replaceMediaList && replaceMediaList.size() >= mReplaceMediaList.size()) {
                        TemplateManager.getInstance().setMediaList(replaceMediaList);
                        onEdit();
                    }
                }
            }
        } else if (requestCode == CODE_EDIT) {
            // A successful edit hands its data to this activity's caller and closes this screen,
            // so the caller receives the edit result directly.
            if (resultCode == RESULT_OK && null != data) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
