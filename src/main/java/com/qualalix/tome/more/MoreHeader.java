/*
 * Draws a white two-by-two grid of tappable items, split by a cross-shaped divider, where each
 * item opens a feature. The constructor builds one tinted TextView per entry in the parallel
 * titles and icons arrays. onMeasure splits the exact size it is given into four equal cells and
 * builds the divider path. onLayout places the cells, and onDraw strokes the path. Each click is
 * routed by the string resource id kept in the view's tag, which starts another activity or a
 * share intent.
 */
package com.qualalix.tome.more;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualalix.library.util.AppUtils;
import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.SelectorUtils;
import com.qualalix.library.util.ToastUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.about.AboutActivity;
import com.qualalix.tome.backup.BackupActivity;
import com.qualalix.tome.helper.Analytics;
import com.qualalix.tome.helper.Sharing;
import com.qualalix.tome.main.MyApp;
import com.qualalix.tome.setting.SettingActivity;

import java.util.List;

public class MoreHeader extends FrameLayout implements View.OnClickListener {

    /**
     * titles and icons are parallel by index, and order decides grid position: index 0 top-left, 1
     * top-right, 2 bottom-left, 3 bottom-right. Each title id also becomes the child's tag, which
     * onClick switches on.
     */
    private static final int[] titles = {
            R.string.backup, R.string.share, R.string.setting, R.string.about
    };

    private static final int[] icons = {
            R.mipmap.icon_backup, R.mipmap.icon_share, R.mipmap.icon_settings, R.mipmap.icon_about
    };

    /**
     * Used both as the inner padding of every item and as the inset of the horizontal divider from
     * the left and right edges.
     */
    private static final int padding = DensityUtils.dpToPx(16.0F);
    /**
     * Serves both as the stroke width of the divider and as the gap left between cells in
     * onMeasure and onLayout.
     */
    private static final int dividerWidth = DensityUtils.dpToPx(0.5f);
    private final Paint dividerPaint = new Paint();
    private final Path dividerPath = new Path();

    private final Context context;
    /**
     * One colour list shared by the icon tint and the text colour, so both change together when an
     * item is pressed.
     */
    private final ColorStateList tintColors = SelectorUtils.createPressedColorList(
            android.support.v4.content.ContextCompat.getColor(MyApp.getInstance(), R.color.colorPrimary),
            android.support.v4.content.ContextCompat.getColor(MyApp.getInstance(), R.color.colorTextPrimary));

    //<editor-fold desc="构造函数">

    public MoreHeader(Context context) {
        this(context, null);
    }

