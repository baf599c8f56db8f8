/*
 * Settings screen for the add-button behaviour, the content layout (staggered or linear), the
 * background effect and the pattern lock. onCreate styles each control and loads its stored value,
 * then keeps that value in the view's tag. onPause compares each control with its tag, stores only
 * the changed settings and posts a matching marker event on RxBus so other screens can react. The
 * lock switch works apart from this save path. It lazily creates a PatternLockController, opens
 * the lock view in setting or deleting mode, and refreshLockPattern closes the view again and
 * syncs the switch with whether a password exists.
 */
package com.qualalix.tome.setting;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qualalix.library.util.DensityUtils;
import com.qualalix.library.util.RxBus;
import com.qualalix.library.util.SelectorUtils;
import com.qualalix.library.util.SpUtils;
import com.qualalix.library.util.ToolbarHelper;
import com.qualalix.tome.R;
import com.qualalix.tome.base.BaseActivity;
import com.qualalix.tome.bgeffect.BackgroundEffectSettings;
import com.qualalix.tome.callback.DoneListener;
import com.qualalix.tome.drawing.StrokeDrawable;
import com.qualalix.tome.icons.ArrowsIcon;
import com.qualalix.tome.icons.CheckBoxIcon;
import com.qualalix.tome.icons.MenuIcon;
import com.qualalix.tome.lock.LockPatternView;
import com.qualalix.tome.lock.PatternLockController;
import com.qualalix.tome.main.MyApp;

public class SettingActivity extends BaseActivity {

    /**
     * One instance of each marker class, reused as the payload every time the matching setting
     * changes.
     */
    private final AddButtonTask addButtonTask = new AddButtonTask();
    private final ContentLayoutTask contentLayoutTask = new ContentLayoutTask();
    private final BackgroundEffectTask backgroundEffectTask = new BackgroundEffectTask();

    /**
     * These classes carry no data. Only their type tells subscribers which setting changed.
     */
    public static final class AddButtonTask {
    }

    public static final class ContentLayoutTask {
    }

    public static final class BackgroundEffectTask {
    }

    /**
     * Tint for the check and arrow icons, which changes with the checked state.
     */
    private final ColorStateList accentTint = SelectorUtils.createCheckedColorList(
            android.support.v4.content.ContextCompat.getColor(MyApp.getInstance(), R.color.colorAccent),
            android.support.v4.content.ContextCompat.getColor(MyApp.getInstance(), R.color.colorPrimaryLight));

    //<editor-fold desc="生命周期">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        ToolbarHelper.setupToolbar(toolbar);

        //设置navigation图标
        MenuIcon menuIcon = new MenuIcon();
        if (null != toolbar) {
            toolbar.setNavigationIcon(menuIcon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        addButton = (CheckBox) findViewById(R.id.add_button);
        applyCheckIcon(addButton);
        applyTextColor(addButton);
        // The stored flag is inverted: a checked box means "fix_add_button" is false. With nothing
        // stored, the default of false leaves the box checked.
        addButton.setChecked(!isAddButtonFixed());
        // The tag keeps the state last stored (on entry, then at each save), so onPause acts only
        // when the user changed it.
        addButton.setTag(addButton.isChecked());

        lockPatternSwitch = (CheckBox) findViewById(R.id.lock_pattern_switcher);
        if (lockPatternSwitch != null) {
            applyCheckIcon(lockPatternSwitch);
            applyTextColor(lockPatternSwitch);
            // setChecked runs before the listener is attached, so showing the stored state on
            // entry doesn't open the lock view.
            lockPatternSwitch.setChecked(PatternLockController.isPasswordSet());
            lockPatternSwitch.setOnCheckedChangeListener(lockSwitchListener);
        }

        //<editor-fold desc="应用布局">

        contentLayoutGroup = (RadioGroup) findViewById(R.id.content_layout);
        int childCount = (contentLayoutGroup != null) ? contentLayoutGroup.getChildCount() : 0;
        // Only RadioButton children are styled. Any other child of the group is skipped.
        for (int i = 0; i < childCount; i++) {
            View view = contentLayoutGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                applyRadioIcon((RadioButton) view);
                applyTextColor((RadioButton) view);
            }
        }
        // isStaggeredLayout defaults to true, so with nothing stored the staggered option is
        // checked.
        contentLayoutGroup.check(isStaggeredLayout() ? R.id.staggered : R.id.linear);
        // The tag keeps the checked id last stored for comparison in onPause.
        contentLayoutGroup.setTag(contentLayoutGroup.getCheckedRadioButtonId());

        backgroundEffectGroup = (RadioGroup) findViewById(R.id.background_effect_layout);
        int effectCount = (backgroundEffectGroup != null) ? backgroundEffectGroup.getChildCount() : 0;
        for (int i = 0; i < effectCount; i++) {
            View view = backgroundEffectGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                applyRadioIcon((RadioButton) view);
                applyTextColor((RadioButton) view);
            }
        }
        // Any state that isn't the normal effect shows as the stars option.
        backgroundEffectGroup.check(BackgroundEffectSettings.isNormalEffect() ? R.id.effect_normal :
                R.id.effect_stars);
        // The tag keeps the checked id last stored for comparison in onPause.
        backgroundEffectGroup.setTag(backgroundEffectGroup.getCheckedRadioButtonId());

