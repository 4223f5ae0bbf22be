/*
 * A cancelable, untitled dialog that asks for a download URL and hands the trimmed text to an
 * IAddDownload callback. Each constructor runs initView, which inflates the layout and lets
 * ButterKnife bind the URL field and both buttons. A caller attaches the callback with addListener
 * and shows the returned dialog. Add reports the text and closes the dialog, while Cancel only
 * closes it.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import store.evosolutions.rapiddownloader.R;

public class AddDownload extends Dialog {

    public IAddDownload listener;

    @BindView(R.id.etUrl)
    public EditText etUrl;


    public AddDownload(@NonNull Context context) {
        super(context);

        initView();
    }

    public AddDownload(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        initView();
    }

    public AddDownload(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        initView();
    }

    @OnClick(R.id.positive)
    public void OnAddClick() {
        // Without a listener the text is discarded, and an empty field reports an empty string;
        // the dialog closes either way.
        if (listener != null)
            this.listener.onResult(etUrl.getText().toString().trim());

        this.dismiss();
    }

    @OnClick(R.id.negative)
    public void OnCancel() {
        this.dismiss();
    }

    public final void initView() {
        // The no-title feature must be requested before setContentView adds content, and
        // ButterKnife.bind must come after setContentView because the bindings search the inflated
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_add_download);
        ButterKnife.bind(this);
    }

    /**
     * Returns Dialog so a call can chain straight into show().
     */
    public Dialog addListener(IAddDownload listener) {
        this.listener = listener;
        return this;

    }
}
