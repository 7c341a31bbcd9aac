/*
 * Shows up to ten saved search terms of one type from the local database. The user can delete a
 * single term, clear every term of that type, or pick a term, which is passed to the
 * HistoryListener. init reads the type and queries the database before setupViews builds the
 * adapter over the result. A swipe refresh queries again and replaces the adapter's data, and
 * updateEmptyState shows either the list with its clear footer or the no-history label, based on
 * the list's size.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.SearchHistoryBinding;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.SearchHistoryDao;
import cn.welretia.education.module.database.entity.SearchHistory;
import cn.welretia.education.ui.adapter.SearchHistoryAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */

public class SearchHistoryFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    private SearchHistoryBinding binding;
    /**
     * Each query assigns a new list here instead of filling the existing one.
     */
    private List<SearchHistory> histories;
    private SearchHistoryAdapter adapter;
    private SearchHistoryDao dao;
    private View footerView;
    private TextView clearView;
    /**
     * Must be set through setHistoryListener before a row can be tapped, because onItemClick calls
     * it directly.
     */
    private HistoryListener listener;
    private String type;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_search_history, container, false);
        init();
        setupViews();
        bindListeners();
        return binding.getRoot();
    }

    private void init() {
        histories = new ArrayList<>();
        // Expects the arguments set by newInstance; the "Type" value filters every query.
        type = getArguments().getString("Type");
        dao = DbHelper.getInstance().getDaoSession().getSearchHistoryDao();
        // Runs before setupViews so the adapter starts with the loaded rows.
        loadHistories();
    }

    private void loadHistories() {
        // Selects this type's terms, highest id first, and keeps at most 10 of them.
        histories = dao.queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(type))
                .orderDesc(SearchHistoryDao.Properties.Id)
                .limit(10)
                .build().list();

        binding.swipeRefresh.setRefreshing(false);
    }

    private void setupViews() {
        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.rvSearchHistory.setLayoutManager(manager);
        binding.rvSearchHistory.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getContext(), R.color.education_divider_gray)));
        adapter = new SearchHistoryAdapter(R.layout.education_item_search_history, histories);
        // The footer holds the clear-all button, which is looked up inside it after the footer is
        // added.
        footerView = View.inflate(getContext(), R.layout.education_fragment_history_footer, null);
        binding.rvSearchHistory.setAdapter(adapter);
        adapter.addFooterView(footerView);
        clearView = (TextView) footerView.findViewById(R.id.search_tv_clear);
        updateEmptyState();
    }

    private void bindListeners() {
        clearView.setOnClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);

    }

    public static SearchHistoryFragment newInstance(String type) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateEmptyState() {
        // A size of 0 hides the footer and the list and shows the no-history label; any other size
        // does the opposite.
        footerView.setVisibility(histories.size() == 0 ? View.GONE : View.VISIBLE);
        binding.rvSearchHistory.setVisibility(histories.size() == 0 ? View.GONE : View.VISIBLE);
        binding.tvNoHistory.setVisibility(histories.size() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child-view click on a row deletes that term from the database and then from the list.
        // The ten-row window is not refilled until a refresh. Example: with 10 rows shown,
        // deleting one leaves 9, and a refresh can bring in an eleventh, older term.
        dao.delete(histories.get(position));
        histories.remove(position);
        this.adapter.notifyDataSetChanged();
        updateEmptyState();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String historyName = histories.get(position).getHistoryName();
        listener.onHistorySelected(historyName);
    }

    public void setHistoryListener(HistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Queries every term of this type with no limit, so terms beyond the ten shown are deleted
        // as well, one by one.
        List<SearchHistory> search = dao.queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(type))
                .orderDesc(SearchHistoryDao.Properties.Id)
                .build().list();
        if (search != null) {
            for (int i = 0; i < search.size(); i++) {
                dao.delete(search.get(i));
            }
            histories.clear();
        }

        // Shows the empty state directly instead of calling updateEmptyState.
        footerView.setVisibility(View.GONE);
        binding.rvSearchHistory.setVisibility(View.GONE);
        binding.tvNoHistory.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // loadHistories assigns a new list, so replaceData passes those rows to the adapter before
        // the empty state is checked.
        loadHistories();
        adapter.replaceData(histories);
        updateEmptyState();
    }

    /**
     * Receives the term text of the tapped row.
     */
    public interface HistoryListener {
        void onHistorySelected(String keyword);
    }

}
