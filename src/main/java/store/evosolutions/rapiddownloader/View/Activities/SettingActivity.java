/*
 * Settings screen that shows the download folder and lets the user pick the preferred network,
 * stored as SETTING_PREFER_NETWORK in UserSetting. Each network button saves its value and then
 * calls refreshSettingView, which redraws the whole selection from the stored setting, so the
 * screen matches what was saved.
 */
package store.evosolutions.rapiddownloader.View.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.rapiddownloader.R;

public class SettingActivity extends AppCompatActivity {


    @BindView(R.id.tvPath)
    public TextView tvPath;

    @BindView(R.id.btnWifi)
    public View btnWifi;

    @BindView(R.id.btnAuto)
    public View btnAuto;

    @BindView(R.id.btnCell)
    public View btnCell;

    @BindView(R.id.icWifi)
    public View icWifi;

    @BindView(R.id.icAuto)
    public View icAuto;

    @BindView(R.id.icCell)
    public View icCell;

    // Network preference: 0 = auto, 1 = wifi, 2 = cell.
    public final void refreshSettingView() {
        // An unset key reads as 1, so Wi-Fi shows as selected until another choice is saved; a
        // stored value outside 0 to 2 leaves all three buttons unhighlighted and all icons hidden.
        int preferNetwork = UserSetting.getInstance().getInt("SETTING_PREFER_NETWORK", 1);
        // Only the button that matches the stored value gets the highlight colour, and the other
        // two are reset to transparent, which clears an earlier selection.
        btnAuto.setBackgroundColor((preferNetwork == 0) ?Color.parseColor("#33FFFFFF") : Color.TRANSPARENT);
        btnWifi.setBackgroundColor((preferNetwork == 1) ?Color.parseColor("#33FFFFFF") : Color.TRANSPARENT);
        btnCell.setBackgroundColor((preferNetwork == 2) ?Color.parseColor("#33FFFFFF") : Color.TRANSPARENT);

        icAuto.setVisibility((preferNetwork == 0) ? View.VISIBLE : View.GONE);
        icWifi.setVisibility((preferNetwork == 1) ? View.VISIBLE : View.GONE);
        icCell.setVisibility((preferNetwork == 2) ? View.VISIBLE : View.GONE);

        // The folder path is read again on every refresh.
        tvPath.setText(UserSetting.getInstance().getDownloadFolder());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        refreshSettingView();
    }

    @OnClick({R.id.btnChangePath})
    public void onChangePath() {}

    @OnClick({R.id.btnWifi})
    public void onSetNetworkWifi() {
        UserSetting.getInstance().setInt("SETTING_PREFER_NETWORK", 1);
        refreshSettingView();
    }

    @OnClick({R.id.btnAuto})
    public void onSetNetworkAuto() {
        UserSetting.getInstance().setInt("SETTING_PREFER_NETWORK", 0);
        refreshSettingView();
    }

    @OnClick({R.id.btnCell})
    public void onSetNetworkCell() {
        UserSetting.getInstance().setInt("SETTING_PREFER_NETWORK", 2);
        refreshSettingView();
    }

    @OnClick({R.id.btnBack})
    public void onBack() {
        // The network choice is already saved at this point, because each button writes it
        // immediately.
        finish();
    }
}
