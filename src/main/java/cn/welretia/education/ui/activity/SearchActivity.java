/*
 * Runs a keyword search for one search type taken from the intent. It shows a history fragment for
 * that type, saves each new keyword to the local search history table, and opens the result screen
 * that matches the type. initView builds the fragment from the searchType that initData reads, and
 * initListener needs the views that initView finds. The search icon, the keyboard search action
 * and a picked history item all end in performSearch. Only types "1", "2" and "3" open a result
 * screen; "0", "4" and "5" save the keyword but open nothing.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.SearchHistoryDao;
import cn.welretia.education.module.database.entity.SearchHistory;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.SearchHistoryFragment;

/**
 * 搜索页面（适用:教学资源、课堂直播、录制播放）
 */
public class SearchActivity extends EducationBaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, SearchHistoryFragment.HistoryListener {
    /**
     * Extra keys: SEARCH_TYPE picks both the history bucket and the result screen, SEARCH_CONTENT
     * carries the trimmed keyword onward, and RESOURCE_CATEGORY_ID is read from the incoming
     * extras and passed on unchanged for type "3".
     */
    public static final String SEARCH_TYPE = "SearchType";      //搜索类型
    public static final String SEARCH_CONTENT = "searchContent";
    public static final String RESOURCE_CATEGORY_ID = "RESOURCE_CATEGORY_ID";
    private String searchType;  //搜索类型
    private String categoryId;
    /**
     * Read from the extras under the literal key "RspFindCategory" and passed on under the same
     * key, only for type "3".
     */
    private RspFindCategory category;
    private TextView cancelView;
    private EditText contentEdit;
    private ImageView searchButton;
    private SearchHistoryDao historyDao;    //访问搜索历史表

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The value is matched against the string cases "0" to "5" in performSearch.
        searchType = bundle.getString(SEARCH_TYPE);
        historyDao = DbHelper.getInstance().getDaoSession().getSearchHistoryDao();
        categoryId = bundle.getString(RESOURCE_CATEGORY_ID);
        category = (RspFindCategory) bundle.getSerializable("RspFindCategory");
    }

    @Override
    protected void initView() {
        DataBindingUtil.setContentView(this, R.layout.education_activity_search);
        cancelView = (TextView) findViewById(R.id.tv_search_cancel);
        contentEdit = (EditText) findViewById(R.id.et_search_content);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        // The fragment gets the same type that performSearch writes with, so it lists only this
        // type's keywords.
        SearchHistoryFragment fragment = SearchHistoryFragment.newInstance(searchType);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_search_history, fragment);
        transaction.commit();
        fragment.setHistoryListener(this);

    }

    /**
     * Builds an unsaved history row from a keyword and type; performSearch inserts it only when no
     * matching row exists.
     */
    private SearchHistory createHistory(String historyName, String type) {
        SearchHistory history = new SearchHistory();
        history.setHistoryName(historyName);
        history.setType(type);
        return history;
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(this);
        contentEdit.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the screen without saving or searching.
        if (id == R.id.tv_search_cancel) {
            finish();
        } else if (id == R.id.iv_search) {
            performSearch();
        }
    }

    /**
     * 键盘搜索事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An editor action without a KeyEvent searches; with a KeyEvent only the key-down searches.
        if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                actionId == EditorInfo.IME_ACTION_SEARCH)
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Returning true consumes the action, so the editor does not apply its default
            // handling.
            performSearch(); //进行搜索
            return true;
        }
        // Other actions, and key-up events, fall through to the editor's default handling.
        return false;
    }

    @Override
    public void onHistorySelected(String keyword) {
        // The keyword must go into the box first, because performSearch reads the edit field
        // rather than taking an argument; the cursor is put at the end of the text.
        contentEdit.setText(keyword);
        contentEdit.setSelection(keyword.length());
        contentEdit.requestFocus();
        performSearch();
    }

    /**
     * 跳转相应的搜索结果页面
     */
    private void performSearch() {
        // Trimming means "  math " is stored and searched as "math", and whitespace-only input
        // does nothing at all.
        String searchContent = contentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchContent)) {
            //该条搜索历史是否在数据库中已经存在了
            if (historyDao.queryBuilder().where(
                    SearchHistoryDao.Properties.HistoryName.eq(searchContent),
                    SearchHistoryDao.Properties.Type.eq(searchType))
                    .build().list().size() == 0) {
                // The duplicate check covers name and type together: "math" under type "1" and
                // under type "3" gives two rows, while a second "math" under "1" adds none.
                historyDao.insert(createHistory(searchContent, searchType));
            }
            Bundle args = new Bundle();
            args.putString(SEARCH_CONTENT, searchContent);
            // clazz stays null for "0", "4", "5" and any other value, so the history row is saved
            // but no screen opens.
            Class clazz = null;

            switch (searchType) {
                case "0":
                    break;
                case "1":
                    clazz = SearchResultLiveActivity.class;
                    break;
                case "2":
                    clazz = SearchResultRecordActivity.class;
                    break;
                case "3":
                    clazz = SearchResultResouceActivity.class;
                    // Only the resource search receives the category id and the category object.
                    args.putString(RESOURCE_CATEGORY_ID, categoryId);
                    args.putSerializable("RspFindCategory", category);
                    break;
                case "4":
                    break;
                case "5":
                    break;
            }
            if (clazz != null) {
                openActivity(clazz, args);
            }
        }
    }



}
