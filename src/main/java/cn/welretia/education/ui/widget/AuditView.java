/*
 * Inflates the audit layout from every constructor and looks up its RecyclerView once inflation
 * finishes, so onFinishInflate must have run before setupAuditors is called. setupAuditors appends
 * a blank RspAuditor to the list and shows it through an AuditorAdapter in a four-column grid. The
 * same list object is held by the adapter and returned by getList, so callers and the adapter see
 * the same entries.
 */
package cn.welretia.education.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspAuditor;
import cn.welretia.education.ui.adapter.AuditorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>说明：添加审核人控件</p>
 */

public class AuditView extends LinearLayout {

    private AuditorAdapter adapter;
    /**
     * Kept across calls and never replaced; only setupAuditors adds to it here.
     */
    private List<RspAuditor> auditors = new ArrayList<>();
    private RecyclerView auditorList;

    public AuditView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.education_view_audit, this);
    }

    public AuditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.education_view_audit, this);
    }

    public AuditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.education_view_audit, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // auditorList stays null until this runs, and setupAuditors dereferences it.
        auditorList = findViewById(R.id.rv_add_auditor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Each call appends one more blank RspAuditor and builds a fresh layout manager and adapter,
     * so two calls leave two blank entries in the list.
     */
    public void setupAuditors(Context context, boolean isEditable) {
        RspAuditor auditor = new RspAuditor();
        auditors.add(auditor);
        auditorList.setLayoutManager(new GridLayoutManager(context, 4));

        // isEditable is fixed per adapter; changing it means calling setupAuditors again, which
        // also adds another entry.
        adapter = new AuditorAdapter(R.layout.education_item_add_auditor, auditors, isEditable);
        auditorList.setAdapter(adapter);
    }

    public AuditorAdapter getAdapter() {
        return adapter;
    }

    public List<RspAuditor> getList() {
        return auditors;
    }
}
