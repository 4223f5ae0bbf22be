/*
 * Hosts an in-app web browser with an address bar; page load events update the bar and a progress
 * indicator, and download links go to the host activity. onCreateView binds the views, installs a
 * WebBrowser client and loads a fixed home page, then stores the host and sets up the web view
 * with this fragment as its event listener. onResume and onPause are forwarded to the web view.
 */
package store.evosolutions.rapiddownloader.View.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import store.evosolutions.framework.Browser.IWebEvent;
import store.evosolutions.framework.Browser.WebBrowser;
import store.evosolutions.framework.Browser.WebViewEx;
import store.evosolutions.framework.Utils.UrlUtils;
import store.evosolutions.rapiddownloader.R;
import store.evosolutions.rapiddownloader.View.IView.IBaseView;

public class WebBrowserFragment extends Fragment implements IWebEvent {

    /**
     * Shared through getInstance and cleared in onDestroy.
     */
    public static WebBrowserFragment instance;

    @BindView(R.id.wvBrowser)
    public WebViewEx webView;

    @BindView(R.id.etUrl)
    public EditText etUrl;

    @BindView(R.id.ivGo)
    public View ivNav;

    @BindView(R.id.ivButton)
    public View ivButton;

    @BindView(R.id.ivProgress)
    public View ivProgress;

    public IBaseView host;

    public static WebBrowserFragment getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new WebBrowserFragment();
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_browser, container, false);
        ButterKnife.bind(this, view);
        loadHomePage();
        // Throws ClassCastException if the host activity does not implement IBaseView.
        host = (IBaseView) getActivity();
        webView.init(getActivity(), this);
        return view;
    }

    /**
     * The shared instance ends with its host, so a new host gets a new fragment instead of one that
     * holds the destroyed activity and its web view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view's pause and resume follow the fragment's, so page activity stops while the
        // fragment is not in the foreground.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @OnClick(R.id.btnMenu)
    public void OnToggleSideMenu() {
        host.toggleSideMenu();
    }

    @OnClick(R.id.ivGo)
    public void OnNavigateUrl() {
        String rawUrl = etUrl.getText().toString();
        // The typed text is normalized by UrlUtils.getValidUrl before loading.
        String url = UrlUtils.getValidUrl(rawUrl);
        webView.loadUrl(url);
    }

    @Override
    public void onLoading(String url) {
        etUrl.setText(url);
        // While a page loads, the progress indicator takes the go button's place; onFinish swaps
        // them back, and both write the current URL into the bar.
        ivProgress.setVisibility(View.VISIBLE);
        ivButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFinish(String url) {
        etUrl.setText(url);
        ivProgress.setVisibility(View.INVISIBLE);
        ivButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void startDownload(String link) {
        // The download itself is started by the host activity.
        host.download(link);
    }

    public final void loadHomePage() {
        // The client receives this fragment as its IWebEvent listener along with the web view.
        webView.setWebViewClient(new WebBrowser(webView, this));
        webView.loadUrl("https://www.thinkbroadband.com/download");
    }

    public void goBack() {
        // Does nothing when there is no earlier page in the history.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
}
