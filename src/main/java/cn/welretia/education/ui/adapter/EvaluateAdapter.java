/*
 * Lists evaluations with the evaluator's name, the rating as stars and as text, the evaluation
 * day, the comment and a round avatar. It is a plain RecyclerView adapter: onCreateViewHolder
 * inflates the item layout and caches its views in EvaluateViewHolder, and onBindViewHolder copies
 * one list entry into them by position. The list is held by reference, and getItemCount reads it
 * on each call.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspEvaluate;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter {
    private static final String TAG = EvaluateAdapter.class.getSimpleName();
    private Context context;
    private List<RspEvaluate.ListBean> evaluates;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public EvaluateAdapter(Context context, List<RspEvaluate.ListBean> evaluates) {
        this.context = context;
        this.evaluates = evaluates;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged or a similar method for
     * the list to redraw.
     */
    public void setEvaluates(List<RspEvaluate.ListBean> evaluates) {
        this.evaluates = evaluates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets RecyclerView add the view itself
        // while the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.education_item_record_detail_evaluate, parent, false);

        return new EvaluateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EvaluateViewHolder viewHolder = (EvaluateViewHolder) holder;
        final RspEvaluate.ListBean bean = evaluates.get(position);
        if (bean != null) {
            viewHolder.evaluator.setText(bean.getName());
            final Date date = new Date();
            // Evaluation time is read as epoch milliseconds and shown as year-month-day.
            date.setTime(bean.getEvalTime());
            viewHolder.star.setRating(bean.getEvalValue());
            // Prefixing an empty string turns the numeric rating into its string form for the
            // label beside the stars.
            viewHolder.starText.setText("" + bean.getEvalValue());
            viewHolder.time.setText(dateFormat.format(date));
            viewHolder.desc.setText(bean.getContent());

            // The default person photo shows while loading and when the URL fails, and the loaded
            // image is cropped to a circle.
            Glide.with(context)
                    .load(bean.getIconUrl())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .transform(new CircleCropTransformation(context))
                    .into(viewHolder.photo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return evaluates == null || evaluates.isEmpty() ? 0 : evaluates.size();
    }

    class EvaluateViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private TextView evaluator;
        private RatingBar star;
        private TextView starText;
        private TextView time;
        private TextView desc;


        public EvaluateViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.iv_record_detail_evaluate_photo);
            evaluator = view.findViewById(R.id.tv_record_detail_evaluate_evaluator);
            star = view.findViewById(R.id.rb_record_detail_evaluate_star);
            starText = view.findViewById(R.id.tv_record_detail_evaluate_star);
            time = view.findViewById(R.id.tv_record_detail_evaluate_time);
            desc = view.findViewById(R.id.tv_record_detail_evaluate_desc);

        }
    }
}