    public MoreHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Children are created here so that they already exist when onMeasure and onLayout fetch
        // them by index.
        setupItems();
    }

    //</editor-fold>

    //<editor-fold desc="初始化私有方法">

    /** setup the buttons */
    private void setupItems() {
        setBackgroundColor(Color.WHITE);
        TextView view;
        for (int i = 0; i < titles.length; i++) {
            int titleId = titles[i];
            view = new TextView(getContext());

            // The icon resource is cast to BitmapDrawable, so a resource of another drawable type
            // would throw ClassCastException. Wrapping it lets setTintList apply the shared tint
            // on older platform versions as well.
            Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap((BitmapDrawable) android.support.v4.content.ContextCompat
                    .getDrawable(context, icons[i]));
            android.support.v4.graphics.drawable.DrawableCompat.setTintList(drawable, tintColors);

            int spaceSmall = DensityUtils.getDimensionPixelSize(R.dimen.space_small);

            view.setText(titleId);
            // The string id doubles as the click key read back in onClick.
            view.setTag(titleId);

            //文字部分
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(tintColors);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setPadding(padding, padding, padding, padding);

            //有左图片样式
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view.setCompoundDrawablePadding(spaceSmall);

            //背景点击效果
            Drawable btnBackground = SelectorUtils.createStateDrawable(
                    android.support.v4.content.ContextCompat.getColor(context, R.color.colorControlNormal), Color.TRANSPARENT);
            // Each item gets its own state drawable, which shows colorControlNormal in its active
            // state and is transparent otherwise.
            ToolbarHelper.setBackground(view, btnBackground);

            view.setOnClickListener(this);

            addView(view);
        }

        dividerPaint.setColor(Color.rgb(220, 220, 220));
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    //</editor-fold>

    //<editor-fold desc="onMeasure">

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //确定值,或者充满
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only EXACTLY specs are accepted for both axes, since the cell sizes come from the full
        // given size. wrap_content or an unspecified parent makes measuring throw.
        if (!(widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)) {
            throw new IllegalArgumentException("宽高必须指定确定值,或者充满父View");
        } else {
            int heightTarget;
            int widthAll = MeasureSpec.getSize(widthMeasureSpec);
            int heightAll = MeasureSpec.getSize(heightMeasureSpec);


            // Each cell gets half of what remains after the divider. With a height of 801 px and a
            // divider of 1 px: (801 - 1) >> 1 = 400.
            heightTarget = (heightAll - dividerWidth) >> 1;
            int widthTarget = (widthAll - dividerWidth) >> 1;

            int measureSpecW = MeasureSpec.makeMeasureSpec(widthTarget, MeasureSpec.EXACTLY);
            int measureSpecH = MeasureSpec.makeMeasureSpec(heightTarget, MeasureSpec.EXACTLY);
            // Only the first titles.length children are measured, all with the same exact cell
            // size.
            for (int i = 0; i < titles.length; i++) {
                View child = getChildAt(i);
                child.measure(measureSpecW, measureSpecH);
            }

            // The path is rebuilt on every measure so lines from an earlier size don't pile up. It
            // holds a horizontal line at mid-height, inset by padding on both sides, and a
            // vertical line at mid-width spanning the full height.
            dividerPath.reset();
            dividerPath.moveTo(padding, heightAll >> 1);
            dividerPath.lineTo(widthAll - padding, heightAll >> 1);

            dividerPath.moveTo(widthAll >> 1, 0);
            dividerPath.lineTo(widthAll >> 1, heightAll);

            // 保存测量结果
            setMeasuredDimension(widthAll, heightAll);
        }
    }

    //</editor-fold>

    //<editor-fold desc="onLayout">

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are repositioned only when the bounds change, in this view's own coordinates
        // (l, t, r and b are relative to the parent). The right column and the bottom row start
        // one divider width past the cells before them.
        if (changed) {
            int heightTarget = (b - t - dividerWidth) >> 1;
            int widthTarget = (r - l - dividerWidth) >> 1;

            View child0 = getChildAt(0);
            View child1 = getChildAt(1);
            View child2 = getChildAt(2);
            View child3 = getChildAt(3);

            //layout
            child0.layout(0, 0, widthTarget, heightTarget);
            // The right and bottom cells run to the far edge, so they absorb an odd leftover
            // pixel. With a width of 1080 px and a 1 px divider, widthTarget is 539: the left cell
            // spans 0 to 539 and the right cell spans 540 to 1080, which is 540 px wide.
            child1.layout(widthTarget + dividerWidth, 0, r - l, heightTarget);
            child2.layout(0, heightTarget + dividerWidth, widthTarget, b - t);
            child3.layout(widthTarget + dividerWidth, heightTarget + dividerWidth, r - l, b - t);

            //由于不知道什么时机下(notify)会重绘。只指定需要重绘。
            setWillNotDraw(false);
        }
    }

    //</editor-fold>

    //<editor-fold desc="界面更新">

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制一次分割线后关闭绘制
        canvas.drawPath(dividerPath, dividerPaint);
        // Drawing is switched off again right after the divider is stroked. It comes back only
        // when a layout pass with changed bounds calls setWillNotDraw(false).
        setWillNotDraw(true);
    }

    //</editor-fold>

    //<editor-fold desc="响应点击">

    @Override
    public void onClick(View view) {
        // The tag is unboxed to int. setupItems gives every child a non-null Integer tag, so this
        // unboxing doesn't fail for those items.
        switch ((int) view.getTag()) {
            case R.string.backup:
                context.startActivity(new Intent(context, BackupActivity.class));
                break;
            case R.string.share:
                // The store link is appended only when the com.android.vending package is
                // installed. Otherwise only the install text is shared.
                if (AppUtils.isInstalled(MyApp.getInstance(), "com.android.vending")) {
                    Sharing.shareText(context, context.getString(R.string.share_install)
                            + "\r\n" + "http://play.google.com/store/apps/"
                            + "details?id=" + context.getPackageName());
                } else {
                    Sharing.shareText(context, context.getString(R.string.share_install));
                }

                // The analytics event is sent after the share intent has been started, with the
                // class name as its category.
                Analytics.getInstance().sendEvent(
                        MoreHeader.class.getSimpleName(),
                        "用户主动进行分享");
                break;
            case R.string.comment:
                if (AppUtils.isInstalled(context, "com.android.vending")) {
                    Sharing.rateApp(context);
                } else {
                    String uriUrl = "market://details?id=" + context.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriUrl));
                    PackageManager packageManager = context.getPackageManager();
                    List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                    // The number of matching activities picks the route: with none, a toast is
                    // shown and nothing starts; with one, it is started directly; with two or
                    // more, a chooser is shown.
                    switch (activities.size()) {
                        case 0:
                            ToastUtils.getInstance().show("您未安装应用市场，无法评分！");
                            break;
                        case 1:
                            context.startActivity(intent);
                            break;
                        default:
                            context.startActivity(Intent.createChooser(intent, "请选择程序"));
                            break;
                    }
                }

                Analytics.getInstance().sendEvent(
                        MoreHeader.class.getSimpleName(),
                        "用户主动进行评分");
                break;
            case R.string.about:
                context.startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.string.setting:
                context.startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }
}
