/*
 * Serves as the typed handle for the music playback layout. Public final fields give direct access
 * to its thirteen id'd views, among them a VisualizerView and a SeekBar. There are no bindable
 * variables, so callers drive these views themselves. The static factories inflate
 * R.layout.activity_music_play, or wrap an existing view, through ViewDataBinding and cast the
 * result to this type; ActivityMusicPlayBindingImpl is the subclass that fills the fields.
 */
package com.quarotec.magnetictherapy.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarotec.magnetictherapy.ui.view.VisualizerView;

public abstract class ActivityMusicPlayBinding extends ViewDataBinding {

@NonNull
public final VisualizerView audioWave;
@NonNull
public final ImageView ivAlbum;
@NonNull
public final ImageView ivBackBtn;
@NonNull
public final ImageView ivCenterBtn;
@NonNull
public final ImageView ivLeftBtn;
@NonNull
public final ImageView ivLine;
@NonNull
public final ImageView ivRightBtn;
@NonNull
public final SeekBar musicProgress;
@NonNull
public final TextView tvLeftTime;
@NonNull
public final TextView tvRightTime;
@NonNull
public final TextView tvSingerName;
@NonNull
public final TextView tvSongName;
@NonNull
public final TextView tvTitle;

    /**
     * The views must be passed in exactly this parameter order with matching types. The subclass
     * takes them from scattered slots of its mapped array (audioWave, for example, comes from slot
     * 7) and passes 0 local fields because nothing is observed.
     */
    protected ActivityMusicPlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , VisualizerView audioWave
        , ImageView ivAlbum
        , ImageView ivBackBtn
        , ImageView ivCenterBtn
        , ImageView ivLeftBtn
        , ImageView ivLine
        , ImageView ivRightBtn
        , SeekBar musicProgress
        , TextView tvLeftTime
        , TextView tvRightTime
        , TextView tvSingerName
        , TextView tvSongName
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioWave = audioWave;
        this.ivAlbum = ivAlbum;
        this.ivBackBtn = ivBackBtn;
        this.ivCenterBtn = ivCenterBtn;
        this.ivLeftBtn = ivLeftBtn;
        this.ivLine = ivLine;
        this.ivRightBtn = ivRightBtn;
        this.musicProgress = musicProgress;
        this.tvLeftTime = tvLeftTime;
        this.tvRightTime = tvRightTime;
        this.tvSingerName = tvSingerName;
        this.tvSongName = tvSongName;
        this.tvTitle = tvTitle;
    }


    @NonNull
    public static ActivityMusicPlayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component; root and attachToRoot carry the same
        // meaning as in LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMusicPlayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMusicPlayBinding) ViewDataBinding.inflateInternal(inflater, com.quarotec.magnetictherapy.R.layout.activity_music_play, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMusicPlayBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMusicPlayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the caller has to attach the
        // returned root itself.
        return (ActivityMusicPlayBinding) ViewDataBinding.inflateInternal(inflater, com.quarotec.magnetictherapy.R.layout.activity_music_play, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from activity_music_play rather than inflating a new
     * one.
     */
    public static ActivityMusicPlayBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMusicPlayBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMusicPlayBinding)bind(component, view, com.quarotec.magnetictherapy.R.layout.activity_music_play);
    }

}
