/*
 * Decides whether to put a banner offering suggested keyboard languages above the input board,
 * builds it and handles its buttons. showLanguageNotice passes need_show through nested gates: a
 * feature-config value other than "0", device locale en_US, not a first-open new user, input board
 * on top of the main stack, offer not yet taken, fewer than two shows, a day since the last show,
 * a NationLanguage match, en_US as the only listed language, and some suggestions. It then fills
 * the banner with the suggested subtypes and records the show in Prefs. Any button removes the
 * banner and clears noticeShown; logNoticeEvent reports each click.
 */
package app.keyboard.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.manager.App;
import com.bralerix.ui.LanguageChooserActivity;

import app.ads.core.FeatureConfigManager;
import appcontext.AppContextHolder;
import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import util.DensityUtils;
import app.keyboard.module.InputViewModule;
import app.panel.BoardType;
import app.panel.PanelStack;
import text.TextBuilder;
import util.Prefs;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class LanguageNotice {
    /**
     * Set while the banner is up and cleared by any button; while it stays set, showLanguageNotice
     * rebuilds the banner without checking the gates and counts one more show.
     */
    public static boolean noticeShown = false;

    /**
     * Shared by the positive, negative and close buttons; each click logs under its own element
     * name, then the banner is removed whatever the id.
     */
    public static View.OnClickListener buttonClickListener = (new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Without the input board nothing is logged or removed, and noticeShown stays set.
            InputViewModule panel = (InputViewModule) PanelAccess.getPanel(BoardType.BOARD_INPUT);
            if (panel == null) {
                return;
            }
            int n = view.getId();
            String element;
            if (n == R.id.positive) {
                Intent intent = new Intent();
                intent.setClass(AppContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
                intent.setFlags(268435456);
                AppContextHolder.getInstance().getContext().startActivity(intent);
                // Once this is true, the gate in showLanguageNotice never lets the banner show
                // again.
                Prefs.putBoolean("notify_try_now", true);
                element = "new_notice_try_now";
                logNoticeEvent(element);
            } else if(n == R.id.negative){
                element = "new_notice_thanks";
                logNoticeEvent(element);
            } else if(n == R.id.button_close){
                element = "new_notice_close";
                logNoticeEvent(element);
            }
            // Clearing the flag as well as the top view makes the next showLanguageNotice go
            // through all its gates again.
            noticeShown = false;
            panel.setTopView(null, 0);
        }
    });

    /**
     * Sends one event whose item is the button id, with two parameters: new_notice_add holds the
     * locale tags from getLanguageNoticeList and new_notice_suggest those from
     * getSuggestedSubtypes, each in list order, with a_2.f applied with "," after every tag but
     * the last.
     */
    public static void logNoticeEvent(String id) {
        String value = EventLogger.TAG;
        EventLogger.EventParams param = (new EventLogger.EventParams());
        List subtypes = getLanguageNoticeList();
        int n = 0;

        String joined;
        // An empty list leaves the parameter as the empty string.
        for(joined = ""; n < subtypes.size(); ++n) {
            joined = TextBuilder.newBuilder(joined).append(((KeyboardSubtype)subtypes.get(n)).localeTag).toString();
            if (n != subtypes.size() - 1) {
                joined = androidx.appcompat.view.a_2.f(joined, ",");
            }
        }

        param.put("new_notice_add", joined);
        List list2 = SubtypeContainer.getInstance().getSuggestedSubtypes();
        n = 0;

        joined = "";
        while(n < list2.size()) {
            joined = TextBuilder.newBuilder(joined).append(((KeyboardSubtype)list2.get(n)).localeTag).toString();
            if (n !=  list2.size() - 1) {
                joined = androidx.appcompat.view.a_2.f(joined, ",");
            }

            ++n;
        }

        param.put("new_notice_suggest", joined);
        LatinIME ime = LatinIME.instance;
        EventLogger.logEvent("new_notice_language", "new_notice_language_item", id, param);
        return;
    }

    /**
     * Starts with the enabled subtypes in their own order, then adds, for each tag in
     * enabledLanguages not already covered, the subtype with that tag from allSubtypes or
     * customSubtypes; tags with no match are dropped. Example: enabled subtypes [en_US] and
     * enabledLanguages [en_US, es_ES], with es_ES in allSubtypes, give [en_US, es_ES].
     */
    public static List<KeyboardSubtype> getLanguageNoticeList() {
         ArrayList res = new ArrayList();
        HashMap map = new HashMap<String, KeyboardSubtype>();
        Iterator it = SubtypeContainer.getInstance().allSubtypes.iterator();
        while(it.hasNext()) {
            KeyboardSubtype st = (KeyboardSubtype) it.next();
            map.put(st.localeTag, st);
        }

        // Filled after allSubtypes, so a custom subtype replaces a built-in one with the same tag.
        Iterator it2 = SubtypeContainer.getInstance().customSubtypes.iterator();
        while(it2.hasNext()) {
            KeyboardSubtype st2 = (KeyboardSubtype) it2.next();
            map.put(st2.localeTag, st2);
        }

        ArrayList enable_lang = new ArrayList();
        // A null enabledSubtypes leaves only the language-tag part.
        if (SubtypeContainer.getInstance().enabledSubtypes != null) {
            Iterator it3 = SubtypeContainer.getInstance().enabledSubtypes.iterator();
            while(it3.hasNext()) {
                KeyboardSubtype st3 = (KeyboardSubtype) it3.next();
                enable_lang.add(st3);
                res.add(st3);
            }

        }

        HashSet hashSet = new HashSet();
        Iterator it4 = enable_lang.iterator();
        while(it4.hasNext()) {
            KeyboardSubtype st4 = (KeyboardSubtype) it4.next();
            hashSet.add(st4.localeTag);
        }

        Iterator it5 = SubtypeContainer.getInstance().enabledLanguages.iterator();
        while(it5.hasNext()) {
            String lang = (String) it5.next();
            if(hashSet.contains(lang)) {
                continue;
            }

            KeyboardSubtype st5 = (KeyboardSubtype) map.get(lang);
            if(st5 != null) {
                res.add(st5);
            }
        }

        return (List) res;
    }

    /**
     * Does nothing without the input board; otherwise it works out need_show through the nested
     * gates and shows the banner if it passed or if noticeShown is already set.
     */
    public static void showLanguageNotice() {
        BoardType bt = BoardType.BOARD_INPUT;
        InputViewModule panel = (InputViewModule) PanelAccess.getPanel(bt);
        if (panel == null) {
            return;
        }

        ExecutorService executor = FeatureConfigManager.executor;
        boolean need_show = false;
        // With the default "0", an absent setting keeps the banner off.
        if(!FeatureConfigManager.InstanceHolder.instance.getString("old_users_language_setting","0").equals("0")) {
            Locale locale = Locale.getDefault();
            StringBuilder sb = new StringBuilder();
            sb.append(locale.getLanguage());
            sb.append("_");
            sb.append(locale.getCountry());
            if(sb.toString().equalsIgnoreCase("en_US")) {
                Objects.requireNonNull(AppContextHolder.getInstance());
                // With no App instance the user is treated as not new, so the checks go on.
                if(App.getInstance() == null) {
                    need_show = true;
                }
                else{
                    need_show = App.getInstance().isNewUserFirstOpen() ? false : true;
                }

                if(need_show) {
                    // The banner may appear only while the main stack (type 0) has the input board
                    // on top, matched by class name.
                    PanelStack bc = LatinIME.instance.inputViewController.getContainerByType(0);
                    if(bc != null && bc.getTop() != null && bc.getTop().getClass().getName().equals(bt.getClassName())){
                        // Stops for good once the offer was taken or after two shows, since
                        // notify_show_counts is raised only when the banner appears.
                        if(!Prefs.getBoolean("notify_try_now", false) && Prefs.getInt("notify_show_counts", 0) < 2) {
                            long lastShowTime = Prefs.getLong("notify_last_show_time", 0L);
                            // Zero means never shown; otherwise a full day (86,400,000 ms) must
                            // have passed, so a banner last shown 23 hours ago waits.
                            if (lastShowTime == 0 || (System.currentTimeMillis()-lastShowTime)>= TimeUnit.DAYS.toMillis(1)) {
                                Locale slocal = Locale.getDefault();
                                String name = slocal.getLanguage() +"_" + slocal.getCountry();
                                boolean name_exists = false;
                                String curT = ScreenUtils.getCountryCode();
                                // The banner still qualifies only when the device locale and
                                // country code resolve to a NationLanguage entry and en_US is the
                                // sole language in the list.
                                if(SubtypeContainer.NationLanguage.findForLocale(name, curT) != null) {
                                    List list = getLanguageNoticeList();
                                    if(list.size() == 1 && ((KeyboardSubtype) list.get(0)).localeTag.equals("en_US")) {
                                        name_exists = true;
                                    }
                                }

                                if(name_exists &&  !((ArrayList<KeyboardSubtype>)SubtypeContainer.getInstance().getSuggestedSubtypes()).isEmpty()){
                                    need_show = true;
                                }
                                else{
                                    need_show = false;
                                }
                            }
                            else {
                                need_show = false;
                            }

                        }
                        else {
                            need_show = false;
                        }
                    }
                    else {
                        need_show = false;
                    }
                }
            }
            else {
                need_show = false;
            }
        }
        else {
            need_show = false;
        }

        // noticeShown bypasses all the gates above, so the banner comes back on later calls until
        // a button is pressed.
        if(need_show || noticeShown) {
            noticeShown = true;
            View view_ = LayoutInflater.from(LatinIME.instance).inflate(R.layout.language_notify, null);
            View v1_ = (View) view_.findViewById(R.id.positive);
            View v2_ = (View) view_.findViewById(R.id.negative);
            View v3_ = (View) view_.findViewById(R.id.button_close);
            v1_.setOnClickListener(buttonClickListener);
            v2_.setOnClickListener(buttonClickListener);
            v3_.setOnClickListener(buttonClickListener);
            TextView text_ = (TextView) view_.findViewById(R.id.content);
            List suggested_sub_list = SubtypeContainer.getInstance().getSuggestedSubtypes();
            StringBuilder sb2 = new StringBuilder();
            for(int i = 0; i < suggested_sub_list.size(); ++i) {
                String lang_ = ((KeyboardSubtype) suggested_sub_list.get(i)).localeTag;
                // Only the part before the first "_" is used for the flag lookup, so "pt_BR" looks
                // up "pt"; a tag with no "_", or starting with one, is used whole.
                int j = lang_.indexOf("_");
                if(j > 0) {
                    lang_ = lang_.substring(0, j);
                }
                String ss = (String) SubtypeContainer.LanguageOverride.flagEmojiByLanguage.get(lang_);
                // Subtypes without a flag entry show just their name; two suggestions where only
                // the first has a flag give "<flag> Name1, Name2".
                if(ss !=  null) {
                    sb2.append(ss);
                    sb2.append(" ");
                }

                sb2.append(((KeyboardSubtype) suggested_sub_list.get(i)).getName());
                if(i != suggested_sub_list.size()-1) {
                    sb2.append(", ");
                }
            }

            text_.setText(sb2.toString());
            // The banner height is 100 dp converted to pixels for the IME's display.
            panel.setTopView(view_, DensityUtils.dpToPx(LatinIME.instance, 100.0f));
            int show_counts = Prefs.getInt("notify_show_counts", 0);
            HashMap map = new HashMap<String, Object>();
            // The count and the show time are written together with putAll; the count feeds the
            // two-show limit and the time feeds the one-day wait.
            map.put("notify_show_counts", show_counts + 1);
            map.put("notify_last_show_time", System.currentTimeMillis());
            Prefs.putAll(map);
            LatinIME ime = LatinIME.instance;
            EventLogger.logEvent("new_notice_language", "new_notice_try_now", "new_notice_show", null, null);
            return;
        }

        return;
    }
}
