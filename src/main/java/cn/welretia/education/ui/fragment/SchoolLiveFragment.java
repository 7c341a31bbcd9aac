/*
 * Shows the base class's live list, filtered by a school uid and a keyword, and reloads it on
 * swipe, from initList, or through the host's filter callback. Both values are passed in the
 * arguments under the keys "beginTime" and "periodUid", and the fields keep the filter that later
 * reloads use.
 */
package cn.welretia.education.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.ui.activity.CloudLiveActivity;

public class SchoolLiveFragment extends BaseSchoolLiveFragment implements CloudLiveActivity.LiveFilterCallback {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "beginTime" entry holds the school uid and "periodUid" holds the keyword,
            // matching newInstance.
            schoolUid = arguments.getString("beginTime");
            keyword = arguments.getString("periodUid");
        }
        // Loads the list before super.onCreateView builds the view. Only this first load passes
        // true; swipe refreshes, initList and onFilter pass false.
        loadLiveList(schoolUid, keyword, true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);
        binding.swipeRefresh.setOnRefreshListener(() -> {
            loadLiveList(schoolUid, keyword, false);
        });
    }

    public static SchoolLiveFragment newInstance(String schoolUid, String keyword) {
        SchoolLiveFragment fragment = new SchoolLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("beginTime", schoolUid);
        bundle.putString("periodUid", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initList() {
        loadLiveList(schoolUid, keyword, false);
    }

    @Override
    public void onFilter(String schoolUid, String keyword) {
        // Stores the new filter so that later swipe refreshes and initList calls use it as well.
        this.keyword = keyword;
        this.schoolUid = schoolUid;
        loadLiveList(this.schoolUid, this.keyword, false);
    }


}
