/*
 * A reusable yes/no dialog with an icon, title, description and two buttons, set up through
 * chained setters that each return the same dialog. The views are bound during construction, so
 * setters can be called right after new and before show. Button behaviour comes only from
 * onPositive and onNegative. Until those are set the buttons do nothing, and an action must
 * dismiss the dialog itself if the dialog should close.
 */
package store.evosolutions.rapiddownloader.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import store.evosolutions.rapiddownloader.R;

public class AskDialog extends Dialog {

    @BindView(R.id.icon)
    public ImageView icon;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.description)
    public TextView description;

    @BindView(R.id.negative)
    public Button negative;

    @BindView(R.id.positive)
    public Button positive;

    public AskDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AskDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public AskDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public final void initView(Context context) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_ask);
        ButterKnife.bind(this);

    }

    /**
     * Callback for a button press. It receives the dialog so the action can dismiss it or read its
     * views.
     */
    public interface Action {
        void onAction(AskDialog dialog);
    }

    /**
     * The int overloads take string resource ids, which TextView.setText(int) resolves; the String
     * overloads set literal text.
     */
    public AskDialog setDescription(int resourceId){
        this.description.setText(resourceId);
        return this;
    }

    public AskDialog setNegativeText(int resourceId){
        this.negative.setText(resourceId);
        return this;
    }

    public AskDialog setPositiveText(int resourceId){
        this.positive.setText(resourceId);
        return this;
    }

    public AskDialog setTitleText(int resourceId){
        this.title.setText(resourceId);
        return this;
    }

    /**
     * The icon accepts only a drawable resource id.
     */
    public AskDialog setIcon(int resourceId){
        this.icon.setImageResource(resourceId);
        return this;
    }

    public AskDialog setDescription(String text){
        this.description.setText(text);
        return this;
    }

    public AskDialog setNegativeText(String text){
        this.negative.setText(text);
        return this;
    }

    public AskDialog setPositiveText(String text){
        this.positive.setText(text);
        return this;
    }

    public AskDialog setTitleText(String text){
        this.title.setText(text);
        return this;
    }

    public AskDialog onPositive(Action action){
        // Setting the click listener replaces any earlier one, so a second onPositive call
        // overrides the first rather than adding to it.
        this.positive.setOnClickListener(v -> action.onAction(AskDialog.this));
        return this;
    }

    public AskDialog onNegative(Action action){
        this.negative.setOnClickListener(v -> action.onAction(AskDialog.this));
        return this;
    }
}
