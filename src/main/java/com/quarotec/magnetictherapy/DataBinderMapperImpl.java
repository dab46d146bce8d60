/*
 * Maps layouts to their binding classes in two steps. getLayoutId turns a root view's tag string
 * into a layout id. getDataBinder checks that the view's tag resolves to the requested id before
 * constructing the matching binding. Both switches list the same layouts, so adding a layout that
 * has a binding means adding one case to each.
 */
package com.quarotec.magnetictherapy;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.quarotec.magnetictherapy.databinding.*;

/**
 * Layout id (or root tag "layout/<name>_0") to the layout's generated binding, for every layout
 * of this module that has one. The root view must carry its layout's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is the only link from an inflated view back to its layout, so a view without one
        // is rejected outright.
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Stops a view of one layout from being bound with another layout's class. For example, a
        // view tagged "layout/fragment_me_0" resolves to R.layout.fragment_me, so a request for
        // R.layout.activity_main throws here. An unknown tag resolves to 0, which no Android
        // resource id equals, so it throws as well.
        if (getLayoutId(tag.toString()) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Each case calls the (component, view) constructor of that layout's binding.
        switch (layoutId) {
            case R.layout.activity_account: return new ActivityAccountBindingImpl(component, view);
            case R.layout.activity_edit_profile: return new ActivityEditProfileBindingImpl(component, view);
            case R.layout.activity_gesture: return new ActivityGestureBindingImpl(component, view);
            case R.layout.activity_lock: return new ActivityLockBindingImpl(component, view);
            case R.layout.activity_main: return new ActivityMainBindingImpl(component, view);
            case R.layout.activity_music_play: return new ActivityMusicPlayBindingImpl(component, view);
            case R.layout.activity_music_spa: return new ActivityMusicSpaBindingImpl(component, view);
            case R.layout.activity_register: return new ActivityRegisterBindingImpl(component, view);
            case R.layout.activity_reset_psw: return new ActivityResetPswBindingImpl(component, view);
            case R.layout.activity_scan_blue: return new ActivityScanBlueBindingImpl(component, view);
            case R.layout.activity_secrecy: return new ActivitySecrecyBindingImpl(component, view);
            case R.layout.fragment_interaction: return new FragmentInteractionBindingImpl(component, view);
            case R.layout.fragment_interactive: return new FragmentInteractiveBindingImpl(component, view);
            case R.layout.fragment_massage: return new FragmentMassageBindingImpl(component, view);
            case R.layout.fragment_me: return new FragmentMeBindingImpl(component, view);
            case R.layout.item_interactive: return new ItemInteractiveBindingImpl(component, view);
            case R.layout.item_music_context: return new ItemMusicContextBindingImpl(component, view);
            case R.layout.item_music_spa: return new ItemMusicSpaBindingImpl(component, view);
            case R.layout.layout_title: return new LayoutTitleBindingImpl(component, view);
        }
        // Every id the tag switch returns has a case above, so this is reached only when layoutId
        // is 0 and the tag is unknown; the caller then gets null instead of an exception.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same "no layout" value an unmatched tag gets.
        if (tag == null) {
            return 0;
        }
        // The switch matches the exact text, and the "_0" suffix is part of each key, so a tag
        // with any other suffix maps to 0.
        switch (tag) {
            case "layout/activity_account_0": return R.layout.activity_account;
            case "layout/activity_edit_profile_0": return R.layout.activity_edit_profile;
            case "layout/activity_gesture_0": return R.layout.activity_gesture;
            case "layout/activity_lock_0": return R.layout.activity_lock;
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_music_play_0": return R.layout.activity_music_play;
            case "layout/activity_music_spa_0": return R.layout.activity_music_spa;
            case "layout/activity_register_0": return R.layout.activity_register;
            case "layout/activity_reset_psw_0": return R.layout.activity_reset_psw;
            case "layout/activity_scan_blue_0": return R.layout.activity_scan_blue;
            case "layout/activity_secrecy_0": return R.layout.activity_secrecy;
            case "layout/fragment_interaction_0": return R.layout.fragment_interaction;
            case "layout/fragment_interactive_0": return R.layout.fragment_interactive;
            case "layout/fragment_massage_0": return R.layout.fragment_massage;
            case "layout/fragment_me_0": return R.layout.fragment_me;
            case "layout/item_interactive_0": return R.layout.item_interactive;
            case "layout/item_music_context_0": return R.layout.item_music_context;
            case "layout/item_music_spa_0": return R.layout.item_music_spa;
            case "layout/layout_title_0": return R.layout.layout_title;
        }
        return 0;
    }
}
