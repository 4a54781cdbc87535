// Stand-in for SmartRefreshLayout's MaterialHeader (published only for the old support library): a circular
// progress spinner header on the 3.0.0-alpha kernel; it grows while pulled, spins while refreshing.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The spinner sits bare and centred in the header, whereas the library's header draws it on a
 * shadowed white circle that slides down as the page is pulled.
 */
public class MaterialHeader extends SimpleComponent implements RefreshHeader {
    private final CircularProgressDrawable progress;

    public MaterialHeader(Context context) {
        super(context, null, 0);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        ImageView spinner = new ImageView(context);
        spinner.setImageDrawable(progress);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_IN_PARENT);
        addView(spinner, lp);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        progress.setColorSchemeColors(colors);
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (!isDragging || progress.isRunning()) return;
        float p = Math.min(1f, percent);
        progress.setArrowEnabled(true);
        progress.setArrowScale(p);
        progress.setStartEndTrim(0f, 0.8f * p);
        progress.setProgressRotation(0.5f * percent);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        progress.setArrowEnabled(false);
        progress.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progress.stop();
        return 0;
    }
}
