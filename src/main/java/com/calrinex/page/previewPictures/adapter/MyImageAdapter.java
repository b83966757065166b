/*
 * ViewPager adapter that shows one zoomable image per URL in the list. For each page it builds a
 * FrameLayout holding a PhotoView with a centred spinner on top of it. It then starts a Glide load
 * into the PhotoView and hides the spinner once that load either succeeds or fails. Pages are
 * attached to the container when created and detached when destroyed. Because getItemPosition
 * answers POSITION_NONE, notifyDataSetChanged rebuilds every page.
 */
package com.calrinex.page.previewPictures.adapter;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telsatix.weixuezhubao.R;

import java.util.List;

/**
 * 图片预览的适配器
 */

public class MyImageAdapter extends PagerAdapter {
    public static final String TAG = "MyImageAdapter";
    /**
     * The list is kept by reference, not copied. A null list gives zero pages, and page positions
     * index straight into this list.
     */
    private List<String> imageUrls;

    public MyImageAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(final ViewGroup parent, final int position) {
        // The FrameLayout returned here is the key object that ViewPager later hands back to
        // isViewFromObject and destroyItem.
        return createView(parent, imageUrls.get(position));
    }

    private View createView(final ViewGroup parent, String url) {
        final ProgressBar loading = new ProgressBar(parent.getContext());
        final PhotoView view = new PhotoView(parent.getContext());
        view.enable();
        view.setAdjustViewBounds(true);
        loading.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        // If the load fails, Glide shows this placeholder in the PhotoView instead of the image.
        options.error(R.mipmap.icon_default);
        // Decoded images skip the memory cache, while DiskCacheStrategy.ALL keeps both source and
        // transformed data on disk, so a page revisit reloads from disk rather than memory.
        Glide.with(parent.getContext()).asDrawable().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its normal handling, so the error
                // placeholder is still set into the PhotoView.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                return false;
            }
        }).into(view);

        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.addView(view);
        // The spinner is added after the PhotoView, so it draws on top of it, centred and at its
        // own wrap-content size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.addView(loading, params);
        // The page must be added to the container here; destroyItem removes the same FrameLayout
        // when ViewPager drops the page.
        parent.addView(layout);
        return layout;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every existing page as stale after
        // notifyDataSetChanged, so all pages are destroyed and recreated from the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
