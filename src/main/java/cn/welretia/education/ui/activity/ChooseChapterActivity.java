/*
 * Shows a book's catalogue tree (the book root, its chapters and their sections), fetched from the
 * network, and lets the user pick from it in one of two modes held in type. In single-select mode,
 * tapping a section row or the select icon on the book or a chapter row returns that node's id and
 * name to the caller and finishes. Otherwise taps toggle selected flags on the shared bookElement
 * tree, pushing the change down to children and re-deriving parent flags. The bottom button then
 * turns those flags into a comma-joined id string for OnlineQuestionBankActivity. Rows exist only
 * after the load has filled items, and the handlers read bookElement, which the same load sets.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ChooseChapterBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspBook;
import cn.welretia.education.module.network.entity.response.RspBookChapter;
import cn.welretia.education.module.network.entity.response.RspBookElement;
import cn.welretia.education.module.network.entity.response.RspBookSection;
import cn.welretia.education.ui.adapter.ChooseChapterAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Listens to the bottom button, to row taps (used for section rows) and to child-view taps (used
 * for the select icons on book and chapter rows).
 */
public class ChooseChapterActivity extends EducationBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private ChooseChapterBinding binding;
    private ChooseChapterAdapter adapter;

    /**
     * Context of the chosen book, read from the intent; the names build the header path, and all
     * eight values are passed on unchanged in onClick.
     */
    private String periodUid;
    private String periodName;
    private String subjectUid;
    private String subjectName;
    private String versionUid;
    private String versionName;
    private String bookUid;
    private String bookName;

    private RspBook book;
    /**
     * Root of the loaded tree and holder of the selected flags; set by a successful load and read
     * by the section and chapter handlers and when building ids.
     */
    private RspBookElement bookElement;

    /**
     * Selection mode from the "type" extra. Bundle.getInt gives 0 when the extra is absent, which
     * matches neither constant. Every check here only compares with MODE_SINGLE_SELECT, so 0 takes
     * the multi-select branches.
     */
    private int type;
    public static int MODE_SINGLE_SELECT = 1;
    public static int MODE_MULTI_SELECT = 2;

    /**
     * Adapter data; holds just the root element, with chapters and sections attached to it as
     * sub-items.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Ids gathered by getSelectedCatalogIds; kept between presses, so each press updates the list
     * rather than rebuilding it.
     */
    private List<String> selectedCids = new ArrayList<>();

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            periodUid = bundle.getString("periodUid");
            periodName = bundle.getString("periodName");

            subjectUid = bundle.getString("subjectUid");
            subjectName = bundle.getString("subjectName");

            versionUid = bundle.getString("versionUid");
            versionName = bundle.getString("versionName");

            bookUid = bundle.getString("bookUid");
            bookName = bundle.getString("bookName");
        }

        // The tree is fetched only when a book id was passed; without one the list stays empty and
        // the bottom button only shows the tip.
        if (!TextUtils.isEmpty(bookUid)) {
            loadBookTree(bookUid);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_choose_chapter);
        setToolBarTitle(getString(R.string.education_title_activity_job_choose_chapter));
        setTitleGravity(Gravity.CENTER);

        // Breadcrumb such as "Grade 7 > Math > V1 > Book A"; a missing extra shows as "null"
        // through string concatenation.
        String title = periodName + " > " + subjectName + " > " + versionName + " > " + bookName;
        binding.chapterTitle.setText(title);

        binding.chapterList.setLayoutManager(new LinearLayoutManager(this));
        binding.chapterList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.education_divider_gray), false));
        // The adapter gets the mode and the shared items list, which appendElement fills later.
        adapter = new ChooseChapterAdapter(items, type);
        binding.chapterList.setAdapter(adapter);

        // Single-select returns on the first pick, so the confirm button is hidden.
        if (type == MODE_SINGLE_SELECT) {
            binding.btnChooseChapterBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        binding.btnChooseChapterBottom.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 获取教材目录树
     */
    private void loadBookTree(String bookId) {
        // Results pass through EduAPIObserver, which wraps the observer below; onNext casts each
        // item to a Retrofit Response.
        EducationApiService.Factory.create()
                .getBookTree(bookId)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this,
                                                new ApiObserver() {
                                                    @Override
                                                    public void onNext(Object next) {
                                                        handleBookTree((Response<RspBookElement>) next);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // Transport failures are logged and show the same
                                                        // failure toast as a bad status code.
                                                        ThrowableExtension.printStackTrace(e);
                                                        showToast(R.string.education_request_fail);
                                                    }

                                                    public void handleBookTree(Response<RspBookElement> response) {
                                                        // Only HTTP 200 counts; any other code shows the
                                                        // failure toast, while 200 with an empty body leaves
                                                        // the list untouched.
                                                        if (response != null && response.code() == 200) {
                                                            // Stored before the null check, so bookElement is
                                                            // null after a 200 with no body.
                                                            bookElement = response.body();
                                                            if (bookElement != null) {
                                                                appendElement(bookElement);
                                                            }
                                                        } else {
                                                            showToast(R.string.education_request_fail);
                                                        }
                                                    }
                                                })
                );
    }

    /**
     * Links each chapter's sections to the chapter and the book's chapters to the book as
     * sub-items, then publishes the root. A missing or empty child list is skipped, so a book with
     * no chapters still appears as a single row.
     */
    private void appendElement(RspBookElement element) {
        List<RspBookChapter> chapters = element.getChild();
        if (chapters != null && chapters.size() > 0) {
            for (RspBookChapter chapter : chapters) {
                List<RspBookSection> sections = chapter.getChild();
                if (sections != null && sections.size() > 0) {
                    for (RspBookSection section : sections) {
                        chapter.addSubItem(section);
                    }
                }
                element.addSubItem(chapter);
            }
        }
        // Only the root is added to items; replaceData hands the adapter that list.
        items.add(element);
        adapter.replaceData(items);
    }

    @Override
    public void onClick(View v) {
        String selectedIds = getSelectedCatalogIds();
        // An empty string means nothing is selected, so the tip is shown instead of opening the
        // next screen.
        if (!TextUtils.isEmpty(selectedIds)) {
            Bundle bundle = new Bundle();
            bundle.putString("periodUid", periodUid);
            bundle.putString("periodName", periodName);
            bundle.putString("subjectUid", subjectUid);
            bundle.putString("subjectName", subjectName);
            bundle.putString("versionUid", versionUid);
            bundle.putString("versionName", versionName);
            bundle.putString("bookUid", bookUid);
            bundle.putString("bookName", bookName);
            // catalogUid here carries the comma-joined ids, while the single-select results carry
            // one id.
            bundle.putString("catalogUid", selectedIds);
            openActivity(OnlineQuestionBankActivity.class, bundle);
        } else {
            showToast(R.string.education_job_choose_chapter_tips);
        }
    }

    /**
     * Updates selectedCids from the current selection flags and joins them with commas. A selected
     * node's children are not added, so a fully selected chapter sends its own id instead of its
     * section ids. The list lives across calls, so ids keep the order in which they were first
     * added. For example, ["c1", "s5"] gives "c1,s5". With no ids the result is "", which makes
     * onClick show the tip.
     */
    private String getSelectedCatalogIds() {
        String catalogIds = "";

        if (bookElement != null) {
            if (bookElement.isSelected()) {
                // A whole-book selection replaces every earlier id with the book's id alone.
                selectedCids.clear();
                if (!selectedCids.contains(bookElement.getCid())) {
                    selectedCids.add(bookElement.getCid());
                }
            } else {
                // Otherwise the book's id is dropped and each chapter is checked in turn.
                if (selectedCids.contains(bookElement.getCid())) {
                    selectedCids.remove(bookElement.getCid());
                }
                List<RspBookChapter> chapters = bookElement.getChild();
                if (chapters != null && chapters.size() > 0) {
                    for (RspBookChapter chapter : chapters) {
                        if (chapter.isSelected()) {
                            if (!selectedCids.contains(chapter.getCid())) {
                                selectedCids.add(chapter.getCid());
                            }
                            List<RspBookSection> sections = chapter.getChild();
                            if (sections != null) {
                                for (RspBookSection section : sections) {
                                    // Section ids added on earlier presses are removed so the
                                    // chapter id replaces them; e.g. ["s1", "s2"] becomes ["s1",
                                    // "s2", "c1"] and then ["c1"] once c1's last section is
                                    // picked.
                                    selectedCids.remove(section.getCid());
                                }
                            }
                        } else {
                            // A chapter that is no longer fully selected gives way to whichever of
                            // its sections still are.
                            if (selectedCids.contains(chapter.getCid())) {
                                selectedCids.remove(chapter.getCid());
                            }
                            List<RspBookSection> sections = chapter.getChild();
                            if (sections != null && sections.size() > 0) {
                                for (RspBookSection section : sections) {
                                    if (section.isSelected()) {
                                        if (!selectedCids.contains(section.getCid())) {
                                            selectedCids.add(section.getCid());
                                        }
                                    } else {
                                        if (selectedCids.contains(section.getCid())) {
                                            selectedCids.remove(section.getCid());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (selectedCids != null && selectedCids.size() > 0) {
            for (int i = 0; i < selectedCids.size(); i++) {
                if (i == 0) {
                    catalogIds = selectedCids.get(i);
                } else {
                    catalogIds += "," + selectedCids.get(i);
                }
            }
        }

        return catalogIds;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
        int type = entity.getItemType();
        switch (type) {
            case 2:
                RspBookSection section = (RspBookSection) entity;
                if (this.type == MODE_SINGLE_SELECT) {
                    // Finds the parent chapter by matching the section's pid against chapter ids;
                    // if several match, the last one wins.
                    List<RspBookChapter> chapters = bookElement.getChild();
                    RspBookChapter chapter = null;
                    for (RspBookChapter ch : chapters) {
                        if (ch.getCid().equals(section.getPid())) {
                            chapter = ch;
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("catalogUid", section.getCid());
                    // The returned name joins the chapter and section names with no separator,
                    // e.g. "Ch 1" + "Lesson 2" gives "Ch 1Lesson 2".
                    intent.putExtra("catalogName", chapter.getName() + section.getName());
                    intent.putExtra("bookUid", bookUid);
                    // Sends the pick back as an activity result instead of opening another screen.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (section.isSelected()) {
                        section.setSelected(false);
                    } else {
                        section.setSelected(true);
                    }
                    // Toggling one section can complete or break its chapter and the book, so both
                    // flags are re-derived before redrawing.
                    syncChapterWithSection(section);

                    // All rows are redrawn because the icons on the parent rows may change too.
                    this.adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Re-derives the parent chapter's flag from its sections, then the book's flag from its
     * chapters.
     */
    private void syncChapterWithSection(RspBookSection section) {
        List<RspBookChapter> chapters = bookElement.getChild();
        RspBookChapter chapter = null;
        for (RspBookChapter ch : chapters) {
            if (ch.getCid().equals(section.getPid())) {
                chapter = ch;
            }
        }
        boolean isAllSelected = true;
        // The chapter flag is rewritten on every pass, so it ends as the AND of all sections; e.g.
        // [on, off, on] sets true, then false, and it stays false.
        for (RspBookSection sec : chapter.getChild()) {
            boolean b = sec.isSelected();
            isAllSelected = isAllSelected && b;

            if (isAllSelected) {
                chapter.setSelected(true);
            } else {
                chapter.setSelected(false);
            }
        }

        isAllSelected = true;
        // The book is selected only when every chapter is; an empty chapter list leaves it
        // selected.
        for (RspBookChapter ch : chapters) {
            boolean b = ch.isSelected();
            isAllSelected = isAllSelected && b;
        }
        if (isAllSelected) {
            bookElement.setSelected(true);
        } else {
            bookElement.setSelected(false);
        }
    }

    /**
     * Applies the same book-level rule as the end of syncChapterWithSection, used after a chapter
     * toggle, once that chapter's sections already match it.
     */
    private void syncElementWithChapters() {
        boolean isAllSelected = true;
        for (RspBookChapter chapter : bookElement.getChild()) {
            boolean b = chapter.isSelected();
            isAllSelected = isAllSelected && b;
        }
        if (isAllSelected) {
            bookElement.setSelected(true);
        } else {
            bookElement.setSelected(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
        int type = entity.getItemType();
        switch (type) {
            case 0:
                if (id == R.id.iv_element_selected) {
                    RspBookElement element = (RspBookElement) entity;
                    if (this.type == MODE_SINGLE_SELECT) {
                        Intent intent = new Intent();
                        intent.putExtra("catalogUid", element.getCid());
                        intent.putExtra("catalogName", element.getName());
                        intent.putExtra("bookUid", bookUid);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Toggling the book sets every chapter and section to match, so no upward
                        // sync is needed.
                        if (element.isSelected()) {
                            element.setSelected(false);
                            deselectElementChildren(element);
                        } else {
                            element.setSelected(true);
                            selectElementChildren(element);
                        }
                        this.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                if (id == R.id.iv_chapter_selected) {
                    RspBookChapter chapter = (RspBookChapter) entity;
                    if (this.type == MODE_SINGLE_SELECT) {
                        Intent intent = new Intent();
                        intent.putExtra("catalogUid", chapter.getCid());
                        intent.putExtra("catalogName", chapter.getName());
                        intent.putExtra("bookUid", bookUid);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // A chapter toggle sets all its sections to the same state, then the book
                        // flag is recomputed from the chapters.
                        if (chapter.isSelected()) {
                            chapter.setSelected(false);
                            deselectChapterSections(chapter);
                        } else {
                            chapter.setSelected(true);
                            selectChapterSections(chapter);
                        }
                        syncElementWithChapters();
                        this.adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Sets every section of each chapter before the chapter itself; flags already set are left
     * alone.
     */
    private void selectElementChildren(RspBookElement element) {
        List<RspBookChapter> chapters = element.getChild();
        if (chapters != null && chapters.size() > 0) {
            for (RspBookChapter chapter : chapters) {
                List<RspBookSection> sections = chapter.getChild();
                if (sections != null && sections.size() > 0) {
                    for (RspBookSection sec : sections) {
                        if (!sec.isSelected()) sec.setSelected(true);
                    }
                }
                if (!chapter.isSelected()) chapter.setSelected(true);
            }
        }
    }

    /**
     * Clears every section of each chapter, then the chapter itself; flags already clear are left
     * alone.
     */
    private void deselectElementChildren(RspBookElement element) {
        List<RspBookChapter> chapters = element.getChild();
        if (chapters != null && chapters.size() > 0) {
            for (RspBookChapter chapter : chapters) {
                List<RspBookSection> sections = chapter.getChild();
                if (sections != null && sections.size() > 0) {
                    for (RspBookSection sec : sections) {
                        if (sec.isSelected()) sec.setSelected(false);
                    }
                }
                if (chapter.isSelected()) chapter.setSelected(false);
            }
        }
    }

    /**
     * Marks each section of one chapter; a null or empty section list does nothing.
     */
    private void selectChapterSections(RspBookChapter chapter) {
        List<RspBookSection> sections = chapter.getChild();
        if (sections != null && sections.size() > 0) {
            for (RspBookSection sec : sections) {
                if (!sec.isSelected()) sec.setSelected(true);
            }
        }
    }

    private void deselectChapterSections(RspBookChapter chapter) {
        List<RspBookSection> sections = chapter.getChild();
        if (sections != null && sections.size() > 0) {
            for (RspBookSection sec : sections) {
                if (sec.isSelected()) sec.setSelected(false);
            }
        }
    }
}