        //</editor-fold>
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each setting is saved and announced only if it differs from the state kept in its tag.
        boolean needUpdateAddButton = (boolean) addButton.getTag() != addButton.isChecked();
        boolean needUpdateContentLayout =
                ((int) contentLayoutGroup.getTag()) != contentLayoutGroup.getCheckedRadioButtonId();
        boolean needUpdateBackgroundEffect =
                ((int) backgroundEffectGroup.getTag()) != backgroundEffectGroup.getCheckedRadioButtonId();

        if (needUpdateAddButton) {
            // Saved inverted, matching the reading in onCreate: checked means not fixed.
            SpUtils.put("fix_add_button", !addButton.isChecked());
            // The tag is refreshed to the saved value, so a later pause with no further change
            // neither saves again nor posts again.
            addButton.setTag(addButton.isChecked());
            RxBus.getInstance().post(addButtonTask);
        }
        if (needUpdateContentLayout) {
            // Stored as a boolean: true when the staggered option is checked, false for any other
            // checked id.
            SpUtils.put("content_layout", contentLayoutGroup.getCheckedRadioButtonId() == R.id.staggered);
            contentLayoutGroup.setTag(contentLayoutGroup.getCheckedRadioButtonId());
            RxBus.getInstance().post(contentLayoutTask);
        }
        if (needUpdateBackgroundEffect) {
            // Anything other than the normal option is stored as effect 1, and normal as 0.
            BackgroundEffectSettings.setEffect(
                    !(backgroundEffectGroup.getCheckedRadioButtonId() == R.id.effect_normal) ? 1 : 0);
            backgroundEffectGroup.setTag(backgroundEffectGroup.getCheckedRadioButtonId());
            RxBus.getInstance().post(backgroundEffectTask);
        }
    }

    /**
     * Reads the stored layout choice, defaulting to staggered when no value exists.
     */
    public static boolean isStaggeredLayout() {
        return SpUtils.get("content_layout", true);
    }

    /**
     * Reads the stored add-button flag, defaulting to not fixed.
     */
    public static boolean isAddButtonFixed() {
        return SpUtils.get("fix_add_button", false);
    }

    //</editor-fold>

    //<editor-fold desc="界面更新">

    /** 刷新图案锁 */
    final void refreshLockPattern() {
        //刷新展示锁界面
        lockPatternController.animateOut();
        // The switch is set back to match whether a password now exists, for example unchecked if
        // setting a pattern was left unfinished.
        lockPatternSwitch.setChecked(PatternLockController.isPasswordSet());
    }

    /** 图案锁控制条*/
    PatternLockController lockPatternController;
    /** 图案锁*/
    LockPatternView lockPatternView;

    @Override
    public void onBackPressed() {
        //刷新展示锁界面
        if (lockPatternController != null && lockPatternController.isShowing()) {
            refreshLockPattern();
        } else {
            super.onBackPressed();
        }
    }

    /** 加号悬停选择框*/
    private CheckBox addButton;

    /** 瀑布流布局选择框*/
    private RadioGroup contentLayoutGroup;

    /** 背景效果布局选择框*/
    private RadioGroup backgroundEffectGroup;
    /** 手势密码选择框*/
    private CheckBox lockPatternSwitch;

    /** 应用对应的图标*/
    private void applyCheckIcon(CompoundButton checkButton) {
        // The check icon goes at the end of the button and is tinted with accentTint.
        StrokeDrawable drawable = new CheckBoxIcon(16.0F).withStrokeWidth(DensityUtils.dpToPx(1.0F));
        drawable.setTintList(accentTint);
        checkButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /** 应用对应的图标*/
    private void applyRadioIcon(CompoundButton checkButton) {
        // Radio options show an arrow icon at the end instead of a check mark.
        StrokeDrawable drawable = new ArrowsIcon().withStrokeWidth(DensityUtils.dpToPx(1.0F));
        drawable.setTintList(accentTint);
        checkButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /** 选中和未选中颜色差别*/
    private void applyTextColor(CompoundButton checkButton) {
        // The text colour follows the checked state, so the selected option stands out in its
        // group.
        ColorStateList color = SelectorUtils.createCheckedColorList(
                android.support.v4.content.ContextCompat.getColor(this, R.color.colorTextPrimary),
                android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimaryLight));
        checkButton.setTextColor(color);
    }

    private final CompoundButton.OnCheckedChangeListener lockSwitchListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    //界面初始化
                    if (null == lockPatternView) {
                        // The lock view and its controller are created on the first toggle only,
                        // then reused by later toggles and by refreshLockPattern.
                        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
                        lockPatternController = new PatternLockController(lockPatternView);
                    }

                    //配置图案
                    lockPatternController.setMode(isChecked ? PatternLockController.MODE_SETTING : PatternLockController.MODE_DELETING);
                    //当配置成功后应当刷新此界面
                    lockPatternController.addListener(new DoneListener<Void, Void>() {
                        // The view is refreshed unless a pattern was being set and no password
                        // exists yet. Cancelling a deletion therefore closes at once, while
                        // setting a pattern closes only after it has been saved.
                        @Override
                        public void onComplete() {
                            //模式不为设置情况下(取消设置密码--直接取消)
                            //密码已经设置好了(设置替换密码--但可能已经取消设置)
                            if (lockPatternController.getMode() != PatternLockController.MODE_SETTING ||
                                    PatternLockController.isPasswordSet())
                                refreshLockPattern();
                        }
                    });

                    //最后显示图案锁
                    lockPatternController.animateIn();
                }
            };
}
