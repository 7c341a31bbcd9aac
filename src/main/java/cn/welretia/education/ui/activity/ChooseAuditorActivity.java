/*
 * Lets the user pick an auditor and returns the choice to the caller. In student mode the "data"
 * extra is a flat list of auditors. Otherwise it is the root of a tree that is browsed one level
 * at a time. breadcrumbNodes holds the path from the root to currentNode, and refreshList rebuilds
 * the shown items from currentNode. Opening a folder pushes onto that path, the back key pops it,
 * and tapping the path text jumps to the root. Tapping a user sends it back with RESULT_OK and
 * closes the screen.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ChooseAuditorBinding;
import cn.welretia.education.module.network.entity.response.RspAuditor;
import cn.welretia.education.module.network.entity.response.RspAuditortTree;
import cn.welretia.education.ui.adapter.ChooseAuditorAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.socialize.utils.ContextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择审核人.
 */
public class ChooseAuditorActivity extends EducationBaseActivity implements View.OnClickListener {

    /**
     * Item-type codes checked against getItemType() in the click handler: 1 marks a tree node to
     * open, 2 a user to return.
     */
    public final static int TYPE_FOLDER = 1;
    public final static int TYPE_USER = 2;

    private ChooseAuditorBinding binding;
    private ChooseAuditorAdapter adapter;
    private RspAuditortTree currentNode;
    private List<RspAuditor> students;
    /**
     * Index 0 is the root passed in and the last entry is currentNode. Student mode leaves it
     * empty.
     */
    private List<RspAuditortTree> breadcrumbNodes = new ArrayList<>();
    private boolean isStudent;
    /**
     * The adapter is created with this list. refreshList clears and refills this same list object
     * before notifying the adapter.
     */
    private List<MultiItemEntity> listItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_text_audit_person));
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Student mode shows the passed list as it is, with no tree and no path.
            isStudent = extras.getBoolean("isStudent");
            if (isStudent) {
                students = (List<RspAuditor>) extras.getSerializable("data");
                if (students != null) {
                    listItems.addAll(students);
                }
            } else {
                currentNode = (RspAuditortTree) extras.getSerializable("data");
                // The root becomes the first and only breadcrumb.
                breadcrumbNodes.add(currentNode);
                refreshList();
            }
        }

    }

    /**
     * Shows the current node's child folders first, then its users. The null checks on binding and
     * adapter let it run before the views exist.
     */
    private void refreshList() {

        if (currentNode != null) {
            listItems.clear();
            if (currentNode.getChild() != null) {
                listItems.addAll(currentNode.getChild());
            }
            if (currentNode.getUsers() != null) {
                listItems.addAll(currentNode.getUsers());
            }

            if (binding != null && binding.tvRootName != null) {

                String breadcrumbs = "";
                for (RspAuditortTree node : breadcrumbNodes) {
                    breadcrumbs += node.getName() + " > ";
                }
                // Drops the trailing three-character separator: nodes "A" and "B" give "A > B > ",
                // which becomes "A > B".
                breadcrumbs = breadcrumbs.substring(0, breadcrumbs.length() - 3);

                binding.tvRootName.setText(breadcrumbs);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_choose_auditor);

        if (!isStudent) {
            // Only the root's name is shown here, and the full path text is written by refreshList
            // on later moves.
            binding.tvRootName.setText(currentNode.getName());
        } else {
            binding.tvRootName.setVisibility(View.GONE);
        }

        adapter = new ChooseAuditorAdapter(listItems);

        // 添加顶部背景色间隔
        View view = new View(this);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.education_background));
        view.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(this), DisplayUtils.dp2px(9.0F)));
        // A 9dp strip in the background colour sits above the first item as a header.
        adapter.addHeaderView(view);

        binding.rvAuditor.addItemDecoration(new RecycleViewDivider(
                ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray)
        ));
        binding.rvAuditor.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAuditor.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        binding.tvRootName.setOnClickListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // A folder opens in place and is pushed onto the path, while a user ends the screen.
            MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
            switch (item.getItemType()) {
                case TYPE_FOLDER: {

                    currentNode = (RspAuditortTree) item;
                    breadcrumbNodes.add(currentNode);

                    refreshList();
                    break;
                }
                case TYPE_USER: {
                    Intent data = new Intent();
                    // The chosen user goes back under "data" as a Serializable.
                    data.putExtra("data", (Serializable) item);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_root_name) {
            // Tapping the path returns to the root and drops every deeper breadcrumb.
            currentNode = breadcrumbNodes.get(0);
            breadcrumbNodes.clear();
            breadcrumbNodes.add(currentNode);
            refreshList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Back pops one level: with three crumbs, index 1 becomes current and index 2 is
            // removed. At the root, or in student mode where the path is empty, back closes the
            // screen.
            int crumbsSize = breadcrumbNodes.size();
            if (crumbsSize > 1) {
                // 重新设置当前节点
                currentNode = breadcrumbNodes.get(crumbsSize - 2);
                breadcrumbNodes.remove(crumbsSize - 1);

                refreshList();
            } else {
                finish();
            }

            // Returning true consumes the back key, so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
