/*
 * Lists voice-effect options as selectable cards and previews the chosen effect on a shared
 * MusicPlayer. For each row, convert first styles the card as selected or unselected. It then maps
 * the integer item.type to a label, an icon pair and a MusicFilterType. Only a selected row
 * reports a view event and calls startMusic. startMusic stops any current playback, applies the
 * filter, registers a listener that hides the row's preview indicator, then builds and starts the
 * player. Because all of this runs during binding, every rebind of a selected row restarts the
 * preview and repeats the report.
 */
package com.selledex.tigerRecorder.ui.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.entity.VoiceSelect
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.alvaza.MusicPlayer
import com.alvaza.models.MusicFilterType

/**
 * Every row uses the one musicPlayer passed in here, so starting a preview from one row stops
 * whatever an earlier selection was playing.
 */
class VoiceSelectAdapter(layoutResId: Int, data: MutableList<VoiceSelect>?, private var musicPlayer: MusicPlayer) :
    BaseQuickAdapter<VoiceSelect, BaseViewHolder>(
        layoutResId,
        data
    ) {
    /**
     * Runs each time a row is bound or rebound. A recycled holder still carries the previous
     * item's view state, so both selection branches set background, indicator visibility and text
     * colour explicitly.
     */
    override fun convert(holder: BaseViewHolder, item: VoiceSelect) {
        val content = holder.getView<LinearLayout>(R.id.ll_content)
        val button = holder.getView<ImageView>(R.id.iv_type)
        val ivTry = holder.getView<ImageView>(R.id.iv_voice_try)
        // The animated GIF is loaded into the preview indicator on every bind, whether or not the
        // indicator ends up shown.
        Glide.with(context)
            .asGif()
            .load(R.mipmap.welcome_sound)
            .into(ivTry);

        if (item.select) {
            content.setBackgroundResource(R.drawable.shapa_voice_select)
            holder.setVisible(R.id.iv_voice_try, true)
            holder.setTextColor(R.id.tv_type, context.resources.getColor(R.color.voice_selected_color))
        } else {
            content.setBackgroundResource(R.drawable.shapa_voice_not_select)
            // setGone takes the indicator out of layout for unselected rows. Without it, a
            // recycled holder last used by a selected row would keep showing the indicator.
            holder.setGone(R.id.iv_voice_try, true)
            holder.setTextColor(R.id.tv_type, context.resources.getColor(R.color.voice_unselected_color))
        }

        // Each type from 0 to 11 picks its own label, normal and selected icon, and filter. For
        // example, a selected type 1 gets the man_sound label, icon_male_selected and
        // MUSIC_FILTER_BOY. Any other type matches no branch, so the label and icon keep whatever
        // the recycled holder last showed and no preview starts.
        when (item.type) {
            0 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.original_sound))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_none_selected)
                    val name = context.getString(R.string.original_sound)
                    // The localized label is passed as the element name, together with fixed
                    // title, name and position strings. The same call repeats in every selected
                    // branch, with only the label changing.
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    // Because playback starts during binding, the preview replays whenever this
                    // selected row is rebound, for example after the adapter is notified of a data
                    // change.
                    startMusic(MusicFilterType.MUSIC_FILTER_NORMAL, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_none)
                }
            }
            1 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.man_sound))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_male_selected)
                    val name = context.getString(R.string.man_sound)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_BOY, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_male)
                }
            }
            2 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.woman_sound))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_female_selected)
                    val name = context.getString(R.string.woman_sound)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_GIRL, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_female)
                }
            }
            3 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.monster))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_monster_selected)
                    val name = context.getString(R.string.monster)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_MONSTER, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_monster)
                }
            }
            4 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.cartoons))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_cartoon_selected)
                    val name = context.getString(R.string.cartoons)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_CARTOON, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_cartoon)
                }
            }
            5 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.arena))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_ground_selected)
                    val name = context.getString(R.string.arena)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_ARENA, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_ground)
                }
            }
            6 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.reverberation))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_effect_selected)
                    val name = context.getString(R.string.reverberation)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_REVERB, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_effect)
                }
            }
            7 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.echo))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_sound_selected)
                    val name = context.getString(R.string.echo)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_ECHO, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_sound)
                }
            }
            8 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.room))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_room_selected)
                    val name = context.getString(R.string.room)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_ROOM, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_room)
                }
            }
            9 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.stage))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_stage_selected)
                    val name = context.getString(R.string.stage)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    // The stage option is paired with MUSIC_FILTER_DANCE, not with a filter named
                    // after stage.
                    startMusic(MusicFilterType.MUSIC_FILTER_DANCE, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_stage)
                }
            }
            10 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.ktv))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_ktc_selected)
                    val name = context.getString(R.string.ktv)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_KTV, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_ktv)
                }
            }
            11 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.plant))
                if (item.select) {
                    button.setImageResource(R.mipmap.icon_factory_selected)
                    val name = context.getString(R.string.plant)
                    SCConfig.reportView(hd_aname = name, hd_title = "变声设置", hd_name = "设置", hd_position = "设置")
                    startMusic(MusicFilterType.MUSIC_FILTER_FACTORY, holder)
                } else {
                    button.setImageResource(R.mipmap.icon_factory)
                }
            }
        }
    }

    /**
     * The adapter's context must be an Activity. Otherwise this cast throws ClassCastException
     * before anything is stopped or played.
     */
    fun startMusic(type: MusicFilterType, holder: BaseViewHolder) {
        RdProSdkStart.init(context as Activity)
        // Stopping first ends a preview from an earlier selection before the player is
        // reconfigured with the new filter and listener.
        if (musicPlayer.isPlaying) {
            musicPlayer.stop()
        }
        musicPlayer.setMusicFilter(type)
        // Hide the preview indicator once playback has finished
        musicPlayer.setProgressListener { music, f ->
            if (!music.isPlaying) {
                // The listener holds this holder. If the row is recycled for another item before
                // playback ends, the indicator hidden is the one in whatever item the holder then
                // shows.
                holder.setGone(R.id.iv_voice_try, true)
            }
        }
        // The filter and listener are set before build() and start(), so the run that starts here
        // uses the configuration from this call.
        musicPlayer.build()
        musicPlayer.start()
    }
}
