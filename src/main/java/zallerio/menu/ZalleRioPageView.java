/*
 * Builds the cool-font tab. It inflates the layout, fills a horizontal popular row and a
 * horizontal row of the user's fonts, then requests recommended fonts asynchronously. The popular
 * row starts with only its action item. ZalleRioRecommendCallback later appends to
 * popularAdapter's item list and refreshes it, which is why the adapter is kept in a field. The
 * user's row is built once from ZalleRioManager when the view is created.
 */
package zallerio.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.menu.model.Item;
import com.bralerix.request.RequestManager;

import java.util.ArrayList;
import java.util.List;

import app.observer.ZalleRioManager;

import tabview.TabView;

import theme3.ThemeManager;

public final class ZalleRioPageView extends TabView {
    public Context context;

    public RecyclerView popularList;
    public ZalleRioPopularSection popularAdapter;

    public RecyclerView myList;

    @Override public final View createView(Context context) {
        // Kept for the layout managers below; the view itself is inflated with the application
        // context.
        this.context = context;
        Context appContext = context.getApplicationContext();
        View contentView = LayoutInflater.from(appContext).inflate(R.layout.cool_font_layout_new,
                null);

        popularList = contentView.findViewById(R.id.rvPopular);

        myList = contentView.findViewById(R.id.rvMyZalleRio);

        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        // Only the "Wind" theme recolours the two section titles, using its colorSuggested value
        // with a default of 0.
        if ("Wind".equals(themeManager.currentTheme.themeName)) {
            TextView tvPopular = contentView.findViewById(R.id.tvPopular);
            TextView tvMyZalleRio = contentView.findViewById(R.id.tvMyZalleRio);
            int textColor = themeManager.getIntResource("colorSuggested", 0);
            tvPopular.setTextColor(textColor);
            tvMyZalleRio.setTextColor(textColor);
        }

        // setup popular font
        List<Item> popularItemList = new ArrayList<>();
        // 添加菜单项
        final ZalleRioActionItem moreActionItem =
                new ZalleRioActionItem(R.drawable.img_menu_zallerio_action_bg, false,
                        R.drawable.ic_zallerio, "popular");

        // The action item goes first, so fetched fonts are appended after it.
        popularItemList.add(moreActionItem);
        popularAdapter = new ZalleRioPopularSection(popularItemList);
        popularList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        popularList.setAdapter(popularAdapter);

        // setup my font
        List<Item> myItemList = new ArrayList<>();
        // 添加菜单项
        final ZalleRioActionItem addActionItem =
                new ZalleRioActionItem(R.drawable.img_menu_zallerio_action_bg, false,
                        R.drawable.ic_kb_menu_add, "nomal");
        myItemList.add(addActionItem);
        // 添加移除字体
        ZalleRioResouce removeRes = ZalleRioManager.getInstance().getFontById("");
        // Added only when the manager returns a resource for this id.
        if (removeRes != null) {
            myItemList.add(new ZalleRioItem(removeRes));
        }
        // 添加 我的字体
        List<ZalleRioResouce> myFonts = ZalleRioManager.getInstance().getAddedFonts();
        for (ZalleRioResouce res : myFonts) {
            // The row is capped at 11 items, counting the add item and the optional fixed
            // resource. With that resource present, at most 9 added fonts fit.
            if (myItemList.size() >= 11) {
                break;
            }
            myItemList.add(new ZalleRioItem(res));
        }

        // Any row that reached 11 gets a trailing more item, making 12, even when no font was left
        // out.
        if (myItemList.size() >= 11) {
            final ZalleRioActionItem actionItem =
                    new ZalleRioActionItem(R.drawable.img_menu_zallerio_action_bg, false,
                            R.drawable.ic_kb_menu_more, "nomal");
            myItemList.add(actionItem);
        }

        ZalleRioMySection myAdapter = new ZalleRioMySection(myItemList);
        myList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        myList.setAdapter(myAdapter);

        // 加载数据
        RequestManager.getInstance().getApi().getCoolFonts("1").enqueue(new ZalleRioRecommendCallback(this));

        // Clickable but not focusable, so taps on empty space are consumed without the view taking
        // focus.
        contentView.setClickable(true);
        contentView.setFocusable(false);
        contentView.setFocusableInTouchMode(false);
        return contentView;
    }
}
