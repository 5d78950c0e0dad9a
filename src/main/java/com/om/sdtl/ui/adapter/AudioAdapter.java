/*
 * Feeds a list of Mp3Info entries into a list view, one row per track, showing the title, the
 * artist or creation time, the formatted duration and a choice marker. getView recycles rows
 * through ViewHolder, fills the text, then draws the cover and choice icons from selectedPosition.
 * Clicks on a row or its cover change selectedPosition, pass the track URL to the ValueListener,
 * and call notifyDataSetChanged so each visible row is redrawn. setAudioList and setPlayer must be
 * called before rows are shown or clicked.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.om.baseutils.Base64Codec.DateUtils;
import com.om.baseutils.widget.CircleImageView;
import com.om.sdtl.R;
import com.om.sdtl.callback.ValueListener;
import com.om.sdtl.requests.bean.Mp3Info;
import com.om.sdtl.utils.StringUtil;

import java.util.List;

public class AudioAdapter extends BaseAdapter {

    Context context;
    List<Mp3Info> audioList;
    /**
     * -1 means no row. playingPosition is written only while the selected row is drawn, so it
     * keeps its last value after the selection is cleared.
     */
    int playingPosition = -1;
    int selectedPosition = -1;
    ValueListener player;

    public AudioAdapter(Context context) {
        this.context = context;
    }

    public int getPlayingPosition() {
        return this.playingPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested until setAudioList is called.
        return audioList == null ? 0 : audioList.size();
    }

    @Override
    public Object getItem(int i) {
        return audioList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_audio, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are replaced on every call so that a recycled row reports its current
        // position, not the one it was first drawn for.
        holder.mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the cover of the selected row passes true and clears the selection;
                // tapping any other cover selects that row and passes false. Example: with row 2
                // selected, a tap on row 2's cover sends (url2, true) and sets selectedPosition to
                // -1.
                if (selectedPosition == position) {
                    player.onTextChanged(audioList.get(position).getUrl(), true);
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                    player.onTextChanged(audioList.get(position).getUrl(), false);
                }
                notifyDataSetChanged();
            }
        });
        holder.mTitleTv.setText(audioList.get(position).getFileName());
        // When StringUtil.isEmpty reports no artist, the creation time is shown in its place.
        if (StringUtil.isEmpty(audioList.get(position).getArtist())) {
            holder.mArtistTv.setText(audioList.get(position).getCreateTime());
        } else {
            holder.mArtistTv.setText(audioList.get(position).getArtist());
        }
        holder.mDurationTv.setText(DateUtils.formatDuration(audioList.get(position).getDuration()));
        if (selectedPosition != -1) {
            if (position == selectedPosition) {
                holder.mChoiceIv.setImageResource(R.mipmap.icon_choose);
                playingPosition = selectedPosition;
                holder.mHeadIv.setImageResource(R.mipmap.cover_pause);
            } else {
                holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                holder.mHeadIv.setImageResource(R.mipmap.cover_play);
            }
        } else {
            holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
            holder.mHeadIv.setImageResource(R.mipmap.cover_play);
        }
        holder.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike a cover tap, a row tap on the already selected row keeps it selected and
                // passes false again.
                selectedPosition = position;
                player.onTextChanged(audioList.get(position).getUrl(), false);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public void setPlayer(ValueListener player) {
        this.player = player;
    }

    static class ViewHolder {
        @BindView(R.id.m_head_iv)
        CircleImageView mHeadIv;
        @BindView(R.id.m_title_tv)
        TextView mTitleTv;
        @BindView(R.id.m_artist_tv)
        TextView mArtistTv;
        @BindView(R.id.m_duration_tv)
        TextView mDurationTv;
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_choice_ll)
        LinearLayout mChoiceLl;
        @BindView(R.id.m_root_ll)
        LinearLayout mRootLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setAudioList(List<Mp3Info> audioList) {
        this.audioList = audioList;
    }
}
