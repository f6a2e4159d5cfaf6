/*
 * Handles the result of the hot-theme list request for a theme list fragment. A successful
 * response shows the content area, filters the themes, turns each one into a thumbnail and
 * replaces the adapter's items. Empty data, server errors and network errors go to the fragment's
 * showError instead. UI work on success and on network errors runs only while the fragment is
 * attached and its activity is not finishing.
 */
package theme.list;

import android.app.Activity;
import android.text.TextUtils;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;

import app.theme3.ThemeAdapter;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

import appcontext.AppContextHolder;

import theme3.ThemeManager;

import util.PackageChecker;

public final class ThemeListCallback extends RequestManager.RequestCallback {
    public final ThemeListFragment fragment;

    public ThemeListCallback(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Response call, Object ret) {
        ThemeList themeList;
        ResultData resultData = (ResultData) ret;
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            boolean isFinishing = false;
            if (activity != null && activity.isFinishing()) {
                isFinishing = true;
            }

            // This guard keeps a late response from touching views after the user has left the
            // screen.
            if (!isFinishing && !fragment.isDetached() && fragment.isAdded()) {
                // The list is read from the response body, so a null body is reported as empty
                // data.
                if ((call != null ? call.body() : null) != null) {
                    resultData = (ResultData) call.body();
                    themeList = resultData == null ? null : (ThemeList) resultData.data;
                    // Only a null list counts as empty here. An empty but non-null list passes and
                    // leaves the grid with no items.
                    if ((themeList == null ? null : themeList.themeList) != null) {
                        ThemeListFragment target = fragment;
                        if (!target.isDetached() && target.isAdded()) {
                            if (target.emptyLayout != null) {
                                target.emptyLayout.setContentVisible(true);
                            }
                            if (target.emptyLayout != null) {
                                target.emptyLayout.setEmptyVisible(false);
                            }
                            if (target.emptyLayout != null) {
                                target.emptyLayout.setLoadingVisible(false);
                            }
                            ArrayList thumbs = new ArrayList();
                            for (int i = 0, size = themeList.themeList.size(); i < size; ++i) {
                                {
                                    Theme theme = themeList.themeList.get(i);
                                    boolean hasPackage = PackageChecker.isInstalled(AppContextHolder.getInstance().getContext(), theme.pkg_name) || ThemeManager.SingletonHolder.INSTANCE.hasPackTheme(theme.pkg_name);
                                    // While the list holds more than 8 themes, each theme that is
                                    // installed or available as a packed theme is removed from the
                                    // list itself. Decrementing size and i makes the next pass
                                    // look at the element that shifted into index i. The size
                                    // check is made against the current size, so removal stops
                                    // once 8 themes remain. For example, with 10 themes where the
                                    // first 5 are installed, only the first two are removed and
                                    // the other three are kept.
                                    if (size > 8 && hasPackage) {
                                        themeList.themeList.remove(i);
                                        --size;
                                        --i;
                                    } else {
                                        String previewThumb = theme.preview;
                                        if (!TextUtils.isEmpty(theme.previewCompress))
                                            previewThumb = theme.previewCompress;
                                        SingleCategoryThemeThumb thumb = new SingleCategoryThemeThumb(previewThumb,
                                                "GET", theme.pkg_name, theme.download_url, theme.key, theme.name, i % 2 == 0);
                                        thumbs.add(thumb);
                                    }
                                }
                            }
                            ThemeAdapter adapter = target.adapter;
                            if (adapter != null) {
                                // The adapter's items are replaced entirely, not appended to, so
                                // reloading does not duplicate themes.
                                adapter.items.clear();
                                adapter.items.addAll(thumbs);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        return;
                    } else {
                        ThemeListFragment.showError(fragment, fragment.getString(R.string.empty_data));
                        return;
                    }
                }
                ThemeListFragment.showError(fragment, fragment.getString(R.string.empty_data));
            }
        }
    }

    @Override
    public final void onServerError(Response call, String msg) {
        // No attach check is made here; showError itself returns early when the fragment is
        // detached or not added.
        ThemeListFragment.showError(fragment, "Server Error!");
    }

    @Override
    public final void onNetworkError(IOException e) {
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            boolean isFinishing = false;
            if (activity != null && activity.isFinishing()) {
                isFinishing = true;
            }

            if (!isFinishing && !fragment.isDetached() && fragment.isAdded()
                    && fragment.getContext() != null) {
                // Network failures reuse the server error text string.
                ThemeListFragment.showError(fragment, fragment.getString(R.string.server_error_text));
            }
        }

    }

    @Override
    public final void onError(RequestManager.Error error, String message) {
        // The request layer's message is shown to the user unchanged.
        ThemeListFragment.showError(fragment, message);
    }
}
