package cn.welretia.education.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.welretia.education.R;

/**
 * A message dialog with an optional title and a cancel and a confirm button.
 * <p>
 * A button with no listener set just dismisses the dialog; a button with a listener runs only the
 * listener, which dismisses the dialog itself when it should close. Texts may be set before or
 * after show().
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private View buttonDivider;

    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private boolean showCancelButton = true;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_widget_confirm_dialog);
        titleView = (TextView) findViewById(R.id.education_widget_dialog_title);
        messageView = (TextView) findViewById(R.id.education_widget_dialog_message);
        cancelView = (TextView) findViewById(R.id.education_widget_dialog_cancel);
        confirmView = (TextView) findViewById(R.id.education_widget_dialog_confirm);
        buttonDivider = findViewById(R.id.education_widget_dialog_button_divider);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        bindTexts();
    }

    /**
     * Copies the stored texts into the views once they exist.
     */
    private void bindTexts() {
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        messageView.setText(messageText);
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        cancelView.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Title above the message; an empty title hides the title line.
     */
    public void setTitleText(CharSequence title) {
        this.titleText = title;
        bindTexts();
    }

    public void setMessageText(CharSequence message) {
        this.messageText = message;
        bindTexts();
    }

    /**
     * Same as {@link #setMessageText}.
     */
    public void setMessage(CharSequence message) {
        setMessageText(message);
    }

    /**
     * Same as {@link #setMessageText}.
     */
    public void setContentText(CharSequence content) {
        setMessageText(content);
    }

    public void setConfirmText(CharSequence text) {
        this.confirmText = text;
        bindTexts();
    }

    public void setCancelText(CharSequence text) {
        this.cancelText = text;
        bindTexts();
    }

    /**
     * False leaves only the confirm button.
     */
    public void setShowCancelButton(boolean show) {
        this.showCancelButton = show;
        bindTexts();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }
}
