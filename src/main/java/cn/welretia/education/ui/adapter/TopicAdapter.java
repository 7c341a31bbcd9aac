/*
 * Binds each question-bank item into a card: a header with the question name and a check icon,
 * then the question text, a difficulty label, the analysis text and two image grids. All of these
 * are read from one of two nested objects, chosen by getQuestionsCode. Grid images load
 * asynchronously through Glide, and each grid's tag holds the requested URL so that a late
 * callback fills the grid only while it still shows that URL. Every bind also builds a fresh
 * answer list with buildAnswers for a nested RecyclerView, and makes grid taps open
 * PhotoViewActivity with that grid's collected images.
 */
package cn.welretia.education.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspQuestionBank;
import cn.welretia.education.module.network.entity.response.TestAnswer;
import cn.welretia.education.ui.activity.PhotoViewActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据类型加载判断题、选择题，题目下面的答案数量也是动态加载
 */
public class TopicAdapter extends BaseQuickAdapter<RspQuestionBank.ListBean, BaseViewHolder> {

    /**
     * Passes the row layout id and the item list, which may be null, to BaseQuickAdapter; it
     * inflates the layout for each row and calls convert for each item it binds.
     */
    public TopicAdapter(int layoutResId, @Nullable List<RspQuestionBank.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspQuestionBank.ListBean item) {
        bindTopic(helper, item);
    }

