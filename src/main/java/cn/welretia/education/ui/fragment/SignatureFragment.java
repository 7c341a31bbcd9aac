/*
 * Shows the people from a homework detail, passed in through the arguments, as a six-column grid.
 * In review mode, tapping a person opens that student's online test result. newInstance puts the
 * list and the ids into the bundle, readArguments restores them before setupRecycler builds the
 * adapter, and the click listener is attached only when type equals TYPE_REVIEW.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.databinding.SignatureBinding;
import cn.welretia.education.module.network.entity.response.RspHomeworkDetail;
import cn.welretia.education.ui.activity.OnlineTestResultActivity;
import cn.welretia.education.ui.adapter.SignatureAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignatureFragment extends EducationBaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Compared with the type field, which holds newInstance's mark argument; only TYPE_REVIEW
     * turns on row clicks.
     */
    public static final int TYPE_REVIEW = 3;
    public static final int TYPE_SIGN = 4;
    private SignatureBinding binding;
    private SignatureAdapter adapter;
    private int type;
    private int signType;
    private String uid;
    private String classUid;
    /**
     * Replaced by the list from the arguments before the adapter is built.
     */
    private List<RspHomeworkDetail.AppHwcompstatusListBean> persons = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_signature, container, false);
        readArguments();
        setupRecycler();
        bindClickListener();
        return binding.getRoot();
    }

    private void setupRecycler() {
        // Six cells per row.
        binding.rvJobVpSignature.setLayoutManager(new GridLayoutManager(getContext(), 6));
        // Built after readArguments, so the adapter receives the type from the arguments.
        adapter = new SignatureAdapter(R.layout.education_item_signature_person, persons, type);
        binding.rvJobVpSignature.setAdapter(adapter);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            signType = arguments.getInt("signType");
            type = arguments.getInt("type");
            uid = arguments.getString("uid");
            classUid = arguments.getString("classUid");
            persons = (List<RspHomeworkDetail.AppHwcompstatusListBean>) arguments.get("data");
        }
    }

    private void bindClickListener() {
        if (type == TYPE_REVIEW) {
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * Stores the type parameter under "signType" and mark under "type", and readArguments reads
     * them back into fields of those names. The list is cast to Serializable, so a list type that
     * is not serializable throws ClassCastException here.
     */
    public static SignatureFragment newInstance(int type, int mark, List<RspHomeworkDetail.AppHwcompstatusListBean> persons, String uid, String classUid) {
        SignatureFragment fragment = new SignatureFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("signType", type);
        arguments.putInt("type", mark);
        arguments.putString("uid", uid);
        arguments.putString("classUid", classUid);
        arguments.putSerializable("data", (Serializable) persons);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeats the review check before opening the result screen.
        if (type == TYPE_REVIEW) {

            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("classUid", classUid);
            // position indexes persons, the list given to the adapter; userType 2 is passed
            // together with the homework and class uids.
            bundle.putString("userID", persons.get(position).getStudentUid());
            bundle.putInt("userType", 2);
            getHostActivity().openActivity(OnlineTestResultActivity.class, bundle);
        }
    }

}
