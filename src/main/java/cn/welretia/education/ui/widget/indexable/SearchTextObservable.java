/*
 * Turns the edits of an EditText into an RxJava stream: bindEditText stores the box in a field
 * that subscribe reads later, and each subscription adds its own watcher, so several subscribers
 * each receive every change.
 */
package cn.welretia.education.ui.widget.indexable;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Source for Observable.create that emits the search box's text (trimmed) after every change.
 * Bind the EditText before subscribing; disposing removes the text watcher.
 */
public class SearchTextObservable implements ObservableOnSubscribe<String> {

    private EditText editText;

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) {
        if (editText == null) {
            // Without a bound box the stream ends with this error at once and never emits.
            emitter.onError(new IllegalStateException("bindEditText was not called"));
            return;
        }
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removal of the watcher is posted and runs later, so edits made between disposal
                // and that removal still reach here and must be dropped.
                if (!emitter.isDisposed()) {
                    emitter.onNext(s.toString().trim());
                }
            }
        };
        // A local copy keeps cancel removing the watcher from the box it was added to, even if
        // bindEditText is called again.
        final EditText target = editText;
        target.addTextChangedListener(watcher);
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                // Posting runs the removal on the view's UI thread, whichever thread disposes.
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        target.removeTextChangedListener(watcher);
                    }
                });
            }
        });
    }
}
