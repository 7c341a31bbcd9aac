/*
 * Binds course rows for an evaluation list, and the row layout depends on a class type code fixed
 * when the adapter is built. Rows with an empty subject name collapse the evaluation area
 * entirely. Otherwise, code "20001" shows the class name and enables the buttons by course status.
 * Codes "30001" and "10001" relabel the two buttons as criticism and commendation and show them by
 * flag. Code "33333" shows the buttons by course status and evaluation id. Taps on the two buttons
 * go to the adapter's item-child click listener.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassroomCourse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassroomEvaluateAdapter extends BaseQuickAdapter<RspClassroomCourse, BaseViewHolder> {
    /**
     * Matched against exact string codes in bindCourse; any other value gets only the shared text,
     * background and visibility setup.
     */
    private String classType;

    public ClassroomEvaluateAdapter(int layoutResId, @Nullable List<RspClassroomCourse> data, String classType) {
        super(layoutResId, data);
        this.classType = classType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RspClassroomCourse item) {
        bindCourse(helper, item);
    }

    protected void bindCourse(final BaseViewHolder helper, final RspClassroomCourse item) {
        // Registers both buttons for child-click callbacks, so their clicks arrive through the
        // adapter's child click listener rather than a listener set here.
        helper.addOnClickListener(R.id.tv_classroom_evaluate_evaluate_class)
                .addOnClickListener(R.id.tv_classroom_evaluate_evaluate_person);
        helper.setText(R.id.tv_classroom_evaluate_section,item.getLessonname())
                .setText(R.id.tv_classroom_evaluate_course,item.getSubjecname());
        LinearLayout layout = helper.getView(R.id.layout_classroom_evaluate_item);
        // Rows are striped by adapter position. The explicit "== 1" check skips an unattached
        // holder, because position -1 gives -1 % 2 == -1 and matches neither branch.
        if(helper.getAdapterPosition() % 2 == 0) {
            layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        } else if (helper.getAdapterPosition() % 2 == 1){
            layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.education_background_gray));
        }
        if(TextUtils.isEmpty(item.getSubjecname())){ //课程名称为空的时候隐藏
            // setGone(false) removes the view from layout, while setVisible(false) only makes it
            // invisible and keeps its space.
            helper.setGone(R.id.ll_evaluate,false);
            helper.setVisible(R.id.tv_classroom_evaluate_course,false);
            helper.setVisible(R.id.tv_classroom_evaluate_class,false);
        }else {
            helper.setGone(R.id.ll_evaluate,true);
            helper.setVisible(R.id.tv_classroom_evaluate_course,true);
            helper.setVisible(R.id.tv_classroom_evaluate_class,true);
            switch (classType){
                case "20001":
                    helper.setText(R.id.tv_classroom_evaluate_class, item.getClassName());
                    // Course status 2 disables both buttons and status 1 enables them. Any other
                    // value leaves the enabled state as the holder already had it.
                    if(item.getCourseStatus() == 2){
                        helper.getView(R.id.tv_classroom_evaluate_evaluate_class).setEnabled(false);
                        helper.getView(R.id.tv_classroom_evaluate_evaluate_person).setEnabled(false);
                    }else if(item.getCourseStatus() == 1){
                        helper.getView(R.id.tv_classroom_evaluate_evaluate_person).setEnabled(true);
                        helper.getView(R.id.tv_classroom_evaluate_evaluate_class).setEnabled(true);
                        // A null evaluation id keeps the "evaluate" label; a non-null id switches
                        // to the "already evaluated" label.
                        if(item.getClseValuateUid() ==null){
                            helper.setText(R.id.tv_classroom_evaluate_evaluate_class,R.string.education_class_evaluate);
                        }else {
                            helper.setText(R.id.tv_classroom_evaluate_evaluate_class,R.string.education_class_has_evaluate);
                        }
                    }
                    break;
                case "30001":
                case "10001":
                    // In these two types the person and class buttons are reused as criticism and
                    // commendation, and each is shown only when its flag equals 1.
                    helper.setText(R.id.tv_classroom_evaluate_evaluate_person,R.string.education_criticism);
                    helper.setText(R.id.tv_classroom_evaluate_evaluate_class,R.string.education_commend);
                    if(item.getPunishType()==1){ //如果有批评显示批评按钮
                        helper.setVisible(R.id.tv_classroom_evaluate_evaluate_person,true);
                    }else {     //否则不显示
                        helper.setVisible(R.id.tv_classroom_evaluate_evaluate_person,false);
                    }
                    if(item.getRewardType()==1){    //判断有无表扬，如果有显示表扬
                        helper.setVisible(R.id.tv_classroom_evaluate_evaluate_class,true);
                    }else {                         //没有不显示
                        helper.setVisible(R.id.tv_classroom_evaluate_evaluate_class,false);
                    }
                    // This type has no class-name section, so it is removed from the layout.
                    helper.setGone(R.id.layout_classroom_evaluate_class,false); //隐藏班级名称
                    break;
                // Only status 1 shows the person button, and the class button also needs a
                // non-null evaluation id. Every other status hides both.
                case "33333":
                    helper.setGone(R.id.layout_classroom_evaluate_class,false);
                    if(item.getCourseStatus() == 1){
                        helper.setVisible(R.id.tv_classroom_evaluate_evaluate_person,true);
                        if(item.getClseValuateUid() == null){
                            helper.setVisible(R.id.tv_classroom_evaluate_evaluate_class,false);
                        }else {
                            helper.setVisible(R.id.tv_classroom_evaluate_evaluate_class,true);
                        }
                    }else {
                        helper.setVisible(R.id.tv_classroom_evaluate_evaluate_class,false);
                        helper.setVisible(R.id.tv_classroom_evaluate_evaluate_person,false);
                    }
                    break;
            }
        }

    }
}
