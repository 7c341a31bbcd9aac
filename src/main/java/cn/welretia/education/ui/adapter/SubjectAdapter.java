/*
 * Binds each question-bank entry to a list row: question text, difficulty label, knowledge points,
 * answer options and up to two image grids, one for the question and one for its analysis. convert
 * hands every item to bindSubject. bindSubject reads the right-or-wrong detail for code "01" and
 * the choice detail for "02" or "03", then calls buildAnswers and getDifficultyText to fill the
 * nested lists and labels. Images are fetched with Glide, measured once they load, and added to
 * per-bind lists that also back the full-screen viewer opened by a grid tap. Each grid is tagged
 * with its fresh list, so a late image load cannot land in a row that has since been rebound to
 * another item.
 */
package cn.welretia.education.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.activity.PhotoViewActivity;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题适配器
 */

public class SubjectAdapter extends BaseQuickAdapter<RspQuestionBank.ListBean, BaseViewHolder> {

    public SubjectAdapter(int layoutResId, @Nullable List<RspQuestionBank.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspQuestionBank.ListBean item) {
        // bindSubject is protected, so a subclass can change how rows are bound by overriding it
        // without touching convert.
        bindSubject(helper, item);
    }

    //绑定试题
    protected void bindSubject(BaseViewHolder helper, final RspQuestionBank.ListBean subject) {
        // A null entry returns at once and leaves the recycled row showing whatever it held for
        // its previous item.
        if (subject == null) {
            return;
        }
        // The delete icon is registered as a child click, so a tap on it is passed to the
        // adapter's item-child click listener rather than handled here.
        helper.setText(R.id.tv_subject_type, subject.getQuestionsName()).addOnClickListener(R.id.iv_subject_delete);
        // Stays null unless the code is "01", "02" or "03"; in those cases it takes the knowledge
        // points of the matching detail object.
        List<RspQuestionBank.ListBean.InfQuestionsChoiceBean.InfQuestionsKnowpointDetailListBean> items = null;
        final NineGridlayout questionGrid = (NineGridlayout) helper.getView(R.id.ng_subject_question); //题目图片九宫格控件
        final NineGridlayout analysisGrid = (NineGridlayout) helper.getView(R.id.ng_subject_resolve); //解析图片九宫格控件
        // New lists are made on every bind; they collect the loaded images and are also what the
        // click handlers pass to the viewer.
        final List<ImageInfo> questionImages = new ArrayList<>();
        final List<ImageInfo> analysisImages = new ArrayList<>();
        // The tag records which list currently owns each grid; a Glide callback compares against
        // it and skips the update once the view has been rebound with a new list.
        questionGrid.setTag(questionImages);
        analysisGrid.setTag(analysisImages);
        // For code "01" the text, difficulty and analysis all come from
        // getInfQuestionsRightorwrong().
        if ("01".equals(subject.getQuestionsCode())) { //判断题
            helper.setText(R.id.tv_subject_content, subject.getInfQuestionsRightorwrong().getQuestion())
                    .setText(R.id.tv_subject_difficulty, getDifficultyText(subject.getInfQuestionsRightorwrong()
                            .getQuestionDifficult()))
                    .setText(R.id.tv_subject_resolve, subject.getInfQuestionsRightorwrong().getContentAnalysis());
            // setGone(id, false) hides the empty analysis text, and setGone(id, true) shows it
            // again when the row is reused for an item that has text.
            if (TextUtils.isEmpty(subject.getInfQuestionsRightorwrong().getContentAnalysis())) {//无文本解析不显示
                helper.setGone(R.id.tv_subject_resolve, false);
            } else {
                helper.setGone(R.id.tv_subject_resolve, true);
            }
            items = subject.getInfQuestionsRightorwrong().getInfQuestionsKnowpointDetailList();

            // Without a question image URL the grid is hidden; otherwise it is shown at once but
            // only gets content after the bitmap loads.
            if (TextUtils.isEmpty(subject.getInfQuestionsRightorwrong().getQuestionUrl())) {//无题目附加图图片不显示九宫格
                questionGrid.setVisibility(View.GONE);
            } else {
                questionGrid.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(subject.getInfQuestionsRightorwrong().getQuestionUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The decoded bitmap's width and height go into ImageInfo with the
                                // same URL passed as both of its first two arguments.
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                ImageInfo imageInfo = new ImageInfo(subject.getInfQuestionsRightorwrong()
                                        .getQuestionUrl(), subject.getInfQuestionsRightorwrong().getQuestionUrl(), w, h);
                                questionImages.add(imageInfo);
                                // The tag check drops results for a row rebound since the load
                                // started; with one URL per grid, the list holds a single image at
                                // this point.
                                if (questionImages.size() > 0 && questionGrid.getTag() == questionImages) {
                                    questionGrid.setUrlList(questionImages);
                                }
                            }
                        });
            }

