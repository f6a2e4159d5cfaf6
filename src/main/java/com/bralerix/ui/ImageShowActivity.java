package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

import app.ui.handlers.BackPressClickListener;
import app.ui.handlers.ImageShowPageRunnable;
import app.ui.handlers.ImageShowPagerSetup;

/**
 * Full-screen viewer of a set of images (theme previews): swipe between them, a dot indicator shows which one.
 */
public class ImageShowActivity extends BaseActivity {
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_INDEX = "extra_index";
    public static final String STATE_PAGE = "image_show_page_selected";

    public ViewPager pager;
    public TipIndicator indicator;
    public int startIndex;
    /** The state kept for a re-created screen: the page last selected. */
    public Bundle stateSubscription = new Bundle();
    public ArrayList<String> images = new ArrayList<>();

    public static void start(Context context, ArrayList<String> images, int index) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_INDEX, index);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportPostponeEnterTransition();
        setContentView(R.layout.activity_image_show);
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (list != null) {
            images = list;
        }
        startIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (savedInstanceState != null) {
            startIndex = savedInstanceState.getInt(STATE_PAGE, startIndex);
        }
        if (startIndex < 0 || startIndex >= images.size()) {
            startIndex = 0;
        }
        pager = findViewById(R.id.image_pager);
        indicator = findViewById(R.id.image_indicator);
        findViewById(R.id.image_back).setOnClickListener(new BackPressClickListener(this));
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(startIndex, false);
        indicator.setCount(images.size());
        indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        indicator.post(new ImageShowPageRunnable(this));
        pager.post(new ImageShowPagerSetup(this));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(stateSubscription);
    }

    @Override
    public String getPageName() {
        return "image_show";
    }

    public final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(imageView).load(images.get(position)).placeholder(R.color.item_default_background).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
