/*
 * Shows one week's classroom bookings as rows in a list inside a page of ClassroomDetailActivity's
 * pager. The week comes from the fragment arguments set by newInstance, and the school and
 * classroom uids come from the activity's intent. setupView registers the root view with the
 * pager, builds an adapter that shares the activity's selected lessons, and starts the load. The
 * response is a grid whose first row holds headers; fillApplyData annotates each cell and then
 * drops that row. An UpdateClassroomDetail event clears the shared selection and reloads, with the
 * EventBus subscription held from onCreateView to onDestroyView.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ClassroomDetailBinding;
import cn.welretia.education.module.eventbus.UpdateClassroomDetail;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspClassroomlApply;
import cn.welretia.education.ui.activity.ClassroomDetailActivity;
import cn.welretia.education.ui.adapter.ClassroomDetailAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassroomDetailFragment extends EducationBaseFragment {
    private ClassroomDetailBinding binding;
    private ClassroomDetailAdapter adapter;

    private ClassroomDetailActivity activity;
    private int currentWeek;
    private String schoolUid;
    private String classroomUid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_classroom_detail, container, false);
        // The week and uids must be read before setupView, because setupView starts the request
        // that uses them.
        readArguments();
        setupView();
        initListeners();
        // EventBus rejects registering the same subscriber twice, so registration is guarded in
        // case the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return binding.getRoot();
    }

    public static ClassroomDetailFragment newInstance(int week) {
        ClassroomDetailFragment fragment = new ClassroomDetailFragment();
        Bundle args = new Bundle();
        args.putInt("currentWeek", week);
        fragment.setArguments(args);
        return fragment;
    }


    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, currentWeek stays 0.
            currentWeek = args.getInt("currentWeek");
        }
        schoolUid = getActivity().getIntent().getStringExtra("SCHOOL_UID");
        classroomUid = getActivity().getIntent().getStringExtra("CLASS_ROOM_UID");
    }

    private void setupView() {
        activity = (ClassroomDetailActivity) getActivity();
        // The pager position is the offset from the activity's current week: with currentWeek 5
        // and the activity on week 3, this view is registered for position 2.
        activity.getViewPager().setObjectForPosition(binding.getRoot(), currentWeek - activity.getCurrentWeek());
        // The adapter shares the activity's selected-lessons list, so selections persist across
        // pages and are cleared in refresh.
        adapter = new ClassroomDetailAdapter(R.layout.education_item_classroom_detail, new ArrayList<List<RspClassroomlApply>>(),
                activity.getSelectedLessons());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.recyclerView);
        loadClassroomApply();
    }


    private void loadClassroomApply() {
        EducationApiService.Factory.create().searchClassroomApply(classroomUid, schoolUid, currentWeek)
                .compose(RxTransformers.applySchedulers(bindLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<List<List<RspClassroomlApply>>>() {
                    @Override
                    public void onNext(List<List<RspClassroomlApply>> listList) {
                        handleList(listList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        getBaseActivity().showToast(getResources().getString(R.string.education_request_fail));
                    }

                    public void handleList(List<List<RspClassroomlApply>> listList) {
                        fillApplyData(listList);
                    }
                }));
    }

    /**
     * Runs on the main thread because it clears adapter-facing state and starts a load that
     * updates the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UpdateClassroomDetail updateClassroomDetail) {
        activity.getSelectedLessons().clear();
        loadClassroomApply();
    }

    private void initListeners() {
    }

    // the first row holds the header names; every row's first cell holds the lesson
    private void fillApplyData(List<List<RspClassroomlApply>> listList) {
        // Row 0 is processed too, so header cells get their own names as dates. Each non-null cell
        // takes its date from the header cell in the same column, and its lesson uid and position
        // name from the first cell of its row. For example, with [[h0, h1], [L, a]], cell a gets
        // date h1.getName(), position 1, and L's lesson uid and name.
        for (int i = 0; i < listList.size(); i++) {
            List<RspClassroomlApply> current = listList.get(i);
            if (current != null) {
                for (int j = 0; j < current.size(); j++) {
                    RspClassroomlApply rspClassroomlApply = current.get(j);
                    if (rspClassroomlApply != null) {
                        rspClassroomlApply.setDate(listList.get(0).get(j).getName());
                        // Positions are set before the header row is removed, so the first data
                        // row keeps position 1.
                        rspClassroomlApply.setPosition(i);
                        rspClassroomlApply.setLessonUid(current.get(0).getLessonUid());
                        rspClassroomlApply.setPositionName(current.get(0).getName());
                    }
                }
            }
        }
        // Assumes at least the header row is present.
        listList.remove(0);
        adapter.replaceData(listList);
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down so no event reaches a destroyed binding.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
