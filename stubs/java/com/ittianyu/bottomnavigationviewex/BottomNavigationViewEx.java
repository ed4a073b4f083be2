// Stand-in for ittianyu's BottomNavigationViewEx: a material 1.2.1 BottomNavigationView with switches
// for the shifting and selection animations, selection by position, and a two-way link to a
// ViewPager. The animation switch reaches private fields of material 1.2.1's menu views; a material
// version without them keeps its animations.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.transition.TransitionSet;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BottomNavigationViewEx extends BottomNavigationView {
    private OnNavigationItemSelectedListener userListener;
    private ViewPager viewPager;
    /** Set while this view moves the pager, so the pager's callback does not select the item again. */
    private boolean syncing;
    /** Values replaced by enableAnimation(false), per item view and field, for enableAnimation(true). */
    private final Map<Object, Map<String, Object>> saved = new HashMap<>();

    public BottomNavigationViewEx(Context context) {
        super(context);
        init();
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Every selection goes through here: first the app's listener, then the linked ViewPager. */
    private void init() {
        super.setOnNavigationItemSelectedListener(item -> {
            if (userListener != null && !userListener.onNavigationItemSelected(item)) return false;
            syncPager(indexOf(item));
            return true;
        });
    }

    @Override
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        userListener = listener;
    }

    /** false: labels always shown, no icon/label shifting of the selected item; true: label only on the selected item. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** Whether the selected item moves sideways (and grows) when there are few items. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * false: the selected label is neither scaled nor shifted and the layout change is not
     * animated; true: puts back what false took away.
     */
    public void enableAnimation(boolean enable) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView == null) return;
        Object set = read(menuView, "set");
        if (set instanceof TransitionSet) {
            if (enable) restore(set); else {
                remember(set, "duration", ((TransitionSet) set).getDuration());
                ((TransitionSet) set).setDuration(0);
            }
        }
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            if (!(child instanceof BottomNavigationItemView)) continue;
            if (enable) {
                restore(child);
            } else {
                TextView small = (TextView) read(child, "smallLabel"), large = (TextView) read(child, "largeLabel");
                if (small != null && large != null) {
                    remember(child, "largeTextSize", large.getTextSize());
                    large.setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
                }
                for (String name : new String[]{"shiftAmount", "scaleUpFactor", "scaleDownFactor"}) {
                    Object value = read(child, name);
                    if (value instanceof Float) {
                        remember(child, name, value);
                        write(child, name, name.equals("shiftAmount") ? 0f : 1f);
                    }
                }
            }
            // Re-applies the checked state so the item is drawn with the new values.
            MenuItem data = ((BottomNavigationItemView) child).getItemData();
            if (data != null) ((BottomNavigationItemView) child).setChecked(data.isChecked());
        }
    }

    /** Selects the index-th menu item, as a tap on it would (the listener and ViewPager follow). */
    public void setCurrentItem(int index) {
        Menu menu = getMenu();
        if (index < 0 || index >= menu.size()) throw new IndexOutOfBoundsException("item " + index + " of " + menu.size());
        int id = menu.getItem(index).getItemId();
        if (getSelectedItemId() == id) syncPager(index); else setSelectedItemId(id);
    }

    /** Links the bar and the pager: a selected item shows its page, a selected page selects its item. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager == null) return;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager != pager || syncing) return;
                Menu menu = getMenu();
                if (position < menu.size() && getSelectedItemId() != menu.getItem(position).getItemId()) setCurrentItem(position);
            }
        });
        syncPager(indexOf(getMenu().findItem(getSelectedItemId())));
    }

    private void syncPager(int index) {
        if (viewPager != null && index >= 0 && viewPager.getAdapter() != null
                && index < viewPager.getAdapter().getCount() && viewPager.getCurrentItem() != index) {
            syncing = true;
            try {
                viewPager.setCurrentItem(index, false);
            } finally {
                syncing = false;
            }
        }
    }

    private int indexOf(MenuItem item) {
        Menu menu = getMenu();
        for (int i = 0; item != null && i < menu.size(); i++) if (menu.getItem(i) == item) return i;
        return -1;
    }

    private BottomNavigationMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) return (BottomNavigationMenuView) getChildAt(i);
        }
        return null;
    }

    private void remember(Object owner, String name, Object value) {
        Map<String, Object> values = saved.get(owner);
        if (values == null) saved.put(owner, values = new HashMap<>());
        if (!values.containsKey(name)) values.put(name, value);
    }

    private void restore(Object owner) {
        Map<String, Object> values = saved.remove(owner);
        if (values == null) return;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getKey().equals("duration")) ((TransitionSet) owner).setDuration((Long) e.getValue());
            else if (e.getKey().equals("largeTextSize")) {
                TextView large = (TextView) read(owner, "largeLabel");
                if (large != null) large.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) e.getValue());
            } else write(owner, e.getKey(), e.getValue());
        }
    }

    private static Field field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException | RuntimeException ignored) {
                // Not declared here; try the superclass.
            }
        }
        return null;
    }

    private static Object read(Object owner, String name) {
        Field f = field(owner, name);
        try {
            return f == null ? null : f.get(owner);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static void write(Object owner, String name, Object value) {
        Field f = field(owner, name);
        try {
            if (f != null) f.set(owner, value);
        } catch (IllegalAccessException | IllegalArgumentException ignored) {
            // Left as material set it.
        }
    }
}
