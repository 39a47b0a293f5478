package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner slider library (bannerslider.views.BannerSlider with the t1 banners and
 * the u1 click listener; not served here): shows the banners' images in turn, one every four
 * seconds, and tells its listener the position of the banner that is clicked.
 */
public class BannerSlider extends FrameLayout {

    /** A banner shows its image in the slider's image view. */
    public abstract static class Banner {
        abstract void show(ImageView view);
    }

    /** A banner whose image is at an address. */
    public static class UrlBanner extends Banner {
        private final String url;

        public UrlBanner(String url) { this.url = url; }

        @Override
        void show(ImageView view) {
            ImageLoader loader = ImageLoader.getInstance();
            if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
            loader.displayImage(url, view);
        }
    }

    /** A banner whose image is a drawable of the app. */
    public static class ResourceBanner extends Banner {
        private final int drawable;

        public ResourceBanner(int drawable) { this.drawable = drawable; }

        @Override
        void show(ImageView view) { view.setImageResource(drawable); }
    }

    public interface OnBannerClickListener {
        void onClick(int position);
    }

    private final ImageView image;
    private final List<Banner> banners = new ArrayList<>();
    private int position;
    private OnBannerClickListener listener;
    private final Runnable next = () -> show((position + 1) % banners.size());

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(v -> {
            if (listener != null && !banners.isEmpty()) listener.onClick(position);
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBanners(List<? extends Banner> banners) {
        removeCallbacks(next);
        this.banners.clear();
        this.banners.addAll(banners);
        if (!banners.isEmpty()) show(0);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    private void show(int at) {
        position = at;
        banners.get(at).show(image);
        if (banners.size() > 1) postDelayed(next, 4000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