            // The analysis image follows the same pattern: the grid is hidden without a URL and
            // filled only after the load.
            if (TextUtils.isEmpty(subject.getInfQuestionsRightorwrong().getAnalysisUrl())) {//无图片解析不显示九宫格
                analysisGrid.setVisibility(View.GONE);
            } else {
                analysisGrid.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(subject.getInfQuestionsRightorwrong().getAnalysisUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                ImageInfo imageInfo = new ImageInfo(subject.getInfQuestionsRightorwrong().
                                        getAnalysisUrl(),
                                        subject.getInfQuestionsRightorwrong().getAnalysisUrl(), w, h);
                                // The image is appended to the list captured for this bind, which
                                // the analysis grid's click handler also hands to the viewer.
                                analysisImages.add(imageInfo);
                                if (analysisImages.size() > 0 && analysisGrid.getTag() == analysisImages) {
                                    analysisGrid.setUrlList(analysisImages);
                                }
                            }
                        });
            }

        } else if ("02".equals(subject.getQuestionsCode()) || "03".equals(subject.getQuestionsCode())) { //单多选题
            // Codes "02" and "03" share one detail object, getInfQuestionsChoice(), and are bound
            // the same way as the "01" branch.
            helper.setText(R.id.tv_subject_content, subject.getInfQuestionsChoice().getQuestion())
                    .setText(R.id.tv_subject_difficulty, getDifficultyText(subject.getInfQuestionsChoice()
                            .getQuestionDifficult()))
                    .setText(R.id.tv_subject_resolve, subject.getInfQuestionsChoice().getContentAnalysis());
            if (TextUtils.isEmpty(subject.getInfQuestionsChoice().getContentAnalysis())) { //无文本解析不显示
                helper.setGone(R.id.tv_subject_resolve, false);
            } else {
                helper.setGone(R.id.tv_subject_resolve, true);
            }
            items = subject.getInfQuestionsChoice().getInfQuestionsKnowpointDetailList();

            if (TextUtils.isEmpty(subject.getInfQuestionsChoice().getQuestionUrl())) {//无题目附加图图片不显示九宫格
                questionGrid.setVisibility(View.GONE);
            } else {
                questionGrid.setVisibility(View.VISIBLE);
                //获取图片的实例的宽高，计算九宫格组件的宽高
                //设置图片加载监听器，图片加载完成后会回调
                Glide.with(mContext).load(subject.getInfQuestionsChoice().getQuestionUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                ImageInfo imageInfo = new ImageInfo(subject.getInfQuestionsChoice().getQuestionUrl(),
                                        subject.getInfQuestionsChoice().getQuestionUrl(), w, h);
                                questionImages.add(imageInfo);
                                if (questionImages.size() > 0 && questionGrid.getTag() == questionImages) {
                                    questionGrid.setUrlList(questionImages);
                                }
                            }
                        });
            }

            if (TextUtils.isEmpty(subject.getInfQuestionsChoice().getAnalysisUrl())) { //无图片解析不显示九宫格
                analysisGrid.setVisibility(View.GONE);
            } else {
                analysisGrid.setVisibility(View.VISIBLE);
                //获取图片的实例的宽高，计算九宫格组件的宽高
                //设置图片加载监听器，图片加载完成后会回调
                Glide.with(mContext).load(subject.getInfQuestionsChoice().getAnalysisUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                ImageInfo imageInfo = new ImageInfo(subject.getInfQuestionsChoice().getAnalysisUrl(),
                                        subject.getInfQuestionsChoice().getAnalysisUrl(), w, h);
                                analysisImages.add(imageInfo);
                                if (analysisImages.size() > 0 && analysisGrid.getTag() == analysisImages) {
                                    analysisGrid.setUrlList(analysisImages);
                                }
                            }
                        });
            }
        }

        RecyclerView rvKnowledgePoint = (RecyclerView) helper.getView(R.id.rv_subject_knowledge_point);  //试题知识点
        RecyclerView rvAnswer = (RecyclerView) helper.getView(R.id.rv_subject_content);                   //试题内容（答案）

        // Knowledge points are laid out three per row; items is still null here when the code
        // matched neither branch.
        rvKnowledgePoint.setLayoutManager(new GridLayoutManager(mContext, 3));
        KnowledgePointConfirmAdapter klAdapter =
                new KnowledgePointConfirmAdapter(R.layout.education_item_delete_knowledge_point, items);
        rvKnowledgePoint.setAdapter(klAdapter);

        rvAnswer.setLayoutManager(new LinearLayoutManager(mContext));
        // A new answer adapter is created on every bind, filled from buildAnswers for this entry.
        QuestionAnswerAdapter answerAdapter =
                new QuestionAnswerAdapter(R.layout.education_item_job_answer, buildAnswers(subject));
        rvAnswer.setAdapter(answerAdapter);
        //题目图片点击监听 查看大图
        questionGrid.setNineGridClick(new NineGridlayout.NineGridClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the full-screen viewer at the tapped image, passing the whole question
                // image list under "data" and the index under "currentPosition".
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) questionImages);
                bundle.putInt("currentPosition", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //题目解析图片点击监听 查看大图
        analysisGrid.setNineGridClick(new NineGridlayout.NineGridClickListener() {
            @Override
            public void onItemClick(int position) {
                // Works like the question grid's handler but passes the analysis image list.
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) analysisImages);
                bundle.putInt("currentPosition", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    //生成试题的答案数据
    private List<TestAnswer> buildAnswers(RspQuestionBank.ListBean item) {
        // For code "01" this gives two fixed rows (correct, error). For "02" or "03" it gives one
        // row per non-empty choice A to F, each prefixed with its letter; for example, with A, B
        // and D filled and C empty it yields "A、…", "B、…", "D、…". Any other code, or a null choice
        // detail, gives an empty list.
        List<TestAnswer> answers = new ArrayList<>();

        if ("01".equals(item.getQuestionsCode())) { //判断题
            answers.clear();
            answers.add(new TestAnswer(mContext.getString(R.string.education_question_correct), 2, 1));
            answers.add(new TestAnswer(mContext.getString(R.string.education_question_error), 2, 1));
        } else if ("02".equals(item.getQuestionsCode()) || "03".equals(item.getQuestionsCode())) { //单选 多选
            if (item.getInfQuestionsChoice() != null) {
                answers.clear();
                if (!TextUtils.isEmpty(item.getInfQuestionsChoice().getChoicea())) {
                    answers.add(new TestAnswer("A、" + item.getInfQuestionsChoice().getChoicea(), 2, 1));
                }
                if (!TextUtils.isEmpty(item.getInfQuestionsChoice().getChoiceb())) {
                    answers.add(new TestAnswer("B、" + item.getInfQuestionsChoice().getChoiceb(), 2, 1));
                }
                if (!TextUtils.isEmpty(item.getInfQuestionsChoice().getChoicec())) {
                    answers.add(new TestAnswer("C、" + item.getInfQuestionsChoice().getChoicec(), 2, 1));
                }
                if (!TextUtils.isEmpty(item.getInfQuestionsChoice().getChoiced())) {
                    answers.add(new TestAnswer("D、" + item.getInfQuestionsChoice().getChoiced(), 2, 1));
                }
                if (!TextUtils.isEmpty(item.getInfQuestionsChoice().getChoicee())) {
                    answers.add(new TestAnswer("E、" + item.getInfQuestionsChoice().getChoicee(), 2, 1));
                }
                if (!TextUtils.isEmpty(item.getInfQuestionsChoice().getChoicef())) {
                    answers.add(new TestAnswer("F、" + item.getInfQuestionsChoice().getChoicef(), 2, 1));
                }
            }
        }
        return answers;
    }

    @NonNull
    private String getDifficultyText(int difficulty) {
        // Values 0 to 4 map onto the five difficulty strings; for example, 2 gives
        // education_question_difficult3. Any other value matches no case and returns this empty
        // string, so the result is never null.
        String difficultyText = "";
        switch (difficulty) {
            case 0:
                difficultyText = mContext.getString(R.string.education_question_difficult1);
                break;
            case 1:
                difficultyText = mContext.getString(R.string.education_question_difficult2);
                break;
            case 2:
                difficultyText = mContext.getString(R.string.education_question_difficult3);
                break;
            case 3:
                difficultyText = mContext.getString(R.string.education_question_difficult4);
                break;
            case 4:
                difficultyText = mContext.getString(R.string.education_question_difficult5);
                break;
        }
        return difficultyText;
    }

}
