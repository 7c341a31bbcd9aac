/*
 * Shows a centered rating dialog with a star bar, a comment box, a level label and a submit view.
 * The level label follows the stars as they change, and submitting hands the rating and the
 * trimmed comment to a listener. Values given through setRatingAndComment are copied into the
 * views only when the dialog is created, so they must be set before the first show. Submitting
 * with zero stars shows a toast instead of calling the listener, and onClick itself never
 * dismisses the dialog.
 */
package cn.welretia.education.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welretia.education.R;

public class GradeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Zero is the default from the two shorter constructors and selects the built-in grade layout;
     * any other layout must contain the four view ids looked up in onCreate.
     */
    private int layoutRes;

    private RatingBar ratingBar;
    private EditText commentEdit;
    private TextView submitView, levelText;

    private float rating;
    private String comment;
    private OnGradeSubmitListener listener;

    /**
     * Leaves the listener null, so a submit with stars set only reads the views and reports
     * nothing.
     */
    public GradeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public GradeDialog(@NonNull Context context, @StyleRes int themeResId,
                       OnGradeSubmitListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    public GradeDialog(@NonNull Context context, @StyleRes int themeResId,
                       int layoutRes, OnGradeSubmitListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setContentView(layoutRes == 0 ? R.layout.education_dialog_grade : layoutRes);

        ratingBar = (RatingBar) findViewById(R.id.rb_grade_star);
        commentEdit = (EditText) findViewById(R.id.et_grade_comment);
        submitView = (TextView) findViewById(R.id.tv_submit_comment);
        levelText = (TextView) findViewById(R.id.tv_grade_level);
        // The prefill comes from fields set before show; a later setRatingAndComment call stores
        // values but does not reach these views.
        ratingBar.setRating(this.rating);
        commentEdit.setText(this.comment);

        submitView.setOnClickListener(this);
        // The label is set once here because the change listener below only fires on later
        // changes.
        updateLevelText(rating);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                float ratings = GradeDialog.this.ratingBar.getRating();
                updateLevelText(ratings);
            }
        });
    }

    /**
     * Maps a star count to one of five level strings by half-open ranges: 4.5 gives level5, 3.5
     * gives level4, 3 gives level3, 1 gives level2, and 0.5 or 0 gives level1. A negative value
     * matches no branch and leaves the label as it was.
     */
    private void updateLevelText(float ratings) {
        if (ratings > 4) {
            levelText.setText(R.string.education_dialog_grade_level5);
        } else if (ratings > 3 && ratings <= 4) {
            levelText.setText(R.string.education_dialog_grade_level4);
        } else if (ratings > 2 && ratings <= 3) {
            levelText.setText(R.string.education_dialog_grade_level3);
        } else if (ratings > 0.5 && ratings <= 2) {
            levelText.setText(R.string.education_dialog_grade_level2);
        } else if (ratings >= 0 && ratings <= 0.5) {
            levelText.setText(R.string.education_dialog_grade_level1);
        }
    }

    public void setRatingAndComment(float rating, String comment) {
        this.rating = rating;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        rating = ratingBar.getRating();
        // Trimmed, so input made only of whitespace reaches the listener as an empty string.
        comment = commentEdit.getText().toString().trim();
        // Stars are required, but the comment may be empty.
        if (rating > 0) {
            if (listener != null) {
                listener.onGradeSubmit(rating, comment);
            }
        } else {
            Toast.makeText(context, R.string.education_evaluate_star_tips, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 评价提交监听器
     */
    public interface OnGradeSubmitListener {

        void onGradeSubmit(float rating, String comment);
    }
}
