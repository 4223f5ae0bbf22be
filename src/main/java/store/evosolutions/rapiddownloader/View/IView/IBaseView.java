package store.evosolutions.rapiddownloader.View.IView;

/**
 * What the dashboard offers its pages: starting downloads and the side menu.
 */
public interface IBaseView {
    void download(String url);

    void showAddDownload();

    void refreshTotal();

    void showSideMenu();

    void hideSideMenu();

    void toggleSideMenu();
}