    /**
     * Fills one card. A null item leaves the recycled view as its previous binding left it. An
     * item whose code is not "01", "02" or "03" gets only the header, the check icon and an empty
     * answer list.
     */
    protected void bindTopic(BaseViewHolder holder, RspQuestionBank.ListBean item) {
        if (item != null) {
            // The two child views registered here report taps through BaseQuickAdapter's
            // item-child click callback, so the host screen, not this adapter, handles those taps.
            holder.setText(R.id.tv_topic_type, item.getQuestionsName())
                    .addOnClickListener(R.id.iv_choose_topic)
                    .addOnClickListener(R.id.tv_topic_resolve_see);
            // The icon is set in both branches because a recycled row would otherwise keep the
            // previous item's icon.
            if (item.isCheck()) {
                holder.setImageResource(R.id.iv_choose_topic, R.drawable.education_btn_scope_selected);
            } else {
                holder.setImageResource(R.id.iv_choose_topic, R.drawable.education_btn_scope_normal);
            }
            NineGridlayout ng_question = holder.getView(R.id.ng_topic_question);
            NineGridlayout ng_analysis = holder.getView(R.id.ng_topic_resolve);
            // These lists are fresh for each bind and are captured by both the Glide callbacks and
            // the grid click listeners. A tap therefore hands the viewer exactly the images loaded
            // for this binding so far; an image still loading is not yet in the list.
            List<ImageInfo> urls_question = new ArrayList<>();
            List<ImageInfo> urls_analysis = new ArrayList<>();

            // Code "01" reads everything from getInfQuestionsRightorwrong, and codes "02" and "03"
            // read from getInfQuestionsChoice; both branches run the same steps on different
            // objects.
            if ("01".equals(item.getQuestionsCode())) {
                holder.setText(R.id.tv_topic_content, item.getInfQuestionsRightorwrong().getQuestion())
                        .setText(R.id.tv_topic_difficulty, getDifficultyLabel(item.getInfQuestionsRightorwrong().getQuestionDifficult()))
                        .setText(R.id.tv_topic_resolve, item.getInfQuestionsRightorwrong().getContentAnalysis());
                // setGone(id, true) shows the view and false sets it GONE, so a null or empty
                // analysis takes no space.
                if (TextUtils.isEmpty(item.getInfQuestionsRightorwrong().getContentAnalysis())) {
                    holder.setGone(R.id.tv_topic_resolve, false);
                } else {
                    holder.setGone(R.id.tv_topic_resolve, true);
                }
                //根据是否有题干图片显示，设置图片
                if (TextUtils.isEmpty(item.getInfQuestionsRightorwrong().getQuestionUrl())) {
                    ng_question.setVisibility(View.GONE);
                } else {
                    ng_question.setVisibility(View.VISIBLE);
                    // The tag is set before the load starts. If this row is recycled and rebound,
                    // the tag is overwritten with the new URL, and the callback's comparison then
                    // rejects this bitmap.
                    ng_question.setTag(item.getInfQuestionsRightorwrong().getQuestionUrl());
                    // Loading as a Bitmap into a SimpleTarget hands back the decoded image, so its
                    // pixel size can be read; the grid then receives an ImageInfo list, not the
                    // image itself.
                    Glide.with(mContext).load(item.getInfQuestionsRightorwrong().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            //此处是为了确保图片地址与图片对应
                            if (ng_question.getTag() != null && ng_question.getTag().equals(item.getInfQuestionsRightorwrong().getQuestionUrl())) {
                                // The URL fills both of ImageInfo's first two arguments, followed
                                // by the bitmap's width and height; for example, an 800x600 image
                                // yields ImageInfo(url, url, 800, 600).
                                urls_question.add(new ImageInfo(item.getInfQuestionsRightorwrong().getQuestionUrl(), item.getInfQuestionsRightorwrong().getQuestionUrl(), imageWidth, imageHeight));
                                if (urls_question != null && urls_question.size() > 0) {
                                    ng_question.setUrlList(urls_question);
                                }
                            }
                        }
                    });
                }
                //根据是否有解析图片，设置图片
                if (TextUtils.isEmpty(item.getInfQuestionsRightorwrong().getAnalysisUrl())) {
                    ng_analysis.setVisibility(View.GONE);
                } else {
                    ng_analysis.setVisibility(View.VISIBLE);
                    // Uses the same tagging scheme as the question grid, kept on its own view so
                    // that the two grids never take each other's bitmaps.
                    ng_analysis.setTag(item.getInfQuestionsRightorwrong().getAnalysisUrl());
                    Glide.with(mContext).load(item.getInfQuestionsRightorwrong().getAnalysisUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            //此处是为了确保图片地址与图片对应
                            if (ng_analysis.getTag() != null && ng_analysis.getTag().equals(item.getInfQuestionsRightorwrong().getAnalysisUrl())) {
                                urls_analysis.add(new ImageInfo(item.getInfQuestionsRightorwrong().getAnalysisUrl(), item.getInfQuestionsRightorwrong().getAnalysisUrl(), imageWidth, imageHeight));
                                if (urls_analysis != null && urls_analysis.size() > 0) {
                                    ng_analysis.setUrlList(urls_analysis);
                                }
                            }
                        }
                    });
                }

            } else if ("02".equals(item.getQuestionsCode()) || "03".equals(item.getQuestionsCode())) {
                // Codes "02" and "03" are rendered identically here; only getInfQuestionsChoice
                // supplies the data.
                holder.setText(R.id.tv_topic_content, item.getInfQuestionsChoice().getQuestion())
                        .setText(R.id.tv_topic_difficulty, getDifficultyLabel(item.getInfQuestionsChoice().getQuestionDifficult()))
                        .setText(R.id.tv_topic_resolve, item.getInfQuestionsChoice().getContentAnalysis());
                if (TextUtils.isEmpty(item.getInfQuestionsChoice().getContentAnalysis())) {
                    holder.setGone(R.id.tv_topic_resolve, false);
                } else {
                    holder.setGone(R.id.tv_topic_resolve, true);
                }
                //根据是否有题干图片显示，设置图片
                if (TextUtils.isEmpty(item.getInfQuestionsChoice().getQuestionUrl())) {
                    ng_question.setVisibility(View.GONE);
                } else {
                    ng_question.setVisibility(View.VISIBLE);
                    ng_question.setTag(item.getInfQuestionsChoice().getQuestionUrl());
                    Glide.with(mContext).load(item.getInfQuestionsChoice().getQuestionUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            // Calling equals on the URL also copes with a null tag, which simply
                            // compares unequal, so an untagged or rebound grid ignores this
                            // bitmap.
                            if (item.getInfQuestionsChoice().getQuestionUrl().equals(ng_question.getTag())) {
                                urls_question.add(new ImageInfo(item.getInfQuestionsChoice().getQuestionUrl(), item.getInfQuestionsChoice().getQuestionUrl(), imageWidth, imageHeight));
                                if (urls_question != null && urls_question.size() > 0) {
                                    ng_question.setUrlList(urls_question);
                                }
                            }
                        }
                    });
                }
                //根据是否有解析图片，设置图片
                if (TextUtils.isEmpty(item.getInfQuestionsChoice().getAnalysisUrl())) {
                    ng_analysis.setVisibility(View.GONE);
                } else {
                    ng_analysis.setVisibility(View.VISIBLE);
                    ng_analysis.setTag(item.getInfQuestionsChoice().getAnalysisUrl());
                    Glide.with(mContext).load(item.getInfQuestionsChoice().getAnalysisUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            // Same check as for the question grid, done against the analysis
                            // grid's own tag.
                            if (item.getInfQuestionsChoice().getAnalysisUrl().equals(ng_analysis.getTag())) {
                                urls_analysis.add(new ImageInfo(item.getInfQuestionsChoice().getAnalysisUrl(), item.getInfQuestionsChoice().getAnalysisUrl(), imageWidth, imageHeight));
                                if (urls_analysis != null && urls_analysis.size() > 0) {
                                    ng_analysis.setUrlList(urls_analysis);
                                }
                            }
                        }
                    });
                }

            }
            //设置答案
            RecyclerView rv_questions = holder.getView(R.id.rv_questions);
            // A new answer adapter and layout manager are created on every bind, so the nested
            // list always shows this item's choices and never carries rows over from a recycled
            // card.
            final QuestionAnswerAdapter adapter = new QuestionAnswerAdapter(R.layout.education_item_job_answer, buildAnswers(item));
            rv_questions.setLayoutManager(new LinearLayoutManager(mContext));
            rv_questions.setAdapter(adapter);

            //九宫格点击事件
            ng_question.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class); // 切换Activity
                    Bundle bundle = new Bundle();
                    // The cast holds because the list is an ArrayList; PhotoViewActivity receives
                    // it under the key "data".
                    bundle.putSerializable("data", (Serializable) urls_question);
                    bundle.putInt("currentPosition", position);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            ng_analysis.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class); // 切换Activity
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) urls_analysis);
                    bundle.putInt("currentPosition", position);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }

    }

    /**
     * Code "01" always yields two rows, built from the correct and error string resources. Codes
     * "02" and "03" with a non-null choice object yield one row per non-empty choice, lettered A
     * to F in field order. Any other case returns an empty list.
     */
    private List<TestAnswer> buildAnswers(RspQuestionBank.ListBean item) {
        List<TestAnswer> answers = new ArrayList<>();
        if ("01".equals(item.getQuestionsCode())) {
            answers.clear();
            // Every row is built with the same trailing arguments, 2 and 1.
            answers.add(new TestAnswer(mContext.getString(R.string.education_question_correct), 2, 1));
            answers.add(new TestAnswer(mContext.getString(R.string.education_question_error), 2, 1));
        } else if (("02".equals(item.getQuestionsCode()) || "03".equals(item.getQuestionsCode()))
                && item.getInfQuestionsChoice() != null) {
            answers.clear();
            // Each letter is tied to its field, so a gap keeps the other letters as they are:
            // a="x", b empty and c="y" give "A、x" and "C、y", with no B row.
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
        return answers;
    }

    /**
     * Maps difficulty 0 to 4 onto the five difficulty string resources in order, so 2 yields
     * education_question_difficult3. Any other value, negative or above 4, matches no case and
     * returns the empty string, which leaves the label blank.
     */
    private String getDifficultyLabel(int difficulty) {
        String label = "";
        switch (difficulty) {
            case 0:
                label = mContext.getString(R.string.education_question_difficult1);
                break;
            case 1:
                label = mContext.getString(R.string.education_question_difficult2);
                break;
            case 2:
                label = mContext.getString(R.string.education_question_difficult3);
                break;
            case 3:
                label = mContext.getString(R.string.education_question_difficult4);
                break;
            case 4:
                label = mContext.getString(R.string.education_question_difficult5);
                break;
        }
        return label;
    }
}
