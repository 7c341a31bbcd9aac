/*
 * Lets the user pick knowledge points within one catalog. The caller passes catalogUid and the
 * current selection under "data"; the user searches by name and taps "add" on results, and the
 * finish menu item returns the whole selection as "knowledgeList" with RESULT_OK. selectedList is
 * shared by the selected-points grid adapter and by the marking of search results, so an added
 * point shows in both. A search with no hits shows a message whose quoted keyword is a tappable
 * span. Tapping it creates a point with that name on the server and, on status 201, reruns the
 * same search so the new point appears. Results and selections are matched by uid.
 */
package cn.welretia.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SearchKnowledgePointBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqKnowledgePoint;
import cn.welretia.education.module.network.entity.response.RspKnowledgePoint;
import cn.welretia.education.ui.adapter.KnowledgePointHistoryAdapter;
import cn.welretia.education.ui.adapter.KnowledgePointResultAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Description:
 * <p>添加关联知识点页面</p>
 */
public class SearchKnowledgePointActivity extends EducationBaseActivity implements TextView.OnEditorActionListener,
        BaseQuickAdapter.OnItemChildClickListener {
    private SearchKnowledgePointBinding binding;
    /**
     * Needed by both search and create; when it is empty neither request is sent.
     */
    private String catalogUid;      //知识点类别
    private KnowledgePointHistoryAdapter historyAdapter;
    private KnowledgePointResultAdapter resultAdapter;
    /**
     * Shared with historyAdapter; after initData this file only adds to it.
     */
    private List<RspKnowledgePoint> selectedList = new ArrayList<>();
    /**
     * Replaced by each successful response body, so result positions refer to the latest search.
     */
    private List<RspKnowledgePoint> resultList = new ArrayList<>();
    /**
     * Set on every search action even when no request follows; the create span uses the latest
     * value.
     */
    private String searchText;


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            catalogUid = bundle.getString("catalogUid");
            // If there is no bundle, the empty list from the field initializer stays.
            selectedList = (List<RspKnowledgePoint>) bundle.getSerializable("data");
            if (selectedList == null) {
                selectedList = new ArrayList<>();
            } else {
                // The first element is dropped, so it is neither shown nor returned: an incoming
                // [A, B, C] is shown and returned as [B, C].
                selectedList.remove(0);
            }
        }
    }

    @Override
    protected void initView() {
        binding = (SearchKnowledgePointBinding) DataBindingUtil.setContentView(this, R.layout.education_activity_search_knowledge_point);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_job_add_knowledge_point));
        historyAdapter = new KnowledgePointHistoryAdapter(R.layout.education_item_add_knowledge_point, selectedList);
        // Selected points are laid out five per row.
        binding.rvHistoryAdd.setLayoutManager(new GridLayoutManager(this, 5));
        // Binding to the RecyclerView comes before setEmptyView, because the layout-id form of
        // setEmptyView inflates into the bound RecyclerView.
        historyAdapter.bindToRecyclerView(binding.rvHistoryAdd);
        historyAdapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvHistoryAdd.setAdapter(historyAdapter);

        binding.rvKnowledgePointResult.setLayoutManager(new LinearLayoutManager(this));
        binding.rvKnowledgePointResult.addItemDecoration(new RecycleViewDivider(this, 0, 1, ContextCompat.getColor(this, R.color.education_gray_line), true));
        resultAdapter = new KnowledgePointResultAdapter(R.layout.education_item_knowledge_point, resultList);
        binding.rvKnowledgePointResult.setAdapter(resultAdapter);
    }

    @Override
    protected void initListener() {
        binding.etSearchKnowledgePoint.setOnEditorActionListener(this);
        //结果列表子项点击事件
        resultAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item returns the current selection, empty or not, and closes the
        // screen.
        Intent intent = new Intent();
        intent.putExtra("knowledgeList", (Serializable) selectedList); //把选择的知识点列表作为回传结果
        setResult(Activity.RESULT_OK, intent);
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An unspecified editor action without a KeyEvent is ignored and returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null)) {
            //搜索功能
            searchText = binding.etSearchKnowledgePoint.getText().toString().trim();
            // With blank text or no catalog no request is made, yet the action is still consumed.
            if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(catalogUid)) {
                searchKnowledgePoints(catalogUid, searchText);
            }
            return true;
        }
        return false;
    }

    /**
     * 点击搜索结果列表子项的`添加`
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_add_knowledge_point) {
            RspKnowledgePoint point = resultList.get(position);
            // A result that is already marked only triggers a redraw; containsPoint also guards by
            // uid against adding the same point twice.
            if (!point.isSelected()) {
                point.setSelected(true);
                if (!containsPoint(selectedList, point)) {
                    selectedList.add(point);
                }
            }
            // A full redraw makes the tapped row show its new selected state.
            resultAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 判读已选择的结果列表中知识点是否已经存在
     */
    private boolean containsPoint(List<RspKnowledgePoint> selectedList, RspKnowledgePoint point) {
        // Linear scan that keeps going after a match; a null or empty list gives false.
        boolean contains = false;
        if (selectedList != null && selectedList.size() > 0) {
            for (RspKnowledgePoint knowledge : selectedList) {
                if (knowledge.getUid().equals(point.getUid())) {
                    contains = true;
                }
            }
        }
        return contains;
    }

    /**
     * 条件搜索知识点
     *
     * @param catalogUid 知识点类别
     * @param searchName 搜索条件
     */
    private void searchKnowledgePoints(String catalogUid, String searchName) {
        ReqKnowledgePoint point = new ReqKnowledgePoint();
        point.setCatalogUid(catalogUid);
        point.setSearchName(searchName);
        // The request carries catalog and name as JSON; the transformer checks the network and
        // ties the call to this screen's lifecycle.
        EducationApiService.Factory.create().getKnowledgePoint(point.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<List<RspKnowledgePoint>>>() {
                    @Override
                    public void onNext(Response<List<RspKnowledgePoint>> response) {
                        handleSearchResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        showToast(R.string.education_request_fail);
                    }

                    /**
                     * 处理搜索知识点返回值
                     */
                    private void handleSearchResponse(Response<List<RspKnowledgePoint>> response) {
                        // Only status 200 is handled as success; a 200 with a null body leaves
                        // every view unchanged and shows no toast.
                        if (response != null && response.code() == 200) {
                            if (response.body() != null) {
                                resultList = response.body();
                                //将已经选中的知识点标示出来
                                if (resultList != null && resultList.size() > 0) {
                                    // Marking happens before the adapter gets the list, so already
                                    // chosen points show as added right away.
                                    markSelected(resultList);
                                }
                                if (resultList != null && resultList.size() > 0) {
                                    //显示搜索到的问题列表
                                    binding.llKnowledgeNotFound.setVisibility(View.GONE);
                                    binding.llKnowledgeHistoryAdd.setVisibility(View.GONE);
                                    binding.rvKnowledgePointResult.setVisibility(View.VISIBLE);
                                    resultAdapter.replaceData(resultList);
                                } else {
                                    //空View显示,点击文字后创建该知识点
                                    binding.rvKnowledgePointResult.setVisibility(View.GONE);
                                    binding.llKnowledgeHistoryAdd.setVisibility(View.GONE);
                                    binding.llKnowledgeNotFound.setVisibility(View.VISIBLE);
                                    // For the keyword "函数" the text is "抱歉,没有找到“函数”"; “ sits at
                                    // index 7, so both spans run from 8 to the index of ”, 10,
                                    // covering exactly the keyword.
                                    String relatePointString = "抱歉,没有找到“" + searchName + "”";
                                    SpannableStringBuilder builder = new SpannableStringBuilder(relatePointString);
                                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.education_title_selected));
                                    //为引号中的搜索文字设置颜色
                                    builder.setSpan(foregroundColorSpan, relatePointString.indexOf("“") + 1, relatePointString.indexOf("”"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    //为中间特定文字设置点击事件
                                    builder.setSpan(new CreateKnowledgePointSpan(), relatePointString.indexOf("“") + 1, relatePointString.indexOf("”"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    //空视图文字
                                    binding.tvKnowledgeNotFound.setText(builder);
                                    // LinkMovementMethod is required for the ClickableSpan to
                                    // receive taps.
                                    binding.tvKnowledgeNotFound.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            }
                        } else {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * 如果已选择列表里面的知识点和结果列表的知识点id相同那么就标示为已选中
     *
     * @param resultList
     */
    private void markSelected(List<RspKnowledgePoint> resultList) {
        // Only ever sets the flag to true; a result not in selectedList keeps whatever flag came
        // from the server.
        if (selectedList != null && selectedList.size() > 0) {
            for (RspKnowledgePoint searched : resultList) {
                for (RspKnowledgePoint selected : selectedList) {
                    if (selected.getUid().equals(searched.getUid())) {
                        searched.setSelected(true);
                    }
                }
            }
        }

    }


    /**
     * 新增知识点
     *
     * @param catalogUid 知识点类别
     * @param cname      知识点名称
     */
    private void createKnowledgePoint(String catalogUid, String cname) {
        ReqKnowledgePoint point = new ReqKnowledgePoint();
        point.setCatalogUid(catalogUid);
        point.setCname(cname);
        // Unlike the search, this request sends a request body built from catalog and name.
        EducationApiService.Factory.create().createKnowledgePoint(point.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        handleCreateResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed create is only logged, with no toast.
                        ThrowableExtension.printStackTrace(throwable);
                    }

                    /**
                     * 处理创建知识点返回值
                     */
                    private void handleCreateResponse(Response<ResponseBody> response) {
                        // Only 201 counts as created; the search is then rerun with the new name
                        // so the point appears in the results and can be added.
                        if (response != null && response.code() == 201) {
                            searchKnowledgePoints(catalogUid, cname);
                        } else {
                            showToast(R.string.education_save_fail);
                        }
                    }

                }));
    }

    /**
     * 创建用于"没有找到关联点"处理的点击事件
     */
    private class CreateKnowledgePointSpan extends ClickableSpan {
        /**
         * Creates a point named after searchText, the keyword of the latest search action, only
         * when a catalog is known.
         */
        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(catalogUid)) {
                createKnowledgePoint(catalogUid, searchText);
            }
        }

        /**
         * Underlining marks the keyword as tappable; its color comes from the ForegroundColorSpan
         * set alongside.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    }

}
